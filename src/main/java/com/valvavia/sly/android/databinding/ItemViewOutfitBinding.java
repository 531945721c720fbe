/*
 * Gives typed access to the views of the item_view_outfit layout under a FrameLayout root. These
 * include text views, two price views of the custom DrawableText type, a container and a nested
 * icon section. The inflate overloads build the tree and call bind, which resolves each child by
 * id in order and throws naming the first one missing. The root is exposed both as rootView and as
 * layout, and the icon section is held as its own OutfitIconBinding.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ItemViewOutfitBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final TextView itemUsing;

  @NonNull
  public final TextView outfitAction;

  @NonNull
  public final LinearLayoutCompat outfitContainer;

  @NonNull
  public final OutfitIconBinding outfitIcon;

  @NonNull
  public final TextView outfitName;

  @NonNull
  public final DrawableText outfitPrice;

  @NonNull
  public final DrawableText outfitPriceYunbei;

  public ItemViewOutfitBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout,
      @NonNull TextView itemUsing, @NonNull TextView outfitAction,
      @NonNull LinearLayoutCompat outfitContainer, @NonNull OutfitIconBinding outfitIcon,
      @NonNull TextView outfitName, @NonNull DrawableText outfitPrice,
      @NonNull DrawableText outfitPriceYunbei) {
    this.rootView = rootView;
    this.layout = layout;
    this.itemUsing = itemUsing;
    this.outfitAction = outfitAction;
    this.outfitContainer = outfitContainer;
    this.outfitIcon = outfitIcon;
    this.outfitName = outfitName;
    this.outfitPrice = outfitPrice;
    this.outfitPriceYunbei = outfitPriceYunbei;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewOutfitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewOutfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params without attaching it. Attaching below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_outfit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewOutfitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is cast rather than searched for, because findChildViewById only looks among the
      // root's descendants. This cast happens before any lookup, so a root that is not a
      // FrameLayout fails with ClassCastException before any missing child could be reported.
      FrameLayout layout = (FrameLayout) rootView;

      id = R.id.item_using;
      TextView itemUsing = ViewBindings.findChildViewById(rootView, id);
      if (itemUsing == null) {
        break missingId;
      }

      id = R.id.outfit_action;
      TextView outfitAction = ViewBindings.findChildViewById(rootView, id);
      if (outfitAction == null) {
        break missingId;
      }

      id = R.id.outfit_container;
      LinearLayoutCompat outfitContainer = ViewBindings.findChildViewById(rootView, id);
      if (outfitContainer == null) {
        break missingId;
      }

      id = R.id.outfit_icon;
      View outfitIcon = ViewBindings.findChildViewById(rootView, id);
      if (outfitIcon == null) {
        break missingId;
      }
      // This is built only after the icon view is found. Anything OutfitIconBinding.bind throws is
      // not caught here and reaches the caller directly.
      OutfitIconBinding binding_outfitIcon = OutfitIconBinding.bind(outfitIcon);

      id = R.id.outfit_name;
      TextView outfitName = ViewBindings.findChildViewById(rootView, id);
      if (outfitName == null) {
        break missingId;
      }

      id = R.id.outfit_price;
      DrawableText outfitPrice = ViewBindings.findChildViewById(rootView, id);
      if (outfitPrice == null) {
        break missingId;
      }

      // The two price views use separate ids. If only outfit_price_yunbei is missing, every
      // earlier lookup succeeds and the message names it.
      id = R.id.outfit_price_yunbei;
      DrawableText outfitPriceYunbei = ViewBindings.findChildViewById(rootView, id);
      if (outfitPriceYunbei == null) {
        break missingId;
      }

      return new ItemViewOutfitBinding(layout, layout, itemUsing, outfitAction,
          outfitContainer, binding_outfitIcon, outfitName, outfitPrice, outfitPriceYunbei);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the popup_shop_exchange_dark layout, including a nested OutfitIconBinding for
 * the outfit_icon view. inflate builds the tree from that layout, and bind looks up six children
 * in order. The outfit_icon view goes to OutfitIconBinding.bind before bind continues with the
 * three buttons, the BLFrameLayout icon container and the shop name. Callers reach that view's own
 * children through the outfitIcon binding rather than through fields here.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLFrameLayout;
import com.valvavia.sly.android.R;

public final class PopupShopExchangeDarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A binding, not a View: the outfit_icon view found in bind is wrapped by
   * OutfitIconBinding.bind.
   */
  @NonNull
  public final OutfitIconBinding outfitIcon;

  @NonNull
  public final Button exchangeAction;

  @NonNull
  public final Button exchangeLater;

  @NonNull
  public final Button exchangeOk;

  /**
   * BLFrameLayout comes from the com.noober.background library and is found under
   * shop_icon_container.
   */
  @NonNull
  public final BLFrameLayout iconContainer;

  @NonNull
  public final TextView shopName;

  public PopupShopExchangeDarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull OutfitIconBinding outfitIcon, @NonNull Button exchangeAction,
      @NonNull Button exchangeLater, @NonNull Button exchangeOk,
      @NonNull BLFrameLayout iconContainer, @NonNull TextView shopName) {
    this.rootView = rootView;
    this.outfitIcon = outfitIcon;
    this.exchangeAction = exchangeAction;
    this.exchangeLater = exchangeLater;
    this.exchangeOk = exchangeOk;
    this.iconContainer = iconContainer;
    this.shopName = shopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupShopExchangeDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShopExchangeDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the inflater returns the layout root; a supplied parent only provides
    // layout params.
    View root = inflater.inflate(R.layout.popup_shop_exchange_dark, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShopExchangeDarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.outfit_icon;
      // Looked up as a plain View because its children are bound separately by OutfitIconBinding.
      View outfitIcon = ViewBindings.findChildViewById(rootView, id);
      if (outfitIcon == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from this nested bind surfaces before
      // a missing shop_exchange_action or later view would be reported.
      OutfitIconBinding binding_outfitIcon = OutfitIconBinding.bind(outfitIcon);

      id = R.id.shop_exchange_action;
      Button exchangeAction = ViewBindings.findChildViewById(rootView, id);
      if (exchangeAction == null) {
        break missingId;
      }

      id = R.id.shop_exchange_later;
      Button exchangeLater = ViewBindings.findChildViewById(rootView, id);
      if (exchangeLater == null) {
        break missingId;
      }

      id = R.id.shop_exchange_ok;
      Button exchangeOk = ViewBindings.findChildViewById(rootView, id);
      if (exchangeOk == null) {
        break missingId;
      }

      id = R.id.shop_icon_container;
      BLFrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      // Stores the nested binding, not the raw outfit_icon view, in the outfitIcon field; the root
      // must be a ConstraintLayout for the cast.
      return new PopupShopExchangeDarkBinding((ConstraintLayout) rootView, binding_outfitIcon,
          exchangeAction, exchangeLater, exchangeOk, iconContainer, shopName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

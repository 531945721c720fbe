/*
 * Binds the item_new_game_reserve_view layout, whose LinearLayout root carries a count TextView, a
 * rounded image, name, button and time TextViews, and an ImageView icon. Inflation leads to bind,
 * which resolves five children by id and reuses the root itself as the content container. It
 * resolves the icon last, then either builds the holder or throws with the resource name of the
 * first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ItemNewGameReserveViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemCountReserve;

  @NonNull
  public final RoundedImageView itemImg;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemReserveBtn;

  @NonNull
  public final TextView itemTime;

  /**
   * This is the same object as rootView, since bind fills both fields from the root.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView reserveIcon;

  public ItemNewGameReserveViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemCountReserve, @NonNull RoundedImageView itemImg,
      @NonNull TextView itemName, @NonNull TextView itemReserveBtn, @NonNull TextView itemTime,
      @NonNull LinearLayout llContent, @NonNull ImageView reserveIcon) {
    this.rootView = rootView;
    this.itemCountReserve = itemCountReserve;
    this.itemImg = itemImg;
    this.itemName = itemName;
    this.itemReserveBtn = itemReserveBtn;
    this.itemTime = itemTime;
    this.llContent = llContent;
    this.reserveIcon = reserveIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewGameReserveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewGameReserveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater, but attachment is deferred to the check below;
    // attachToParent true with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.item_new_game_reserve_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewGameReserveViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so a break leaves id on the failing view. For example,
    // with item_img and reserve_icon both absent, item_count_reserve passes and the error names
    // item_img.
    missingId: {
      id = R.id.item_count_reserve;
      TextView itemCountReserve = ViewBindings.findChildViewById(rootView, id);
      if (itemCountReserve == null) {
        break missingId;
      }

      id = R.id.item_img;
      RoundedImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_reserve_btn;
      TextView itemReserveBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemReserveBtn == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      // No lookup happens here: the content container is the root cast to LinearLayout, so it
      // cannot be missing. id is left unchanged, still item_time, until reserve_icon is assigned.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.reserve_icon;
      ImageView reserveIcon = ViewBindings.findChildViewById(rootView, id);
      if (reserveIcon == null) {
        break missingId;
      }

      // rootView is cast again, so the holder ends up with two fields for the same LinearLayout.
      return new ItemNewGameReserveViewBinding((LinearLayout) rootView, itemCountReserve, itemImg,
          itemName, itemReserveBtn, itemTime, llContent, reserveIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the new_item_view layout, whose LinearLayout root doubles as the itemRoot field. bind
 * looks up four children by id in a fixed order, takes itemRoot from the root itself, and throws
 * with the first missing id's name. The inflate overloads build the tree and then go through the
 * same bind.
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

public final class NewItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemComingSoon;

  @NonNull
  public final RoundedImageView itemImg;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final ImageView itemView;

  public NewItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView itemComingSoon,
      @NonNull RoundedImageView itemImg, @NonNull TextView itemName,
      @NonNull LinearLayout itemRoot, @NonNull ImageView itemView) {
    this.rootView = rootView;
    this.itemComingSoon = itemComingSoon;
    this.itemImg = itemImg;
    this.itemName = itemName;
    this.itemRoot = itemRoot;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_coming_soon;
      TextView itemComingSoon = ViewBindings.findChildViewById(rootView, id);
      if (itemComingSoon == null) {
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

      // No lookup is done for itemRoot: findChildViewById searches only below rootView, so the
      // root itself is cast instead. id keeps item_name's value, and a root that is not a
      // LinearLayout throws ClassCastException here, before item_view is looked up.
      LinearLayout itemRoot = (LinearLayout) rootView;

      id = R.id.item_view;
      ImageView itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      // rootView and itemRoot are the same object, so getRoot() and itemRoot are interchangeable.
      return new NewItemViewBinding((LinearLayout) rootView, itemComingSoon, itemImg, itemName,
          itemRoot, itemView);
    }
    // Example: with item_img absent, the block is left at the second lookup, and the message names
    // item_img even if item_view is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

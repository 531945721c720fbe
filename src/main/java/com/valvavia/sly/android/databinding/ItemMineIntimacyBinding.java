/*
 * Wraps the item_mine_intimacy layout in a holder with a ConstraintLayout root, a background
 * image, a second image view and two text views as final fields. The inflate overloads build the
 * tree and delegate to bind. bind resolves the four children in order and throws
 * NullPointerException naming the first one missing, so a returned binding never holds a null
 * view.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;

public final class ItemMineIntimacyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemBg;

  @NonNull
  public final CircleImageView itemImage;

  @NonNull
  public final TextView intimacyDes;

  @NonNull
  public final TextView itemText;

  public ItemMineIntimacyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemBg,
      @NonNull CircleImageView itemImage, @NonNull TextView intimacyDes,
      @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    this.itemImage = itemImage;
    this.intimacyDes = intimacyDes;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineIntimacyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor sized by a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineIntimacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The explicit addView below attaches the root
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mine_intimacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineIntimacyBinding bind(@NonNull View rootView) {
    int id;
    // Searches run in the order iv_item_bg, iv_item_image, tv_intimacy_des, tv_item_text. Because
    // id is set before each search, if iv_item_image and tv_item_text are both missing, the
    // exception reports iv_item_image.
    missingId: {
      id = R.id.iv_item_bg;
      ImageView itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.iv_item_image;
      CircleImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.tv_intimacy_des;
      TextView intimacyDes = ViewBindings.findChildViewById(rootView, id);
      if (intimacyDes == null) {
        break missingId;
      }

      id = R.id.tv_item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // All four views were found. The cast assumes a ConstraintLayout root and throws
      // ClassCastException if it is anything else.
      return new ItemMineIntimacyBinding((ConstraintLayout) rootView, itemBg, itemImage,
          intimacyDes, itemText);
    }
    // The id left by the break is converted to its resource name so the error identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

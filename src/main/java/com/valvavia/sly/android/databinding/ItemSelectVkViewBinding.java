/*
 * Holds direct references to the views of the item_select_vk_view layout, so callers need no
 * repeated lookups. Either inflate overload inflates the layout and hands the root to bind. bind
 * finds each required child by id in a fixed order and throws as soon as one is absent, naming
 * that id. Every field is final and set once in the constructor, and getRoot returns the same
 * LinearLayout that bind received.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.ShowVirtualKeyView;

public final class ItemSelectVkViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView editImg;

  @NonNull
  public final FrameLayout itemFl;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView notShareTv;

  @NonNull
  public final ImageView selectImg;

  @NonNull
  public final ShowVirtualKeyView showVkView;

  @NonNull
  public final RoundedImageView snapshotImg;

  public ItemSelectVkViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView editImg,
      @NonNull FrameLayout itemFl, @NonNull TextView itemName, @NonNull TextView notShareTv,
      @NonNull ImageView selectImg, @NonNull ShowVirtualKeyView showVkView,
      @NonNull RoundedImageView snapshotImg) {
    this.rootView = rootView;
    this.editImg = editImg;
    this.itemFl = itemFl;
    this.itemName = itemName;
    this.notShareTv = notShareTv;
    this.selectImg = selectImg;
    this.showVkView = showVkView;
    this.snapshotImg = snapshotImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectVkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectVkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root itself, which bind needs, while passing
    // parent still lets layout params come from it. Attaching is left to addView, so a true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_select_vk_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectVkViewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and reassigned before every lookup, so after a
    // break it still holds the id whose view was not found.
    int id;
    missingId: {
      id = R.id.edit_img;
      ImageView editImg = ViewBindings.findChildViewById(rootView, id);
      if (editImg == null) {
        break missingId;
      }

      id = R.id.item_fl;
      FrameLayout itemFl = ViewBindings.findChildViewById(rootView, id);
      if (itemFl == null) {
        break missingId;
      }

      // The itemName field is filled from the view with id title_tv, not from an id matching the
      // field's name.
      id = R.id.title_tv;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.not_share_tv;
      TextView notShareTv = ViewBindings.findChildViewById(rootView, id);
      if (notShareTv == null) {
        break missingId;
      }

      id = R.id.select_img;
      ImageView selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = R.id.show_vk_view;
      ShowVirtualKeyView showVkView = ViewBindings.findChildViewById(rootView, id);
      if (showVkView == null) {
        break missingId;
      }

      id = R.id.snapshot_img;
      RoundedImageView snapshotImg = ViewBindings.findChildViewById(rootView, id);
      if (snapshotImg == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ItemSelectVkViewBinding((LinearLayout) rootView, editImg, itemFl, itemName,
          notShareTv, selectImg, showVkView, snapshotImg);
    }
    // Reached only through a break. getResourceName yields the full package:type/entry name, so a
    // missing edit_img gives a message ending in ":id/edit_img".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_view_recent_play layout, a LinearLayout root with five children: two ImageViews,
 * two TextViews and a RoundedImageView. inflate creates the tree and hands the root to bind. bind
 * resolves each child by id in a fixed order and builds the holder only when all five resolve. A
 * missing child ends binding with a NullPointerException that names its id, so no holder with an
 * absent view can exist.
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

public final class ItemViewRecentPlayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView notSupportDeviceText;

  @NonNull
  public final RoundedImageView recentBgImg;

  @NonNull
  public final ImageView recentFlag;

  @NonNull
  public final TextView recentName;

  public ItemViewRecentPlayBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView notSupportDeviceText, @NonNull RoundedImageView recentBgImg,
      @NonNull ImageView recentFlag, @NonNull TextView recentName) {
    this.rootView = rootView;
    this.image = image;
    this.notSupportDeviceText = notSupportDeviceText;
    this.recentBgImg = recentBgImg;
    this.recentFlag = recentFlag;
    this.recentName = recentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewRecentPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewRecentPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the optional parent only provides layout params; adding to it
    // is a separate step.
    View root = inflater.inflate(R.layout.item_view_recent_play, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewRecentPlayBinding bind(@NonNull View rootView) {
    int id;
    // The block exits early on the first null lookup, leaving id set to the child that was
    // missing, e.g. image present but not_support_device_tv absent reports not_support_device_tv.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The id not_support_device_tv feeds the field notSupportDeviceText, so renaming the id in
      // the layout requires changing this lookup.
      id = R.id.not_support_device_tv;
      TextView notSupportDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (notSupportDeviceText == null) {
        break missingId;
      }

      id = R.id.recent_bg_img;
      // Typed as RoundedImageView; a plain ImageView under this id would fail the assignment with
      // ClassCastException.
      RoundedImageView recentBgImg = ViewBindings.findChildViewById(rootView, id);
      if (recentBgImg == null) {
        break missingId;
      }

      id = R.id.recent_flag;
      ImageView recentFlag = ViewBindings.findChildViewById(rootView, id);
      if (recentFlag == null) {
        break missingId;
      }

      id = R.id.recent_name;
      TextView recentName = ViewBindings.findChildViewById(rootView, id);
      if (recentName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child lookup succeeds.
      return new ItemViewRecentPlayBinding((LinearLayout) rootView, image, notSupportDeviceText,
          recentBgImg, recentFlag, recentName);
    }
    // Converts the failing numeric id to its resource name so the exception text reads as the
    // layout's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

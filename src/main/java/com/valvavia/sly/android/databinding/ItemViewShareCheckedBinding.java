/*
 * Wraps the item_view_share_checked layout, whose root is itself the CircleImageView with the
 * circle_image ID. For that reason, bind does no child lookup. Both fields end up holding the same
 * object, so a change made through either one affects the single view.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemViewShareCheckedBinding implements ViewBinding {
  @NonNull
  public final CircleImageView rootView;

  /**
   * This is the same instance as rootView, because the layout consists of this one view.
   */
  @NonNull
  public final CircleImageView circleImage;

  public ItemViewShareCheckedBinding(@NonNull CircleImageView rootView,
      @NonNull CircleImageView circleImage) {
    this.rootView = rootView;
    this.circleImage = circleImage;
  }

  @Override
  @NonNull
  public CircleImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewShareCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewShareCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here. attachToParent decides whether the view is added
    // to it.
    View root = inflater.inflate(R.layout.item_view_share_checked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewShareCheckedBinding bind(@NonNull View rootView) {
    // Guards the one input bind has, since there are no ID lookups that could report a missing
    // view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root itself, instead of searching children, means the root must be a
    // CircleImageView or this line throws ClassCastException.
    CircleImageView circleImage = (CircleImageView) rootView;

    return new ItemViewShareCheckedBinding((CircleImageView) rootView, circleImage);
  }
}

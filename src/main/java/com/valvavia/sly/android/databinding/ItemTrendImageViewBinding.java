/*
 * Wraps item_trend_image_view, whose root element is itself the only bound view, a
 * RoundedImageView. Inflation goes through bind, which does no id lookup: it casts the root and
 * keeps it in both fields.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ItemTrendImageViewBinding implements ViewBinding {
  @NonNull
  public final RoundedImageView rootView;

  @NonNull
  public final RoundedImageView image;

  public ItemTrendImageViewBinding(@NonNull RoundedImageView rootView,
      @NonNull RoundedImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public RoundedImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrendImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrendImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trend_image_view, parent, false);
    // Attaching is a separate step so that the return value is always the inflated root rather
    // than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrendImageViewBinding bind(@NonNull View rootView) {
    // Explicit null check, because this bind has no id lookup that would otherwise fail on a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The image view is the root, so rootView and image refer to the same object. A root of any
    // other type throws ClassCastException here.
    RoundedImageView image = (RoundedImageView) rootView;

    return new ItemTrendImageViewBinding((RoundedImageView) rootView, image);
  }
}

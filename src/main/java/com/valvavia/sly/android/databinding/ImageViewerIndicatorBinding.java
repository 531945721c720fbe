/*
 * Wraps the image_viewer_indicator layout, whose LinearLayout root holds a single DotsIndicator.
 * inflate and bind follow the same path as the other bindings: inflate, optionally attach, then
 * bind resolves the indicator or throws with its resource name.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.viewpagerdotsindicator.DotsIndicator;

/**
 * Binding for image_viewer_indicator.
 */
public final class ImageViewerIndicatorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DotsIndicator indicator;

  public ImageViewerIndicatorBinding(@NonNull LinearLayout rootView, @NonNull DotsIndicator indicator) {
    this.rootView = rootView;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageViewerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attachment is done explicitly
    // afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.image_viewer_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewerIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup is typed through generics, so if the view with this ID is not a DotsIndicator,
      // a ClassCastException arises at this assignment rather than a missing-view error.
      id = R.id.indicator;
      DotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      return new ImageViewerIndicatorBinding((LinearLayout) rootView, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

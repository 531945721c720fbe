/*
 * Binds the anim layout, which exposes only its root: inflate builds the view tree and bind wraps
 * the root view, which must be a FrameLayout or the cast throws ClassCastException.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;

public final class ActivityAnimBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ActivityAnimBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout root; the parent, if any, only supplies
    // layout params, and attaching below needs it non-null.
    View root = inflater.inflate(R.layout.activity_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnimBinding bind(@NonNull View rootView) {
    // With no child views to look up, the only check is that a root was given; a null root throws
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityAnimBinding((FrameLayout) rootView);
  }
}

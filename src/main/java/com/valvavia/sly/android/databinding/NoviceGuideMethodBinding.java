/*
 * Binds the novice_guide_method layout, whose FrameLayout root is exposed both as rootView and as
 * content. No child lookup is done, so bind fails only on a null or non-FrameLayout root.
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

public final class NoviceGuideMethodBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  public NoviceGuideMethodBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoviceGuideMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoviceGuideMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.novice_guide_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoviceGuideMethodBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so a null can still arrive here; it throws
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // content is the root itself, so both fields reference one view; a root of another type throws
    // ClassCastException.
    FrameLayout content = (FrameLayout) rootView;

    return new NoviceGuideMethodBinding((FrameLayout) rootView, content);
  }
}

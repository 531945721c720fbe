/*
 * Binds the novice_guide_setting layout, whose FrameLayout root is stored both as rootView and as
 * content. No ids are resolved, so bind fails only when the root is null or is not a FrameLayout.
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

public final class NoviceGuideSettingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  public NoviceGuideSettingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoviceGuideSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoviceGuideSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.novice_guide_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoviceGuideSettingBinding bind(@NonNull View rootView) {
    // @NonNull does not enforce anything at runtime; a null root is caught here and throws
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // content is the root cast to FrameLayout, so the two fields alias one view and a different
    // root type throws ClassCastException.
    FrameLayout content = (FrameLayout) rootView;

    return new NoviceGuideSettingBinding((FrameLayout) rootView, content);
  }
}

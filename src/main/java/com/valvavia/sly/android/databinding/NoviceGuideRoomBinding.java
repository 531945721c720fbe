/*
 * Binds the novice_guide_room layout, whose FrameLayout root serves both as rootView and as
 * content. No children are looked up, so bind can only fail on a null root or a root of the wrong
 * type.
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

public final class NoviceGuideRoomBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  public NoviceGuideRoomBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoviceGuideRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoviceGuideRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.novice_guide_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoviceGuideRoomBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null from reaching this point; the explicit check throws
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // content aliases the root, so both fields point to one FrameLayout; a different root type
    // throws ClassCastException.
    FrameLayout content = (FrameLayout) rootView;

    return new NoviceGuideRoomBinding((FrameLayout) rootView, content);
  }
}

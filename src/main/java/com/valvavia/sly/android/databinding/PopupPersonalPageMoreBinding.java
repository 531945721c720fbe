/*
 * Binds the popup_personal_page_more layout, whose only bound view is its root FrameLayout. bind
 * looks up no children: rootView and contentLayout end up as the same object.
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

public final class PopupPersonalPageMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  public PopupPersonalPageMoreBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPersonalPageMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPersonalPageMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.popup_personal_page_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPersonalPageMoreBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException whose message is
    // "rootView", instead of a failure inside the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentLayout is the root itself, so any change made through either field affects the same
    // view, and a non-FrameLayout root throws ClassCastException here.
    FrameLayout contentLayout = (FrameLayout) rootView;

    return new PopupPersonalPageMoreBinding((FrameLayout) rootView, contentLayout);
  }
}

/*
 * Binds the anim_view layout: a FrameLayout root holding one AnimViewWrapper with ID anim_wrapper.
 * The inflate overloads create the tree and delegate to bind. bind is also the entry point for a
 * tree inflated elsewhere, and it returns a binding only if the wrapper is found.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.AnimViewWrapper;

/**
 * Binding for anim_view.
 */
public final class AnimViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AnimViewWrapper animWrapper;

  public AnimViewBinding(@NonNull FrameLayout rootView, @NonNull AnimViewWrapper animWrapper) {
    this.rootView = rootView;
    this.animWrapper = animWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.anim_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.anim_wrapper;
      // The lookup result is assigned to AnimViewWrapper without a check. A view with this ID but
      // another class therefore fails with ClassCastException instead of the missing-ID exception.
      AnimViewWrapper animWrapper = ViewBindings.findChildViewById(rootView, id);
      if (animWrapper == null) {
        break missingId;
      }

      // FrameLayout is the required root type, and a different root fails this cast.
      return new AnimViewBinding((FrameLayout) rootView, animWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the gradient header layout and exposes gradientTop without any child lookup, since the
 * view it needs is the root itself. Inflation goes through bind, the same way as the other
 * bindings here.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;

import java.util.Objects;

public final class BgGradientHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View gradientTop;

  public BgGradientHeaderBinding(@NonNull View rootView, @NonNull View gradientTop) {
    this.rootView = rootView;
    this.gradientTop = gradientTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BgGradientHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgGradientHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so attaching stays under this method's
    // control. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.bg_gradient_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgGradientHeaderBinding bind(@NonNull View rootView) {
    // No children are searched here, so this explicit check is what rejects a null root, with
    // "rootView" as the message.
    Objects.requireNonNull(rootView, "rootView");

    // The layout's only bound view is its root.
    View gradientTop = rootView;

    return new BgGradientHeaderBinding(rootView, gradientTop);
  }
}

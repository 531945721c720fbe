/*
 * Wraps the footer_view_gift_recent layout, whose root LinearLayout is its only bound view.
 * inflate inflates the layout, optionally adds it to a parent, and calls bind. bind has no child
 * lookups, so it can fail only on a null root or a root of another class.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;

public final class FooterViewGiftRecentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FooterViewGiftRecentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterViewGiftRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterViewGiftRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachment happens by addView when requested.
    View root = inflater.inflate(R.layout.footer_view_gift_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterViewGiftRecentBinding bind(@NonNull View rootView) {
    // The failure here is only a null root, reported with the parameter name rather than a
    // resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new FooterViewGiftRecentBinding((LinearLayout) rootView);
  }
}

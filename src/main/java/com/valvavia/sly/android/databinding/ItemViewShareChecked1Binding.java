/*
 * Wraps the item_view_share_checked1 layout, whose binding exposes only its FrameLayout root. bind
 * looks up no child IDs, so it can fail only on a null root or on a root that is not a
 * FrameLayout.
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

public final class ItemViewShareChecked1Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemViewShareChecked1Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewShareChecked1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewShareChecked1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent is used only for LayoutParams and attaching is a
    // separate step.
    View root = inflater.inflate(R.layout.item_view_share_checked1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewShareChecked1Binding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only null guard, because @NonNull
    // is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new ItemViewShareChecked1Binding((FrameLayout) rootView);
  }
}

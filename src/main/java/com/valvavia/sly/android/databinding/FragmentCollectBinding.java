/*
 * Wraps the LinearLayout root of the fragment_collect layout for ViewBinding use. bind checks the
 * given view for null and casts it; it holds no child references. Both inflate overloads route
 * through bind.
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

/**
 * Binding for fragment_collect.
 */
public final class FragmentCollectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FragmentCollectBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; if attachToParent is true, parent must be non-null for
    // addView below.
    View root = inflater.inflate(R.layout.fragment_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast requires the layout's root to be a LinearLayout; any other type throws
    // ClassCastException.
    return new FragmentCollectBinding((LinearLayout) rootView);
  }
}

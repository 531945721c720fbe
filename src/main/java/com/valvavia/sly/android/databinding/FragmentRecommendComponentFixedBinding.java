/*
 * Wraps the fragment_recommend_component_fixed layout in a holder that exposes only its
 * LinearLayout root and no child views. The inflate overloads create the tree and pass it to bind,
 * which does no child lookups at all.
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
 * Binding for fragment_recommend_component_fixed.
 */
public final class FragmentRecommendComponentFixedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FragmentRecommendComponentFixedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendComponentFixedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendComponentFixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recommend_component_fixed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendComponentFixedBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation bind performs before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast requires the layout's root to be a LinearLayout; other root types throw
    // ClassCastException.
    return new FragmentRecommendComponentFixedBinding((LinearLayout) rootView);
  }
}

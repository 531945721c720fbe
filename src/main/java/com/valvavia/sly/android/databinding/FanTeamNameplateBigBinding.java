/*
 * Binds fan_team_nameplate_big, a layout that exposes only its LinearLayout root and has no child
 * views to look up. Both inflate overloads reach bind, which therefore needs no missing-ID
 * handling: it rejects null and casts the root.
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
 * Binding for fan_team_nameplate_big.
 */
public final class FanTeamNameplateBigBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FanTeamNameplateBigBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FanTeamNameplateBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FanTeamNameplateBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent only on request. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fan_team_nameplate_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FanTeamNameplateBigBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a LinearLayout throws ClassCastException here, and that is the only check
    // on the tree's shape.
    return new FanTeamNameplateBigBinding((LinearLayout) rootView);
  }
}

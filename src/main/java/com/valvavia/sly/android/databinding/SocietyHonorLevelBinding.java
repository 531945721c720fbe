/*
 * Wraps the society_honor_level layout, whose top-level view is itself a SocietyPersonLevel, so
 * the binding holds that one view and looks up no children. Both inflate overloads end in bind,
 * which only null-checks and casts the root.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.SocietyPersonLevel;

/**
 * Binding for society_honor_level.
 */
public final class SocietyHonorLevelBinding implements ViewBinding {
  @NonNull
  public final SocietyPersonLevel rootView;

  public SocietyHonorLevelBinding(@NonNull SocietyPersonLevel rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SocietyPersonLevel getRoot() {
    return rootView;
  }

  @NonNull
  public static SocietyHonorLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocietyHonorLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout parameters for the root
    // while the add happens explicitly below. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.society_honor_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocietyHonorLevelBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored silently
    // instead of failing here with the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new SocietyHonorLevelBinding((SocietyPersonLevel) rootView);
  }
}

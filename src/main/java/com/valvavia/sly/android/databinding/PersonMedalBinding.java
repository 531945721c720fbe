/*
 * Wraps the person_medal layout, binding nothing but its LinearLayout root, which getRoot returns.
 * Both inflate overloads and bind reduce to checking and casting that root.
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
 * Binding for person_medal.
 */
public final class PersonMedalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public PersonMedalBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonMedalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_medal, parent, false);
    // Attaching is manual and needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonMedalBinding bind(@NonNull View rootView) {
    // Rejects a null root up front with a NullPointerException labelled rootView; a root that is
    // not a LinearLayout then fails on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new PersonMedalBinding((LinearLayout) rootView);
  }
}

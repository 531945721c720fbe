/*
 * Binds the person_pk_level layout, whose root is itself a TextView. bind does no lookup, so
 * rootView and levelText refer to the same object and getRoot returns that text view.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for person_pk_level.
 */
public final class PersonPkLevelBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView levelText;

  public PersonPkLevelBinding(@NonNull TextView rootView, @NonNull TextView levelText) {
    this.rootView = rootView;
    this.levelText = levelText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonPkLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonPkLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the TextView root is what reaches bind.
    View root = inflater.inflate(R.layout.person_pk_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonPkLevelBinding bind(@NonNull View rootView) {
    // The layout's root is the level text itself (an include may give it another id).
    TextView levelText = (TextView) rootView;
    // Both casts fail with ClassCastException if the inflated root is not a TextView. No
    // missing-view exception can arise, because nothing is searched.
    return new PersonPkLevelBinding((TextView) rootView, levelText);
  }
}

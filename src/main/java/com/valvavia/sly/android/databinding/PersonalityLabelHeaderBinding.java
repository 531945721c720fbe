/*
 * Binds the personality_label_header layout, whose root is itself a PersonalityLabelSaveView. No
 * children are looked up, so rootView and labelSaveView refer to the same object.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.PersonalityLabelSaveView;

public final class PersonalityLabelHeaderBinding implements ViewBinding {
  @NonNull
  public final PersonalityLabelSaveView rootView;

  @NonNull
  public final PersonalityLabelSaveView labelSaveView;

  public PersonalityLabelHeaderBinding(@NonNull PersonalityLabelSaveView rootView,
      @NonNull PersonalityLabelSaveView labelSaveView) {
    this.rootView = rootView;
    this.labelSaveView = labelSaveView;
  }

  @Override
  @NonNull
  public PersonalityLabelSaveView getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalityLabelHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalityLabelHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent by hand when asked, so the inflated
    // root is always what gets bound.
    View root = inflater.inflate(R.layout.personality_label_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalityLabelHeaderBinding bind(@NonNull View rootView) {
    // The cast below would let null through and build a binding with null fields, so null is
    // rejected here first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root instead of searching its children means a root of any other type throws
    // ClassCastException.
    PersonalityLabelSaveView labelSaveView = (PersonalityLabelSaveView) rootView;

    return new PersonalityLabelHeaderBinding((PersonalityLabelSaveView) rootView, labelSaveView);
  }
}

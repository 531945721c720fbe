/*
 * Wraps a layout whose root view is itself a BLTextView, so the binding exposes a single view
 * under two fields. Callers either call inflate, which builds the view from
 * item_personality_label_dark and hands it to bind, or pass an already inflated view straight to
 * bind.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLTextView;
import com.valvavia.sly.android.R;

import java.util.Objects;

public final class ItemPersonalityLabelDarkBinding implements ViewBinding {
  @NonNull
  public final BLTextView rootView;

  @NonNull
  public final BLTextView label;

  public ItemPersonalityLabelDarkBinding(@NonNull BLTextView rootView, @NonNull BLTextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public BLTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalityLabelDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalityLabelDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can take layout params from
    // it without adding the view; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_personality_label_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalityLabelDarkBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException whose message is "rootView"; a non-null
    // view that is not a BLTextView fails at the cast below with a ClassCastException instead.
    Objects.requireNonNull(rootView, "rootView");

    // The root view is the label itself.
    BLTextView label = (BLTextView) rootView;

    // Both fields receive the same object, so rootView and label always refer to one view.
    return new ItemPersonalityLabelDarkBinding(label, label);
  }
}

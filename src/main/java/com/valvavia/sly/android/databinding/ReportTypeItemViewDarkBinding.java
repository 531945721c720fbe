/*
 * Wraps the report_type_item_view_dark layout, whose root is a single TextView with no child
 * lookups. bind only checks the root for null and casts it, and that TextView is the binding's
 * sole field.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;

import java.util.Objects;

public final class ReportTypeItemViewDarkBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ReportTypeItemViewDarkBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportTypeItemViewDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportTypeItemViewDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach order as the other bindings: attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.report_type_item_view_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportTypeItemViewDarkBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView". A root that
    // is not a TextView fails in the following cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new ReportTypeItemViewDarkBinding((TextView) rootView);
  }
}

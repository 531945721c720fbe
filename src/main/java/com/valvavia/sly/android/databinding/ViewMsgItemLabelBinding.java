/*
 * Wraps a layout whose root is itself a TextView, so the binding holds one view under two names.
 * inflate creates it detached, optionally adds it to a parent, and bind casts the root.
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

public final class ViewMsgItemLabelBinding implements ViewBinding {
  /**
   * rootView and label always refer to the same TextView object when built through bind.
   */
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView label;

  public ViewMsgItemLabelBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMsgItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMsgItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_msg_item_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMsgItemLabelBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" before the cast. A non-TextView root
    // throws ClassCastException on the next line.
    Objects.requireNonNull(rootView, "rootView");

    TextView label = (TextView) rootView;

    return new ViewMsgItemLabelBinding(label, label);
  }
}

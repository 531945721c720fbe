/*
 * Wraps the item_view_often layout, whose root is a single TextView with no children to look up,
 * so the binding exposes only that root.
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

public final class ItemViewOftenBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItemViewOftenBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewOftenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewOftenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_view_often, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewOftenBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // The cast requires the inflated or supplied view to be a TextView.
    return new ItemViewOftenBinding((TextView) rootView);
  }
}

/*
 * Wraps item_view_ai_label_category, a layout whose root is a lone TextView. bind does no id
 * lookup: it casts the root and stores it in both fields, so getRoot and text return the same
 * view.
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

public final class ItemViewAiLabelCategoryBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public ItemViewAiLabelCategoryBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewAiLabelCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewAiLabelCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the TextView root even when a parent is
    // given. The optional attach follows.
    View root = inflater.inflate(R.layout.item_view_ai_label_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewAiLabelCategoryBinding bind(@NonNull View rootView) {
    // Throws for a null root right away. Without this, the cast would accept null and produce a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view, so a layout root of any other type throws ClassCastException
    // here.
    TextView text = (TextView) rootView;

    return new ItemViewAiLabelCategoryBinding((TextView) rootView, text);
  }
}

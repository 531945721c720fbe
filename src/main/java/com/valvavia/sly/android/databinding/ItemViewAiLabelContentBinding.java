/*
 * Wraps item_view_ai_label_content, a single-TextView layout. Inflation leads to bind, which
 * checks for null, casts the root and stores that one view as both rootView and text.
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

public final class ItemViewAiLabelContentBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public ItemViewAiLabelContentBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewAiLabelContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewAiLabelContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent only sizes the view. addView below attaches it and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_ai_label_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewAiLabelContentBinding bind(@NonNull View rootView) {
    // Fails fast on a null root, because no child lookup exists here that would otherwise reject
    // it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search is needed because the TextView is the root itself. Any other root element type
    // causes a ClassCastException.
    TextView text = (TextView) rootView;

    return new ItemViewAiLabelContentBinding((TextView) rootView, text);
  }
}

/*
 * Wraps item_view_ai_label_content_dark, a layout whose root is one TextView. bind casts that root
 * and keeps it in both fields, so text and getRoot always return the same object.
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

public final class ItemViewAiLabelContentDarkBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public ItemViewAiLabelContentDarkBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewAiLabelContentDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewAiLabelContentDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Leaves attachToRoot false so the inflated TextView root is returned rather than the parent.
    // Attaching, if asked for, happens next.
    View root = inflater.inflate(R.layout.item_view_ai_label_content_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewAiLabelContentDarkBinding bind(@NonNull View rootView) {
    // Checks for null explicitly, since the cast alone would pass null through and build a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Treats the root as the text view. The layout's root element must be a TextView, or this
    // throws ClassCastException.
    TextView text = (TextView) rootView;

    return new ItemViewAiLabelContentDarkBinding((TextView) rootView, text);
  }
}

/*
 * Wraps item_trend_topic_view, a layout made of a single TextView. bind casts the root and stores
 * it as both rootView and text, so the two fields always refer to the same view.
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

public final class ItemTrendTopicViewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public ItemTrendTopicViewBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrendTopicViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrendTopicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the TextView root even when a parent is given. The
    // parent then only supplies layout params.
    View root = inflater.inflate(R.layout.item_trend_topic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrendTopicViewBinding bind(@NonNull View rootView) {
    // Rejects a null root up front with the message rootView. Without this, the cast below would
    // let null through and produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed because the layout root is the text view itself. A non-TextView root
    // throws ClassCastException.
    TextView text = (TextView) rootView;

    return new ItemTrendTopicViewBinding((TextView) rootView, text);
  }
}

/*
 * Wraps the item_view_personality_label_default layout, whose root is itself a TextView, so the
 * binding exposes that one view twice, as rootView and as text. inflate loads the layout and
 * leaves the casts to bind.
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

public final class ItemViewPersonalityLabelDefaultBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public ItemViewPersonalityLabelDefaultBinding(@NonNull TextView rootView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPersonalityLabelDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPersonalityLabelDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always requested as false here and done by addView below, because inflating
    // with attach true would return the parent instead of the layout root that bind needs;
    // attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.item_view_personality_label_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPersonalityLabelDefaultBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the label text.
    TextView text = (TextView) rootView;

    return new ItemViewPersonalityLabelDefaultBinding((TextView) rootView, text);
  }
}

/*
 * Wraps a layout consisting of a single DrawableText, exposed as both the root and the text field.
 * inflate builds it detached, adds it to a parent only on request, and bind casts the root.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;

import java.util.Objects;

public final class ViewPaperAirplaneBinding implements ViewBinding {
  @NonNull
  public final DrawableText rootView;

  /**
   * Same object as rootView when created by bind; there are no child lookups.
   */
  @NonNull
  public final DrawableText text;

  public ViewPaperAirplaneBinding(@NonNull DrawableText rootView, @NonNull DrawableText text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public DrawableText getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaperAirplaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaperAirplaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation; addView below attaches it when requested.
    View root = inflater.inflate(R.layout.view_paper_airplane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaperAirplaneBinding bind(@NonNull View rootView) {
    // Null is rejected with the message "rootView"; a root of another type fails at the cast
    // below.
    Objects.requireNonNull(rootView, "rootView");

    DrawableText text = (DrawableText) rootView;

    return new ViewPaperAirplaneBinding(text, text);
  }
}

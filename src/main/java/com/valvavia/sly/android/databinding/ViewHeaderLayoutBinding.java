/*
 * Binds a header bar made of a back icon, a right icon and text, a title and a divider view.
 * inflate requires a parent and inflates the layout straight into it, then binds the parent
 * itself. getRoot therefore returns the caller's container rather than a new view. bind checks
 * five children in order and fails on the first one missing.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

import java.util.Objects;

public final class ViewHeaderLayoutBinding implements ViewBinding {
  /**
   * Typed only as View because the root is whatever container the layout was inflated into or
   * bound from.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView barBack;

  @NonNull
  public final AppCompatImageView barRightIcon;

  @NonNull
  public final TextView barRightText;

  @NonNull
  public final TextView barTitle;

  @NonNull
  public final View line;

  public ViewHeaderLayoutBinding(@NonNull View rootView, @NonNull AppCompatImageView barBack,
      @NonNull AppCompatImageView barRightIcon, @NonNull TextView barRightText,
      @NonNull TextView barTitle, @NonNull View line) {
    this.rootView = rootView;
    this.barBack = barBack;
    this.barRightIcon = barRightIcon;
    this.barRightText = barRightText;
    this.barTitle = barTitle;
    this.line = line;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails fast with a NullPointerException whose message is "parent"; no overload
    // inflates without a container.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, the inflater attaches the layout's views to parent.
    // bind can then find them under parent.
    inflater.inflate(R.layout.view_header_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHeaderLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // id is updated before each lookup, so at a break it still holds the id that came back null.
      id = R.id.bar_back;
      AppCompatImageView barBack = ViewBindings.findChildViewById(rootView, id);
      if (barBack == null) {
        break missingId;
      }

      id = R.id.bar_right_icon;
      AppCompatImageView barRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (barRightIcon == null) {
        break missingId;
      }

      id = R.id.bar_right_text;
      TextView barRightText = ViewBindings.findChildViewById(rootView, id);
      if (barRightText == null) {
        break missingId;
      }

      id = R.id.bar_title;
      TextView barTitle = ViewBindings.findChildViewById(rootView, id);
      if (barTitle == null) {
        break missingId;
      }

      id = R.id.line;
      // line is kept as a plain View, so any view type with that id passes the check.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new ViewHeaderLayoutBinding(rootView, barBack, barRightIcon, barRightText, barTitle,
          line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

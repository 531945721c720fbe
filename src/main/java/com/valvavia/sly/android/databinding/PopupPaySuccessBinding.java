/*
 * Binds the popup_pay_success layout, whose root is a BLConstraintLayout, to one app-defined text
 * view and four children that carry framework ids: two icons and two text lines. Both inflate
 * overloads end in bind. bind checks the five ids in the order the fields are declared and stops
 * at the first gap with an exception, so callers either get every view or none.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.valvavia.sly.android.R;

public final class PopupPaySuccessBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView secondIconView;

  @NonNull
  public final TextView text1View;

  @NonNull
  public final TextView text2View;

  public PopupPaySuccessBinding(@NonNull BLConstraintLayout rootView,
      @NonNull TextView contentText, @NonNull ImageView iconView,
      @NonNull ImageView secondIconView, @NonNull TextView text1View,
      @NonNull TextView text2View) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.iconView = iconView;
    this.secondIconView = secondIconView;
    this.text1View = text1View;
    this.text2View = text2View;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the parent, when given, only provides layout params.
    // Adding to the parent is done explicitly afterwards.
    View root = inflater.inflate(R.layout.popup_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPaySuccessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // contentText is the only child found by an app id; the four lookups after it use android.R
      // ids, so the layout must declare those framework ids on its views.
      id = R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // Lookups run in field order, so if both icons are missing the error names icon, never
      // icon1.
      id = android.R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = android.R.id.icon1;
      ImageView secondIconView = ViewBindings.findChildViewById(rootView, id);
      if (secondIconView == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1View = ViewBindings.findChildViewById(rootView, id);
      if (text1View == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView text2View = ViewBindings.findChildViewById(rootView, id);
      if (text2View == null) {
        break missingId;
      }

      // The root must be a BLConstraintLayout, or the cast throws ClassCastException.
      return new PopupPaySuccessBinding((BLConstraintLayout) rootView, contentText, iconView,
          secondIconView, text1View, text2View);
    }
    // getResourceName gives package:type/entry. For example, a missing android.R.id.text2 yields
    // "Missing required view with ID: android:id/text2", and a missing app id is named under the
    // app's own package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

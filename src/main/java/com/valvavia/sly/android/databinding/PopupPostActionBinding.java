/*
 * Binds the popup_post_action layout: a root LinearLayout with a divider view and four text views
 * for cancel, delete, action and top entries. Both inflate overloads pass the inflated tree to
 * bind. bind finds the five children in field order and throws, naming the first id that is
 * absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupPostActionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so the child with this id can be any view class without a
   * ClassCastException.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView topText;

  public PopupPostActionBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView cancelText, @NonNull TextView deleteText, @NonNull TextView actionText,
      @NonNull TextView topText) {
    this.rootView = rootView;
    this.divider = divider;
    this.cancelText = cancelText;
    this.deleteText = deleteText;
    this.actionText = actionText;
    this.topText = topText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPostActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPostActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R.layout is the same class as the imported R. The root is inflated
    // detached and added only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.popup_post_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPostActionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // The divider and action ids are numeric literals, while the other three come from R
      // constants. All are looked up the same way, and a missing one is named through
      // getResourceName.
      id = 2131364462;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // The fully qualified R.id references resolve to the same R class as the short ones.
      id = com.valvavia.sly.android.R.id.tv_delete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = 2131367148;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.tv_top;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // Only reached once all five children were found. The root must be a LinearLayout for this
      // cast to succeed.
      return new PopupPostActionBinding((LinearLayout) rootView, divider, cancelText, deleteText,
          actionText, topText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

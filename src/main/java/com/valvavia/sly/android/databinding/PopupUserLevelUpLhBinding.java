/*
 * Binds the LinearLayout root of popup_user_level_up_lh and five required children, one
 * LinearLayout and four TextViews, into final fields. Both inflate overloads end in bind, which
 * checks each id in turn and throws with the resource name of the first one not found.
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

public final class PopupUserLevelUpLhBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final LinearLayout levelBackground;

  @NonNull
  public final TextView customerButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView messageText;

  /**
   * Stores the references only. bind has already checked every view for null before calling this.
   */
  public PopupUserLevelUpLhBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton,
      @NonNull LinearLayout levelBackground, @NonNull TextView customerButton,
      @NonNull TextView okButton, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.levelBackground = levelBackground;
    this.customerButton = customerButton;
    this.okButton = okButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUserLevelUpLhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with attach set to false gives the root layout params from the parent while
   * still returning the root itself. addView runs only when attachToParent is true, which needs a
   * non-null parent.
   */
  @NonNull
  public static PopupUserLevelUpLhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_user_level_up_lh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in this order: close, background, customer, ok, then message. id is updated
   * before each one, so the throw below names the view that failed. rootView must be a
   * LinearLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static PopupUserLevelUpLhBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.level_alert_close;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.level_bg;
      LinearLayout levelBackground = ViewBindings.findChildViewById(rootView, id);
      if (levelBackground == null) {
        break missingId;
      }

      id = R.id.level_item_customer;
      TextView customerButton = ViewBindings.findChildViewById(rootView, id);
      if (customerButton == null) {
        break missingId;
      }

      id = R.id.level_item_ok;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.level_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new PopupUserLevelUpLhBinding((LinearLayout) rootView, closeButton, levelBackground,
          customerButton, okButton, messageText);
    }
    // After a break, id holds the first missing id in lookup order; only that one is named, even
    // if later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

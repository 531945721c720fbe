/*
 * Binds the popup_youth_pay_dark layout: a ConstraintLayout root holding a content container, an
 * icon, a message text and a confirm text. inflate builds the view tree and hands it to bind,
 * which resolves the four children in a fixed order and throws on the first one that is absent. A
 * returned binding therefore always has all of its fields set.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupYouthPayDarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView okText;

  public PopupYouthPayDarkBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView icon, @NonNull TextView messageText, @NonNull TextView okText) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.messageText = messageText;
    this.okText = okText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupYouthPayDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupYouthPayDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params, and attaching is done separately below.
    // Passing true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.popup_youth_pay_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupYouthPayDarkBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.content;
      // Each lookup takes its result type from the assignment, so a view with this id but another
      // class causes ClassCastException rather than the missing-view error.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This child uses the platform's android.R.id.icon1 rather than an app id, so the layout
      // must declare it with that framework id for the lookup to succeed.
      id = android.R.id.icon1;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.yp_message_tv;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.yp_ok_tv;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout in the layout file; otherwise this cast throws
      // ClassCastException.
      return new PopupYouthPayDarkBinding((ConstraintLayout) rootView, content, icon, messageText,
          okText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

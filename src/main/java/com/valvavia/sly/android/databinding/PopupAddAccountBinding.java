/*
 * Gives typed access to the five required views of the popup_add_account layout, whose root is a
 * ScrollView. inflate builds that layout and passes the root to bind. bind finds the account and
 * password fields, the cancel and ok texts and an image, then builds the binding. If any of these
 * views is absent, binding stops with an exception that names it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupAddAccountBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText accountEdit;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView okText;

  @NonNull
  public final EditText passwordEdit;

  /**
   * Assigns the fields without checking them; bind is the path that confirms each view exists
   * under the root.
   */
  public PopupAddAccountBinding(@NonNull ScrollView rootView, @NonNull EditText accountEdit,
      @NonNull TextView cancelText, @NonNull ImageView image, @NonNull TextView okText,
      @NonNull EditText passwordEdit) {
    this.rootView = rootView;
    this.accountEdit = accountEdit;
    this.cancelText = cancelText;
    this.image = image;
    this.okText = okText;
    this.passwordEdit = passwordEdit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is attached by addView below when
    // requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_add_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAddAccountBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, leaving id on that view's identifier
    // for the message below.
    missingId: {
      id = R.id.account_edit;
      EditText accountEdit = ViewBindings.findChildViewById(rootView, id);
      if (accountEdit == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // This lookup uses a numeric identifier rather than a named R.id field; if it fails, the
      // view is still reported through getResourceName like the others.
      id = 2131362394;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.password_edit;
      EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so binding a root of another type throws
      // ClassCastException.
      return new PopupAddAccountBinding((ScrollView) rootView, accountEdit, cancelText, image,
          okText, passwordEdit);
    }
    // getResourceName converts the failed id into a readable resource name so the exception
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

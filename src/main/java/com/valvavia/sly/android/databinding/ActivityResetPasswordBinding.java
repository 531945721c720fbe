/*
 * Binds the activity_reset_password layout's LinearLayout root, a title, three EditText fields and
 * two TextViews to final fields. Both inflate overloads end in bind, which fetches the six
 * children by id in a fixed order. bind builds the binding only once every child is found, so no
 * field of a returned instance is null; otherwise it throws a NullPointerException carrying the
 * resource name of the first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Immutable; references set in the constructor cannot be reassigned, though the views themselves
 * stay mutable.
 */
public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final TextView sendCodeToPhone;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final EditText phoneEt;

  public ActivityResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv,
      @NonNull EditText passwordEt, @NonNull TextView sendCodeToPhone, @NonNull TextView submitTv,
      @NonNull EditText codeEt, @NonNull EditText phoneEt) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.passwordEt = passwordEt;
    this.sendCodeToPhone = sendCodeToPhone;
    this.submitTv = submitTv;
    this.codeEt = codeEt;
    this.phoneEt = phoneEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params at inflate time; addView below attaches, and a null
    // parent with attachToParent true cannot be attached.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Each EditText lookup casts to EditText, so a child of another class under this id throws
      // ClassCastException.
      id = R.id.password_et;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.send_code_to_phone;
      TextView sendCodeToPhone = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeToPhone == null) {
        break missingId;
      }

      id = R.id.submit_tv;
      TextView submitTv = ViewBindings.findChildViewById(rootView, id);
      if (submitTv == null) {
        break missingId;
      }

      id = R.id.code_et;
      EditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.phone_et;
      EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the layout's root is a different
      // view type.
      return new ActivityResetPasswordBinding((LinearLayout) rootView, titleTv, passwordEt,
          sendCodeToPhone, submitTv, codeEt, phoneEt);
    }
    // With code_et and phone_et both absent, the earlier four lookups passed and id names code_et,
    // the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

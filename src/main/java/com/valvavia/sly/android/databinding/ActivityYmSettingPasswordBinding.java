/*
 * Binds the activity_ym_setting_password layout: its LinearLayout root, the password_input view of
 * the VerificationCodeInputView class, and the title_text and hint_text text views. inflate builds
 * the tree and passes the root to bind. bind looks the three ids up in order and builds the holder
 * only if all are present; otherwise it throws a NullPointerException naming the first id missing.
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

import com.valvavia.common.view.verify.VerificationCodeInputView;
import com.valvavia.sly.android.R;

/**
 * Binding for activity_ym_setting_password.
 */
public final class ActivityYmSettingPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as VerificationCodeInputView, so the view at password_input must be that class or a
   * subclass. Otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final VerificationCodeInputView passwordInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  public ActivityYmSettingPasswordBinding(@NonNull LinearLayout rootView, @NonNull VerificationCodeInputView passwordInput, @NonNull TextView titleText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.passwordInput = passwordInput;
    this.titleText = titleText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYmSettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYmSettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root take layout params from it even when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.activity_ym_setting_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYmSettingPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.password_input;
      VerificationCodeInputView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // titleText and hintText are both TextViews, so swapping them here would compile yet bind
      // each field to the other view. The argument order must match the constructor.
      return new ActivityYmSettingPasswordBinding((LinearLayout) rootView, passwordInput, titleText, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

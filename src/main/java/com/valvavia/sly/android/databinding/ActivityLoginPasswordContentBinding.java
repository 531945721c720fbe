/*
 * Binds R.layout.activity_login_password_content: a LinearLayout root with two EditTexts, two
 * TextViews, two generic Views and an ImageView. inflate creates the tree, attaches it when
 * requested, and hands it to bind. bind tries seven ids in a fixed order and builds the binding
 * only if every lookup succeeds. Otherwise it throws NullPointerException naming the first id that
 * returned null.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_login_password_content.
 */
public final class ActivityLoginPasswordContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText secondPasswordEdit;

  @NonNull
  public final TextView loginText;

  /**
   * Declared as plain View, so any widget class at R.id.clear passes; clearPassword below is typed
   * the same way.
   */
  @NonNull
  public final View clear;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final View clearPassword;

  @NonNull
  public final TextView forgetPasswordText;

  @NonNull
  public final ImageView ivTopIcon;

  public ActivityLoginPasswordContentBinding(@NonNull LinearLayout rootView, @NonNull EditText secondPasswordEdit, @NonNull TextView loginText, @NonNull View clear, @NonNull EditText passwordEdit, @NonNull View clearPassword, @NonNull TextView forgetPasswordText, @NonNull ImageView ivTopIcon) {
    this.rootView = rootView;
    this.secondPasswordEdit = secondPasswordEdit;
    this.loginText = loginText;
    this.clear = clear;
    this.passwordEdit = passwordEdit;
    this.clearPassword = clearPassword;
    this.forgetPasswordText = forgetPasswordText;
    this.ivTopIcon = ivTopIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPasswordContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPasswordContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here; when attachToParent is true, addView attaches
    // the view and parent must be non-null.
    View root = inflater.inflate(R.layout.activity_login_password_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPasswordContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. For example, if password_edit and iv_top_icon are both
    // absent, the block exits at the fourth lookup and R.id.password_edit is reported.
    missingId: {
      id = R.id.second_password_edit;
      EditText secondPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (secondPasswordEdit == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.clear;
      View clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.password_edit;
      EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.clear_password;
      View clearPassword = ViewBindings.findChildViewById(rootView, id);
      if (clearPassword == null) {
        break missingId;
      }

      id = R.id.forget_password_text;
      TextView forgetPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordText == null) {
        break missingId;
      }

      id = R.id.iv_top_icon;
      ImageView ivTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopIcon == null) {
        break missingId;
      }

      // Arguments are passed in constructor order, which matches the lookup order; swapping the
      // two EditText or the two View arguments would still compile but bind the wrong views.
      return new ActivityLoginPasswordContentBinding((LinearLayout) rootView, secondPasswordEdit, loginText, clear, passwordEdit, clearPassword, forgetPasswordText, ivTopIcon);
    }
    // The missing id is shown by resource name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

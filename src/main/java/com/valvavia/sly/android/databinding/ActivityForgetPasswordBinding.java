/*
 * Binds R.layout.activity_forget_password: a LinearLayout root with an EditText, a generic View
 * and an ImageView under it. inflate builds the tree, optionally adds it to a parent, and then
 * calls bind. bind looks up phone_input, send_code_view and icon_view in that order and builds the
 * binding only when all three are found; otherwise it throws with the first id that was missing.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_forget_password.
 */
public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText phoneInput;

  /**
   * Declared as View, so R.id.send_code_view may be any widget class.
   */
  @NonNull
  public final View sendCodeView;

  @NonNull
  public final ImageView iconView;

  public ActivityForgetPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText phoneInput, @NonNull View sendCodeView, @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.phoneInput = phoneInput;
    this.sendCodeView = sendCodeView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so only layout params come from the parent; the manual addView below
    // attaches the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the block with id set to that lookup's id. For example, a missing
    // icon_view after two successful lookups reports R.id.icon_view.
    missingId: {
      id = R.id.phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.send_code_view;
      View sendCodeView = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityForgetPasswordBinding((LinearLayout) rootView, phoneInput, sendCodeView, iconView);
    }
    // The message appends the resource name of the missing id to a fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

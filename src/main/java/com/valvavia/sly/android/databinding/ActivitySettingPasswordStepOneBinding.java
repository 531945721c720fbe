/*
 * Binds the activity_setting_password_step_one layout: a LinearLayout root with three TextViews
 * and one EditText. inflate builds the tree and passes it to bind. bind finds the four children by
 * id, throwing if any is missing, and then stores them in final fields.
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
 * Binding for activity_setting_password_step_one.
 */
public final class ActivitySettingPasswordStepOneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvNext;

  /**
   * Stores the references only; bind supplies non-null views in the same order as its lookups.
   */
  public ActivitySettingPasswordStepOneBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGetCode, @NonNull TextView tvPhone, @NonNull EditText etCode, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.tvGetCode = tvGetCode;
    this.tvPhone = tvPhone;
    this.etCode = etCode;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPasswordStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPasswordStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's own root for bind, not the
    // parent; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_password_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPasswordStepOneBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every failed lookup; because id is assigned before each
    // search, it identifies the missing view after a break.
    missingId: {
      // Lookups run in the order tv_get_code, tv_phone, et_code, tv_next. If tv_phone and et_code
      // were both absent, only tv_phone would be reported.
      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Only reached with all four views found; a root that is not a LinearLayout fails the cast
      // here.
      return new ActivitySettingPasswordStepOneBinding((LinearLayout) rootView, tvGetCode, tvPhone, etCode, tvNext);
    }
    // The resource name gives a readable id, for example one ending in id/et_code, instead of the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated activity_privacy_setting_sub tree, a LinearLayout root holding one
 * SwitchCompat under setting_privacy_switch. inflate passes the root to bind, which returns the
 * binding or throws naming the missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_privacy_setting_sub.
 */
public final class ActivityPrivacySettingSubBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat settingPrivacySwitch;

  public ActivityPrivacySettingSubBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat settingPrivacySwitch) {
    this.rootView = rootView;
    this.settingPrivacySwitch = settingPrivacySwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. The root is added by hand afterwards when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy_setting_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingSubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.setting_privacy_switch;
      // The result is cast to SwitchCompat, so a view of another class under this id fails with
      // ClassCastException instead of the missing-id error.
      SwitchCompat settingPrivacySwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingPrivacySwitch == null) {
        break missingId;
      }

      return new ActivityPrivacySettingSubBinding((LinearLayout) rootView, settingPrivacySwitch);
    }
    // The numeric id is turned into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the special-effect settings layout, exposing a RelativeLayout and a SwitchCompat, either
 * after inflating R.layout.activity_room_special_effect_setting or from an existing view. bind
 * requires both views and a LinearLayout root before it builds the immutable holder.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ActivityRoomSpecialEffectSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under R.id.setting_privacy_set rather than an ID matching the field name, so layout
   * edits must keep that ID.
   */
  @NonNull
  public final RelativeLayout privacySetting;

  @NonNull
  public final SwitchCompat effectSwitch;

  public ActivityRoomSpecialEffectSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout privacySetting, @NonNull SwitchCompat effectSwitch) {
    this.rootView = rootView;
    this.privacySetting = privacySetting;
    this.effectSwitch = effectSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomSpecialEffectSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomSpecialEffectSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. When attachToParent is true it must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_room_special_effect_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomSpecialEffectSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when both views are absent the error names
      // setting_privacy_set, not effect_switch.
      id = R.id.setting_privacy_set;
      RelativeLayout privacySetting = ViewBindings.findChildViewById(rootView, id);
      if (privacySetting == null) {
        break missingId;
      }

      id = R.id.effect_switch;
      SwitchCompat effectSwitch = ViewBindings.findChildViewById(rootView, id);
      if (effectSwitch == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only once both lookups pass, and any other root type
      // throws ClassCastException.
      return new ActivityRoomSpecialEffectSettingBinding((LinearLayout) rootView, privacySetting,
          effectSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

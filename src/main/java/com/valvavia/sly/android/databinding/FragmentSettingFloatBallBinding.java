/*
 * Binds the fragment_setting_float_ball layout to a permission row, its text and a switch. inflate
 * loads the layout and hands the tree to bind. bind finds the three required children by ID and
 * stops with an exception at the first one missing.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for fragment_setting_float_ball.
 */
public final class FragmentSettingFloatBallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout floatBallPermissionLayout;

  @NonNull
  public final TextView floatBallPermissionText;

  /**
   * Declared as a SwitchCompat, so a layout that puts a different widget type under
   * float_chat_switch makes bind fail with a ClassCastException rather than the missing-ID error.
   */
  @NonNull
  public final SwitchCompat floatChatSwitch;

  public FragmentSettingFloatBallBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout floatBallPermissionLayout, @NonNull TextView floatBallPermissionText, @NonNull SwitchCompat floatChatSwitch) {
    this.rootView = rootView;
    this.floatBallPermissionLayout = floatBallPermissionLayout;
    this.floatBallPermissionText = floatBallPermissionText;
    this.floatChatSwitch = floatChatSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingFloatBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand after inflating, so the parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static FragmentSettingFloatBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which bind searches
    // below and casts.
    View root = inflater.inflate(R.layout.fragment_setting_float_ball, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingFloatBallBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error below can name it.
    int id;
    missingId: {
      id = R.id.float_ball_permission_layout;
      LinearLayout floatBallPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatBallPermissionLayout == null) {
        break missingId;
      }

      id = R.id.float_ball_permission_text;
      TextView floatBallPermissionText = ViewBindings.findChildViewById(rootView, id);
      if (floatBallPermissionText == null) {
        break missingId;
      }

      id = R.id.float_chat_switch;
      SwitchCompat floatChatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (floatChatSwitch == null) {
        break missingId;
      }

      // Every looked-up child was found; the root is cast to LinearLayout, which the layout's top
      // element must be.
      return new FragmentSettingFloatBallBinding((LinearLayout) rootView, floatBallPermissionLayout, floatBallPermissionText, floatChatSwitch);
    }
    // For example, with float_ball_permission_text absent, id still equals that ID here and the
    // exception message carries its resource name; float_chat_switch is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_stranger_message_setting layout: a LinearLayout root with two SwitchCompat
 * toggles, held as collapsedSwitch from id ctv_collapsed and showSwitch from id ctv_show. inflate
 * creates the tree and passes it to bind, which finds both switches, casts the root and builds the
 * instance.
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

public final class ActivityStrangerMessageSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat collapsedSwitch;

  @NonNull
  public final SwitchCompat showSwitch;

  public ActivityStrangerMessageSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat collapsedSwitch, @NonNull SwitchCompat showSwitch) {
    this.rootView = rootView;
    this.collapsedSwitch = collapsedSwitch;
    this.showSwitch = showSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStrangerMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStrangerMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so attaching happens only through the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_stranger_message_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStrangerMessageSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // ctv_collapsed is searched first; if both switches are absent the message names only
    // ctv_collapsed, since the break skips ctv_show.
    missingId: {
      id = R.id.ctv_collapsed;
      SwitchCompat collapsedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (collapsedSwitch == null) {
        break missingId;
      }

      id = R.id.ctv_show;
      SwitchCompat showSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showSwitch == null) {
        break missingId;
      }

      // Both children are SwitchCompat, so swapping the two arguments would compile yet give each
      // field the other toggle; the order must follow the constructor.
      return new ActivityStrangerMessageSettingBinding((LinearLayout) rootView, collapsedSwitch,
          showSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

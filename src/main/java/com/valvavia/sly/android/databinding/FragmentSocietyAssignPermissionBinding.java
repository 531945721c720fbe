/*
 * Binds the fragment_society_assign_permission layout to four SwitchCompat controls under a
 * LinearLayout root. inflate loads the layout and passes the tree to bind. bind finds the switches
 * in the order kick, announcement, intro, nameplate and throws at the first one missing, naming
 * its ID. A binding bind returns therefore holds all four switches.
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
 * Binding for fragment_society_assign_permission.
 */
public final class FragmentSocietyAssignPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchKick;

  @NonNull
  public final SwitchCompat switchAnnouncement;

  @NonNull
  public final SwitchCompat switchIntro;

  @NonNull
  public final SwitchCompat switchNameplate;

  /**
   * Stores the switches as given, without checks; bind is the path that ensures none is null.
   */
  public FragmentSocietyAssignPermissionBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat switchKick, @NonNull SwitchCompat switchAnnouncement, @NonNull SwitchCompat switchIntro, @NonNull SwitchCompat switchNameplate) {
    this.rootView = rootView;
    this.switchKick = switchKick;
    this.switchAnnouncement = switchAnnouncement;
    this.switchIntro = switchIntro;
    this.switchNameplate = switchNameplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocietyAssignPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, is used by the inflater only for layout params. When attachToParent is
   * true the root is added with addView, so a null parent fails there.
   */
  @NonNull
  public static FragmentSocietyAssignPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_society_assign_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocietyAssignPermissionBinding bind(@NonNull View rootView) {
    // Set before every lookup so the error after the block names the switch that was not found.
    int id;
    missingId: {
      id = R.id.switch_kick;
      // Each switch must be a SwitchCompat; a view of another type under this ID fails the
      // assignment with ClassCastException.
      SwitchCompat switchKick = ViewBindings.findChildViewById(rootView, id);
      if (switchKick == null) {
        break missingId;
      }

      id = R.id.switch_announcement;
      SwitchCompat switchAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (switchAnnouncement == null) {
        break missingId;
      }

      id = R.id.switch_intro;
      SwitchCompat switchIntro = ViewBindings.findChildViewById(rootView, id);
      if (switchIntro == null) {
        break missingId;
      }

      id = R.id.switch_nameplate;
      SwitchCompat switchNameplate = ViewBindings.findChildViewById(rootView, id);
      if (switchNameplate == null) {
        break missingId;
      }

      // All four switches were found; construction fails on the cast if the root is not a
      // LinearLayout.
      return new FragmentSocietyAssignPermissionBinding((LinearLayout) rootView, switchKick, switchAnnouncement, switchIntro, switchNameplate);
    }
    // For example, with switch_intro and switch_nameplate both absent the checks stop at
    // switch_intro, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

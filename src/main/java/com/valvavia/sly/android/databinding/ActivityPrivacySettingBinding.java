/*
 * Binds the activity_privacy_setting layout to an object holding typed references to its
 * NestedScrollView root and sixteen child views: mostly SwitchCompat toggles, plus a few
 * containers and one TextView. Both inflate overloads funnel into bind, which resolves every child
 * by id and only then calls the constructor, so the object either comes out complete or not at
 * all. All references are final, set once, and belong to one inflated tree; inflating again yields
 * a new tree and a new binding.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Implementing ViewBinding lets shared code reach the root through getRoot without knowing this
 * layout's fields.
 */
public final class ActivityPrivacySettingBinding implements ViewBinding {
  /**
   * bind casts the passed view to NestedScrollView, so a layout whose root is another type fails
   * there with ClassCastException.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView mineSettingOnlineDes;

  @NonNull
  public final RelativeLayout mineSettingOnlineSet;

  @NonNull
  public final SwitchCompat settingDiscussSwitch;

  @NonNull
  public final SwitchCompat settingFans;

  @NonNull
  public final SwitchCompat settingFollows;

  @NonNull
  public final SwitchCompat settingGiftListSwitch;

  @NonNull
  public final SwitchCompat settingGuard;

  @NonNull
  public final SwitchCompat settingIntimate;

  @NonNull
  public final SwitchCompat settingJionSocietySwitch;

  @NonNull
  public final SwitchCompat settingMedalWallSwitch;

  @NonNull
  public final SwitchCompat settingMyActionSwitch;

  @NonNull
  public final SwitchCompat settingPlayGameRoomSwitch;

  @NonNull
  public final SwitchCompat settingPlayRecentlySwitch;

  @NonNull
  public final RelativeLayout settingPrivacySub;

  @NonNull
  public final SwitchCompat settingReviewSwitch;

  public ActivityPrivacySettingBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout llTop, @NonNull TextView mineSettingOnlineDes,
      @NonNull RelativeLayout mineSettingOnlineSet, @NonNull SwitchCompat settingDiscussSwitch,
      @NonNull SwitchCompat settingFans, @NonNull SwitchCompat settingFollows,
      @NonNull SwitchCompat settingGiftListSwitch, @NonNull SwitchCompat settingGuard,
      @NonNull SwitchCompat settingIntimate, @NonNull SwitchCompat settingJionSocietySwitch,
      @NonNull SwitchCompat settingMedalWallSwitch, @NonNull SwitchCompat settingMyActionSwitch,
      @NonNull SwitchCompat settingPlayGameRoomSwitch,
      @NonNull SwitchCompat settingPlayRecentlySwitch,
      @NonNull RelativeLayout settingPrivacySub, @NonNull SwitchCompat settingReviewSwitch) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.mineSettingOnlineDes = mineSettingOnlineDes;
    this.mineSettingOnlineSet = mineSettingOnlineSet;
    this.settingDiscussSwitch = settingDiscussSwitch;
    this.settingFans = settingFans;
    this.settingFollows = settingFollows;
    this.settingGiftListSwitch = settingGiftListSwitch;
    this.settingGuard = settingGuard;
    this.settingIntimate = settingIntimate;
    this.settingJionSocietySwitch = settingJionSocietySwitch;
    this.settingMedalWallSwitch = settingMedalWallSwitch;
    this.settingMyActionSwitch = settingMyActionSwitch;
    this.settingPlayGameRoomSwitch = settingPlayGameRoomSwitch;
    this.settingPlayRecentlySwitch = settingPlayRecentlySwitch;
    this.settingPrivacySub = settingPrivacySub;
    this.settingReviewSwitch = settingReviewSwitch;
  }

  /**
   * Returns the root as NestedScrollView rather than View, so callers get the scroll container
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root receives no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater would return the parent
    // instead of the layout root, and bind would then search the wrong view; the parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    // When attachToParent is true, parent must be non-null, because the root is added to it here
    // by hand before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the id of the view that was not
    // found.
    int id;
    // Lookups run in field order and stop at the first null, so if several views are missing only
    // the earliest one in this order is reported.
    missingId: {
      id = R.id.ll_top;
      // findChildViewById is generic, so a view whose id matches but whose class is not
      // LinearLayout fails with ClassCastException on this assignment rather than returning null.
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.mine_setting_online_des;
      TextView mineSettingOnlineDes = ViewBindings.findChildViewById(rootView, id);
      if (mineSettingOnlineDes == null) {
        break missingId;
      }

      id = R.id.mine_setting_online_set;
      RelativeLayout mineSettingOnlineSet = ViewBindings.findChildViewById(rootView, id);
      if (mineSettingOnlineSet == null) {
        break missingId;
      }

      id = R.id.setting_discuss_switch;
      SwitchCompat settingDiscussSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingDiscussSwitch == null) {
        break missingId;
      }

      id = R.id.setting_fans;
      SwitchCompat settingFans = ViewBindings.findChildViewById(rootView, id);
      if (settingFans == null) {
        break missingId;
      }

      id = R.id.setting_follows;
      SwitchCompat settingFollows = ViewBindings.findChildViewById(rootView, id);
      if (settingFollows == null) {
        break missingId;
      }

      id = R.id.setting_gift_list_switch;
      SwitchCompat settingGiftListSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingGiftListSwitch == null) {
        break missingId;
      }

      id = R.id.setting_guard;
      SwitchCompat settingGuard = ViewBindings.findChildViewById(rootView, id);
      if (settingGuard == null) {
        break missingId;
      }

      id = R.id.setting_intimate;
      SwitchCompat settingIntimate = ViewBindings.findChildViewById(rootView, id);
      if (settingIntimate == null) {
        break missingId;
      }

      id = R.id.setting_jion_society_switch;
      SwitchCompat settingJionSocietySwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingJionSocietySwitch == null) {
        break missingId;
      }

      id = R.id.setting_medal_wall_switch;
      SwitchCompat settingMedalWallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingMedalWallSwitch == null) {
        break missingId;
      }

      id = R.id.setting_my_action_switch;
      SwitchCompat settingMyActionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingMyActionSwitch == null) {
        break missingId;
      }

      id = R.id.setting_play_game_room_switch;
      SwitchCompat settingPlayGameRoomSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingPlayGameRoomSwitch == null) {
        break missingId;
      }

      id = R.id.setting_play_recently_switch;
      SwitchCompat settingPlayRecentlySwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingPlayRecentlySwitch == null) {
        break missingId;
      }

      id = R.id.setting_privacy_sub;
      RelativeLayout settingPrivacySub = ViewBindings.findChildViewById(rootView, id);
      if (settingPrivacySub == null) {
        break missingId;
      }

      id = R.id.setting_review_switch;
      SwitchCompat settingReviewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingReviewSwitch == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast is the one check on the root's own
      // type.
      return new ActivityPrivacySettingBinding((NestedScrollView) rootView, llTop,
          mineSettingOnlineDes, mineSettingOnlineSet, settingDiscussSwitch, settingFans,
          settingFollows, settingGiftListSwitch, settingGuard, settingIntimate,
          settingJionSocietySwitch, settingMedalWallSwitch, settingMyActionSwitch,
          settingPlayGameRoomSwitch, settingPlayRecentlySwitch, settingPrivacySub,
          settingReviewSwitch);
    }
    // getResourceName gives the package:type/entry form, so a missing setting_fans view yields a
    // message ending in id/setting_fans.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown rather than returned as null, so no caller ever holds a binding with a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

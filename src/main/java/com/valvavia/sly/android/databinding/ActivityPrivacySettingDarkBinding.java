/*
 * Binds the activity_privacy_setting_dark layout to typed references for its NestedScrollView root
 * and sixteen children. It uses the same ids, view types and lookup order as the binding for
 * activity_privacy_setting. Code can therefore drive both layouts through identically named
 * fields, but only if each layout keeps every one of those ids with a matching view class. Either
 * inflate overload hands the inflated root to bind, which checks all children before constructing
 * the object, and the final fields tie each binding to a single inflated tree.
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
 * Through ViewBinding, getRoot gives access to the root without depending on this class's field
 * list.
 */
public final class ActivityPrivacySettingDarkBinding implements ViewBinding {
  /**
   * The root itself is not looked up by id; it is the view given to bind, cast to
   * NestedScrollView.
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

  public ActivityPrivacySettingDarkBinding(@NonNull NestedScrollView rootView,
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
   * Narrows ViewBinding's View return type to NestedScrollView, letting callers use scroll methods
   * directly.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment; the returned root has no
   * parent until the caller adds one.
   */
  @NonNull
  public static ActivityPrivacySettingDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value equal to the layout root even when
    // a parent is given, which bind needs; passing parent still lets the inflater create layout
    // params suited to it.
    View root = inflater.inflate(R.layout.activity_privacy_setting_dark, parent, false);
    // attachToParent true is only valid with a non-null parent, which receives the root here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingDarkBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved, so the exception after the block can name exactly the
    // view that was missing.
    int id;
    // Any null lookup breaks out of this labeled block; only a run with all sixteen views found
    // reaches the return.
    missingId: {
      id = R.id.ll_top;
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
      // The switch type is enforced by the cast at this assignment, so an id bound to a different
      // widget class throws ClassCastException instead of breaking out.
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

      // This is the last lookup: if only setting_review_switch is missing, fifteen lookups succeed
      // and the message names setting_review_switch.
      id = R.id.setting_review_switch;
      SwitchCompat settingReviewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingReviewSwitch == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView fails this cast with ClassCastException even after
      // all children were found.
      return new ActivityPrivacySettingDarkBinding((NestedScrollView) rootView, llTop,
          mineSettingOnlineDes, mineSettingOnlineSet, settingDiscussSwitch, settingFans,
          settingFollows, settingGiftListSwitch, settingGuard, settingIntimate,
          settingJionSocietySwitch, settingMedalWallSwitch, settingMyActionSwitch,
          settingPlayGameRoomSwitch, settingPlayRecentlySwitch, settingPrivacySub,
          settingReviewSwitch);
    }
    // Converts the numeric id to its package:id/name form for a readable message; for example, a
    // missing ll_top yields one ending in id/ll_top.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

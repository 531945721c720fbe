/*
 * Holds typed references to views of the picture_layout resource so callers can reach them without
 * repeated findViewById calls. Callers get an instance from either inflate overload, which
 * inflates the layout and hands the root to bind, or by calling bind on a tree they already
 * inflated. bind looks up each required child by resource id in a fixed order and throws as soon
 * as one is absent, naming that id; only when all are found does it call the constructor. The
 * resulting object keeps the views in final fields, with getRoot exposing the top ScrollView.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every field is final,
 * so one instance stays tied to the single view tree it was built from.
 */
public final class PictureLayoutBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind casts it to ScrollView, and the same object is also stored in
   * pictureLayoutContainer.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView canHookDuration;

  /**
   * Bound from R.id.decode_01; decode02 and decode03 follow the same pattern with their matching
   * ids.
   */
  @NonNull
  public final TextView decode01;

  @NonNull
  public final TextView decode02;

  @NonNull
  public final TextView decode03;

  @NonNull
  public final TextView gameMicrophoneInfo;

  /**
   * A Switch found under R.id.game_microphone_switch; if the layout declared a different widget
   * type under that id, bind would fail with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final Switch gameMicrophoneSwitch;

  @NonNull
  public final TextView gameMicrophoneTv;

  @NonNull
  public final TextView hookDuration;

  @NonNull
  public final LinearLayout hookLl;

  @NonNull
  public final ImageView hookMemberFlg;

  @NonNull
  public final TextView hookModel;

  @NonNull
  public final TextView hookTitleTv;

  @NonNull
  public final Switch keyboardTextSwitch;

  @NonNull
  public final TextView keyboardTextTv;

  @NonNull
  public final ImageView minusImg;

  @NonNull
  public final TextView openHookTv;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it and rootView are the same
   * ScrollView instance.
   */
  @NonNull
  public final ScrollView pictureLayoutContainer;

  @NonNull
  public final ImageView plMemberIcon;

  @NonNull
  public final TextView plQuality01;

  @NonNull
  public final TextView plQuality02;

  @NonNull
  public final TextView plQuality03;

  @NonNull
  public final TextView plQuality04;

  /**
   * FrameLayout bound from R.id.pl_quality_04_fl, a separate view from the TextView in
   * plQuality04.
   */
  @NonNull
  public final FrameLayout plQuality04Fl;

  @NonNull
  public final ImageView plusImg;

  @NonNull
  public final TextView scale01;

  @NonNull
  public final TextView scale02;

  @NonNull
  public final TextView scale03;

  @NonNull
  public final TextView setHookTime;

  @NonNull
  public final LinearLayout setHookTimeLl;

  /**
   * Bound from R.id.sl_member_icon_high; slMemberIconNormal comes from the matching _normal id.
   */
  @NonNull
  public final ImageView slMemberIconHigh;

  @NonNull
  public final ImageView slMemberIconNormal;

  @NonNull
  public final TextView slTime01;

  @NonNull
  public final TextView slTime02;

  @NonNull
  public final TextView slTime03;

  @NonNull
  public final LinearLayout standbyLl;

  @NonNull
  public final TextView standbyTime;

  @NonNull
  public final TextView tipsTv;

  public PictureLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView canHookDuration,
      @NonNull TextView decode01, @NonNull TextView decode02, @NonNull TextView decode03,
      @NonNull TextView gameMicrophoneInfo, @NonNull Switch gameMicrophoneSwitch,
      @NonNull TextView gameMicrophoneTv, @NonNull TextView hookDuration,
      @NonNull LinearLayout hookLl, @NonNull ImageView hookMemberFlg,
      @NonNull TextView hookModel, @NonNull TextView hookTitleTv,
      @NonNull Switch keyboardTextSwitch, @NonNull TextView keyboardTextTv,
      @NonNull ImageView minusImg, @NonNull TextView openHookTv,
      @NonNull ScrollView pictureLayoutContainer, @NonNull ImageView plMemberIcon,
      @NonNull TextView plQuality01, @NonNull TextView plQuality02, @NonNull TextView plQuality03,
      @NonNull TextView plQuality04, @NonNull FrameLayout plQuality04Fl,
      @NonNull ImageView plusImg, @NonNull TextView scale01, @NonNull TextView scale02,
      @NonNull TextView scale03, @NonNull TextView setHookTime,
      @NonNull LinearLayout setHookTimeLl, @NonNull ImageView slMemberIconHigh,
      @NonNull ImageView slMemberIconNormal, @NonNull TextView slTime01,
      @NonNull TextView slTime02, @NonNull TextView slTime03, @NonNull LinearLayout standbyLl,
      @NonNull TextView standbyTime, @NonNull TextView tipsTv) {
    this.rootView = rootView;
    this.canHookDuration = canHookDuration;
    this.decode01 = decode01;
    this.decode02 = decode02;
    this.decode03 = decode03;
    this.gameMicrophoneInfo = gameMicrophoneInfo;
    this.gameMicrophoneSwitch = gameMicrophoneSwitch;
    this.gameMicrophoneTv = gameMicrophoneTv;
    this.hookDuration = hookDuration;
    this.hookLl = hookLl;
    this.hookMemberFlg = hookMemberFlg;
    this.hookModel = hookModel;
    this.hookTitleTv = hookTitleTv;
    this.keyboardTextSwitch = keyboardTextSwitch;
    this.keyboardTextTv = keyboardTextTv;
    this.minusImg = minusImg;
    this.openHookTv = openHookTv;
    this.pictureLayoutContainer = pictureLayoutContainer;
    this.plMemberIcon = plMemberIcon;
    this.plQuality01 = plQuality01;
    this.plQuality02 = plQuality02;
    this.plQuality03 = plQuality03;
    this.plQuality04 = plQuality04;
    this.plQuality04Fl = plQuality04Fl;
    this.plusImg = plusImg;
    this.scale01 = scale01;
    this.scale02 = scale02;
    this.scale03 = scale03;
    this.setHookTime = setHookTime;
    this.setHookTimeLl = setHookTimeLl;
    this.slMemberIconHigh = slMemberIconHigh;
    this.slMemberIconNormal = slMemberIconNormal;
    this.slTime01 = slTime01;
    this.slTime02 = slTime02;
    this.slTime03 = slTime03;
    this.standbyLl = standbyLl;
    this.standbyTime = standbyTime;
    this.tipsTv = tipsTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Narrows the ViewBinding return type to ScrollView, so callers can use scroll methods without
    // casting.
    return rootView;
  }

  @NonNull
  public static PictureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params;
    // attaching separately below keeps the returned root as the layout's own ScrollView rather
    // than the parent.
    View root = inflater.inflate(R.layout.picture_layout, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws only once the tree is already inside
    // the parent.
    return bind(root);
  }

  @NonNull
  public static PictureLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a lookup returns null the block is left with id
    // still set to that lookup's id, which the code after the block turns into the error message.
    int id;
    // Labeled block that gives every missing view a single exit; code after it runs only through a
    // break, since the success path returns inside.
    missingId: {
      id = R.id.canHookDuration;
      // Searches the descendants of rootView for the id; a null result means no such view, and the
      // first missing id in this order is the one reported, so later gaps stay hidden until it is
      // resolved.
      TextView canHookDuration = ViewBindings.findChildViewById(rootView, R.id.canHookDuration);
      if (canHookDuration == null) {
        break missingId;
      }

      id = R.id.decode_01;
      TextView decode01 = ViewBindings.findChildViewById(rootView, R.id.decode_01);
      if (decode01 == null) {
        break missingId;
      }

      id = R.id.decode_02;
      TextView decode02 = ViewBindings.findChildViewById(rootView, R.id.decode_02);
      if (decode02 == null) {
        break missingId;
      }

      id = R.id.decode_03;
      TextView decode03 = ViewBindings.findChildViewById(rootView, R.id.decode_03);
      if (decode03 == null) {
        break missingId;
      }

      id = R.id.game_microphone_info;
      TextView gameMicrophoneInfo = ViewBindings.findChildViewById(rootView, R.id.game_microphone_info);
      if (gameMicrophoneInfo == null) {
        break missingId;
      }

      id = R.id.game_microphone_switch;
      Switch gameMicrophoneSwitch = ViewBindings.findChildViewById(rootView, R.id.game_microphone_switch);
      if (gameMicrophoneSwitch == null) {
        break missingId;
      }

      id = R.id.game_microphone_tv;
      TextView gameMicrophoneTv = ViewBindings.findChildViewById(rootView, R.id.game_microphone_tv);
      if (gameMicrophoneTv == null) {
        break missingId;
      }

      id = R.id.hookDuration;
      TextView hookDuration = ViewBindings.findChildViewById(rootView, R.id.hookDuration);
      if (hookDuration == null) {
        break missingId;
      }

      id = R.id.hook_ll;
      LinearLayout hookLl = ViewBindings.findChildViewById(rootView, R.id.hook_ll);
      if (hookLl == null) {
        break missingId;
      }

      id = R.id.hook_member_flg;
      ImageView hookMemberFlg = ViewBindings.findChildViewById(rootView, R.id.hook_member_flg);
      if (hookMemberFlg == null) {
        break missingId;
      }

      id = R.id.hook_model;
      TextView hookModel = ViewBindings.findChildViewById(rootView, R.id.hook_model);
      if (hookModel == null) {
        break missingId;
      }

      id = R.id.hook_title_tv;
      TextView hookTitleTv = ViewBindings.findChildViewById(rootView, R.id.hook_title_tv);
      if (hookTitleTv == null) {
        break missingId;
      }

      id = R.id.keyboard_text_switch;
      Switch keyboardTextSwitch = ViewBindings.findChildViewById(rootView, R.id.keyboard_text_switch);
      if (keyboardTextSwitch == null) {
        break missingId;
      }

      id = R.id.keyboard_text_tv;
      TextView keyboardTextTv = ViewBindings.findChildViewById(rootView, R.id.keyboard_text_tv);
      if (keyboardTextTv == null) {
        break missingId;
      }

      id = R.id.minus_img;
      ImageView minusImg = ViewBindings.findChildViewById(rootView, R.id.minus_img);
      if (minusImg == null) {
        break missingId;
      }

      id = R.id.open_hook_tv;
      TextView openHookTv = ViewBindings.findChildViewById(rootView, R.id.open_hook_tv);
      if (openHookTv == null) {
        break missingId;
      }

      // No lookup here: the container is the root itself, and this cast throws ClassCastException
      // if bind is given a view that is not a ScrollView.
      ScrollView pictureLayoutContainer = (ScrollView) rootView;

      id = R.id.pl_member_icon;
      ImageView plMemberIcon = ViewBindings.findChildViewById(rootView, R.id.pl_member_icon);
      if (plMemberIcon == null) {
        break missingId;
      }

      id = R.id.pl_quality_01;
      TextView plQuality01 = ViewBindings.findChildViewById(rootView, R.id.pl_quality_01);
      if (plQuality01 == null) {
        break missingId;
      }

      id = R.id.pl_quality_02;
      TextView plQuality02 = ViewBindings.findChildViewById(rootView, R.id.pl_quality_02);
      if (plQuality02 == null) {
        break missingId;
      }

      id = R.id.pl_quality_03;
      TextView plQuality03 = ViewBindings.findChildViewById(rootView, R.id.pl_quality_03);
      if (plQuality03 == null) {
        break missingId;
      }

      id = R.id.pl_quality_04;
      TextView plQuality04 = ViewBindings.findChildViewById(rootView, R.id.pl_quality_04);
      if (plQuality04 == null) {
        break missingId;
      }

      id = R.id.pl_quality_04_fl;
      FrameLayout plQuality04Fl = ViewBindings.findChildViewById(rootView, R.id.pl_quality_04_fl);
      if (plQuality04Fl == null) {
        break missingId;
      }

      id = R.id.plus_img;
      ImageView plusImg = ViewBindings.findChildViewById(rootView, R.id.plus_img);
      if (plusImg == null) {
        break missingId;
      }

      id = R.id.scale_01;
      TextView scale01 = ViewBindings.findChildViewById(rootView, R.id.scale_01);
      if (scale01 == null) {
        break missingId;
      }

      id = R.id.scale_02;
      TextView scale02 = ViewBindings.findChildViewById(rootView, R.id.scale_02);
      if (scale02 == null) {
        break missingId;
      }

      id = R.id.scale_03;
      TextView scale03 = ViewBindings.findChildViewById(rootView, R.id.scale_03);
      if (scale03 == null) {
        break missingId;
      }

      id = R.id.set_hook_time;
      TextView setHookTime = ViewBindings.findChildViewById(rootView, R.id.set_hook_time);
      if (setHookTime == null) {
        break missingId;
      }

      id = R.id.set_hook_time_ll;
      LinearLayout setHookTimeLl = ViewBindings.findChildViewById(rootView, R.id.set_hook_time_ll);
      if (setHookTimeLl == null) {
        break missingId;
      }

      id = R.id.sl_member_icon_high;
      ImageView slMemberIconHigh = ViewBindings.findChildViewById(rootView, R.id.sl_member_icon_high);
      if (slMemberIconHigh == null) {
        break missingId;
      }

      id = R.id.sl_member_icon_normal;
      ImageView slMemberIconNormal = ViewBindings.findChildViewById(rootView, R.id.sl_member_icon_normal);
      if (slMemberIconNormal == null) {
        break missingId;
      }

      id = R.id.sl_time_01;
      TextView slTime01 = ViewBindings.findChildViewById(rootView, R.id.sl_time_01);
      if (slTime01 == null) {
        break missingId;
      }

      id = R.id.sl_time_02;
      TextView slTime02 = ViewBindings.findChildViewById(rootView, R.id.sl_time_02);
      if (slTime02 == null) {
        break missingId;
      }

      id = R.id.sl_time_03;
      TextView slTime03 = ViewBindings.findChildViewById(rootView, R.id.sl_time_03);
      if (slTime03 == null) {
        break missingId;
      }

      id = R.id.standby_ll;
      LinearLayout standbyLl = ViewBindings.findChildViewById(rootView, R.id.standby_ll);
      if (standbyLl == null) {
        break missingId;
      }

      id = R.id.standby_time;
      TextView standbyTime = ViewBindings.findChildViewById(rootView, R.id.standby_time);
      if (standbyTime == null) {
        break missingId;
      }

      // Last lookup in the chain; adding a view to this binding means adding a lookup block here,
      // a field, a constructor parameter and its assignment, with the new argument placed at the
      // same position in the call below.
      id = R.id.tips_tv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, R.id.tips_tv);
      if (tipsTv == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the root is cast again for the
      // rootView parameter, so rootView and pictureLayoutContainer end up as the same object.
      return new PictureLayoutBinding((ScrollView) rootView, canHookDuration, decode01, decode02,
          decode03, gameMicrophoneInfo, gameMicrophoneSwitch, gameMicrophoneTv, hookDuration,
          hookLl, hookMemberFlg, hookModel, hookTitleTv, keyboardTextSwitch, keyboardTextTv,
          minusImg, openHookTv, pictureLayoutContainer, plMemberIcon, plQuality01, plQuality02,
          plQuality03, plQuality04, plQuality04Fl, plusImg, scale01, scale02, scale03, setHookTime,
          setHookTimeLl, slMemberIconHigh, slMemberIconNormal, slTime01, slTime02, slTime03,
          standbyLl, standbyTime, tipsTv);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing tips_tv is
    // reported in the form package:id/tips_tv instead of as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that a required view is absent; every id looked up above must exist under the root
    // of any layout passed to bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the fifteen child views of the room_msg_item layout, whose root is a
 * ConstraintLayout. Both inflate overloads funnel into bind, which finds each view by ID in a
 * fixed order, from avatar through the fan team and fan badge views. It constructs the binding
 * only when every lookup succeeds. Otherwise it throws an exception naming the first ID it could
 * not find, so a layout edit that drops or renames one of these IDs shows up as soon as binding
 * runs.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

/**
 * All fields are final and set once, so one instance always refers to the same inflated tree.
 */
public final class RoomMsgItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final ImageView genderImage;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout userArea;

  @NonNull
  public final ImageView userBadge;

  @NonNull
  public final TextView userFanOwner;

  /**
   * Bound from the view whose ID is user_fan_team.
   */
  @NonNull
  public final FrameLayout userFanTeam;

  @NonNull
  public final ImageView userFanTeamLevel;

  @NonNull
  public final TextView userFanTeamName;

  /**
   * Bound from the view whose ID is user_fans_badge.
   */
  @NonNull
  public final FrameLayout fanBadgeFrame;

  /**
   * Bound from the view whose ID is user_fans_image.
   */
  @NonNull
  public final ImageView fanBadgeImage;

  /**
   * Bound from the view whose ID is user_fans_text.
   */
  @NonNull
  public final TextView fanBadgeText;

  /**
   * Bound from the view whose ID is user_fans_text_level.
   */
  @NonNull
  public final TextView fanLevelText;

  /**
   * Takes the views as they are; bind is the path that first confirms each one exists, so a direct
   * caller must supply a matching set.
   */
  public RoomMsgItemBinding(@NonNull ConstraintLayout rootView, @NonNull Avatar avatar,
      @NonNull ImageView genderImage, @NonNull ImageView faceImage, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull LinearLayout userArea, @NonNull ImageView userBadge,
      @NonNull TextView userFanOwner, @NonNull FrameLayout userFanTeam,
      @NonNull ImageView userFanTeamLevel, @NonNull TextView userFanTeamName,
      @NonNull FrameLayout fanBadgeFrame, @NonNull ImageView fanBadgeImage,
      @NonNull TextView fanBadgeText, @NonNull TextView fanLevelText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.genderImage = genderImage;
    this.faceImage = faceImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.userArea = userArea;
    this.userBadge = userBadge;
    this.userFanOwner = userFanOwner;
    this.userFanTeam = userFanTeam;
    this.userFanTeamLevel = userFanTeamLevel;
    this.userFanTeamName = userFanTeamName;
    this.fanBadgeFrame = fanBadgeFrame;
    this.fanBadgeImage = fanBadgeImage;
    this.fanBadgeText = fanBadgeText;
    this.fanLevelText = fanLevelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the item root rather than the parent, and the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.room_msg_item, parent, false);
    // If attachToParent is true, parent has to be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomMsgItemBinding bind(@NonNull View rootView) {
    // Always holds the ID being tried, so a break leaves it at the missing one.
    int id;
    // Any null lookup breaks to the throw, so later views are never searched; for example, if
    // user_fan_team is missing, the user_fan_team_level and fan badge lookups are skipped and the
    // error names user_fan_team.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView genderImage = ViewBindings.findChildViewById(rootView, id);
      if (genderImage == null) {
        break missingId;
      }

      id = R.id.iv_image_face;
      ImageView faceImage = ViewBindings.findChildViewById(rootView, id);
      if (faceImage == null) {
        break missingId;
      }

      id = R.id.tv_first;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.user_area;
      LinearLayout userArea = ViewBindings.findChildViewById(rootView, id);
      if (userArea == null) {
        break missingId;
      }

      id = R.id.user_badge;
      ImageView userBadge = ViewBindings.findChildViewById(rootView, id);
      if (userBadge == null) {
        break missingId;
      }

      id = R.id.user_fan_owner;
      TextView userFanOwner = ViewBindings.findChildViewById(rootView, id);
      if (userFanOwner == null) {
        break missingId;
      }

      id = R.id.user_fan_team;
      FrameLayout userFanTeam = ViewBindings.findChildViewById(rootView, id);
      if (userFanTeam == null) {
        break missingId;
      }

      id = R.id.user_fan_team_level;
      ImageView userFanTeamLevel = ViewBindings.findChildViewById(rootView, id);
      if (userFanTeamLevel == null) {
        break missingId;
      }

      id = R.id.user_fan_team_name;
      TextView userFanTeamName = ViewBindings.findChildViewById(rootView, id);
      if (userFanTeamName == null) {
        break missingId;
      }

      id = R.id.user_fans_badge;
      FrameLayout fanBadgeFrame = ViewBindings.findChildViewById(rootView, id);
      if (fanBadgeFrame == null) {
        break missingId;
      }

      id = R.id.user_fans_image;
      ImageView fanBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (fanBadgeImage == null) {
        break missingId;
      }

      id = R.id.user_fans_text;
      TextView fanBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (fanBadgeText == null) {
        break missingId;
      }

      id = R.id.user_fans_text_level;
      TextView fanLevelText = ViewBindings.findChildViewById(rootView, id);
      if (fanLevelText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, even after
      // every lookup has passed.
      return new RoomMsgItemBinding((ConstraintLayout) rootView, avatar, genderImage, faceImage,
          firstText, secondText, userArea, userBadge, userFanOwner, userFanTeam, userFanTeamLevel,
          userFanTeamName, fanBadgeFrame, fanBadgeImage, fanBadgeText, fanLevelText);
    }
    // Turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

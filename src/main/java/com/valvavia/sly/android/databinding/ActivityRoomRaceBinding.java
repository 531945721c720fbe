/*
 * Holds typed references to the views of the room race layout so callers can reach them without
 * repeated findViewById calls. A caller gets an instance from inflate, which builds
 * R.layout.activity_room_race and then hands the new root to bind, or calls bind directly on a
 * view tree that already exists. bind looks up each required child by ID in a fixed order and
 * fails on the first one that is missing, so the constructor is reached only when every lookup
 * succeeded. All fields are final and are assigned only in the constructor.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * getRoot returns the same ConstraintLayout that was passed as rootView, which bind takes from the
 * caller's view rather than finding by ID.
 */
public final class ActivityRoomRaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView raceInfoText;

  @NonNull
  public final ImageView raceIcon;

  @NonNull
  public final ConstraintLayout raceDetailLayout;

  @NonNull
  public final TextView raceScoreText;

  @NonNull
  public final TextView raceTimeText;

  @NonNull
  public final TextView raceRankText;

  @NonNull
  public final TextView raceStatusText;

  @NonNull
  public final ConstraintLayout raceResultLayout;

  @NonNull
  public final ImageView raceResultBg;

  @NonNull
  public final ImageView raceResultClose;

  @NonNull
  public final TextView raceResultContent;

  @NonNull
  public final CircleImageView raceResultHost;

  @NonNull
  public final TextView raceResultText;

  @NonNull
  public final TextView raceResultWin;

  @NonNull
  public final CircleImageView raceResultWin0Avatar;

  @NonNull
  public final CircleImageView raceResultWin1Avatar;

  @NonNull
  public final TextView raceText1;

  public ActivityRoomRaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView raceInfoText, @NonNull ImageView raceIcon,
      @NonNull ConstraintLayout raceDetailLayout, @NonNull TextView raceScoreText,
      @NonNull TextView raceTimeText, @NonNull TextView raceRankText,
      @NonNull TextView raceStatusText, @NonNull ConstraintLayout raceResultLayout,
      @NonNull ImageView raceResultBg, @NonNull ImageView raceResultClose,
      @NonNull TextView raceResultContent, @NonNull CircleImageView raceResultHost,
      @NonNull TextView raceResultText, @NonNull TextView raceResultWin,
      @NonNull CircleImageView raceResultWin0Avatar, @NonNull CircleImageView raceResultWin1Avatar,
      @NonNull TextView raceText1) {
    this.rootView = rootView;
    this.raceInfoText = raceInfoText;
    this.raceIcon = raceIcon;
    this.raceDetailLayout = raceDetailLayout;
    this.raceScoreText = raceScoreText;
    this.raceTimeText = raceTimeText;
    this.raceRankText = raceRankText;
    this.raceStatusText = raceStatusText;
    this.raceResultLayout = raceResultLayout;
    this.raceResultBg = raceResultBg;
    this.raceResultClose = raceResultClose;
    this.raceResultContent = raceResultContent;
    this.raceResultHost = raceResultHost;
    this.raceResultText = raceResultText;
    this.raceResultWin = raceResultWin;
    this.raceResultWin0Avatar = raceResultWin0Avatar;
    this.raceResultWin1Avatar = raceResultWin1Avatar;
    this.raceText1 = raceText1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomRaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent type from which to build LayoutParams, so the
    // root's layout_ attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomRaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the parent's
    // type while attaching is left to the next step, so bind always receives the new root itself,
    // attached or not.
    View root = inflater.inflate(R.layout.activity_room_race, parent, false);
    // When attachToParent is true, parent must be non-null, because addView on a null parent
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomRaceBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each step assigns id first and then searches, and a null result breaks out of the block and
    // skips the constructor. For example, if race_info_text is found but room_race_icon is not, id
    // equals R.id.room_race_icon at the break and the later lookups never run.
    missingId: {
      id = R.id.race_info_text;
      // findChildViewById looks among rootView's descendants for a view with this ID and returns
      // null when none matches, which is what each null check below tests.
      TextView raceInfoText = ViewBindings.findChildViewById(rootView, id);
      if (raceInfoText == null) {
        break missingId;
      }

      id = R.id.room_race_icon;
      ImageView raceIcon = ViewBindings.findChildViewById(rootView, id);
      if (raceIcon == null) {
        break missingId;
      }

      id = R.id.race_detail_layout;
      ConstraintLayout raceDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (raceDetailLayout == null) {
        break missingId;
      }

      id = R.id.race_score_text;
      TextView raceScoreText = ViewBindings.findChildViewById(rootView, id);
      if (raceScoreText == null) {
        break missingId;
      }

      id = R.id.race_time_text;
      TextView raceTimeText = ViewBindings.findChildViewById(rootView, id);
      if (raceTimeText == null) {
        break missingId;
      }

      id = R.id.race_rank_text;
      TextView raceRankText = ViewBindings.findChildViewById(rootView, id);
      if (raceRankText == null) {
        break missingId;
      }

      id = R.id.race_status_text;
      TextView raceStatusText = ViewBindings.findChildViewById(rootView, id);
      if (raceStatusText == null) {
        break missingId;
      }

      id = R.id.race_result_layout;
      ConstraintLayout raceResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (raceResultLayout == null) {
        break missingId;
      }

      id = R.id.room_race_result_bg;
      ImageView raceResultBg = ViewBindings.findChildViewById(rootView, id);
      if (raceResultBg == null) {
        break missingId;
      }

      id = R.id.room_race_result_close;
      ImageView raceResultClose = ViewBindings.findChildViewById(rootView, id);
      if (raceResultClose == null) {
        break missingId;
      }

      id = R.id.room_race_result_content;
      TextView raceResultContent = ViewBindings.findChildViewById(rootView, id);
      if (raceResultContent == null) {
        break missingId;
      }

      id = R.id.room_race_result_host;
      CircleImageView raceResultHost = ViewBindings.findChildViewById(rootView, id);
      if (raceResultHost == null) {
        break missingId;
      }

      id = R.id.room_race_result_text;
      TextView raceResultText = ViewBindings.findChildViewById(rootView, id);
      if (raceResultText == null) {
        break missingId;
      }

      id = R.id.room_race_result_win;
      TextView raceResultWin = ViewBindings.findChildViewById(rootView, id);
      if (raceResultWin == null) {
        break missingId;
      }

      id = R.id.room_race_result_win_0_avatar;
      CircleImageView raceResultWin0Avatar = ViewBindings.findChildViewById(rootView, id);
      if (raceResultWin0Avatar == null) {
        break missingId;
      }

      id = R.id.room_race_result_win_1_avatar;
      CircleImageView raceResultWin1Avatar = ViewBindings.findChildViewById(rootView, id);
      if (raceResultWin1Avatar == null) {
        break missingId;
      }

      id = R.id.room_race_text1;
      TextView raceText1 = ViewBindings.findChildViewById(rootView, id);
      if (raceText1 == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout runs only after all seventeen lookups succeed, so
      // a root of another type throws ClassCastException here instead of the missing-view error.
      return new ActivityRoomRaceBinding((ConstraintLayout) rootView, raceInfoText, raceIcon,
          raceDetailLayout, raceScoreText, raceTimeText, raceRankText, raceStatusText,
          raceResultLayout, raceResultBg, raceResultClose, raceResultContent, raceResultHost,
          raceResultText, raceResultWin, raceResultWin0Avatar, raceResultWin1Avatar, raceText1);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. The
    // String may share the label's name because Java keeps labels and variables in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the resource name, for example one
    // ending in id/room_race_text1 when only the last lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

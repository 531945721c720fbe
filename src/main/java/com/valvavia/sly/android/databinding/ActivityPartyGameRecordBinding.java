/*
 * Binds the activity_party_game_record layout, rooted in a ConstraintLayout, to typed fields for
 * its header bar, avatar, total labels and online list. inflate creates the view tree and passes
 * its root to bind, which resolves ten children in a fixed order. The first child not found stops
 * the search, and its resource name is thrown in a NullPointerException; otherwise the constructor
 * receives every view. All fields are final and assigned once.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;
import com.valvavia.sly.android.view.HeaderBarView;

public final class ActivityPartyGameRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HeaderBarView headerBarView;

  @NonNull
  public final CircleImageView avatarImage;

  /**
   * Comes from label_total_time and is separate from totalTimeText, which comes from
   * tv_total_time; both are TextViews, so mixing them up still compiles.
   */
  @NonNull
  public final TextView totalTimeLabel;

  @NonNull
  public final LinearLayout onlineLayout;

  @NonNull
  public final RecyclerView onlineRecyclerView;

  @NonNull
  public final TextView onlineTitleText;

  @NonNull
  public final TextView onlineText;

  @NonNull
  public final TextView totalGamesText;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final TextView recordTitleText;

  /**
   * Assigns without checks, so the NonNull guarantee holds only for instances that bind has built
   * after finding every view.
   */
  public ActivityPartyGameRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderBarView headerBarView, @NonNull CircleImageView avatarImage,
      @NonNull TextView totalTimeLabel, @NonNull LinearLayout onlineLayout,
      @NonNull RecyclerView onlineRecyclerView, @NonNull TextView onlineTitleText,
      @NonNull TextView onlineText, @NonNull TextView totalGamesText,
      @NonNull TextView totalTimeText, @NonNull TextView recordTitleText) {
    this.rootView = rootView;
    this.headerBarView = headerBarView;
    this.avatarImage = avatarImage;
    this.totalTimeLabel = totalTimeLabel;
    this.onlineLayout = onlineLayout;
    this.onlineRecyclerView = onlineRecyclerView;
    this.onlineTitleText = onlineTitleText;
    this.onlineText = onlineText;
    this.totalGamesText = totalGamesText;
    this.totalTimeText = totalTimeText;
    this.recordTitleText = recordTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root takes no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityPartyGameRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartyGameRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root instead of parent; when attachToParent
    // is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_party_game_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartyGameRecordBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, once a lookup breaks out, it names that missing view; for
    // example, a layout lacking only tv_total_games leaves R.id.tv_total_games here.
    int id;
    missingId: {
      id = R.id.header_bar_view;
      // The generic result is cast at assignment, so a view with this id but a different class
      // throws ClassCastException rather than being reported as missing.
      HeaderBarView headerBarView = ViewBindings.findChildViewById(rootView, id);
      if (headerBarView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.label_total_time;
      TextView totalTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeLabel == null) {
        break missingId;
      }

      id = R.id.layout_online;
      LinearLayout onlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineLayout == null) {
        break missingId;
      }

      id = R.id.online_recycler_view;
      RecyclerView onlineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (onlineRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_online_title;
      TextView onlineTitleText = ViewBindings.findChildViewById(rootView, id);
      if (onlineTitleText == null) {
        break missingId;
      }

      id = R.id.tv_online;
      TextView onlineText = ViewBindings.findChildViewById(rootView, id);
      if (onlineText == null) {
        break missingId;
      }

      id = R.id.tv_total_games;
      TextView totalGamesText = ViewBindings.findChildViewById(rootView, id);
      if (totalGamesText == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView totalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeText == null) {
        break missingId;
      }

      id = R.id.tv_record_title;
      TextView recordTitleText = ViewBindings.findChildViewById(rootView, id);
      if (recordTitleText == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all ten lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view error.
      return new ActivityPartyGameRecordBinding((ConstraintLayout) rootView, headerBarView,
          avatarImage, totalTimeLabel, onlineLayout, onlineRecyclerView, onlineTitleText, onlineText,
          totalGamesText, totalTimeText, recordTitleText);
    }
    // getResourceName gives the full "package:type/name" form, for example
    // "com.valvavia.sly.android:id/tv_online", so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that catches that type also catches a missing
    // required view here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

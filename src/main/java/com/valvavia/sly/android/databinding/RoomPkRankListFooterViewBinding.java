/*
 * Holds typed references to the views of the room_pk_rank_list_footer_view layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which finds eleven child views by ID in a
 * fixed order, wraps the iv_pk_level child in a PersonPkLevelBinding and takes container from the
 * root itself. It builds the instance only when every lookup succeeds. The first missing ID stops
 * binding with an exception that names it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class RoomPkRankListFooterViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  /**
   * Refers to the same object as rootView, because bind fills it from the root instead of from a
   * lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView genderImage;

  @NonNull
  public final TextView pkInfoText;

  @NonNull
  public final TextView pkInfoWinText;

  /**
   * Nested binding built from the iv_pk_level subtree, not the raw view.
   */
  @NonNull
  public final PersonPkLevelBinding pkLevel;

  @NonNull
  public final LinearLayout pkLayout;

  @NonNull
  public final LottieAnimationView pkAnimationA;

  @NonNull
  public final LottieAnimationView pkAnimationB;

  @NonNull
  public final TextView myRanking;

  @NonNull
  public final TextView myRankingNo;

  /**
   * Bound from the view whose ID is tv_second.
   */
  @NonNull
  public final TextView rankText;

  /**
   * Assigns the views without checks; only bind makes sure they exist, and it passes the root in
   * both the rootView and container positions.
   */
  public RoomPkRankListFooterViewBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull LinearLayout container, @NonNull ImageView genderImage,
      @NonNull TextView pkInfoText, @NonNull TextView pkInfoWinText,
      @NonNull PersonPkLevelBinding pkLevel, @NonNull LinearLayout pkLayout,
      @NonNull LottieAnimationView pkAnimationA, @NonNull LottieAnimationView pkAnimationB,
      @NonNull TextView myRanking, @NonNull TextView myRankingNo, @NonNull TextView rankText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.genderImage = genderImage;
    this.pkInfoText = pkInfoText;
    this.pkInfoWinText = pkInfoWinText;
    this.pkLevel = pkLevel;
    this.pkLayout = pkLayout;
    this.pkAnimationA = pkAnimationA;
    this.pkAnimationB = pkAnimationB;
    this.myRanking = myRanking;
    this.myRankingNo = myRankingNo;
    this.rankText = rankText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomPkRankListFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomPkRankListFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's LinearLayout root rather than the parent, and the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.room_pk_rank_list_footer_view, parent, false);
    // When this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomPkRankListFooterViewBinding bind(@NonNull View rootView) {
    // Holds the ID most recently tried, so a break reports the missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // container has no lookup and so can never be missing, but this cast runs right after the
      // avatar check, so a root that is not a LinearLayout throws ClassCastException here before
      // any later ID is searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.iv_gender;
      ImageView genderImage = ViewBindings.findChildViewById(rootView, id);
      if (genderImage == null) {
        break missingId;
      }

      id = R.id.iv_pk_info;
      TextView pkInfoText = ViewBindings.findChildViewById(rootView, id);
      if (pkInfoText == null) {
        break missingId;
      }

      id = R.id.iv_pk_info_win;
      TextView pkInfoWinText = ViewBindings.findChildViewById(rootView, id);
      if (pkInfoWinText == null) {
        break missingId;
      }

      id = R.id.iv_pk_level;
      View pkLevel = ViewBindings.findChildViewById(rootView, id);
      if (pkLevel == null) {
        break missingId;
      }
      // Built only after iv_pk_level is found, and only from that child's subtree.
      PersonPkLevelBinding binding_pkLevel = PersonPkLevelBinding.bind(pkLevel);

      id = R.id.layout_pk;
      LinearLayout pkLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkLayout == null) {
        break missingId;
      }

      id = R.id.lav_laser_pk_a;
      LottieAnimationView pkAnimationA = ViewBindings.findChildViewById(rootView, id);
      if (pkAnimationA == null) {
        break missingId;
      }

      id = R.id.lav_laser_pk_b;
      LottieAnimationView pkAnimationB = ViewBindings.findChildViewById(rootView, id);
      if (pkAnimationB == null) {
        break missingId;
      }

      id = R.id.my_ranking;
      TextView myRanking = ViewBindings.findChildViewById(rootView, id);
      if (myRanking == null) {
        break missingId;
      }

      id = R.id.my_ranking_no;
      TextView myRankingNo = ViewBindings.findChildViewById(rootView, id);
      if (myRankingNo == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object that was already stored in container.
      return new RoomPkRankListFooterViewBinding((LinearLayout) rootView, avatar, container,
          genderImage, pkInfoText, pkInfoWinText, binding_pkLevel, pkLayout, pkAnimationA,
          pkAnimationB, myRanking, myRankingNo, rankText);
    }
    // Reached only through a break; it converts the failed ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

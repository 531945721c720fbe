/*
 * Binds a club member row: avatar, nickname, gender icon, online dot, several text views, a "more"
 * icon, a "myself" icon, a join_line view and an included second-line section. The included
 * section is exposed as a SecondLineBinding rather than as a raw view, so callers reach its
 * contents through that object. inflate builds the row and bind resolves twelve ids in a fixed
 * order, stopping at the first one absent. Adding or removing a bound view means updating the
 * fields, the constructor and bind together.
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

import com.noober.background.view.BLView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ClubMemberItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView activeTv;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final ImageView ivGender;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View joinLine;

  @NonNull
  public final ImageView moreImg;

  @NonNull
  public final ImageView myselfImg;

  @NonNull
  public final TextView nickTv;

  @NonNull
  public final BLView onlineDot;

  /**
   * Holds the binding built in bind from the second_line view, not the view itself. Reach the
   * second-line children through this object.
   */
  @NonNull
  public final SecondLineBinding secondLine;

  @NonNull
  public final TextView societyMemberDuration;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvExtra;

  public ClubMemberItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView activeTv,
      @NonNull Avatar avatar, @NonNull ImageView ivGender, @NonNull View joinLine,
      @NonNull ImageView moreImg, @NonNull ImageView myselfImg, @NonNull TextView nickTv,
      @NonNull BLView onlineDot, @NonNull SecondLineBinding secondLine,
      @NonNull TextView societyMemberDuration, @NonNull TextView tvOnline,
      @NonNull TextView tvExtra) {
    this.rootView = rootView;
    this.activeTv = activeTv;
    this.avatar = avatar;
    this.ivGender = ivGender;
    this.joinLine = joinLine;
    this.moreImg = moreImg;
    this.myselfImg = myselfImg;
    this.nickTv = nickTv;
    this.onlineDot = onlineDot;
    this.secondLine = secondLine;
    this.societyMemberDuration = societyMemberDuration;
    this.tvOnline = tvOnline;
    this.tvExtra = tvExtra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubMemberItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubMemberItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because addView is called on it here.
    View root = inflater.inflate(R.layout.club_member_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubMemberItemViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Because id is written before each search, a break names the first missing id in this order.
    // For example, if avatar is absent, the message names avatar even when later ids are also
    // missing.
    missingId: {
      id = R.id.active_tv;
      TextView activeTv = ViewBindings.findChildViewById(rootView, id);
      if (activeTv == null) {
        break missingId;
      }

      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.join_line;
      View joinLine = ViewBindings.findChildViewById(rootView, id);
      if (joinLine == null) {
        break missingId;
      }

      id = R.id.more_img;
      ImageView moreImg = ViewBindings.findChildViewById(rootView, id);
      if (moreImg == null) {
        break missingId;
      }

      id = R.id.myself_img;
      ImageView myselfImg = ViewBindings.findChildViewById(rootView, id);
      if (myselfImg == null) {
        break missingId;
      }

      id = R.id.nick_tv;
      TextView nickTv = ViewBindings.findChildViewById(rootView, id);
      if (nickTv == null) {
        break missingId;
      }

      id = R.id.online_dot;
      BLView onlineDot = ViewBindings.findChildViewById(rootView, id);
      if (onlineDot == null) {
        break missingId;
      }

      id = R.id.second_line;
      // The included view is first looked up as a plain View, so a missing second_line is reported
      // by this class's message, like any other id.
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }
      // Any failure inside SecondLineBinding.bind comes from that class, not from this block. The
      // lookups after this line run only once that call returns.
      SecondLineBinding binding_secondLine = SecondLineBinding.bind(secondLine);

      id = R.id.society_member_duration;
      TextView societyMemberDuration = ViewBindings.findChildViewById(rootView, id);
      if (societyMemberDuration == null) {
        break missingId;
      }

      id = R.id.tv_online;
      TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws. binding_secondLine fills the
      // secondLine slot of the constructor.
      return new ClubMemberItemViewBinding((LinearLayout) rootView, activeTv, avatar, ivGender,
          joinLine, moreImg, myselfImg, nickTv, onlineDot, binding_secondLine,
          societyMemberDuration, tvOnline, tvExtra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

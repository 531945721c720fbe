/*
 * Holds the view references of one settlement row: an avatar and its border, follow, gender,
 * background, rank, tag and win images, a reward block, name, count and status texts, a second
 * DrawableText and a plain positioning view. inflate builds the tree and passes it to bind, which
 * looks up fifteen children by id in a fixed order and then casts the root. A missing child aborts
 * with an exception naming its id, so a binding exists only when every reference was found.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ItemPaoPaoSettlementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final AppCompatImageView avatarBorder;

  @NonNull
  public final AppCompatImageView follow;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final AppCompatImageView itemBackground;

  @NonNull
  public final AppCompatImageView rank;

  /**
   * Bound to iv_sly_tag, so the field name does not match its id.
   */
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView win;

  @NonNull
  public final LinearLayout rewardLayout;

  @NonNull
  public final DrawableText rewardText;

  @NonNull
  public final TextView nickName;

  /**
   * Bound to tv_sly_num, not to an id named after a subtitle.
   */
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView userStatus;

  @NonNull
  public final DrawableText yunBei;

  /**
   * Typed only as View and bound to view_position, so callers get no widget-specific methods from
   * it.
   */
  @NonNull
  public final View positionView;

  /**
   * Parameter order matches both the field order and the order bind passes values; several
   * neighbours share AppCompatImageView, so swapping two of them still compiles but wires the
   * wrong views.
   */
  public ItemPaoPaoSettlementBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull AppCompatImageView avatarBorder,
      @NonNull AppCompatImageView follow, @NonNull ImageView gender,
      @NonNull AppCompatImageView itemBackground, @NonNull AppCompatImageView rank,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView win,
      @NonNull LinearLayout rewardLayout, @NonNull DrawableText rewardText,
      @NonNull TextView nickName, @NonNull TextView subtitle, @NonNull TextView userStatus,
      @NonNull DrawableText yunBei, @NonNull View positionView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBorder = avatarBorder;
    this.follow = follow;
    this.gender = gender;
    this.itemBackground = itemBackground;
    this.rank = rank;
    this.icon = icon;
    this.win = win;
    this.rewardLayout = rewardLayout;
    this.rewardText = rewardText;
    this.nickName = nickName;
    this.subtitle = subtitle;
    this.userStatus = userStatus;
    this.yunBei = yunBei;
    this.positionView = positionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaoPaoSettlementBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, so the root stays detached and its
    // layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaoPaoSettlementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below so that root is the item view, not the parent, when
    // it reaches bind; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_pao_pao_settlement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaoPaoSettlementBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so whichever lookup fails leaves its own id for
      // the error path.
      id = R.id.iv_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_border;
      AppCompatImageView avatarBorder = ViewBindings.findChildViewById(rootView, id);
      if (avatarBorder == null) {
        break missingId;
      }

      id = R.id.iv_follow;
      AppCompatImageView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.iv_item_bg;
      AppCompatImageView itemBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemBackground == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      AppCompatImageView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.iv_sly_tag;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_win;
      AppCompatImageView win = ViewBindings.findChildViewById(rootView, id);
      if (win == null) {
        break missingId;
      }

      // The reward container and its text are checked separately, so a layout that keeps ll_reward
      // but drops tv_reward still fails, naming tv_reward.
      id = R.id.ll_reward;
      LinearLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      DrawableText rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.tv_sly_num;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tv_user_status;
      TextView userStatus = ViewBindings.findChildViewById(rootView, id);
      if (userStatus == null) {
        break missingId;
      }

      id = R.id.tv_yun_bei;
      DrawableText yunBei = ViewBindings.findChildViewById(rootView, id);
      if (yunBei == null) {
        break missingId;
      }

      id = R.id.view_position;
      // Any view class satisfies this lookup, since the declared type is plain View.
      View positionView = ViewBindings.findChildViewById(rootView, id);
      if (positionView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the ConstraintLayout cast is the
      // final check and throws ClassCastException for another root type.
      return new ItemPaoPaoSettlementBinding((ConstraintLayout) rootView, avatar, avatarBorder,
          follow, gender, itemBackground, rank, icon, win, rewardLayout, rewardText, nickName,
          subtitle, userStatus, yunBei, positionView);
    }
    // Converts the failed id into its package:type/name string so the message identifies the view
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

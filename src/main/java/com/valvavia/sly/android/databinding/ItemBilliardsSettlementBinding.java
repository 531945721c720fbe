/*
 * Binds the item_billiards_settlement layout: a ConstraintLayout root whose twelve required
 * descendants are pulled into final fields. These are six image views, a LinearLayout, two
 * DrawableText views, two TextViews and a plain View. inflate creates the tree and always routes
 * its root through bind, which runs a fixed sequence of lookups. A binding is returned only if
 * every view is present. A missing view ends the sequence at once and surfaces as a
 * NullPointerException naming that view's resource.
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

public final class ItemBilliardsSettlementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final AppCompatImageView chess;

  @NonNull
  public final AppCompatImageView follow;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final AppCompatImageView itemBg;

  @NonNull
  public final AppCompatImageView win;

  @NonNull
  public final LinearLayout reward;

  @NonNull
  public final DrawableText rewardText;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView userStatus;

  @NonNull
  public final DrawableText yunBei;

  /**
   * positionView is typed as a plain View, so callers get no widget-specific methods on it. The
   * lookup still requires the view to exist.
   */
  @NonNull
  public final View positionView;

  /**
   * Argument order must match bind's final call. Several parameters share the AppCompatImageView
   * or DrawableText types, so a swap would compile but bind the wrong views.
   */
  public ItemBilliardsSettlementBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull AppCompatImageView chess,
      @NonNull AppCompatImageView follow, @NonNull ImageView gender,
      @NonNull AppCompatImageView itemBg, @NonNull AppCompatImageView win,
      @NonNull LinearLayout reward, @NonNull DrawableText rewardText, @NonNull TextView nickName,
      @NonNull TextView userStatus, @NonNull DrawableText yunBei, @NonNull View positionView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chess = chess;
    this.follow = follow;
    this.gender = gender;
    this.itemBg = itemBg;
    this.win = win;
    this.reward = reward;
    this.rewardText = rewardText;
    this.nickName = nickName;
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
  public static ItemBilliardsSettlementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBilliardsSettlementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the item root. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_billiards_settlement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBilliardsSettlementBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if avatar and iv_chess resolve but iv_follow does not, control breaks with id
    // equal to R.id.iv_follow. The remaining nine lookups are skipped, and the message names
    // iv_follow.
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_chess;
      AppCompatImageView chess = ViewBindings.findChildViewById(rootView, id);
      if (chess == null) {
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
      AppCompatImageView itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.iv_win;
      AppCompatImageView win = ViewBindings.findChildViewById(rootView, id);
      if (win == null) {
        break missingId;
      }

      id = R.id.ll_reward;
      LinearLayout reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.rewardText;
      DrawableText rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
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

      // Even a plain View is required here; its absence aborts binding like any other missing
      // view.
      id = R.id.view_position;
      View positionView = ViewBindings.findChildViewById(rootView, id);
      if (positionView == null) {
        break missingId;
      }

      // All twelve views are non-null at this point. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ItemBilliardsSettlementBinding((ConstraintLayout) rootView, avatar, chess, follow,
          gender, itemBg, win, reward, rewardText, nickName, userStatus, yunBei, positionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

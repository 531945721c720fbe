/*
 * Binds the right seat item layout with the same set of views as the left seat binding: avatar,
 * seat background, nested animation view, and game state, nickname and status texts. inflate
 * creates the layout detached, attaches it to the parent only on request, and calls bind. bind
 * verifies each child in order and resolves mike_wave through AnimViewBinding. It returns a holder
 * only when nothing is missing; otherwise it throws with the first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;

public final class ViewGoBangRightMicItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView gameState;

  @NonNull
  public final AppCompatImageView ivSeatBg;

  /**
   * Holds the nested animation binding, not the view itself; its inner views are reached through
   * this object.
   */
  @NonNull
  public final AnimViewBinding mikeWave;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView userStatus;

  /**
   * Arguments follow avatar, ivSeatBg, mikeWave, gameState, nickName, userStatus, which is not the
   * field order. Keep bind's call in step with this signature.
   */
  public ViewGoBangRightMicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull AppCompatImageView ivSeatBg,
      @NonNull AnimViewBinding mikeWave, @NonNull TextView gameState,
      @NonNull TextView nickName, @NonNull TextView userStatus) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.gameState = gameState;
    this.ivSeatBg = ivSeatBg;
    this.mikeWave = mikeWave;
    this.nickName = nickName;
    this.userStatus = userStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoBangRightMicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoBangRightMicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflation never attaches. The parent, when given, only provides layout
    // params until addView runs below.
    View root = inflater.inflate(R.layout.view_go_bang_right_mic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoBangRightMicItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        // id is assigned inside the failing branch, so each break carries the id of the null
        // lookup.
        id = R.id.avatar;
        break missingId;
      }

      AppCompatImageView ivSeatBg = ViewBindings.findChildViewById(rootView, R.id.iv_seat_bg);
      if (ivSeatBg == null) {
        id = R.id.iv_seat_bg;
        break missingId;
      }

      // Only presence is checked here. The found view goes to AnimViewBinding.bind, which resolves
      // the views inside it.
      View mikeWave = ViewBindings.findChildViewById(rootView, R.id.mike_wave);
      if (mikeWave == null) {
        id = R.id.mike_wave;
        break missingId;
      }
      AnimViewBinding binding_mikeWave = AnimViewBinding.bind(mikeWave);

      // If both tv_game_state and tv_user_status are missing, the earlier lookup wins and the
      // message names tv_game_state.
      TextView gameState = ViewBindings.findChildViewById(rootView, R.id.tv_game_state);
      if (gameState == null) {
        id = R.id.tv_game_state;
        break missingId;
      }

      TextView nickName = ViewBindings.findChildViewById(rootView, R.id.tv_nick_name);
      if (nickName == null) {
        id = R.id.tv_nick_name;
        break missingId;
      }

      TextView userStatus = ViewBindings.findChildViewById(rootView, R.id.tv_user_status);
      if (userStatus == null) {
        id = R.id.tv_user_status;
        break missingId;
      }

      return new ViewGoBangRightMicItemBinding((ConstraintLayout) rootView, avatar, ivSeatBg,
          binding_mikeWave, gameState, nickName, userStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one item of the view_flight_chess_mic_item layout: an avatar, four image icons, two text
 * labels and a nested mike_wave view. inflate creates the tree detached, attaches it only on
 * request, and hands it to bind. bind finds the eight required children in order and throws naming
 * the first one that is absent. The mike_wave child is not kept as a plain view but is wrapped in
 * its own AnimViewBinding, so its contents are reached through that nested binding.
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

public final class ViewFlightChessMicItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final AppCompatImageView gameState;

  @NonNull
  public final AppCompatImageView kick;

  @NonNull
  public final AppCompatImageView micIcon;

  @NonNull
  public final AppCompatImageView ivSelf;

  /**
   * Holds the nested binding built from the mike_wave view, not the view itself.
   */
  @NonNull
  public final AnimViewBinding mikeWave;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView userStatus;

  public ViewFlightChessMicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull AppCompatImageView gameState,
      @NonNull AppCompatImageView kick, @NonNull AppCompatImageView micIcon, @NonNull AppCompatImageView ivSelf,
      @NonNull AnimViewBinding mikeWave, @NonNull TextView nickName, @NonNull TextView userStatus) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.gameState = gameState;
    this.kick = kick;
    this.micIcon = micIcon;
    this.ivSelf = ivSelf;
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
  public static ViewFlightChessMicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlightChessMicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach fixed at false keeps the layout's own root as the returned view, which
    // bind then casts. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.view_flight_chess_mic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All eight lookups must succeed. id is updated before each one, so the exception names the
   * first missing child and no later child is looked up.
   */
  @NonNull
  public static ViewFlightChessMicItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_game_state;
      AppCompatImageView gameState = ViewBindings.findChildViewById(rootView, id);
      if (gameState == null) {
        break missingId;
      }

      id = R.id.iv_kick;
      AppCompatImageView kick = ViewBindings.findChildViewById(rootView, id);
      if (kick == null) {
        break missingId;
      }

      id = R.id.mic_icon;
      AppCompatImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.iv_self;
      AppCompatImageView ivSelf = ViewBindings.findChildViewById(rootView, id);
      if (ivSelf == null) {
        break missingId;
      }

      id = R.id.mike_wave;
      // Kept as a plain View because it is only handed to AnimViewBinding.bind below.
      View mikeWave = ViewBindings.findChildViewById(rootView, id);
      if (mikeWave == null) {
        break missingId;
      }
      // The nested bind runs before tv_nick_name and tv_user_status are checked, so it has already
      // run on mike_wave even if one of those later lookups fails.
      AnimViewBinding binding_mikeWave = AnimViewBinding.bind(mikeWave);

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

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewFlightChessMicItemBinding((ConstraintLayout) rootView, avatar, gameState, kick,
          micIcon, ivSelf, binding_mikeWave, nickName, userStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

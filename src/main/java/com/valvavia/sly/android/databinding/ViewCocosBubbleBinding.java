/*
 * Holds typed references to the views of the view_cocos_bubble layout, which is inflated straight
 * into a parent supplied by the caller rather than under a root of its own. inflate adds the
 * layout's children to that parent and then hands the parent to bind, so getRoot returns the
 * parent. bind resolves twelve child ids in a fixed order. It either builds the binding from all
 * of them or throws for the first id it cannot find. Every field is final and is set once in the
 * constructor.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

import java.util.Objects;

public final class ViewCocosBubbleBinding implements ViewBinding {
  /**
   * This is whatever view bind was given; after inflate it is the parent group the layout was
   * merged into, not a view from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout gameContainer;

  @NonNull
  public final AppCompatImageView countBg;

  @NonNull
  public final AppCompatImageView gameBack;

  @NonNull
  public final AppCompatImageView gameGift;

  @NonNull
  public final AppCompatImageView gameMic;

  @NonNull
  public final AppCompatImageView gameMore;

  @NonNull
  public final AppCompatImageView gameMsg;

  @NonNull
  public final AppCompatImageView gameSound;

  @NonNull
  public final AppCompatImageView newMsg;

  @NonNull
  public final AppCompatImageView viewEye;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final ConstraintLayout viewGroup;

  /**
   * Stores the given views without any lookup or null check of its own, so a caller other than
   * bind must pass views that match the layout.
   */
  public ViewCocosBubbleBinding(@NonNull View rootView, @NonNull FrameLayout gameContainer,
      @NonNull AppCompatImageView countBg, @NonNull AppCompatImageView gameBack,
      @NonNull AppCompatImageView gameGift, @NonNull AppCompatImageView gameMic,
      @NonNull AppCompatImageView gameMore, @NonNull AppCompatImageView gameMsg,
      @NonNull AppCompatImageView gameSound, @NonNull AppCompatImageView newMsg,
      @NonNull AppCompatImageView viewEye, @NonNull TextView tvCount,
      @NonNull ConstraintLayout viewGroup) {
    this.rootView = rootView;
    this.gameContainer = gameContainer;
    this.countBg = countBg;
    this.gameBack = gameBack;
    this.gameGift = gameGift;
    this.gameMic = gameMic;
    this.gameMore = gameMore;
    this.gameMsg = gameMsg;
    this.gameSound = gameSound;
    this.newMsg = newMsg;
    this.viewEye = viewEye;
    this.tvCount = tvCount;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up every required id under rootView in field order, from gameContainer first to
   * viewGroup last, and all twelve must be present. id is reassigned before each lookup, so when a
   * lookup returns null it still holds the id that failed. Later ids are then never checked.
   */
  @NonNull
  public static ViewCocosBubbleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Leaving this block with break skips the return below and falls through to the exception, so
    // code after the block runs only when a view was missing.
    missingId: {
      id = R.id.game_container;
      FrameLayout gameContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameContainer == null) {
        break missingId;
      }

      id = R.id.iv_count_bg;
      AppCompatImageView countBg = ViewBindings.findChildViewById(rootView, id);
      if (countBg == null) {
        break missingId;
      }

      id = R.id.iv_game_back;
      AppCompatImageView gameBack = ViewBindings.findChildViewById(rootView, id);
      if (gameBack == null) {
        break missingId;
      }

      id = R.id.iv_game_gift;
      AppCompatImageView gameGift = ViewBindings.findChildViewById(rootView, id);
      if (gameGift == null) {
        break missingId;
      }

      id = R.id.iv_game_mic;
      AppCompatImageView gameMic = ViewBindings.findChildViewById(rootView, id);
      if (gameMic == null) {
        break missingId;
      }

      id = R.id.iv_game_more;
      AppCompatImageView gameMore = ViewBindings.findChildViewById(rootView, id);
      if (gameMore == null) {
        break missingId;
      }

      id = R.id.iv_game_msg;
      AppCompatImageView gameMsg = ViewBindings.findChildViewById(rootView, id);
      if (gameMsg == null) {
        break missingId;
      }

      id = R.id.iv_game_sound;
      AppCompatImageView gameSound = ViewBindings.findChildViewById(rootView, id);
      if (gameSound == null) {
        break missingId;
      }

      id = R.id.iv_new_msg;
      AppCompatImageView newMsg = ViewBindings.findChildViewById(rootView, id);
      if (newMsg == null) {
        break missingId;
      }

      id = R.id.iv_view_eye;
      AppCompatImageView viewEye = ViewBindings.findChildViewById(rootView, id);
      if (viewEye == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.view_group;
      ConstraintLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. rootView is passed on without a cast,
      // so any View type is accepted as the root.
      return new ViewCocosBubbleBinding(rootView, gameContainer, countBg, gameBack, gameGift,
          gameMic, gameMore, gameMsg, gameSound, newMsg, viewEye, tvCount, viewGroup);
    }
    // getResourceName turns the failing int id into its full resource name. For example, if only
    // tv_count is absent, id still holds R.id.tv_count and the message ends with id/tv_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The parent is required because the layout is inflated directly into it: the two-argument
   * inflate attaches the new views to parent, and bind then searches parent, which becomes the
   * binding's root.
   */
  @NonNull
  public static ViewCocosBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a message naming the argument before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_cocos_bubble, parent);
    return bind(parent);
  }
}

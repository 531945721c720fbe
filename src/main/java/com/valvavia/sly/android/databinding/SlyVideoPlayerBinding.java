/*
 * Binds the sly_video_player layout, rooted in a FrameLayout, to typed fields. The layout holds an
 * audio image, a danmaku view, fullscreen background and button images, a network-delay view, and
 * three player views: PgVideoView, SlyVideoView and LivePlayView. inflate builds the layout and
 * hands its root to bind. bind looks up all eight children by id in a fixed order and returns a
 * binding only when every one is found. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.LivePlayView;
import com.valvavia.sly.android.sdk.view.PgVideoView;
import com.valvavia.sly.android.sdk.view.SlyVideoView;
import com.valvavia.sly.android.view.MyDanmakuView;
import com.valvavia.sly.android.view.game.GameNetworkDelayView;

public final class SlyVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView audioImg;

  @NonNull
  public final MyDanmakuView danmakuView;

  @NonNull
  public final ImageView fullscreenBg;

  @NonNull
  public final ImageView fullscreenImg;

  /**
   * This field is bound from R.id.gnd_view, so a missing-view error for it names gnd_view, not the
   * field name.
   */
  @NonNull
  public final GameNetworkDelayView networkDelayView;

  @NonNull
  public final PgVideoView pgVideoView;

  @NonNull
  public final SlyVideoView slyVideoView;

  @NonNull
  public final LivePlayView livePlayView;

  public SlyVideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull ImageView audioImg,
      @NonNull MyDanmakuView danmakuView, @NonNull ImageView fullscreenBg,
      @NonNull ImageView fullscreenImg, @NonNull GameNetworkDelayView networkDelayView,
      @NonNull PgVideoView pgVideoView, @NonNull SlyVideoView slyVideoView,
      @NonNull LivePlayView livePlayView) {
    this.rootView = rootView;
    this.audioImg = audioImg;
    this.danmakuView = danmakuView;
    this.fullscreenBg = fullscreenBg;
    this.fullscreenImg = fullscreenImg;
    this.networkDelayView = networkDelayView;
    this.pgVideoView = pgVideoView;
    this.slyVideoView = slyVideoView;
    this.livePlayView = livePlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlyVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlyVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the FrameLayout root that bind casts, instead of parent.
    View root = inflater.inflate(R.layout.sly_video_player, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlyVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and left unchanged on a break, so the exception reports exactly
    // the id that was not found.
    missingId: {
      id = R.id.audio_img;
      ImageView audioImg = ViewBindings.findChildViewById(rootView, id);
      if (audioImg == null) {
        break missingId;
      }

      id = R.id.danmaku_view;
      MyDanmakuView danmakuView = ViewBindings.findChildViewById(rootView, id);
      if (danmakuView == null) {
        break missingId;
      }

      id = R.id.fullscreen_bg;
      ImageView fullscreenBg = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenBg == null) {
        break missingId;
      }

      id = R.id.fullscreen_img;
      ImageView fullscreenImg = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenImg == null) {
        break missingId;
      }

      id = R.id.gnd_view;
      GameNetworkDelayView networkDelayView = ViewBindings.findChildViewById(rootView, id);
      if (networkDelayView == null) {
        break missingId;
      }

      // All three player views are required. If any one of them is absent, bind fails and no
      // binding is returned.
      id = R.id.pg_video_view;
      PgVideoView pgVideoView = ViewBindings.findChildViewById(rootView, id);
      if (pgVideoView == null) {
        break missingId;
      }

      id = R.id.sly_video_view;
      SlyVideoView slyVideoView = ViewBindings.findChildViewById(rootView, id);
      if (slyVideoView == null) {
        break missingId;
      }

      id = R.id.live_play_view;
      // The assignment casts the result to LivePlayView, so a view of another class under
      // live_play_view throws ClassCastException here.
      LivePlayView livePlayView = ViewBindings.findChildViewById(rootView, id);
      if (livePlayView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new SlyVideoPlayerBinding((FrameLayout) rootView, audioImg, danmakuView, fullscreenBg,
          fullscreenImg, networkDelayView, pgVideoView, slyVideoView, livePlayView);
    }
    // getResourceName converts the failed numeric id into package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

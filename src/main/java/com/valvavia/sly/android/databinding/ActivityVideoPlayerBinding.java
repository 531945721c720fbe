/*
 * Binds the video player layout, whose FrameLayout root holds a VideoPlayer and a
 * VideoPlayViewNew. inflate builds the views and passes the root to bind. bind looks up both
 * children and fails with a NullPointerException naming the first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.VideoPlayViewNew;
import com.valvavia.sly.android.view.player.VideoPlayer;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The same object as rootView, because bind casts the root once and passes it for both
   * parameters.
   */
  @NonNull
  public final FrameLayout viewLayout;

  @NonNull
  public final VideoPlayer videoPlayer;

  @NonNull
  public final VideoPlayViewNew videoPlayView;

  public ActivityVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout viewLayout, @NonNull VideoPlayer videoPlayer,
      @NonNull VideoPlayViewNew videoPlayView) {
    this.rootView = rootView;
    this.viewLayout = viewLayout;
    this.videoPlayer = videoPlayer;
    this.videoPlayView = videoPlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching happens in the next step when
    // requested.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before id is ever set. This field needs no lookup because it is the
      // root itself.
      FrameLayout viewLayout = (FrameLayout) rootView;

      id = R.id.video_player;
      VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.video_play_view;
      VideoPlayViewNew videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      return new ActivityVideoPlayerBinding((FrameLayout) rootView, viewLayout, videoPlayer,
          videoPlayView);
    }
    // Example: if video_player is found and video_play_view is not, id holds R.id.video_play_view,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

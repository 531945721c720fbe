/*
 * Collects seventeen child views of an inflated game_video_room_view layout into final fields.
 * They cover a video player, a cover frame and image, a title and a score, an info and detail
 * area, a play button, and three stats groups, each a text view with its own layout. inflate
 * builds the tree and passes it to bind. bind looks the views up one at a time in a fixed order
 * and constructs the binding only when every one exists. The first absent id aborts with a
 * NullPointerException that carries its resource name, so a binding that exists never holds a null
 * view.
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

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.player.VideoPlayer;

/**
 * Binding for game_video_room_view.
 */
public final class GameVideoRoomViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A custom player class is bound here, so the layout must declare that exact type under
   * video_player. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VideoPlayer videoPlayer;

  @NonNull
  public final LinearLayout coverFrame;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LinearLayout videoContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView playButton;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final TextView roomsText;

  @NonNull
  public final TextView societiesText;

  @NonNull
  public final TextView postsText;

  @NonNull
  public final LinearLayout roomsLayout;

  @NonNull
  public final LinearLayout societiesLayout;

  @NonNull
  public final LinearLayout postsLayout;

  /**
   * Eighteen parameters, many of them sharing a type. bind passes them in this exact order, so
   * reordering either list can swap views without a compile error.
   */
  public GameVideoRoomViewBinding(@NonNull LinearLayout rootView, @NonNull VideoPlayer videoPlayer, @NonNull LinearLayout coverFrame, @NonNull ImageView coverImage, @NonNull LinearLayout videoContainer, @NonNull TextView titleText, @NonNull LinearLayout scoreLayout, @NonNull TextView scoreText, @NonNull TextView infoText, @NonNull LinearLayout detailLayout, @NonNull TextView playButton, @NonNull LinearLayout statsLayout, @NonNull TextView roomsText, @NonNull TextView societiesText, @NonNull TextView postsText, @NonNull LinearLayout roomsLayout, @NonNull LinearLayout societiesLayout, @NonNull LinearLayout postsLayout) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
    this.coverFrame = coverFrame;
    this.coverImage = coverImage;
    this.videoContainer = videoContainer;
    this.titleText = titleText;
    this.scoreLayout = scoreLayout;
    this.scoreText = scoreText;
    this.infoText = infoText;
    this.detailLayout = detailLayout;
    this.playButton = playButton;
    this.statsLayout = statsLayout;
    this.roomsText = roomsText;
    this.societiesText = societiesText;
    this.postsText = postsText;
    this.roomsLayout = roomsLayout;
    this.societiesLayout = societiesLayout;
    this.postsLayout = postsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameVideoRoomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameVideoRoomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, and parent only supplies layout parameters. An attach is done
    // by hand, and it throws if parent is null.
    View root = inflater.inflate(R.layout.game_video_room_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameVideoRoomViewBinding bind(@NonNull View rootView) {
    int id;
    // Seventeen lookups run top to bottom, and each one stores its id before searching. A break
    // therefore leaves id on the first view that could not be found. For example, if cover_image
    // is missing, video_player and cover_frame are resolved, the fourteen lookups after it are
    // skipped, and the message names cover_image.
    missingId: {
      id = R.id.video_player;
      VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.cover_frame;
      LinearLayout coverFrame = ViewBindings.findChildViewById(rootView, id);
      if (coverFrame == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.video_container;
      LinearLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The id title_text is also looked up by GameListViewBinding; R ids are shared across
      // layouts, and the lookup is scoped to this root.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.score_layout;
      LinearLayout scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.play_button;
      TextView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.stats_layout;
      LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      // The three counters are resolved before their containers. If both rooms_text and
      // rooms_layout were missing, only rooms_text would be reported.
      id = R.id.rooms_text;
      TextView roomsText = ViewBindings.findChildViewById(rootView, id);
      if (roomsText == null) {
        break missingId;
      }

      id = R.id.societies_text;
      TextView societiesText = ViewBindings.findChildViewById(rootView, id);
      if (societiesText == null) {
        break missingId;
      }

      id = R.id.posts_text;
      TextView postsText = ViewBindings.findChildViewById(rootView, id);
      if (postsText == null) {
        break missingId;
      }

      id = R.id.rooms_layout;
      LinearLayout roomsLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomsLayout == null) {
        break missingId;
      }

      id = R.id.societies_layout;
      LinearLayout societiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (societiesLayout == null) {
        break missingId;
      }

      id = R.id.posts_layout;
      LinearLayout postsLayout = ViewBindings.findChildViewById(rootView, id);
      if (postsLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The root cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new GameVideoRoomViewBinding((LinearLayout) rootView, videoPlayer, coverFrame, coverImage, videoContainer, titleText, scoreLayout, scoreText, infoText, detailLayout, playButton, statsLayout, roomsText, societiesText, postsText, roomsLayout, societiesLayout, postsLayout);
    }
    // getResourceName turns the numeric id into its full package, type and entry name for the
    // message. It throws Resources.NotFoundException if the id does not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

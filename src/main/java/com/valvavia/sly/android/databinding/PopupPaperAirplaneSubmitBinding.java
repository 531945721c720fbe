/*
 * Binds the popup_paper_airplane_submit layout: a root FrameLayout that must contain one
 * VideoPlayer3 child. inflate builds the view tree and passes it to bind. bind resolves the player
 * by id and either returns the binding or throws, naming the missing id.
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
import com.valvavia.sly.android.view.player.VideoPlayer3;

public final class PopupPaperAirplaneSubmitBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VideoPlayer3 videoPlayer;

  public PopupPaperAirplaneSubmitBinding(@NonNull FrameLayout rootView,
      @NonNull VideoPlayer3 videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPaperAirplaneSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPaperAirplaneSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and added only when attachToParent is true, so the
    // parent is required in that case.
    View root = inflater.inflate(R.layout.popup_paper_airplane_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPaperAirplaneSubmitBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.video_player;
      // A child with this id that is not a VideoPlayer3 makes this assignment throw
      // ClassCastException; only a missing id leads to the named-id exception.
      VideoPlayer3 videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout.
      return new PopupPaperAirplaneSubmitBinding((FrameLayout) rootView, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the mic bubble layout: a ConstraintLayout root with a LinearLayout container and a
 * background image. bind looks up the container first and then the image, and it constructs the
 * binding only when both exist.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ViewRoomGameMicBubbleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Kept separate from the container so the background image can be reached without searching the
   * container's children.
   */
  @NonNull
  public final AppCompatImageView ivMicBg;

  public ViewRoomGameMicBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull AppCompatImageView ivMicBg) {
    this.rootView = rootView;
    this.container = container;
    this.ivMicBg = ivMicBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomGameMicBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root returned is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomGameMicBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attaching, parent must be non-null because addView is called on it after inflation.
    View root = inflater.inflate(R.layout.view_room_game_mic_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomGameMicBubbleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Checked before iv_mic_bg, so if both are missing, the reported id is R.id.container.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_mic_bg;
      AppCompatImageView ivMicBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMicBg == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; otherwise this throws ClassCastException
      // instead of the missing-view exception.
      return new ViewRoomGameMicBubbleBinding((ConstraintLayout) rootView, container, ivMicBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

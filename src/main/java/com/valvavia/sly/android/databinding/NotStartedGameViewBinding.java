/*
 * Binds the not_started_game_view layout: a FrameLayout root with nine children that bind finds
 * and stores as typed final fields. The lookups run in a fixed order. The first missing child
 * stops the search, and its resource name goes into a NullPointerException. Both inflate overloads
 * create the tree from the layout and end in bind, so every instance, however it is obtained, has
 * all nine children.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class NotStartedGameViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout flInfo;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final ImageView flStatus;

  @NonNull
  public final FrameLayout statusFrameLayout;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final RelativeLayout rlCountDown;

  @NonNull
  public final TextView countDownText;

  public NotStartedGameViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvTitle, @NonNull LinearLayout flInfo, @NonNull TextView infoTextView,
      @NonNull ImageView flStatus, @NonNull FrameLayout statusFrameLayout,
      @NonNull TextView statusTextView, @NonNull RelativeLayout rlCountDown,
      @NonNull TextView countDownText) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.flInfo = flInfo;
    this.infoTextView = infoTextView;
    this.flStatus = flStatus;
    this.statusFrameLayout = statusFrameLayout;
    this.statusTextView = statusTextView;
    this.rlCountDown = rlCountDown;
    this.countDownText = countDownText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotStartedGameViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotStartedGameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens separately, and
    // requesting it with a null parent throws.
    View root = inflater.inflate(R.layout.not_started_game_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotStartedGameViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Seven of the nine ids are integer literals rather than R.id references. They go through
      // the same lookup, and if one is not found, its resource name is what ends up in the
      // exception message.
      id = 2131362988;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = 2131363032;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131363038;
      // The generic lookup casts to the declared type: flInfo must be a LinearLayout and flStatus
      // an ImageView. A view of another class under the id throws ClassCastException instead of
      // the missing-view exception.
      LinearLayout flInfo = ViewBindings.findChildViewById(rootView, id);
      if (flInfo == null) {
        break missingId;
      }

      id = 2131363039;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = 2131365447;
      ImageView flStatus = ViewBindings.findChildViewById(rootView, id);
      if (flStatus == null) {
        break missingId;
      }

      id = 2131365448;
      FrameLayout statusFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusFrameLayout == null) {
        break missingId;
      }

      id = 2131365449;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // Only the last two lookups use R.id names; they still run after the seven literal ids, so a
      // failure earlier stops them from being checked.
      id = R.id.rl_countdown;
      RelativeLayout rlCountDown = ViewBindings.findChildViewById(rootView, id);
      if (rlCountDown == null) {
        break missingId;
      }

      id = R.id.tv_game_count_down;
      TextView countDownText = ViewBindings.findChildViewById(rootView, id);
      if (countDownText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast fails only after every child was found.
      return new NotStartedGameViewBinding((FrameLayout) rootView, ivCover, tvTitle, flInfo,
          infoTextView, flStatus, statusFrameLayout, statusTextView, rlCountDown, countDownText);
    }
    // Example: if the cover and the countdown text are both missing, id is still the first literal
    // when the block exits, so the cover's id is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

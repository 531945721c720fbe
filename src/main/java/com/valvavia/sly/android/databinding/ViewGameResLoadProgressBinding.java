/*
 * Holds typed references to the views of the game resource loading layout: a ConstraintLayout root
 * with cover and logo images, a progress bar, a back icon and a progress text. Both inflate
 * overloads build the layout without attaching it, optionally add it to the given parent, and hand
 * the root to bind. bind looks up each child by id and builds the holder only when all five are
 * found. getRoot returns that same root, so callers show the root and reach its children through
 * the final fields.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ViewGameResLoadProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGameCover;

  @NonNull
  public final ImageView ivGameLogo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView toolbarBack;

  @NonNull
  public final TextView tvProgress;

  public ViewGameResLoadProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGameCover, @NonNull ImageView ivGameLogo,
      @NonNull ProgressBar progressBar, @NonNull AppCompatImageView toolbarBack,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.ivGameCover = ivGameCover;
    this.ivGameLogo = ivGameLogo;
    this.progressBar = progressBar;
    this.toolbarBack = toolbarBack;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameResLoadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGameResLoadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, whatever the flag. A non-null parent still supplies layout
    // params, and attaching happens through addView below only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_game_res_load_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGameResLoadProgressBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so the first missing id is reported. With both iv_game_logo
      // and progress_bar absent, the message names iv_game_logo.
      id = R.id.iv_game_cover;
      ImageView ivGameCover = ViewBindings.findChildViewById(rootView, id);
      if (ivGameCover == null) {
        break missingId;
      }

      id = R.id.iv_game_logo;
      ImageView ivGameLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivGameLogo == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      AppCompatImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws ClassCastException
      // here, even after every child was found.
      return new ViewGameResLoadProgressBinding((ConstraintLayout) rootView, ivGameCover,
          ivGameLogo, progressBar, toolbarBack, tvProgress);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the video_controll_view layout: a LinearLayout root holding two ImageViews found under
 * iv_control and iv_fullscreen. inflate creates the tree and delegates to bind, which finds both
 * children and throws naming the first one absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for video_controll_view.
 */
public final class VideoControllViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivControl;

  @NonNull
  public final ImageView ivFullscreen;

  public VideoControllViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivControl, @NonNull ImageView ivFullscreen) {
    this.rootView = rootView;
    this.ivControl = ivControl;
    this.ivFullscreen = ivFullscreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoControllViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root keeps no container layout parameters and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoControllViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps attachment under the caller's
    // control; passing true for attachToParent with a null parent is not allowed.
    View root = inflater.inflate(R.layout.video_controll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoControllViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. A break jumps past the return, and the code after the
    // block reads id to name the missing view.
    missingId: {
      id = R.id.iv_control;
      ImageView ivControl = ViewBindings.findChildViewById(rootView, id);
      if (ivControl == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      // Both children are non-null at this point; the cast to LinearLayout is the last step that
      // can still fail.
      return new VideoControllViewBinding((LinearLayout) rootView, ivControl, ivFullscreen);
    }
    // Converts the failing numeric ID into its full resource name so the exception says which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

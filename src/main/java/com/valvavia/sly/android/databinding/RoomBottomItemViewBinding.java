/*
 * Binds the room_bottom_item_view layout: a LinearLayout root with three ImageButtons, a
 * FrameLayout, two Lottie animation views, two ToggleButtons and two TextViews, all held in final
 * fields. Each inflate overload inflates without attaching, optionally adds the root to the
 * parent, and hands it to bind. bind looks up the ten children in a fixed order and stops at the
 * first absent one. The container field is not a child lookup: it is the root itself, so container
 * and rootView refer to the same LinearLayout.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valvavia.sly.android.R;

public final class RoomBottomItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final ImageButton secondButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LottieAnimationView firstAnimation;

  @NonNull
  public final LottieAnimationView secondAnimation;

  @NonNull
  public final ImageButton thirdButton;

  @NonNull
  public final TextView firstLabel;

  /**
   * Same object as rootView; no separate view id backs it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ToggleButton firstToggle;

  @NonNull
  public final ToggleButton secondToggle;

  @NonNull
  public final TextView lastLabel;

  public RoomBottomItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton firstButton, @NonNull ImageButton secondButton,
      @NonNull FrameLayout frameLayout, @NonNull LottieAnimationView firstAnimation,
      @NonNull LottieAnimationView secondAnimation, @NonNull ImageButton thirdButton,
      @NonNull TextView firstLabel, @NonNull LinearLayout container,
      @NonNull ToggleButton firstToggle, @NonNull ToggleButton secondToggle,
      @NonNull TextView lastLabel) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.frameLayout = frameLayout;
    this.firstAnimation = firstAnimation;
    this.secondAnimation = secondAnimation;
    this.thirdButton = thirdButton;
    this.firstLabel = firstLabel;
    this.container = container;
    this.firstToggle = firstToggle;
    this.secondToggle = secondToggle;
    this.lastLabel = lastLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomBottomItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomBottomItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind receives the item root. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.room_bottom_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomBottomItemViewBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    // id tracks the current lookup. For example, if first_button through first_label exist but
    // first_toggle does not, the block exits with id equal to R.id.first_toggle, and the thrown
    // message names that resource.
    missingId: {
      id = R.id.first_button;
      ImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      ImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.first_animation;
      // The Lottie views are found like any other child; nothing here loads or starts an
      // animation.
      LottieAnimationView firstAnimation = ViewBindings.findChildViewById(rootView, id);
      if (firstAnimation == null) {
        break missingId;
      }

      id = R.id.second_animation;
      LottieAnimationView secondAnimation = ViewBindings.findChildViewById(rootView, id);
      if (secondAnimation == null) {
        break missingId;
      }

      id = R.id.third_button;
      ImageButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      // Taken from the root by cast, not by findChildViewById, which searches only below the root.
      // A root that is not a LinearLayout throws ClassCastException here, before the toggle
      // lookups run.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.first_toggle;
      ToggleButton firstToggle = ViewBindings.findChildViewById(rootView, id);
      if (firstToggle == null) {
        break missingId;
      }

      id = R.id.second_toggle;
      ToggleButton secondToggle = ViewBindings.findChildViewById(rootView, id);
      if (secondToggle == null) {
        break missingId;
      }

      id = R.id.last_label;
      TextView lastLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastLabel == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. rootView and container receive the same
      // LinearLayout.
      return new RoomBottomItemViewBinding((LinearLayout) rootView, firstButton, secondButton,
          frameLayout, firstAnimation, secondAnimation, thirdButton, firstLabel, container,
          firstToggle, secondToggle, lastLabel);
    }
    // Reached only through a break, so id still holds the absent child's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the root and three children of the billiards mic layout so callers can
 * skip repeated id lookups. Both inflate overloads build the view tree and hand it to bind. bind
 * constructs the binding only after every child has been found.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ViewRoomGameBilliardsMicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivVs;

  @NonNull
  public final FrameLayout leftGroup;

  @NonNull
  public final FrameLayout rightGroup;

  /**
   * Stores the views as given without checking them; bind is the path that checks that each one
   * exists.
   */
  public ViewRoomGameBilliardsMicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivVs, @NonNull FrameLayout leftGroup,
      @NonNull FrameLayout rightGroup) {
    this.rootView = rootView;
    this.ivVs = ivVs;
    this.leftGroup = leftGroup;
    this.rightGroup = rightGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomGameBilliardsMicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomGameBilliardsMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build the root's layout
    // params from the parent, while adding the view is left to the next step.
    View root = inflater.inflate(R.layout.view_room_game_billiards_mic, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomGameBilliardsMicBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Each lookup assigns to a typed local, so a view with this id but a different class throws
      // ClassCastException rather than failing softly.
      id = R.id.iv_vs;
      AppCompatImageView ivVs = ViewBindings.findChildViewById(rootView, id);
      if (ivVs == null) {
        break missingId;
      }

      id = R.id.left_group;
      FrameLayout leftGroup = ViewBindings.findChildViewById(rootView, id);
      if (leftGroup == null) {
        break missingId;
      }

      id = R.id.right_group;
      FrameLayout rightGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightGroup == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws.
      return new ViewRoomGameBilliardsMicBinding((ConstraintLayout) rootView, ivVs, leftGroup,
          rightGroup);
    }
    // Example: if iv_vs and left_group are found but right_group is not, id still holds
    // R.id.right_group here, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the go-bang mic layout: a ConstraintLayout root, a vs image and left and
 * right FrameLayout groups. A tree built by inflate, or one passed in directly, is checked by
 * bind. bind returns a binding only if all three children exist.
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

public final class ViewRoomGameGoBangMicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivVs;

  @NonNull
  public final FrameLayout leftGroup;

  @NonNull
  public final FrameLayout rightGroup;

  /**
   * Public so a binding can be built from views already in hand, but nothing here checks that they
   * belong to one tree.
   */
  public ViewRoomGameGoBangMicBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewRoomGameGoBangMicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, which leaves the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomGameGoBangMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when attaching is requested, because the view is added
    // explicitly below after inflation.
    View root = inflater.inflate(R.layout.view_room_game_go_bang_mic, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomGameGoBangMicBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.iv_vs;
      // A view found under this id must be an AppCompatImageView, or the typed assignment throws.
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

      // Reached only when all three lookups succeeded; the root must be a ConstraintLayout for the
      // cast.
      return new ViewRoomGameGoBangMicBinding((ConstraintLayout) rootView, ivVs, leftGroup,
          rightGroup);
    }
    // Example: with left_group absent, id was last set to R.id.left_group, so that resource name
    // goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

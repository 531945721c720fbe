/*
 * Gives typed access to a ConstraintLayout root and its left and right LinearLayout containers.
 * Both inflate overloads create the root detached, optionally add it to a parent, and pass it to
 * bind. bind resolves left_layout and then right_layout, and throws a NullPointerException naming
 * the first missing ID. The root must be a ConstraintLayout because bind casts it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ViewSharkRoomMicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  public ViewSharkRoomMicBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout) {
    this.rootView = rootView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharkRoomMicBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root's layout_ attributes have no parent to be
    // resolved against and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharkRoomMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent can still supply layout params for the root while
    // this method returns the root itself rather than the parent.
    View root = inflater.inflate(R.layout.view_shark_room_mic, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharkRoomMicBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout; this
      // happens only after both children were found.
      return new ViewSharkRoomMicBinding((ConstraintLayout) rootView, leftLayout, rightLayout);
    }
    // id names whichever of the two lookups returned null, because each assignment precedes its
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout root together with a Flow helper inside it. The inflate overloads
 * create the root detached, optionally attach it, and hand it to bind. bind takes the root itself
 * as the layout field and then looks up flow_view, throwing a NullPointerException that names that
 * ID if it is absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ViewSudRoomOwnerMicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView, typed for callers that want to treat the root as the container.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references; it is found by ID
   * like any other child.
   */
  @NonNull
  public final Flow flowView;

  public ViewSudRoomOwnerMicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull Flow flowView) {
    this.rootView = rootView;
    this.layout = layout;
    this.flowView = flowView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSudRoomOwnerMicBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSudRoomOwnerMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that this method returns it; attachment, if requested,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.view_sud_room_owner_mic, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSudRoomOwnerMicBinding bind(@NonNull View rootView) {
    // The root doubles as the layout; a missing flow view breaks out to the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.flow_view;
      Flow flowView = ViewBindings.findChildViewById(rootView, id);
      if (flowView == null) {
        break missingId;
      }

      return new ViewSudRoomOwnerMicBinding((ConstraintLayout) rootView, layout, flowView);
    }
    // Only flow_view can fail here, so id is always R.id.flow_view when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

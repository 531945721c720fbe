/*
 * Binds a horizontally scrolling mic strip whose root is itself the scroll view and whose single
 * looked-up child is a LinearLayout container. bind resolves the container and reuses the root for
 * the scroll field.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ViewRoomGameMicBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Refers to the same object as rootView, as bind passes the root for both.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  public ViewRoomGameMicBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout container, @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.container = container;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomGameMicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomGameMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_room_game_mic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomGameMicBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Only the container is searched for; if it is absent, the exception names R.id.container.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The scroll view is the root itself, so it is obtained by cast and not by a child lookup;
      // the root must be a HorizontalScrollView.
      HorizontalScrollView scrollView = (HorizontalScrollView) rootView;

      return new ViewRoomGameMicBinding((HorizontalScrollView) rootView, container, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

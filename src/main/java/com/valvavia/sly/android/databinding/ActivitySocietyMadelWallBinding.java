/*
 * Binds the activity_society_madel_wall layout, giving typed access to a share view, two text
 * views and a LinearLayout container. Both inflate overloads end in bind, which finds the four
 * children in a fixed order and throws at the first missing one.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_society_madel_wall.
 */
public final class ActivitySocietyMadelWallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed only as View, so subclass-specific calls need a cast.
   */
  @NonNull
  public final View shareView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView getPost;

  /**
   * Held as LinearLayout, so children can be added to it directly. It is a different view from
   * rootView, even though both share that type.
   */
  @NonNull
  public final LinearLayout container;

  public ActivitySocietyMadelWallBinding(@NonNull LinearLayout rootView, @NonNull View shareView, @NonNull TextView backButton, @NonNull TextView getPost, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.shareView = shareView;
    this.backButton = backButton;
    this.getPost = getPost;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocietyMadelWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocietyMadelWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning this layout's own root for bind. Parent only supplies layout
    // parameters, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.activity_society_madel_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocietyMadelWallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null result means no view below the root has this ID. It sends control to the error path
      // with id still holding that ID.
      id = R.id.share_view;
      View shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.get_post;
      TextView getPost = ViewBindings.findChildViewById(rootView, id);
      if (getPost == null) {
        break missingId;
      }

      // findChildViewById looks only below rootView, so this view must be a descendant and not the
      // root itself.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Reached only when all four views exist. The root cast throws ClassCastException if the top
      // element is not a LinearLayout.
      return new ActivitySocietyMadelWallBinding((LinearLayout) rootView, shareView, backButton, getPost, container);
    }
    // Converts the ID to its package:id/entry name, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

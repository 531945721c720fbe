/*
 * Wraps an inflated activity_play_game tree: a LinearLayout root that must contain a SlyGameView
 * under sly_game_view. inflate passes the root to bind, which returns the binding or throws naming
 * the missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.game.SlyGameView;

/**
 * Binding for activity_play_game.
 */
public final class ActivityPlayGameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SlyGameView slyGameView;

  public ActivityPlayGameBinding(@NonNull LinearLayout rootView, @NonNull SlyGameView slyGameView) {
    this.rootView = rootView;
    this.slyGameView = slyGameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params. Attaching is done by addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_play_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sly_game_view;
      SlyGameView slyGameView = ViewBindings.findChildViewById(rootView, id);
      if (slyGameView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout, even though the game
      // view was found.
      return new ActivityPlayGameBinding((LinearLayout) rootView, slyGameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated game_apply_view_v2 layout that has a single bound child, the tv_game_apply
 * text view. Both inflate overloads delegate to bind. bind builds the binding only if that view
 * exists and otherwise throws a NullPointerException naming it.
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
 * Binding for game_apply_view_v2.
 */
public final class GameApplyViewV2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvGameApply;

  public GameApplyViewV2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvGameApply) {
    this.rootView = rootView;
    this.tvGameApply = tvGameApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameApplyViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameApplyViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; parent only sets layout parameters. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.game_apply_view_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameApplyViewV2Binding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any break reports tv_game_apply.
    missingId: {
      id = R.id.tv_game_apply;
      TextView tvGameApply = ViewBindings.findChildViewById(rootView, id);
      if (tvGameApply == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new GameApplyViewV2Binding((LinearLayout) rootView, tvGameApply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an inflated game_apply_view_search layout: a LinearLayout found by apply_layout and a
 * plain View found by layout_apply. The factory methods inflate and delegate to bind. bind
 * resolves the two ids in that order and throws a NullPointerException for the first one it cannot
 * find. The two ids are similar but distinct, and each one fills its own field.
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

/**
 * Binding for game_apply_view_search.
 */
public final class GameApplyViewSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout applyLayout;

  /**
   * Typed as View, so its concrete class is not fixed by this binding.
   */
  @NonNull
  public final View layoutApply;

  public GameApplyViewSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout applyLayout, @NonNull View layoutApply) {
    this.rootView = rootView;
    this.applyLayout = applyLayout;
    this.layoutApply = layoutApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameApplyViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameApplyViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; parent only provides layout parameters. addView runs only when
    // attachToParent is true and fails if parent is null.
    View root = inflater.inflate(R.layout.game_apply_view_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameApplyViewSearchBinding bind(@NonNull View rootView) {
    int id;
    // Storing id before each search means that a break reports the view that was not found. For
    // example, a missing layout_apply gives a message naming layout_apply, after apply_layout was
    // already resolved.
    missingId: {
      id = R.id.apply_layout;
      LinearLayout applyLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.layout_apply;
      View layoutApply = ViewBindings.findChildViewById(rootView, id);
      if (layoutApply == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws if it is some other view type.
      return new GameApplyViewSearchBinding((LinearLayout) rootView, applyLayout, layoutApply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

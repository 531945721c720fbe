/*
 * Binds a LinearLayout-rooted layout holding a close ImageView and a RecyclerView, both found by
 * ID. The one-argument inflate delegates to the three-argument one with no parent. Both end in
 * bind, which returns the binding only when both views exist and otherwise throws with the missing
 * ID's resource name.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for view_recommend_mobile_game.
 */
public final class ViewRecommendMobileGameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvGame;

  public ViewRecommendMobileGameBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull RecyclerView rvGame) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvGame = rvGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecommendMobileGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecommendMobileGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout root itself, and
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.view_recommend_mobile_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecommendMobileGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_close is checked first, so if both views are missing the exception names iv_close.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_game;
      RecyclerView rvGame = ViewBindings.findChildViewById(rootView, id);
      if (rvGame == null) {
        break missingId;
      }

      return new ViewRecommendMobileGameBinding((LinearLayout) rootView, ivClose, rvGame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_society_recommendation layout: the btn_society and tv_ranking
 * text views, the rv_society recycler view, the refresh layout and a frame container, together
 * with the LinearLayout root. inflate builds the tree and passes its root to bind. bind looks each
 * id up in the order listed and constructs the holder only when all five are found; otherwise it
 * throws a NullPointerException naming the first id it could not find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

/**
 * Binding for activity_society_recommendation.
 */
public final class ActivitySocietyRecommendationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The view at btn_society must be a TextView or a subclass, since the lookup result is cast to
   * this field's type. Any other class makes bind fail with a ClassCastException.
   */
  @NonNull
  public final TextView btnSociety;

  @NonNull
  public final RecyclerView rvSociety;

  @NonNull
  public final TextView tvRanking;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout flContainer;

  public ActivitySocietyRecommendationBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSociety, @NonNull RecyclerView rvSociety, @NonNull TextView tvRanking, @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.btnSociety = btnSociety;
    this.rvSociety = rvSociety;
    this.tvRanking = tvRanking;
    this.refreshLayout = refreshLayout;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocietyRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocietyRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params. Attaching happens in the next
    // step, only if asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_society_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocietyRecommendationBinding bind(@NonNull View rootView) {
    int id;
    // Example: if rv_society and fl_container were both absent, the break after the rv_society
    // lookup ends the block with id still set to rv_society. That is the id reported, and
    // fl_container is never looked up.
    missingId: {
      id = R.id.btn_society;
      TextView btnSociety = ViewBindings.findChildViewById(rootView, id);
      if (btnSociety == null) {
        break missingId;
      }

      id = R.id.rv_society;
      RecyclerView rvSociety = ViewBindings.findChildViewById(rootView, id);
      if (rvSociety == null) {
        break missingId;
      }

      id = R.id.tv_ranking;
      TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      return new ActivitySocietyRecommendationBinding((LinearLayout) rootView, btnSociety, rvSociety, tvRanking, refreshLayout, flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

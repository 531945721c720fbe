/*
 * Binds the views of the activity_society_ranking layout: a tab layout, a ViewPager2, and two
 * views bound as plain View at toolbar and rank_explanation. inflate creates the tree and hands
 * its root to bind. bind looks up each id in turn and builds the holder only when all four are
 * present; otherwise it throws a NullPointerException that names the first one missing.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valvavia.sly.android.R;

/**
 * Binding for activity_society_ranking.
 */
public final class ActivitySocietyRankingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Bound as plain View, so any view class at this id is accepted; callers wanting a specific type
   * must cast. rankExplanation is bound the same way.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final View rankExplanation;

  public ActivitySocietyRankingBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2, @NonNull View toolbar, @NonNull View rankExplanation) {
    // The fields are assigned in a different order from the parameters. Each final field is still
    // set exactly once, so the order has no effect.
    this.rankExplanation = rankExplanation;
    this.toolbar = toolbar;
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocietyRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocietyRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_society_ranking, parent, false);
    // With attachToParent true, a null parent fails on addView. The single-argument inflate passes
    // null and false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocietyRankingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.rank_explanation;
      View rankExplanation = ViewBindings.findChildViewById(rootView, id);
      if (rankExplanation == null) {
        break missingId;
      }

      return new ActivitySocietyRankingBinding((LinearLayout) rootView, tabLayout, viewPager2, toolbar, rankExplanation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

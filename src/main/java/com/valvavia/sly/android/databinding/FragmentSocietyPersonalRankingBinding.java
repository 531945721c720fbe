/*
 * Binds the fragment_society_personal_ranking layout: a SmartRefreshLayout, a bar LinearLayout,
 * two TextViews and a RecyclerView under a LinearLayout root. inflate loads the layout and passes
 * it to bind. bind resolves the five children in field order and throws at the first absent ID,
 * giving its resource name. Callers of bind receive either a complete binding or an exception.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for fragment_society_personal_ranking.
 */
public final class FragmentSocietyPersonalRankingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final LinearLayout llytBar;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Assigns without validation; passing views from another layout here skips the checks that bind
   * performs.
   */
  public FragmentSocietyPersonalRankingBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout smartRefresh, @NonNull LinearLayout llytBar, @NonNull TextView tv3, @NonNull TextView tvTitle, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.smartRefresh = smartRefresh;
    this.llytBar = llytBar;
    this.tv3 = tv3;
    this.tvTitle = tvTitle;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocietyPersonalRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is manual: the inflater sees the parent only to build layout params, and addView is
   * called on it when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static FragmentSocietyPersonalRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_society_personal_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocietyPersonalRankingBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still names the child that was missing.
    int id;
    missingId: {
      id = R.id.smart_refresh;
      // Only descendants of the root are searched; the root view itself is never matched against
      // this ID.
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.llyt_bar;
      LinearLayout llytBar = ViewBindings.findChildViewById(rootView, id);
      if (llytBar == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Every check passed; the root is cast to LinearLayout, so a layout with a different top
      // element fails here with ClassCastException.
      return new FragmentSocietyPersonalRankingBinding((LinearLayout) rootView, smartRefresh, llytBar, tv3, tvTitle, rvList);
    }
    // For example, if rv_list alone is absent, the four earlier lookups succeed, id ends as
    // R.id.rv_list and the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

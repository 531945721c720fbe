/*
 * Binds the fragment_find_trend layout. inflate builds the tree, optionally adds it to a parent
 * and hands the root to bind. bind resolves the refresh layout and the RecyclerView by id and
 * wraps them with the FrameLayout root in one instance, or throws naming the first id not found.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

public final class FragmentFindTrendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView trendRv;

  public FragmentFindTrendBinding(@NonNull FrameLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView trendRv) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.trendRv = trendRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's own root; a non-null parent only supplies
    // layout params before the addView below.
    View root = inflater.inflate(R.layout.fragment_find_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindTrendBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first miss, report its id.
    int id;
    missingId: {
      // The refreshLayout field is bound from the id refresh_layout and is checked first, so if
      // both children are missing the error names refresh_layout and trendRv is never searched.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.trendRv;
      RecyclerView trendRv = ViewBindings.findChildViewById(rootView, id);
      if (trendRv == null) {
        break missingId;
      }

      return new FragmentFindTrendBinding((FrameLayout) rootView, refreshLayout, trendRv);
    }
    // id still holds the last id assigned before the break; getResourceName maps it to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

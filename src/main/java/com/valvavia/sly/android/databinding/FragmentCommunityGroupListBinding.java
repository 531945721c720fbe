/*
 * Inflates or binds fragment_community_group_list, which pairs a search row (its layout, input
 * field and clear control) with a SmartRefreshLayout and a RecyclerView under a LinearLayout root.
 * bind checks search_layout, search_input, refresh_layout, search_clear and recycler_view in that
 * order. It builds the binding only when all five are found, and otherwise throws a
 * NullPointerException naming the first one missing.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

/**
 * Binding for fragment_community_group_list.
 */
public final class FragmentCommunityGroupListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed as a plain View, so any widget under the search_clear id satisfies the lookup.
   */
  @NonNull
  public final View searchClear;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentCommunityGroupListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout searchLayout, @NonNull EditText searchInput, @NonNull SmartRefreshLayout refreshLayout, @NonNull View searchClear, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.searchLayout = searchLayout;
    this.searchInput = searchInput;
    this.refreshLayout = refreshLayout;
    this.searchClear = searchClear;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root has no parent-derived layout params until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_community_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityGroupListBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor, with id left on the
    // failed entry.
    missingId: {
      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // For example, if search_layout and search_input exist but refresh_layout does not, the
      // block exits here and the message names refresh_layout.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_clear;
      View searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast requires a LinearLayout root element.
      return new FragmentCommunityGroupListBinding((LinearLayout) rootView, searchLayout, searchInput, refreshLayout, searchClear, recyclerView);
    }
    // Converts the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

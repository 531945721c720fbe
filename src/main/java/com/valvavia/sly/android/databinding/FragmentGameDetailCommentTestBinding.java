/*
 * Binds the fragment_game_detail_comment_test layout to typed fields. inflate builds the tree,
 * optionally adds it to a parent and calls bind. bind resolves four child views by id and returns
 * one instance, or throws naming the first id not found.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.view.FixDragLayout;

/**
 * Binding whose root is a FixDragLayout.
 */
public final class FragmentGameDetailCommentTestBinding implements ViewBinding {
  @NonNull
  public final FixDragLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * Bound from the id content_layout.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentGameDetailCommentTestBinding(@NonNull FixDragLayout rootView,
      @NonNull TextView textView, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.textView = textView;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FixDragLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameDetailCommentTestBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives no container for layout params and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameDetailCommentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, which keeps root as the layout's root; a given parent only supplies
    // layout params, and the addView below attaches it.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.fragment_game_detail_comment_test,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameDetailCommentTestBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first miss, report its id.
    int id;
    // Order matters for the message: with textView and recycler_view both absent, the break
    // happens at textView, and recycler_view is never searched.
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The NestedScrollView field is resolved from content_layout, so a failure at this step
      // names content_layout, not nestedScrollView.
      id = R.id.content_layout;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The FixDragLayout cast runs only after the four lookups succeed; any other root type
      // throws ClassCastException here.
      return new FragmentGameDetailCommentTestBinding((FixDragLayout) rootView, textView,
          nestedScrollView, recyclerView, refreshLayout);
    }
    // Converts the failing integer id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

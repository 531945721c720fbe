/*
 * Wraps the group chat apply layout: a pull-to-refresh root holding one RecyclerView. Both inflate
 * overloads build the tree and call bind. bind finds the list child by id and reuses the root as
 * refreshLayout. A missing list raises a NullPointerException that names its id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentGroupChatApplyBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentGroupChatApplyBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    // Narrowed to SmartRefreshLayout, so callers get the refresh container without casting.
    return rootView;
  }

  @NonNull
  public static FragmentGroupChatApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R names the same class as the imported R. The parent is given only for
    // layout params; attaching happens below and requires a non-null parent.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.fragment_group_chat_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatApplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      // findChildViewById searches the root's descendants, never the root, and returns null when
      // the id is absent, which sends control to the error path.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The same root object fills both rootView and refreshLayout; a root of any other type
      // throws ClassCastException here.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentGroupChatApplyBinding((SmartRefreshLayout) rootView, recyclerView,
          refreshLayout);
    }
    // id is recycler_view whenever this is reached, since that is the only lookup before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

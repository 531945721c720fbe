/*
 * Wraps the group-chat party list layout, a SmartRefreshLayout root around a VerticalRecyclerView,
 * in typed fields. bind looks up the list by ID and takes the root itself as the refresh layout,
 * so rootView and refreshLayout always hold the same object. A missing list throws a
 * NullPointerException naming its ID.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.VerticalRecyclerView;

public final class FragmentGroupChatPartyListBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final VerticalRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentGroupChatPartyListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull VerticalRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupChatPartyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatPartyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false leaves attaching to the addView call below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_group_chat_party_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatPartyListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses the ID recyclerView, not the recycler_view ID used by the member and selector
      // layouts, so the two IDs are not interchangeable.
      id = R.id.recyclerView;
      VerticalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast needs a SmartRefreshLayout top element; any other type throws ClassCastException
      // instead of the missing-ID error.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentGroupChatPartyListBinding((SmartRefreshLayout) rootView, recyclerView,
          refreshLayout);
    }
    // Only the list lookup can reach here, so the message always names recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

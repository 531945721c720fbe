/*
 * Binds the group-chat selector layout, whose root is a FrameLayout, to fields for a checked-items
 * area, a letter index, a search view, the main list and a refresh layout. bind resolves seven
 * child IDs in order and stops at the first missing one with a NullPointerException that names it.
 * The two RecyclerView fields are separate views: checkedList comes from checked_list and
 * recyclerView from recycler_view. Swapping those IDs would swap which list each field points at.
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
import com.valvavia.sly.android.view.LetterView;
import com.valvavia.sly.android.view.SearchUserView;

public final class FragmentGroupChatSelectorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout checkedContainer;

  @NonNull
  public final TextView checkedDes;

  @NonNull
  public final RecyclerView checkedList;

  @NonNull
  public final LetterView letterView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchUserView searchUserView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentGroupChatSelectorBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout checkedContainer, @NonNull TextView checkedDes,
      @NonNull RecyclerView checkedList, @NonNull LetterView letterView,
      @NonNull RecyclerView recyclerView, @NonNull SearchUserView searchUserView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.checkedContainer = checkedContainer;
    this.checkedDes = checkedDes;
    this.checkedList = checkedList;
    this.letterView = letterView;
    this.recyclerView = recyclerView;
    this.searchUserView = searchUserView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupChatSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the explicit addView below decides placement; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_chat_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and each sets id first so the error path knows which one failed.
    missingId: {
      id = R.id.checked_container;
      LinearLayout checkedContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkedContainer == null) {
        break missingId;
      }

      id = R.id.checked_des;
      TextView checkedDes = ViewBindings.findChildViewById(rootView, id);
      if (checkedDes == null) {
        break missingId;
      }

      id = R.id.checked_list;
      RecyclerView checkedList = ViewBindings.findChildViewById(rootView, id);
      if (checkedList == null) {
        break missingId;
      }

      id = R.id.letter_view;
      LetterView letterView = ViewBindings.findChildViewById(rootView, id);
      if (letterView == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchUserView searchUserView = ViewBindings.findChildViewById(rootView, id);
      if (searchUserView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // refreshLayout is a descendant found by ID, not the root, because the root here is a
      // FrameLayout.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a FrameLayout.
      return new FragmentGroupChatSelectorBinding((FrameLayout) rootView, checkedContainer,
          checkedDes, checkedList, letterView, recyclerView, searchUserView, refreshLayout);
    }
    // With letter_view absent, the three checked-area lookups succeed, the message names
    // letter_view, and the last three IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

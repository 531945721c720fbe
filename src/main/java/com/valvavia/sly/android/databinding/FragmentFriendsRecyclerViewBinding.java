/*
 * Binds the fragment_friends_recycler_view layout to typed fields on a FrameLayout root. inflate
 * builds the tree, optionally adds it to a parent and passes the root to bind. bind resolves
 * twelve child views by id in declaration order, including a ViewStub, and builds one instance
 * only if every lookup succeeds. The first missing view stops the search and is reported by
 * resource name in a NullPointerException.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvotec.sidebar.SideBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.LetterView;
import com.valvavia.sly.android.view.SearchUserView;

public final class FragmentFriendsRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivAddFriend;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final LetterView letterView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * bind needs the ViewStub present in the tree under its id when it runs. The field keeps the
   * stub object itself, not any view the stub later inflates.
   */
  @NonNull
  public final ViewStub viewStub;

  @NonNull
  public final SearchUserView searchUserView;

  @NonNull
  public final SideBarView sideBarView;

  @NonNull
  public final AppCompatTextView sideHint;

  /**
   * A descendant found by the id refresh_layout, not the root; the root here is a FrameLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Bound from the id tv_friend_count.
   */
  @NonNull
  public final TextView friendCount;

  public FragmentFriendsRecyclerViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivAddFriend, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull LetterView letterView, @NonNull RecyclerView recyclerView,
      @NonNull ViewStub viewStub, @NonNull SearchUserView searchUserView,
      @NonNull SideBarView sideBarView, @NonNull AppCompatTextView sideHint,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout toolBar,
      @NonNull TextView friendCount) {
    this.rootView = rootView;
    this.ivAddFriend = ivAddFriend;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.letterView = letterView;
    this.recyclerView = recyclerView;
    this.viewStub = viewStub;
    this.searchUserView = searchUserView;
    this.sideBarView = sideBarView;
    this.sideHint = sideHint;
    this.refreshLayout = refreshLayout;
    this.toolBar = toolBar;
    this.friendCount = friendCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendsRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no container to build layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendsRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's own root; a given parent only supplies layout
    // params, and the addView below attaches it.
    View root = inflater.inflate(R.layout.fragment_friends_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendsRecyclerViewBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first miss, report its id.
    int id;
    // Lookups run in a fixed order of twelve. If only side_bar_view and tv_friend_count are
    // missing, the break happens at side_bar_view, so the message names it and tv_friend_count is
    // never checked.
    missingId: {
      id = R.id.iv_add_friend;
      ImageView ivAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFriend == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.letter_view;
      LetterView letterView = ViewBindings.findChildViewById(rootView, id);
      if (letterView == null) {
        break missingId;
      }

      // Written with the package-qualified R, which is the same class as the imported R, so this
      // is the ordinary recycler_view id.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      id = R.id.search_user_view;
      SearchUserView searchUserView = ViewBindings.findChildViewById(rootView, id);
      if (searchUserView == null) {
        break missingId;
      }

      id = R.id.side_bar_view;
      SideBarView sideBarView = ViewBindings.findChildViewById(rootView, id);
      if (sideBarView == null) {
        break missingId;
      }

      id = R.id.sideHint;
      AppCompatTextView sideHint = ViewBindings.findChildViewById(rootView, id);
      if (sideHint == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_friend_count;
      TextView friendCount = ViewBindings.findChildViewById(rootView, id);
      if (friendCount == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed; a root that is not a FrameLayout
      // throws ClassCastException rather than the missing-view error.
      return new FragmentFriendsRecyclerViewBinding((FrameLayout) rootView, ivAddFriend, imageTwo,
          imageThree, letterView, recyclerView, viewStub, searchUserView, sideBarView, sideHint,
          refreshLayout, toolBar, friendCount);
    }
    // id holds the last id assigned before the break, which is the one whose lookup returned null;
    // getResourceName renders it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

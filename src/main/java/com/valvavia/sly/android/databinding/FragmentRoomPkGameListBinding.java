/*
 * Inflates or wraps the fragment_room_pk_game_list layout and resolves its nine required child
 * views into final fields, so a fragment can reach the header, the list, the refresh container,
 * the image views and the state panels without repeated lookups. Both inflate overloads funnel
 * into bind, which does every lookup, while the constructor only stores what bind found. bind
 * builds a binding only when every view exists and otherwise throws, so no field of a binding made
 * through bind is null.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

/**
 * Binding for fragment_room_pk_game_list.
 */
public final class FragmentRoomPkGameListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvPkList;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final ImageView ivCreateBattle;

  @NonNull
  public final ImageView ivQuickMatch;

  @NonNull
  public final LinearLayout llWaitJoin;

  @NonNull
  public final LinearLayout llInBattle;

  @NonNull
  public final ImageView ivListState;

  @NonNull
  public final LinearLayout llNoList;

  /**
   * Stores the views as given and checks nothing. bind is the path that ensures none are null and
   * that rootView is the layout root.
   */
  public FragmentRoomPkGameListBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlHeader, @NonNull RecyclerView rvPkList, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull ImageView ivCreateBattle, @NonNull ImageView ivQuickMatch, @NonNull LinearLayout llWaitJoin, @NonNull LinearLayout llInBattle, @NonNull ImageView ivListState, @NonNull LinearLayout llNoList) {
    this.rootView = rootView;
    this.rlHeader = rlHeader;
    this.rvPkList = rvPkList;
    this.smartRefreshLayout = smartRefreshLayout;
    this.ivCreateBattle = ivCreateBattle;
    this.ivQuickMatch = ivQuickMatch;
    this.llWaitJoin = llWaitJoin;
    this.llInBattle = llInBattle;
    this.ivListState = ivListState;
    this.llNoList = llNoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomPkGameListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the new root stays detached and gets no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomPkGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater derive layout params
    // from parent, and it returns the layout root rather than parent. The view is added below only
    // when attachToParent is set, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_room_pk_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomPkGameListBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it holds the id of the view that was not
    // found.
    int id;
    // Each lookup leaves this labeled block on its first null result, and the later lookups are
    // skipped. For example, if rl_header is found but rv_pk_list is not, the block exits with id
    // equal to R.id.rv_pk_list, and only that id is reported, even if later views are also absent.
    missingId: {
      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rv_pk_list;
      RecyclerView rvPkList = ViewBindings.findChildViewById(rootView, id);
      if (rvPkList == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.iv_create_battle;
      ImageView ivCreateBattle = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateBattle == null) {
        break missingId;
      }

      id = R.id.iv_quick_match;
      ImageView ivQuickMatch = ViewBindings.findChildViewById(rootView, id);
      if (ivQuickMatch == null) {
        break missingId;
      }

      id = R.id.ll_wait_join;
      LinearLayout llWaitJoin = ViewBindings.findChildViewById(rootView, id);
      if (llWaitJoin == null) {
        break missingId;
      }

      id = R.id.ll_in_battle;
      LinearLayout llInBattle = ViewBindings.findChildViewById(rootView, id);
      if (llInBattle == null) {
        break missingId;
      }

      id = R.id.iv_list_state;
      ImageView ivListState = ViewBindings.findChildViewById(rootView, id);
      if (ivListState == null) {
        break missingId;
      }

      id = R.id.ll_no_list;
      LinearLayout llNoList = ViewBindings.findChildViewById(rootView, id);
      if (llNoList == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast requires the layout root to be a
      // LinearLayout, and any other root type throws ClassCastException here.
      return new FragmentRoomPkGameListBinding((LinearLayout) rootView, rlHeader, rvPkList, smartRefreshLayout, ivCreateBattle, ivQuickMatch, llWaitJoin, llInBattle, ivListState, llNoList);
    }
    // getResourceName gives the full package:type/entry form, so the message ends like
    // package:id/ll_no_list when the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

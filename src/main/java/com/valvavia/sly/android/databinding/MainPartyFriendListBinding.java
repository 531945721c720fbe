/*
 * Wraps the main_party_friend_list layout: a title, refresh text and icon, a horizontal list, a
 * grid list and a more link under a LinearLayout root. inflate produces the tree and passes it to
 * bind. bind resolves all six children in order and throws, naming the first missing ID, rather
 * than returning a partial binding. Fields are final, so the binding reflects the view tree as it
 * was when bound.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for main_party_friend_list.
 */
public final class MainPartyFriendListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final RecyclerView rvHorizontal;

  @NonNull
  public final RecyclerView rvGrid;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * Arguments are positional, with three TextViews and two RecyclerViews among them. Swapping
   * rvHorizontal and rvGrid, or two of the TextViews, compiles but would bind adapters or text to
   * the wrong widget.
   */
  public MainPartyFriendListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvRefresh, @NonNull RecyclerView rvHorizontal, @NonNull RecyclerView rvGrid, @NonNull TextView tvMore, @NonNull ImageView ivRefresh) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvRefresh = tvRefresh;
    this.rvHorizontal = rvHorizontal;
    this.rvGrid = rvGrid;
    this.tvMore = tvMore;
    this.ivRefresh = ivRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPartyFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPartyFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachment; the optional addView afterwards is the only
    // place the root joins the parent, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.main_party_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPartyFriendListBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id happens before its lookup, so on a break id names the absent view. If
    // tv_refresh is missing, for example, the message names it and rv_horizontal and the views
    // after it are not searched.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.rv_horizontal;
      RecyclerView rvHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (rvHorizontal == null) {
        break missingId;
      }

      id = R.id.rv_grid;
      RecyclerView rvGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvGrid == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      // The argument order matches the constructor, not just the lookup order. The cast requires a
      // LinearLayout root.
      return new MainPartyFriendListBinding((LinearLayout) rootView, tvTitle, tvRefresh, rvHorizontal, rvGrid, tvMore, ivRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

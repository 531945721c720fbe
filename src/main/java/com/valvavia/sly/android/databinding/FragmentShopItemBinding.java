/*
 * Binds the fragment_shop_item layout to a FrameLayout root that holds a VerticalRecyclerView and
 * a SmartRefreshLayout. inflate builds the tree and delegates to bind, which can also bind a tree
 * built elsewhere. bind resolves the list and then the refresh layout by id, and throws a
 * NullPointerException naming the first one missing.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.view.VerticalRecyclerView;

public final class FragmentShopItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This field is typed as VerticalRecyclerView, so the view under recycler_view in this layout
   * must be that class; a plain RecyclerView there would fail the cast in bind.
   */
  @NonNull
  public final VerticalRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentShopItemBinding(@NonNull FrameLayout rootView,
      @NonNull VerticalRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root layout params without attaching it; the add below happens only on
    // request and needs a non-null parent.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.fragment_shop_item, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.recycler_view;
      VerticalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new FragmentShopItemBinding((FrameLayout) rootView, recyclerView, refreshLayout);
    }
    // Only a break reaches this point; for example, if the list exists but refresh_layout does
    // not, id still holds refresh_layout and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

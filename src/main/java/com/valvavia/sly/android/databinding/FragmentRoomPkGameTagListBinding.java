/*
 * Binds the fragment_room_pk_game_tag_list layout: a LinearLayout root holding a
 * SmartRefreshLayout, a FrameLayout and an ImageView, each fetched by id once in bind. The inflate
 * overloads build the view tree and pass its root to bind. bind either returns a fully populated
 * binding or throws an exception that names the first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

/**
 * Binding for fragment_room_pk_game_tag_list.
 */
public final class FragmentRoomPkGameTagListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout listView;

  @NonNull
  public final ImageView ivEmpty;

  public FragmentRoomPkGameTagListBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout listView, @NonNull ImageView ivEmpty) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.listView = listView;
    this.ivEmpty = ivEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomPkGameTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomPkGameTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root here, so the view it returns is always the layout root
    // that bind expects.
    View root = inflater.inflate(R.layout.fragment_room_pk_game_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomPkGameTagListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order: refresh_layout, then list_view, then iv_empty. If
      // refresh_layout is absent, the other two are never searched, and the error names
      // refresh_layout even when they are also absent.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.list_view;
      FrameLayout listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, and it must be a LinearLayout or
      // the cast throws.
      return new FragmentRoomPkGameTagListBinding((LinearLayout) rootView, refreshLayout, listView, ivEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

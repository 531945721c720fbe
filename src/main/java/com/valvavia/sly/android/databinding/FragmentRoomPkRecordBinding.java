/*
 * Binds the fragment_room_pk_record layout, exposing two ImageViews and a RecyclerView wrapped by
 * a SmartRefreshLayout beneath a LinearLayout root. The inflate overloads create the tree without
 * the inflater attaching it and then call bind. bind looks up the four children in field order and
 * returns a binding only when all exist; otherwise it throws with the name of the first missing
 * id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

/**
 * Binding for fragment_room_pk_record.
 */
public final class FragmentRoomPkRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Assigns the arguments in order without checks. Instances made through bind therefore hold
   * non-null views only because bind verified each one first.
   */
  public FragmentRoomPkRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivTitle, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivTitle = ivTitle;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomPkRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomPkRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated layout root rather than parent, because attach is set to false. This is
    // what bind needs for its lookups and its root cast.
    View root = inflater.inflate(R.layout.fragment_room_pk_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomPkRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup exits this block early with id still set. For example, if iv_back and
    // iv_title are found but recycler_view is not, the exception names recycler_view, and
    // refresh_layout is never searched.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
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

      // Succeeds only when the layout root is a LinearLayout; any other type throws
      // ClassCastException.
      return new FragmentRoomPkRecordBinding((LinearLayout) rootView, ivBack, ivTitle, recyclerView, refreshLayout);
    }
    // getResourceName maps the integer id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

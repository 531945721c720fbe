/*
 * Binds the views of the activity_society_notice layout into one holder. inflate creates the tree
 * and passes its root to bind, which looks up the refresh layout, the add and back images and the
 * recycler view by id. The holder is built only when all four are found; otherwise bind throws a
 * NullPointerException naming the id it stopped at.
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
 * Binding for activity_society_notice.
 */
public final class ActivitySocietyNoticeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView ivBack;

  public ActivitySocietyNoticeBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageView ivAdd, @NonNull RecyclerView recyclerView, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.ivAdd = ivAdd;
    this.recyclerView = recyclerView;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocietyNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocietyNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_society_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocietyNoticeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and declared outside the labeled block, so a break leaves it
    // holding the id that failed. Lookups run in field order, so with both iv_add and iv_back
    // missing the message names iv_add only.
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast assumes the root of the layout is a LinearLayout. A root of another class fails
      // here with a ClassCastException rather than the missing-id message.
      return new ActivitySocietyNoticeBinding((LinearLayout) rootView, refreshLayout, ivAdd, recyclerView, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

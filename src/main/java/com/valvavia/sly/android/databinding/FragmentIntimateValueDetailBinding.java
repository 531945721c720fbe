/*
 * Wraps fragment_intimate_value_detail, whose LinearLayout root contains a SmartRefreshLayout, a
 * RecyclerView, an ImageView and three TextViews. bind resolves all six children by ID in a fixed
 * order and returns a binding only when every one exists; otherwise it throws, naming the first
 * absent ID. inflate first creates the view tree and then calls bind, so both paths give the same
 * guarantees about the fields.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

/**
 * Binding for fragment_intimate_value_detail.
 */
public final class FragmentIntimateValueDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView des;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView intimateValue;

  public FragmentIntimateValueDetailBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView des, @NonNull RecyclerView recyclerView, @NonNull ImageView avatar, @NonNull TextView userName, @NonNull TextView intimateValue) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.des = des;
    this.recyclerView = recyclerView;
    this.avatar = avatar;
    this.userName = userName;
    this.intimateValue = intimateValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntimateValueDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntimateValueDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides the layout parameters here; the inflater itself never attaches the view.
    View root = inflater.inflate(R.layout.fragment_intimate_value_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntimateValueDetailBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run refresh_layout, des, recycler_view, avatar, user_name, intimate_value. id is
    // overwritten before each one, so if, for example, avatar and user_name are both missing, the
    // break happens at avatar and only avatar is named in the exception.
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.intimate_value;
      TextView intimateValue = ViewBindings.findChildViewById(rootView, id);
      if (intimateValue == null) {
        break missingId;
      }

      return new FragmentIntimateValueDetailBinding((LinearLayout) rootView, refreshLayout, des, recyclerView, avatar, userName, intimateValue);
    }
    // An unchecked NullPointerException is thrown rather than a checked exception, so callers get
    // no compile-time prompt to handle a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

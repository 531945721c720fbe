/*
 * Binds the activity_room_pk_rank_list layout: a LinearLayout root holding two ImageViews, a
 * TabLayout, a ViewPager2 and a TitleBar, each exposed as a final field. inflate builds the view
 * tree and hands it to bind. bind looks up every child by id and either builds the binding or
 * throws, naming the first id it could not find. The fields are set once in the constructor, so a
 * binding always reflects the tree it was bound to.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.valvavia.sly.android.R;

/**
 * Binding for activity_room_pk_rank_list.
 */
public final class ActivityRoomPkRankListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView ivRankTitle;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TitleBar flTitleBar;

  public ActivityRoomPkRankListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TabLayout tabLayout, @NonNull ImageView ivRankTitle, @NonNull ViewPager2 viewPager, @NonNull TitleBar flTitleBar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.ivRankTitle = ivRankTitle;
    this.viewPager = viewPager;
    this.flTitleBar = flTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomPkRankListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomPkRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's own root, which bind expects,
    // instead of the parent.
    View root = inflater.inflate(R.layout.activity_room_pk_rank_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomPkRankListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for any missing view. Each step stores its id before
    // the lookup, so a break leaves id holding the id that failed, and the code after the block
    // turns it into a name.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If both iv_back and tab_layout
      // were absent, only iv_back would be reported.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.iv_rank_title;
      ImageView ivRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivRankTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      TitleBar flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      // Reached only when all five lookups return a view. The root itself must be a LinearLayout,
      // or the cast throws ClassCastException.
      return new ActivityRoomPkRankListBinding((LinearLayout) rootView, ivBack, tabLayout, ivRankTitle, viewPager, flTitleBar);
    }
    // getResourceName gives the package:type/entry form, so if view_pager is the first absent view
    // the message ends in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

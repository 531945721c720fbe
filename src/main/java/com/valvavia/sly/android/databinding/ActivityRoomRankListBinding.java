/*
 * Gives typed access to the rank list screen's banner image, tab strip and pager, built either by
 * inflating R.layout.activity_room_rank_list or by binding an existing tree. bind reuses the root
 * LinearLayout as the container field instead of searching for it, so rootView and rankContainer
 * refer to one object.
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
import com.valvavia.sly.android.R;

public final class ActivityRoomRankListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView rankBannerImage;

  @NonNull
  public final LinearLayout rankContainer;

  @NonNull
  public final TabLayout rankTabLayout;

  @NonNull
  public final ViewPager2 rankViewPager;

  public ActivityRoomRankListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rankBannerImage, @NonNull LinearLayout rankContainer,
      @NonNull TabLayout rankTabLayout, @NonNull ViewPager2 rankViewPager) {
    this.rootView = rootView;
    this.rankBannerImage = rankBannerImage;
    this.rankContainer = rankContainer;
    this.rankTabLayout = rankTabLayout;
    this.rankViewPager = rankViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams during inflation, and attaching is done separately. When
    // attachToParent is true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_room_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomRankListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rank_banner_image;
      ImageView rankBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (rankBannerImage == null) {
        break missingId;
      }

      // The root view itself serves as the container
      LinearLayout rankContainer = (LinearLayout) rootView;

      // The root cast above runs after the banner lookup. A non-LinearLayout root whose banner is
      // missing therefore reports the missing ID, while one that has the banner throws
      // ClassCastException before the tab lookup.
      id = R.id.rank_tab_layout;
      TabLayout rankTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankTabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager_rank;
      ViewPager2 rankViewPager = ViewBindings.findChildViewById(rootView, id);
      if (rankViewPager == null) {
        break missingId;
      }

      // rankContainer is passed twice, as the root and as the container field, so getRoot and
      // rankContainer return the same view.
      return new ActivityRoomRankListBinding(rankContainer, rankBannerImage, rankContainer,
          rankTabLayout, rankViewPager);
    }
    // id still holds the last ID tried, so the message names the first lookup that failed among
    // the banner, tabs and pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

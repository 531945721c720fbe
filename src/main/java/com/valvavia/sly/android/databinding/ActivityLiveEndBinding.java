/*
 * Binds the views of the activity_live_end layout, whose root is a FrameLayout, to typed final
 * fields. inflate builds the layout and passes its root to bind, or a caller binds an existing
 * tree directly. bind resolves eleven required children by id in declaration order, and the first
 * one missing aborts with an exception naming that id. The constructor only stores references and
 * runs once every lookup has passed.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.noober.background.view.BLFrameLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.TabLayout;

public final class ActivityLiveEndBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts its argument to FrameLayout, so a layout with another
   * root class throws ClassCastException there.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as BLFrameLayout, so the view under fl_statistics must be that class or a subclass for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final BLFrameLayout flStatistics;

  @NonNull
  public final ImageView ivClosePage;

  @NonNull
  public final ImageView ivGiftList;

  @NonNull
  public final ImageView ivLiveEndLogo;

  @NonNull
  public final ImageView ivTopHeader;

  @NonNull
  public final RecyclerView statisticsRecyclerView;

  /**
   * This is the app's own TabLayout widget, not another library's class of the same name, and the
   * view under tab_gifts must match it.
   */
  @NonNull
  public final TabLayout tabGifts;

  @NonNull
  public final TextView tvLiveEndTime;

  @NonNull
  public final TextView tvLiveTime;

  @NonNull
  public final TextView tvReceiveGift;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityLiveEndBinding(@NonNull FrameLayout rootView,
      @NonNull BLFrameLayout flStatistics, @NonNull ImageView ivClosePage,
      @NonNull ImageView ivGiftList, @NonNull ImageView ivLiveEndLogo,
      @NonNull ImageView ivTopHeader, @NonNull RecyclerView statisticsRecyclerView,
      @NonNull TabLayout tabGifts, @NonNull TextView tvLiveEndTime, @NonNull TextView tvLiveTime,
      @NonNull TextView tvReceiveGift, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.flStatistics = flStatistics;
    this.ivClosePage = ivClosePage;
    this.ivGiftList = ivGiftList;
    this.ivLiveEndLogo = ivLiveEndLogo;
    this.ivTopHeader = ivTopHeader;
    this.statisticsRecyclerView = statisticsRecyclerView;
    this.tabGifts = tabGifts;
    this.tvLiveEndTime = tvLiveEndTime;
    this.tvLiveTime = tvLiveTime;
    this.tvReceiveGift = tvReceiveGift;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static ActivityLiveEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a non-null parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.activity_live_end, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in a fixed order, and the first one that returns null decides which id the
   * exception reports.
   */
  @NonNull
  public static ActivityLiveEndBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks out to the throw below, leaving id set to the view that could not
    // be found.
    missingId: {
      // findChildViewById searches the descendants of rootView, so the root's own id is never
      // matched here.
      id = R.id.fl_statistics;
      BLFrameLayout flStatistics = ViewBindings.findChildViewById(rootView, id);
      if (flStatistics == null) {
        break missingId;
      }

      id = R.id.iv_close_page;
      ImageView ivClosePage = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePage == null) {
        break missingId;
      }

      id = R.id.iv_gift_list;
      ImageView ivGiftList = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftList == null) {
        break missingId;
      }

      id = R.id.iv_live_end_logo;
      ImageView ivLiveEndLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveEndLogo == null) {
        break missingId;
      }

      id = R.id.iv_top_header;
      ImageView ivTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivTopHeader == null) {
        break missingId;
      }

      id = R.id.statistics_recycler_view;
      RecyclerView statisticsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (statisticsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tab_gifts;
      TabLayout tabGifts = ViewBindings.findChildViewById(rootView, id);
      if (tabGifts == null) {
        break missingId;
      }

      id = R.id.tv_live_end_time;
      TextView tvLiveEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveEndTime == null) {
        break missingId;
      }

      id = R.id.tv_live_time;
      TextView tvLiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTime == null) {
        break missingId;
      }

      id = R.id.tv_receive_gift;
      TextView tvReceiveGift = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveGift == null) {
        break missingId;
      }

      // The id here is viewPager, in camel case, unlike the snake-case ids before it, so the
      // lookup only matches a view declared with exactly that id.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have succeeded, so each field of the returned binding
      // is non-null.
      return new ActivityLiveEndBinding((FrameLayout) rootView, flStatistics, ivClosePage,
          ivGiftList, ivLiveEndLogo, ivTopHeader, statisticsRecyclerView, tabGifts, tvLiveEndTime,
          tvLiveTime, tvReceiveGift, viewPager);
    }
    // Converts the failing id into its resource name so the exception message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the follow-chooser layout: a RelativeLayout root holding a button, a follow area, a tab
 * row containing a custom TabLayout, and a ViewPager2. inflate builds the tree and defers to bind.
 * bind resolves all five children in a fixed order and fails on the first one absent. Nothing here
 * connects the tabs to the pager, so callers must do that wiring themselves.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.TabLayout;

public final class ChooseFollowIncludeLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The field name differs from its id: this view is bound from R.id.btn.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout followLayout;

  /**
   * Bound from R.id.ll_top_tab. The tabLayout field below is a separate view, bound from
   * R.id.tab_layout.
   */
  @NonNull
  public final LinearLayout topTabLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ChooseFollowIncludeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button button, @NonNull LinearLayout followLayout,
      @NonNull LinearLayout topTabLayout, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.button = button;
    this.followLayout = followLayout;
    this.topTabLayout = topTabLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseFollowIncludeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseFollowIncludeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.choose_follow_include_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseFollowIncludeLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The lookup order decides which id is reported. If both follow_layout and viewPager are
    // missing, only follow_layout is named, because the first break ends the block.
    missingId: {
      id = R.id.btn;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.follow_layout;
      LinearLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.ll_top_tab;
      LinearLayout topTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException. The arguments
      // follow the constructor's parameter order.
      return new ChooseFollowIncludeLayoutBinding((RelativeLayout) rootView, button, followLayout,
          topTabLayout, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

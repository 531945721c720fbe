/*
 * Gives typed, final references to a FrameLayout root holding two floating action buttons, a top
 * image, a category strip with an indicator and a list, and a tab layout paired with a ViewPager2.
 * inflate builds R.layout.activity_outfit_setting and hands the root to bind. bind resolves the
 * eight children by id in order and throws on the first one that is missing. The TabLayout type
 * here is the app's own widget class from its view.widget package.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.TabLayout;

/**
 * 换装
 */
public final class ActivityOutfitSettingBinding implements ViewBinding {
  /**
   * The top view, typed FrameLayout by the cast in bind.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton floatExchange;

  @NonNull
  public final FloatingActionButton floatRecord;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final LinearLayoutCompat shopCategory;

  @NonNull
  public final ImageView shopCategoryIndicator;

  @NonNull
  public final RecyclerView shopCategoryList;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Assigns the views without checking them; bind is where a missing child is caught.
   */
  public ActivityOutfitSettingBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton floatExchange, @NonNull FloatingActionButton floatRecord,
      @NonNull ImageView topImage, @NonNull LinearLayoutCompat shopCategory,
      @NonNull ImageView shopCategoryIndicator, @NonNull RecyclerView shopCategoryList,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.floatExchange = floatExchange;
    this.floatRecord = floatRecord;
    this.topImage = topImage;
    this.shopCategory = shopCategory;
    this.shopCategoryIndicator = shopCategoryIndicator;
    this.shopCategoryList = shopCategoryList;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOutfitSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutfitSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the inflated view rather than
    // parent, so bind always receives this layout's own root. Any attaching is done by the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_outfit_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutfitSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The lookup order is float_exchange, float_record, top_image, shop_category,
    // shop_category_indicator, shop_category_list, tab_layout, view_pager. When several are
    // absent, only the earliest in this sequence is named.
    missingId: {
      id = R.id.float_exchange;
      FloatingActionButton floatExchange = ViewBindings.findChildViewById(rootView, id);
      if (floatExchange == null) {
        break missingId;
      }

      id = R.id.float_record;
      FloatingActionButton floatRecord = ViewBindings.findChildViewById(rootView, id);
      if (floatRecord == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.shop_category;
      LinearLayoutCompat shopCategory = ViewBindings.findChildViewById(rootView, id);
      if (shopCategory == null) {
        break missingId;
      }

      id = R.id.shop_category_indicator;
      ImageView shopCategoryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shopCategoryIndicator == null) {
        break missingId;
      }

      id = R.id.shop_category_list;
      RecyclerView shopCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (shopCategoryList == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Even after all eight lookups succeed, this cast throws ClassCastException if the layout's
      // top element is not a FrameLayout.
      return new ActivityOutfitSettingBinding((FrameLayout) rootView, floatExchange, floatRecord,
          topImage, shopCategory, shopCategoryIndicator, shopCategoryList, tabLayout, viewPager);
    }
    // id still holds the lookup that broke out, for example R.id.view_pager if only the pager is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

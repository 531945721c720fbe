/*
 * Connects the group-chat party layout, whose root is a FrameLayout, to its banner, collapsing
 * toolbar, create icon, search box, refresh layout, tab strip and pager. bind checks child IDs in
 * field order. For the banner it passes the found view to BannerViewBinding.bind, so that nested
 * layout gets its own binding object. Unlike the list layouts, the refresh layout here is a
 * descendant found by ID, not the root. An absent ID ends bind with a NullPointerException that
 * names it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.noober.background.view.BLLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.TabLayout;

public final class FragmentGroupChatPartyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Nested binding for the banner layout; the banner's own views are reached through this object,
   * not through fields of this class.
   */
  @NonNull
  public final BannerViewBinding banner;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView groupChatCreate;

  @NonNull
  public final BLLinearLayout search;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentGroupChatPartyBinding(@NonNull FrameLayout rootView,
      @NonNull BannerViewBinding banner, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ImageView groupChatCreate, @NonNull BLLinearLayout search,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.banner = banner;
    this.collapsingToolbar = collapsingToolbar;
    this.groupChatCreate = groupChatCreate;
    this.search = search;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupChatPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_group_chat_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatPartyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      // Looked up as a plain View because its concrete type matters only to BannerViewBinding.
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // Any exception from BannerViewBinding.bind propagates from here, before the remaining IDs
      // of this layout are checked.
      BannerViewBinding bindingBanner = BannerViewBinding.bind(banner);

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.group_chat_create;
      ImageView groupChatCreate = ViewBindings.findChildViewById(rootView, id);
      if (groupChatCreate == null) {
        break missingId;
      }

      id = R.id.search;
      BLLinearLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // Found by ID among the root's descendants, because the root here is a FrameLayout rather
      // than this refresh layout.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // TabLayout is the app's own widget class from com.valvavia.sly.android.view.widget, not the
      // Material Components one.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Needs a FrameLayout root; the banner is stored as its binding rather than as its raw view.
      return new FragmentGroupChatPartyBinding((FrameLayout) rootView, bindingBanner,
          collapsingToolbar, groupChatCreate, search, refreshLayout, tabLayout, viewPager);
    }
    // If viewPager is the only absent view, all six earlier steps, including the nested banner
    // bind, finish before the error names viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects typed references to the search screen's views: the input field, cancel and clear
 * controls, history and hot tag lists, two tab-and-pager pairs, a result list, and two child views
 * wrapped in their own binding types. inflate builds R.layout.activity_search2 and hands the root
 * to bind. bind finds nineteen required children in a fixed order, passes the two game-apply views
 * to their own bind methods, and throws on the first missing ID. The resulting object's fields are
 * final and set once in the constructor.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.tagview.TagListView;
import com.valvavia.sly.android.view.widget.TabLayout;

public final class ActivitySearch2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cleanIcon;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final EditText searchInput;

  /**
   * Holds the binding built from the view found under R.id.game_apply_in_result, not that view
   * itself.
   */
  @NonNull
  public final GameApplyViewBinding gameApplyResult;

  @NonNull
  public final GameApplyViewSearchBinding gameApplySearching;

  @NonNull
  public final TabLayout hotRecommendTab;

  @NonNull
  public final ViewPager2 hotRecommendPager;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final LinearLayout searchResultView;

  @NonNull
  public final LinearLayout searchView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final LinearLayout searchHistoryLayout;

  @NonNull
  public final LinearLayout searchHotLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView recyclerViewContainer;

  @NonNull
  public final TabLayout searchTab;

  @NonNull
  public final TagListView searchHistoryTags;

  @NonNull
  public final TagListView searchHotTags;

  @NonNull
  public final ViewPager2 searchPager;

  /**
   * Parameter order differs from field declaration order: searchInput comes second, while
   * cancelText, cleanIcon and searchPager come last, so positional callers must follow this
   * signature rather than the field list.
   */
  public ActivitySearch2Binding(@NonNull LinearLayout rootView, @NonNull EditText searchInput,
      @NonNull GameApplyViewBinding gameApplyResult,
      @NonNull GameApplyViewSearchBinding gameApplySearching, @NonNull TabLayout hotRecommendTab,
      @NonNull ViewPager2 hotRecommendPager, @NonNull ImageView headerImage,
      @NonNull LinearLayout searchResultView, @NonNull LinearLayout searchView,
      @NonNull LinearLayout searchLayout, @NonNull LinearLayout searchHistoryLayout,
      @NonNull LinearLayout searchHotLayout, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView recyclerViewContainer, @NonNull TabLayout searchTab,
      @NonNull TagListView searchHistoryTags, @NonNull TagListView searchHotTags,
      @NonNull TextView cancelText, @NonNull ImageView cleanIcon,
      @NonNull ViewPager2 searchPager) {
    this.rootView = rootView;
    this.cleanIcon = cleanIcon;
    this.cancelText = cancelText;
    this.searchInput = searchInput;
    this.gameApplyResult = gameApplyResult;
    this.gameApplySearching = gameApplySearching;
    this.hotRecommendTab = hotRecommendTab;
    this.hotRecommendPager = hotRecommendPager;
    this.headerImage = headerImage;
    this.searchResultView = searchResultView;
    this.searchView = searchView;
    this.searchLayout = searchLayout;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchHotLayout = searchHotLayout;
    this.recyclerView = recyclerView;
    this.recyclerViewContainer = recyclerViewContainer;
    this.searchTab = searchTab;
    this.searchHistoryTags = searchHistoryTags;
    this.searchHotTags = searchHotTags;
    this.searchPager = searchPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearch2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only. When attachToParent is true it must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_search2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearch2Binding bind(@NonNull View rootView) {
    // id is kept outside the labeled block so the throw below can name the lookup that broke out.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null. For example, a layout lacking both
      // ll_search and tv_cancel reports ll_search, since it is checked earlier.
      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.game_apply_in_result;
      View gameApplyResult = ViewBindings.findChildViewById(rootView, id);
      if (gameApplyResult == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found and before the next lookup, so if that
      // call throws, later IDs are never checked.
      GameApplyViewBinding binding_gameApplyResult = GameApplyViewBinding.bind(gameApplyResult);

      id = R.id.game_apply_searching;
      View gameApplySearching = ViewBindings.findChildViewById(rootView, id);
      if (gameApplySearching == null) {
        break missingId;
      }
      // The second child binding follows the same pattern and is reached only after
      // game_apply_in_result resolves, because a break above skips it.
      GameApplyViewSearchBinding binding_gameApplySearching = GameApplyViewSearchBinding.bind(gameApplySearching);

      id = R.id.hot_recommend_tab;
      // This TabLayout is the app's own com.valvavia.sly.android.view.widget.TabLayout, not the
      // Material TabLayout used in ActivityRoomRankListBinding.
      TabLayout hotRecommendTab = ViewBindings.findChildViewById(rootView, id);
      if (hotRecommendTab == null) {
        break missingId;
      }

      id = R.id.hot_recommend_view_pager;
      ViewPager2 hotRecommendPager = ViewBindings.findChildViewById(rootView, id);
      if (hotRecommendPager == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.iv_search_result_view;
      LinearLayout searchResultView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultView == null) {
        break missingId;
      }

      id = R.id.iv_search_view;
      LinearLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.ll_search_history;
      LinearLayout searchHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryLayout == null) {
        break missingId;
      }

      id = R.id.ll_search_hot;
      LinearLayout searchHotLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchHotLayout == null) {
        break missingId;
      }

      // The fully qualified R here is the same class as the imported R, so the ID resolves the
      // same way.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_container;
      NestedScrollView recyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContainer == null) {
        break missingId;
      }

      id = R.id.tab_search;
      // searchTab has the same app-specific TabLayout type as hotRecommendTab, since that is the
      // only TabLayout imported.
      TabLayout searchTab = ViewBindings.findChildViewById(rootView, id);
      if (searchTab == null) {
        break missingId;
      }

      id = R.id.tagview_search_history;
      TagListView searchHistoryTags = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTags == null) {
        break missingId;
      }

      id = R.id.tagview_search_hot;
      TagListView searchHotTags = ViewBindings.findChildViewById(rootView, id);
      if (searchHotTags == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.tv_cancel;
      // cancelText is a TextView while cleanIcon below is an ImageView. The declared types must
      // match the layout's widgets, or the generic lookup's result fails its cast with
      // ClassCastException when assigned.
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_clean;
      ImageView cleanIcon = ViewBindings.findChildViewById(rootView, id);
      if (cleanIcon == null) {
        break missingId;
      }

      id = R.id.view_pager_search;
      ViewPager2 searchPager = ViewBindings.findChildViewById(rootView, id);
      if (searchPager == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all nineteen lookups and both nested binds
      // succeed, and a root of another type throws ClassCastException here.
      return new ActivitySearch2Binding((LinearLayout) rootView, searchInput,
          binding_gameApplyResult, binding_gameApplySearching, hotRecommendTab, hotRecommendPager,
          headerImage, searchResultView, searchView, searchLayout, searchHistoryLayout,
          searchHotLayout, recyclerView, recyclerViewContainer, searchTab, searchHistoryTags,
          searchHotTags, cancelText, cleanIcon, searchPager);
    }
    // getResourceName turns id into a full resource name, such as one ending in
    // id/view_pager_search, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_search layout: a LinearLayout root with twenty-three required descendants.
 * These are text inputs, a tab and pager pair, recycler lists, two tag lists, text labels, layout
 * containers and two included sub-layouts. bind resolves each id in a fixed order. For the two
 * included views it wraps the found view in its own binding class, so callers reach their children
 * through gameApplySearch and gameApply rather than directly. If any id is absent, bind throws and
 * names that id. Otherwise every looked-up view is non-null. inflate builds the tree from the
 * layout and always routes it through bind.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.tagview.TagListView;

/**
 * Binding for activity_search.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds a binding object, not a view: bind wraps the view found at game_apply_search in
   * GameApplyViewSearchBinding, and that sub-layout's children are reached through this field.
   */
  @NonNull
  public final GameApplyViewSearchBinding gameApplySearch;

  /**
   * Typed as plain View, so a caller needing a specific widget type must cast it; the same applies
   * to recommendSection2.
   */
  @NonNull
  public final View recommendSection1;

  @NonNull
  public final TextView recommendTitle1;

  @NonNull
  public final RecyclerView recommendList1;

  @NonNull
  public final View recommendSection2;

  @NonNull
  public final TextView recommendTitle2;

  @NonNull
  public final RecyclerView recommendList2;

  /**
   * Like gameApplySearch, this stores the binding built from the view found at game_apply, not the
   * view itself.
   */
  @NonNull
  public final GameApplyViewBinding gameApply;

  @NonNull
  public final LinearLayout defaultLayout;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final RecyclerView gameList;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final EditText clearInput;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TagListView historyTagView;

  @NonNull
  public final TagListView hotTagView;

  @NonNull
  public final TextView clearHistoryText;

  @NonNull
  public final LinearLayout bannerFrame;

  @NonNull
  public final LinearLayout hotWordsLayout;

  /**
   * The parameter order matches the order in which bind looks up the views, and the two included
   * layouts arrive already wrapped in their binding classes.
   */
  public ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput, @NonNull LinearLayout historyLayout, @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout, @NonNull GameApplyViewSearchBinding gameApplySearch, @NonNull View recommendSection1, @NonNull TextView recommendTitle1, @NonNull RecyclerView recommendList1, @NonNull View recommendSection2, @NonNull TextView recommendTitle2, @NonNull RecyclerView recommendList2, @NonNull GameApplyViewBinding gameApply, @NonNull LinearLayout defaultLayout, @NonNull LinearLayout resultLayout, @NonNull RecyclerView gameList, @NonNull LinearLayout bannerLayout, @NonNull EditText clearInput, @NonNull TextView backButton, @NonNull TagListView historyTagView, @NonNull TagListView hotTagView, @NonNull TextView clearHistoryText, @NonNull LinearLayout bannerFrame, @NonNull LinearLayout hotWordsLayout) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.historyLayout = historyLayout;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.gameApplySearch = gameApplySearch;
    this.recommendSection1 = recommendSection1;
    this.recommendTitle1 = recommendTitle1;
    this.recommendList1 = recommendList1;
    this.recommendSection2 = recommendSection2;
    this.recommendTitle2 = recommendTitle2;
    this.recommendList2 = recommendList2;
    this.gameApply = gameApply;
    this.defaultLayout = defaultLayout;
    this.resultLayout = resultLayout;
    this.gameList = gameList;
    this.bannerLayout = bannerLayout;
    this.clearInput = clearInput;
    this.backButton = backButton;
    this.historyTagView = historyTagView;
    this.hotTagView = hotTagView;
    this.clearHistoryText = clearHistoryText;
    this.bannerFrame = bannerFrame;
    this.hotWordsLayout = hotWordsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root instead of the parent;
    // attaching, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so on a break id names the view that was not found.
    // The twenty-three lookups run in field order, and the first absence ends the search; later
    // ids are never checked.
    missingId: {
      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.history_layout;
      LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The included layout is first found as a plain View and checked for null here, so its
      // absence is reported through the same missing-id message as any other view.
      id = R.id.game_apply_search;
      View gameApplySearch = ViewBindings.findChildViewById(rootView, id);
      if (gameApplySearch == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. Anything it throws is not caught by this
      // block and escapes without the missing-id message built below.
      GameApplyViewSearchBinding binding_gameApplySearch = GameApplyViewSearchBinding.bind(gameApplySearch);

      // The numbered recommend ids form two parallel groups of section, title and list. The second
      // group is looked up only after all three of the first have been found.
      id = R.id.recommend_section1;
      View recommendSection1 = ViewBindings.findChildViewById(rootView, id);
      if (recommendSection1 == null) {
        break missingId;
      }

      id = R.id.recommend_title1;
      TextView recommendTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle1 == null) {
        break missingId;
      }

      id = R.id.recommend_list1;
      RecyclerView recommendList1 = ViewBindings.findChildViewById(rootView, id);
      if (recommendList1 == null) {
        break missingId;
      }

      id = R.id.recommend_section2;
      View recommendSection2 = ViewBindings.findChildViewById(rootView, id);
      if (recommendSection2 == null) {
        break missingId;
      }

      id = R.id.recommend_title2;
      TextView recommendTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle2 == null) {
        break missingId;
      }

      id = R.id.recommend_list2;
      RecyclerView recommendList2 = ViewBindings.findChildViewById(rootView, id);
      if (recommendList2 == null) {
        break missingId;
      }

      id = R.id.game_apply;
      View gameApply = ViewBindings.findChildViewById(rootView, id);
      if (gameApply == null) {
        break missingId;
      }
      // Same wrapping as for game_apply_search, with GameApplyViewBinding instead. This bind call
      // also runs before the remaining lookups, so a failure inside it stops binding here.
      GameApplyViewBinding binding_gameApply = GameApplyViewBinding.bind(gameApply);

      // default_layout and result_layout are looked up in turn; both must exist even though a
      // caller may show only one at a time.
      id = R.id.default_layout;
      LinearLayout defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.result_layout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.game_list;
      RecyclerView gameList = ViewBindings.findChildViewById(rootView, id);
      if (gameList == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.clear_input;
      EditText clearInput = ViewBindings.findChildViewById(rootView, id);
      if (clearInput == null) {
        break missingId;
      }

      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The history and hot tag views share the TagListView type but have separate ids, so each is
      // looked up and checked on its own.
      id = R.id.history_tag_view;
      TagListView historyTagView = ViewBindings.findChildViewById(rootView, id);
      if (historyTagView == null) {
        break missingId;
      }

      id = R.id.hot_tag_view;
      TagListView hotTagView = ViewBindings.findChildViewById(rootView, id);
      if (hotTagView == null) {
        break missingId;
      }

      id = R.id.clear_history_text;
      TextView clearHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (clearHistoryText == null) {
        break missingId;
      }

      id = R.id.banner_frame;
      LinearLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerFrame == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all twenty-three views were
      // found.
      id = R.id.hot_words_layout;
      LinearLayout hotWordsLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotWordsLayout == null) {
        break missingId;
      }

      // Arguments follow constructor order. The two included layouts are passed as their binding
      // objects, not as the raw views found earlier.
      return new ActivitySearchBinding((LinearLayout) rootView, searchInput, historyLayout, viewPager, tabLayout, binding_gameApplySearch, recommendSection1, recommendTitle1, recommendList1, recommendSection2, recommendTitle2, recommendList2, binding_gameApply, defaultLayout, resultLayout, gameList, bannerLayout, clearInput, backButton, historyTagView, hotTagView, clearHistoryText, bannerFrame, hotWordsLayout);
    }
    // Turns the failing numeric id into its resource name; if hot_words_layout were the first
    // absent view, the message would end in id/hot_words_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

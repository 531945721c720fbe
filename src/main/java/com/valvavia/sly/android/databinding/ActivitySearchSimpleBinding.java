/*
 * Binds the activity_search_simple layout: a LinearLayout root with eight required children. These
 * are a TagListView, an EditText, an ImageView, three TextViews and two LinearLayouts. inflate
 * builds the tree and passes it to bind, which finds each child by id in a fixed order. bind
 * throws on the first id it cannot resolve; otherwise it stores all eight views in final fields.
 * Callers then use getRoot for the content view and the fields for the individual widgets.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.tagview.TagListView;

/**
 * Binding for activity_search_simple.
 */
public final class ActivitySearchSimpleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TagListView tagListView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvClearHistory;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView tvHistoryTitle;

  /**
   * The constructor only stores references; every argument is expected to be non-null, as bind
   * checks before calling it.
   */
  public ActivitySearchSimpleBinding(@NonNull LinearLayout rootView, @NonNull TagListView tagListView, @NonNull EditText etSearch, @NonNull LinearLayout llHistory, @NonNull ImageView ivClear, @NonNull TextView tvBack, @NonNull TextView tvClearHistory, @NonNull LinearLayout llSearch, @NonNull TextView tvHistoryTitle) {
    this.rootView = rootView;
    this.tagListView = tagListView;
    this.etSearch = etSearch;
    this.llHistory = llHistory;
    this.ivClear = ivClear;
    this.tvBack = tvBack;
    this.tvClearHistory = tvClearHistory;
    this.llSearch = llSearch;
    this.tvHistoryTitle = tvHistoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the returned view is this layout's root rather than the
    // parent. bind depends on that root being a LinearLayout.
    View root = inflater.inflate(R.layout.activity_search_simple, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchSimpleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends at the first missing view: id is set before each lookup, so after a
    // break it still holds that view's id for the message built below the block.
    missingId: {
      // Lookup order decides which id is reported. If both tag_list_view and et_search were
      // missing, only tag_list_view would appear in the exception.
      id = R.id.tag_list_view;
      TagListView tagListView = ViewBindings.findChildViewById(rootView, id);
      if (tagListView == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // tv_back is looked up after the search field, history container and clear icon, so any of
      // those being absent stops binding before this point.
      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_clear_history;
      TextView tvClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistory == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the arguments follow the lookup order and the
      // constructor's parameter order.
      return new ActivitySearchSimpleBinding((LinearLayout) rootView, tagListView, etSearch, llHistory, ivClear, tvBack, tvClearHistory, llSearch, tvHistoryTitle);
    }
    // For a missing tv_history_title the message would end in id/tv_history_title, taken from the
    // resource table rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the hot_topic_card_view layout to typed fields: its FrameLayout top view, a
 * HorizontalRecyclerView2 and a title TextView. inflate builds the tree and calls bind, which
 * checks both child views by id and throws, naming the first absent one, before building the
 * binding.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.HorizontalRecyclerView2;

/**
 * Binding for hot_topic_card_view.
 */
public final class HotTopicCardViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView; bind fills both from its one argument, so the two fields never
   * differ.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final HorizontalRecyclerView2 recyclerView;

  @NonNull
  public final TextView tvTitle;

  public HotTopicCardViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
      @NonNull HorizontalRecyclerView2 recyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.root = root;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotTopicCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * As with the single-argument overload, the returned binding's views are new; parent, when
   * given, supplies layout params and is added to only if attachToParent is true.
   */
  @NonNull
  public static HotTopicCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the root is attached, if at all, by the addView below; a
    // null parent with attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.hot_topic_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotTopicCardViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The top view is taken by cast rather than looked up, because findChildViewById only
      // searches below rootView; a top view that is not a FrameLayout throws ClassCastException
      // here, before any child check.
      FrameLayout root = (FrameLayout) rootView;

      // Lookup order decides which id the error names: with both views missing, recycler_view is
      // reported because it is checked first.
      id = R.id.recycler_view;
      HorizontalRecyclerView2 recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HotTopicCardViewBinding((FrameLayout) rootView, root, recyclerView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

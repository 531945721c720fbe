/*
 * Gives typed references to the fragment_recommend layout: a LinearLayout root plus a
 * SmartRefreshLayout, a NestedScrollView, a FrameLayout and a LinearLayout found by id. Both
 * inflate overloads create the tree and defer to bind, which requires all four children, checks
 * them in declaration order and stops at the first one missing.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

/**
 * Binding for fragment_recommend.
 */
public final class FragmentRecommendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The field is typed SmartRefreshLayout, so the view under swipe_refresh_layout must be that
   * class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final LinearLayout llContainer;

  public FragmentRecommendBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout swipeRefreshLayout, @NonNull NestedScrollView nestedScrollView, @NonNull FrameLayout flEmpty, @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.nestedScrollView = nestedScrollView;
    this.flEmpty = flEmpty;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params only; attaching happens
    // below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.swipe_refresh_layout;
      SmartRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Example: with swipe_refresh_layout and nested_scroll_view present but fl_empty absent, the
      // break leaves id at R.id.fl_empty, so the error names fl_empty and ll_container is never
      // searched.
      id = R.id.fl_empty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // All four lookups succeeded by this point, so every field of the new holder is non-null;
      // the root must still be a LinearLayout for the cast to pass.
      return new FragmentRecommendBinding((LinearLayout) rootView, swipeRefreshLayout, nestedScrollView, flEmpty, llContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

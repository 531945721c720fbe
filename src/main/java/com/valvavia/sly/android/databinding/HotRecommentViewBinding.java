/*
 * Wraps the hot_recomment_view layout, exposing its RecyclerView and title TextView beside the
 * LinearLayout root. inflate creates the tree, optionally adds it to a parent, and delegates to
 * bind. bind validates both children in order and fails fast with the missing ID instead of
 * returning a partly filled binding.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for hot_recomment_view.
 */
public final class HotRecommentViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTv;

  public HotRecommentViewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotRecommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotRecommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater; the root is added by hand below, so a true
    // flag with a null parent ends in a NullPointerException.
    View root = inflater.inflate(R.layout.hot_recomment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotRecommentViewBinding bind(@NonNull View rootView) {
    int id;
    // recycler_view is checked before title_tv. If both are missing, only recycler_view is named,
    // because the break skips the second lookup.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The unchecked cast requires the root view to be a LinearLayout, otherwise a
      // ClassCastException is thrown here.
      return new HotRecommentViewBinding((LinearLayout) rootView, recyclerView, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

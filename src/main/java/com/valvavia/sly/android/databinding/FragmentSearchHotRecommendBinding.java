/*
 * Binds the fragment_search_hot_recommend layout to typed fields: a background ImageView and a
 * RecyclerView under a FrameLayout root. Both inflate overloads build the view tree and then hand
 * it to bind, and bind can also take a tree built elsewhere. bind looks up the two children by id
 * in a fixed order and stores them in a new instance. If either child is absent, every entry path
 * fails in the same way, with a NullPointerException that names the missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class FragmentSearchHotRecommendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentSearchHotRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView background, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.background = background;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchHotRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchHotRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for the root, but attach is
    // forced to false. The add happens below only when it is requested, so attachToParent=true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_hot_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchHotRecommendBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSearchHotRecommendBinding((FrameLayout) rootView, background,
          recyclerView);
    }
    // Only a break reaches this point, and id still holds the id of the lookup that returned null.
    // For example, a layout without recycler_view leaves id at R.id.recycler_view, and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds fragment_community_game_detail, holding an open-group LinearLayout and a
 * RecyclerView under a LinearLayout root. bind looks up open_group_layout and then recycler_view.
 * If both are present it returns the binding; otherwise it throws a NullPointerException naming
 * the first one missing.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for fragment_community_game_detail.
 */
public final class FragmentCommunityGameDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout openGroupLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentCommunityGameDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout openGroupLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.openGroupLayout = openGroupLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so that the root gets suitable layout params; attaching waits for addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_community_game_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityGameDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.open_group_layout;
      LinearLayout openGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (openGroupLayout == null) {
        break missingId;
      }

      // Reached only when open_group_layout was found; a missing recycler_view leaves id at
      // R.id.recycler_view for the error path.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new FragmentCommunityGameDetailBinding((LinearLayout) rootView, openGroupLayout, recyclerView);
    }
    // id holds the failed lookup, since each id is assigned just before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

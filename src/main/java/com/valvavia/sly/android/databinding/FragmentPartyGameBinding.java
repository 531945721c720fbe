/*
 * Binds fragment_party_game to a FrameLayout root and five id'd children: a background image, a
 * linear layout, a nested scroll view, the party container and a refresh layout. inflate always
 * inflates unattached and then calls bind. bind returns an instance only once all five ids
 * resolve, and otherwise throws naming the first missing one.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

public final class FragmentPartyGameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView common2Bg2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * A child FrameLayout found by the party id. It is a separate view from rootView even though
   * both have the same type.
   */
  @NonNull
  public final FrameLayout party;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  public FragmentPartyGameBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView common2Bg2, @NonNull LinearLayout linearLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull FrameLayout party,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.common2Bg2 = common2Bg2;
    this.linearLayout = linearLayout;
    this.nestedScrollView = nestedScrollView;
    this.party = party;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartyGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartyGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params at this point; attaching is done afterwards
    // through addView.
    View root = inflater.inflate(R.layout.fragment_party_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartyGameBinding bind(@NonNull View rootView) {
    // Stays set to the id under test, so the throw below can name it.
    int id;
    missingId: {
      id = R.id.common2_bg2;
      ImageView common2Bg2 = ViewBindings.findChildViewById(rootView, id);
      if (common2Bg2 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.party;
      FrameLayout party = ViewBindings.findChildViewById(rootView, id);
      if (party == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // Casts rootView to FrameLayout. A view of another type passed to bind throws
      // ClassCastException here, after all lookups have passed.
      return new FragmentPartyGameBinding((FrameLayout) rootView, common2Bg2, linearLayout,
          nestedScrollView, party, smartRefreshLayout);
    }
    // For example, a tree lacking nestedScrollView gets past common2_bg2 and linearLayout and is
    // reported as nestedScrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

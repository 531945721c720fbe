/*
 * Binds the fragment_follows_recycler_view layout, whose root is a SmartRefreshLayout, to typed
 * fields. inflate builds the tree, optionally adds it to a parent and calls bind. bind resolves
 * nine child views by id in a fixed order and stops at the first one missing, throwing with that
 * id's resource name. The root itself fills two fields, rootView and refreshLayout, so both refer
 * to the same view.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

public final class FragmentFollowsRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final LinearLayoutCompat contentContainer;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView secondText;

  /**
   * Bound from the id content_layout, not from an id matching the field name.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  /**
   * Holds the same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentFollowsRecyclerViewBinding(@NonNull SmartRefreshLayout rootView,
                                             @NonNull LinearLayoutCompat contentContainer, @NonNull TextView firstText, @NonNull ImageView icon,
                                             @NonNull TextView secondText, @NonNull LinearLayout linearLayout, @NonNull TextView thirdText,
                                             @NonNull TextView fourthText, @NonNull RecyclerView firstList, @NonNull RecyclerView secondList,
                                             @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.firstText = firstText;
    this.icon = icon;
    this.secondText = secondText;
    this.linearLayout = linearLayout;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.firstList = firstList;
    this.secondList = secondList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowsRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root's layout_ attributes no container to build layout params from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowsRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a given parent only supplies
    // layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_follows_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowsRecyclerViewBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first miss, report its id.
    int id;
    // Lookup order decides which id is reported. With both first_text and icon missing, the break
    // happens at first_text, id still holds it, and icon is never searched.
    missingId: {
      id = R.id.content_container;
      LinearLayoutCompat contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.first_list;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      // The refresh layout is the root itself, so it is taken by casting rootView. This runs only
      // after all nine lookups succeed; a root of another type throws ClassCastException here or
      // in the cast on the next statement.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentFollowsRecyclerViewBinding((SmartRefreshLayout) rootView, contentContainer,
          firstText, icon, secondText, linearLayout, thirdText, fourthText, firstList, secondList,
          refreshLayout);
    }
    // getResourceName maps the failing id to its package:type/entry name; throwing here means no
    // binding with a null field is ever built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

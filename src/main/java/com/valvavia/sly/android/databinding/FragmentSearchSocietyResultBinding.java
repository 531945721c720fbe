/*
 * Binds the fragment_search_society_result layout, rooted at a FixDragLayout, to typed fields for
 * a DrawableText, a LinearLayout and two RecyclerViews. Either inflate overload builds the view
 * tree and hands it to bind. bind resolves the four children by id in declaration order and stops
 * at the first one that is absent, throwing a NullPointerException that names it. A successful
 * bind returns an instance that holds all four children and the root.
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
import com.valvavia.sly.android.view.FixDragLayout;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class FragmentSearchSocietyResultBinding implements ViewBinding {
  @NonNull
  public final FixDragLayout rootView;

  /**
   * This view is found under the id iv_other_item_view, so search the layout by that id rather
   * than by the field name.
   */
  @NonNull
  public final DrawableText text;

  /**
   * This view is found under the id iv_other_result_view and must be a LinearLayout in the layout.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This second list is bound from recycler_view_other; the two lists are separate views, and this
   * class does not link them.
   */
  @NonNull
  public final RecyclerView recyclerViewOther;

  public FragmentSearchSocietyResultBinding(@NonNull FixDragLayout rootView,
      @NonNull DrawableText text, @NonNull LinearLayout layout,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewOther) {
    this.rootView = rootView;
    this.text = text;
    this.layout = layout;
    this.recyclerView = recyclerView;
    this.recyclerViewOther = recyclerViewOther;
  }

  @Override
  @NonNull
  public FixDragLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchSocietyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSocietyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; the root is added to it below only on
    // request, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_search_society_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSocietyResultBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.iv_other_item_view;
      DrawableText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.iv_other_result_view;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The order of checks decides only which id the error reports: if both lists are missing,
      // the message names recycler_view because it is checked first.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_other;
      RecyclerView recyclerViewOther = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOther == null) {
        break missingId;
      }

      // The cast requires a FixDragLayout root; any other root type throws ClassCastException.
      return new FragmentSearchSocietyResultBinding((FixDragLayout) rootView, text, layout,
          recyclerView, recyclerViewOther);
    }
    // Only a break reaches this point, and id still holds the id of the first lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_reserve_header_view layout in a holder with typed references to its LinearLayout
 * root, a TextView and a RecyclerView. Both inflate overloads end in bind, and an already inflated
 * view can also be passed to bind directly. bind looks up each child by id and returns a holder
 * only when both children are found, so holding a binding means every field is non-null.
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

public final class ItemReserveHeaderViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final RecyclerView recyclerView;

  public ItemReserveHeaderViewBinding(@NonNull LinearLayout rootView, @NonNull TextView itemName,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReserveHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReserveHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so a non-null parent only supplies
    // layout parameters for the root. Attaching, when requested, is done by the explicit addView
    // call below.
    View root = inflater.inflate(R.layout.item_reserve_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReserveHeaderViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path while id still
    // holds the id that failed. Reaching the return means both lookups succeeded.
    missingId: {
      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class raises
      // ClassCastException here instead of the missing-view error.
      return new ItemReserveHeaderViewBinding((LinearLayout) rootView, itemName, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_recycler_view layout, a LinearLayout root with a HeaderBarView and a
 * RecyclerView, to final fields. inflate builds the view tree and hands its root to bind; bind can
 * also wrap a root inflated elsewhere. Both children must be present, or bind throws with the
 * missing id's name instead of returning.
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
import com.valvavia.sly.android.view.HeaderBarView;

/**
 * Fields stay fixed after construction; the binding keeps no other state.
 */
public final class ActivityRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBarView headerBarView;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityRecyclerViewBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderBarView headerBarView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerBarView = headerBarView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below performs the attach, and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecyclerViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.header_bar_view;
      HeaderBarView headerBarView = ViewBindings.findChildViewById(rootView, id);
      if (headerBarView == null) {
        break missingId;
      }

      // The fully qualified name refers to the same R class as the import.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the layout's top view is a
      // LinearLayout.
      return new ActivityRecyclerViewBinding((LinearLayout) rootView, headerBarView, recyclerView);
    }
    // With only the recycler view missing, the header lookup passed, so id names recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

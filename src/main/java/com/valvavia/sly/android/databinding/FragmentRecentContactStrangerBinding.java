/*
 * Binds the fragment_recent_contact_stranger layout to a holder with its LinearLayout root, the
 * RecyclerView recycler_view and the view default_view. The inflate overloads create the tree and
 * pass it to bind, which requires both children and checks them in that order.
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
 * Binding for fragment_recent_contact_stranger.
 */
public final class FragmentRecentContactStrangerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as plain View, so bind accepts whatever view class the layout places under default_view.
   */
  @NonNull
  public final View defaultView;

  public FragmentRecentContactStrangerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull View defaultView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.defaultView = defaultView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentContactStrangerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentContactStrangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of the argument; parent only shapes the root's layout
    // params, and the explicit addView that follows does the attaching.
    View root = inflater.inflate(R.layout.fragment_recent_contact_stranger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentContactStrangerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Only searched after recycler_view was found; if this one is missing, id equals
      // R.id.default_view at the break and the exception names default_view.
      id = R.id.default_view;
      View defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      return new FragmentRecentContactStrangerBinding((LinearLayout) rootView, recyclerView, defaultView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

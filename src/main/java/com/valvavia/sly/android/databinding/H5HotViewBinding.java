/*
 * Inflates or wraps the h5_hot_view layout and keeps typed references to its retry view and game
 * RecyclerView. Both inflate overloads end in bind. bind resolves each required child by ID and
 * throws before building anything if one is absent, so a returned binding has every field set.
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
 * Binding for h5_hot_view.
 */
public final class H5HotViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View retryView;

  @NonNull
  public final RecyclerView gameRecyclerView;

  public H5HotViewBinding(@NonNull LinearLayout rootView, @NonNull View retryView, @NonNull RecyclerView gameRecyclerView) {
    this.rootView = rootView;
    this.retryView = retryView;
    this.gameRecyclerView = gameRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static H5HotViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static H5HotViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and is done by addView instead, so calling with attachToParent true and
    // a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.h5_hot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static H5HotViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup tried last, so breaking out of this block leaves the
    // missing view's ID for the message below. With retry_view missing, game_recycler_view is
    // never looked up.
    missingId: {
      id = R.id.retry_view;
      View retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }

      id = R.id.game_recycler_view;
      RecyclerView gameRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gameRecyclerView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if bind is handed a root that is not a LinearLayout.
      return new H5HotViewBinding((LinearLayout) rootView, retryView, gameRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the activity_choose_game layout's root LinearLayout, an EditText and two RecyclerViews.
 * Both inflate overloads end in bind. bind resolves recycler_view, search_et and search_rv in that
 * order, then builds the binding or throws NullPointerException naming the first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binds the activity_choose_game layout.
 */
public final class ActivityChooseGameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * recyclerView and searchRv share a type, so only their ids, recycler_view and search_rv, tell
   * them apart; swapping the constructor arguments would still compile.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final RecyclerView searchRv;

  public ActivityChooseGameBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull EditText searchEt,
      @NonNull RecyclerView searchRv) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchEt = searchEt;
    this.searchRv = searchRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root matching layout params, and the call returns
    // the layout's root rather than parent.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.activity_choose_game, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseGameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null breaks out of the block. If search_et is missing, search_rv is never looked
    // up and the error names search_et.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.search_rv;
      RecyclerView searchRv = ViewBindings.findChildViewById(rootView, id);
      if (searchRv == null) {
        break missingId;
      }

      // If the root view is not a LinearLayout, this cast throws ClassCastException.
      return new ActivityChooseGameBinding((LinearLayout) rootView, recyclerView, searchEt,
          searchRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

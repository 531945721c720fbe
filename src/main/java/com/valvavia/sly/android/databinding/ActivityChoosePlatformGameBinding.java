/*
 * Holds the activity_choose_platform_game layout's root LinearLayout, an EditText and two
 * RecyclerViews. Both inflate overloads end in bind. bind looks up recycler_view, search_et and
 * search_rv, then either builds the binding or throws NullPointerException naming the first
 * missing id.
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
 * Binds the activity_choose_platform_game layout, with the same three views as the game chooser.
 */
public final class ActivityChoosePlatformGameBinding implements ViewBinding {
  /**
   * Though its fields match ActivityChooseGameBinding, this is a separate type, so an instance
   * cannot be passed where the other binding is expected.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * recyclerView and searchRv are both RecyclerViews, so only their ids tell them apart; mixing up
   * the constructor arguments would still compile.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final RecyclerView searchRv;

  public ActivityChoosePlatformGameBinding(@NonNull LinearLayout rootView,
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
  public static ActivityChoosePlatformGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the root gets no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoosePlatformGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for layout params only; attach false makes the call
    // return the layout's own root.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.activity_choose_platform_game,
        parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoosePlatformGameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The checks stop at the first null. If recycler_view is missing, neither search_et nor
    // search_rv is looked up.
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

      // If the root is not a LinearLayout, this cast throws ClassCastException.
      return new ActivityChoosePlatformGameBinding((LinearLayout) rootView, recyclerView, searchEt,
          searchRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

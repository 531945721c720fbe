/*
 * Binds the fragment_search_user_result layout to its FixDragLayout root and a single
 * RecyclerView. The inflate overloads create the tree and delegate to bind, which is also the
 * entry point for a tree built elsewhere. bind throws a NullPointerException naming recycler_view
 * when the list is absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.FixDragLayout;

public final class FragmentSearchUserResultBinding implements ViewBinding {
  @NonNull
  public final FixDragLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentSearchUserResultBinding(@NonNull FixDragLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FixDragLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchUserResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchUserResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, with attach forced to false; the manual add
    // below needs a non-null parent.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.fragment_search_user_result,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchUserResultBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a FixDragLayout; any other root type throws
      // ClassCastException.
      return new FragmentSearchUserResultBinding((FixDragLayout) rootView, recyclerView);
    }
    // A break leads here only when the recycler_view lookup returned null, so the message always
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_search_recycler_view layout, whose root is a SmartRefreshLayout, to typed
 * fields for a RecyclerView, a ViewStub and a SearchUserView. Both inflate overloads produce the
 * tree and pass it to bind. bind looks up the three children by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent. The root is stored twice, once as
 * rootView and once as refreshLayout, so those two fields always point at the same object.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.view.SearchUserView;

public final class FragmentSearchRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewStub stub;

  @NonNull
  public final SearchUserView searchUserView;

  /**
   * This is the same instance as rootView: bind takes it from the root itself rather than finding
   * it by id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentSearchRecyclerViewBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ViewStub stub,
      @NonNull SearchUserView searchUserView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.stub = stub;
    this.searchUserView = searchUserView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here; the add below runs only on request and
    // then needs a non-null parent.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.fragment_search_recycler_view,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchRecyclerViewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The stub and the search view are looked up by numeric ids written in place rather than
      // through R.id fields. The failure message below still turns whichever one is missing into a
      // name through getResourceName.
      id = 2131366039;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = 2131366053;
      SearchUserView searchUserView = ViewBindings.findChildViewById(rootView, id);
      if (searchUserView == null) {
        break missingId;
      }

      // No lookup is needed because the root is the refresh layout. A root of another type throws
      // ClassCastException at this cast.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentSearchRecyclerViewBinding((SmartRefreshLayout) rootView, recyclerView,
          stub, searchUserView, refreshLayout);
    }
    // Only a break reaches this point, with id still set to the lookup that failed; if the list is
    // missing, the message names recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

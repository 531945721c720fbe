/*
 * Binds the activity_search_friends layout: a LinearLayout root with a SearchUserView, a
 * RecyclerView and a TextView. inflate creates the tree and passes it to bind, which looks up the
 * three children in order. bind throws, naming the first id it cannot find; otherwise it builds an
 * immutable binding holding all three views.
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
import com.valvavia.sly.android.view.SearchUserView;

/**
 * Binding for activity_search_friends.
 */
public final class ActivitySearchFriendsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SearchUserView searchUserView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBack;

  public ActivitySearchFriendsBinding(@NonNull LinearLayout rootView, @NonNull SearchUserView searchUserView, @NonNull RecyclerView recyclerView, @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.searchUserView = searchUserView;
    this.recyclerView = recyclerView;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root, which bind requires,
    // rather than the parent; when attachToParent is true, parent must be non-null for the addView
    // call.
    View root = inflater.inflate(R.layout.activity_search_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFriendsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, so breaking out of this block leaves id set to the view
    // that was missing. For example, if recycler_view is absent, tv_back is never searched and
    // recycler_view is reported.
    missingId: {
      id = R.id.search_user_view;
      SearchUserView searchUserView = ViewBindings.findChildViewById(rootView, id);
      if (searchUserView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a LinearLayout makes the
      // cast throw ClassCastException.
      return new ActivitySearchFriendsBinding((LinearLayout) rootView, searchUserView, recyclerView, tvBack);
    }
    // The resource name, such as one ending in id/tv_back, makes the exception message readable
    // instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

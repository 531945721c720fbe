/*
 * Binds the fragment_room_list layout to typed fields: the root FrameLayout, a RecyclerView, a
 * ViewStub and a SearchUserView. inflate builds the tree and passes it to bind. bind resolves the
 * children in the order room_list, stub, search_user and throws a NullPointerException naming the
 * first one it does not find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.SearchUserView;

public final class FragmentRoomListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from a single cast of the root.
   */
  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final RecyclerView roomList;

  @NonNull
  public final ViewStub stub;

  @NonNull
  public final SearchUserView searchUser;

  public FragmentRoomListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout,
      @NonNull RecyclerView roomList, @NonNull ViewStub stub, @NonNull SearchUserView searchUser) {
    this.rootView = rootView;
    this.layout = layout;
    this.roomList = roomList;
    this.stub = stub;
    this.searchUser = searchUser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so attachToParent alone decides attachment. parent must not
    // be null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up, so it never takes the missing-ID path. A root that
      // is not a FrameLayout fails here with a ClassCastException instead.
      FrameLayout layout = (FrameLayout) rootView;

      id = R.id.room_list;
      RecyclerView roomList = ViewBindings.findChildViewById(rootView, id);
      if (roomList == null) {
        break missingId;
      }

      id = R.id.stub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = R.id.search_user;
      SearchUserView searchUser = ViewBindings.findChildViewById(rootView, id);
      if (searchUser == null) {
        break missingId;
      }

      return new FragmentRoomListBinding((FrameLayout) rootView, layout, roomList, stub,
          searchUser);
    }
    // id holds the ID whose lookup broke out of the block, and its resource name makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fragment_party_room_list layout: a LinearLayout root, the RecyclerView
 * rv_room_list and the FrameLayout fl_empty. inflate creates the tree and defers to bind, which
 * checks both children in that order and builds the holder only when both exist.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for fragment_party_room_list.
 */
public final class FragmentPartyRoomListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRoomList;

  @NonNull
  public final FrameLayout flEmpty;

  public FragmentPartyRoomListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRoomList, @NonNull FrameLayout flEmpty) {
    this.rootView = rootView;
    this.rvRoomList = rvRoomList;
    this.flEmpty = flEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartyRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartyRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_party_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartyRoomListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it names the child that failed;
    // e.g. if rv_room_list is found but fl_empty is not, id equals R.id.fl_empty and the message
    // names fl_empty.
    missingId: {
      id = R.id.rv_room_list;
      RecyclerView rvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }

      id = R.id.fl_empty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      return new FragmentPartyRoomListBinding((LinearLayout) rootView, rvRoomList, flEmpty);
    }
    // Only reachable by a break; the resource lookup turns the int id into its name so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

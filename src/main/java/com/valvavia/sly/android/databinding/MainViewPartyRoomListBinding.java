/*
 * Holds the title, room list, view-more text and search field of the main_view_party_room_list
 * layout, all found under a LinearLayout root. Both inflate overloads funnel into bind, which
 * looks the four children up in a fixed order. It builds the object only when all four exist, and
 * otherwise throws a NullPointerException that names the missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for main_view_party_room_list.
 */
public final class MainViewPartyRoomListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvPartyRoomList;

  @NonNull
  public final TextView tvViewMore;

  @NonNull
  public final EditText etSearch;

  public MainViewPartyRoomListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull RecyclerView rvPartyRoomList, @NonNull TextView tvViewMore, @NonNull EditText etSearch) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.rvPartyRoomList = rvPartyRoomList;
    this.tvViewMore = tvViewMore;
    this.etSearch = etSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewPartyRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller adds the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewPartyRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_view_party_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewPartyRoomListBinding bind(@NonNull View rootView) {
    // id always holds the most recent id looked up, so after a break it names the child that was
    // absent. For example, if tv_title and rv_party_room_list are found but tv_view_more is not,
    // the message names tv_view_more and et_search is never searched.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rv_party_room_list;
      RecyclerView rvPartyRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvPartyRoomList == null) {
        break missingId;
      }

      id = R.id.tv_view_more;
      TextView tvViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMore == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new MainViewPartyRoomListBinding((LinearLayout) rootView, tvTitle, rvPartyRoomList, tvViewMore, etSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

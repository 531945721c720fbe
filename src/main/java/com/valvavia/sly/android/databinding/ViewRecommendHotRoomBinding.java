/*
 * Binds a LinearLayout-rooted layout containing a RecyclerView, a refresh TextView and a refresh
 * ImageView. inflate builds the root, optionally adds it to a parent and passes it to bind. bind
 * finds the three views by ID in order and throws on the first that is missing, naming its ID.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for view_recommend_hot_room.
 */
public final class ViewRecommendHotRoomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRoom;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final ImageView ivRefresh;

  public ViewRecommendHotRoomBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRoom, @NonNull TextView tvRefresh, @NonNull ImageView ivRefresh) {
    this.rootView = rootView;
    this.rvRoom = rvRoom;
    this.tvRefresh = tvRefresh;
    this.ivRefresh = ivRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecommendHotRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped, because inflate needs a parent to
    // build layout params from them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecommendHotRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to create matching layout params. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_recommend_hot_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecommendHotRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_room;
      RecyclerView rvRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvRoom == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      // Succeeds only if rootView is a LinearLayout and all three lookups found a view.
      return new ViewRecommendHotRoomBinding((LinearLayout) rootView, rvRoom, tvRefresh, ivRefresh);
    }
    // The message carries the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

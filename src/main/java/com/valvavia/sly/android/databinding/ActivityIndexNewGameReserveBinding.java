/*
 * Keeps typed references to the five views of the activity_index_new_game_reserve layout. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up each required
 * child by ID in a fixed order and builds the holder only when all four children are found;
 * otherwise it throws with the missing view's resource name. getRoot returns the LinearLayout
 * root, which can be handed to setContentView.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

public final class ActivityIndexNewGameReserveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView reserveBackImg;

  @NonNull
  public final RecyclerView reserveRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleDes;

  public ActivityIndexNewGameReserveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView reserveBackImg, @NonNull RecyclerView reserveRecyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView titleDes) {
    this.rootView = rootView;
    this.reserveBackImg = reserveBackImg;
    this.reserveRecyclerView = reserveRecyclerView;
    this.refreshLayout = refreshLayout;
    this.titleDes = titleDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexNewGameReserveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexNewGameReserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that adding to the parent happens only once, in the check
    // below; a parent that is given still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_index_new_game_reserve, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexNewGameReserveBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first absent view, and the
    // views after it are never searched.
    missingId: {
      id = R.id.reserve_back_img;
      ImageView reserveBackImg = ViewBindings.findChildViewById(rootView, id);
      if (reserveBackImg == null) {
        break missingId;
      }

      id = R.id.reserve_recycler_view;
      RecyclerView reserveRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reserveRecyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_des;
      TextView titleDes = ViewBindings.findChildViewById(rootView, id);
      if (titleDes == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here with a ClassCastException.
      return new ActivityIndexNewGameReserveBinding((LinearLayout) rootView, reserveBackImg,
          reserveRecyclerView, refreshLayout, titleDes);
    }
    // The message reads e.g. "com.valvavia.sly.android:id/title_des" when the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_mine_medal_wall layout to fields for a refresh layout, back and share views,
 * title, nickname and medal count texts, an avatar image and a medal container. Either inflate
 * overload ends in bind, which resolves the eight child ids in order under the LinearLayout root
 * and throws on the first one missing.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

/**
 * Binding for activity_mine_medal_wall.
 */
public final class ActivityMineMedalWallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * back and share are typed as plain View, so only View methods such as click listeners are
   * available without a cast.
   */
  @NonNull
  public final View back;

  @NonNull
  public final View share;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView medalCount;

  @NonNull
  public final LinearLayout medalWall;

  /**
   * Sets final fields only; bind supplies the views in this parameter order.
   */
  public ActivityMineMedalWallBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull View back, @NonNull View share, @NonNull TextView title, @NonNull TextView nickname, @NonNull ImageView avatar, @NonNull TextView medalCount, @NonNull LinearLayout medalWall) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.back = back;
    this.share = share;
    this.title = title;
    this.nickname = nickname;
    this.avatar = avatar;
    this.medalCount = medalCount;
    this.medalWall = medalWall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineMedalWallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineMedalWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching is handled solely by the addView call below.
    View root = inflater.inflate(R.layout.activity_mine_medal_wall, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineMedalWallBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id set to that id; for instance, a missing avatar
    // stops the search before medal_count and medal_wall are looked up.
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Looked up as View, so any view type with the back id passes.
      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.share;
      View share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.medal_count;
      TextView medalCount = ViewBindings.findChildViewById(rootView, id);
      if (medalCount == null) {
        break missingId;
      }

      id = R.id.medal_wall;
      LinearLayout medalWall = ViewBindings.findChildViewById(rootView, id);
      if (medalWall == null) {
        break missingId;
      }

      return new ActivityMineMedalWallBinding((LinearLayout) rootView, refreshLayout, back, share, title, nickname, avatar, medalCount, medalWall);
    }
    // Only reached after a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_cocos_game layout, whose root is a DrawerLayout, to typed fields. The inflate
 * overloads inflate the layout and pass its root to bind. bind finds the cocos_container
 * FrameLayout and four views of this app's own classes by id, and stops at the first missing one
 * with a NullPointerException that names it. A successful bind hands the root and the five
 * children to the constructor, which keeps them in final fields for callers to use directly.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.thirdgame.view.RoomGlobalAnimView;
import com.valvavia.sly.android.thirdgame.view.RoomNormalAnimView;
import com.valvavia.sly.android.thirdgame.view.ViewRoomDrawerMenu;
import com.valvavia.sly.android.view.GiftAnimPlayView;

public final class ActivityCocosGameBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final FrameLayout cocosContainer;

  @NonNull
  public final GiftAnimPlayView giftAnimView;

  @NonNull
  public final RoomGlobalAnimView roomGlobalAnimView;

  @NonNull
  public final ViewRoomDrawerMenu roomMenuView;

  @NonNull
  public final RoomNormalAnimView roomNormalAnimView;

  public ActivityCocosGameBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout cocosContainer, @NonNull GiftAnimPlayView giftAnimView,
      @NonNull RoomGlobalAnimView roomGlobalAnimView, @NonNull ViewRoomDrawerMenu roomMenuView,
      @NonNull RoomNormalAnimView roomNormalAnimView) {
    this.rootView = rootView;
    this.cocosContainer = cocosContainer;
    this.giftAnimView = giftAnimView;
    this.roomGlobalAnimView = roomGlobalAnimView;
    this.roomMenuView = roomMenuView;
    this.roomNormalAnimView = roomNormalAnimView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCocosGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCocosGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs. attachToParent is honoured by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_cocos_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCocosGameBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cocos_container;
      FrameLayout cocosContainer = ViewBindings.findChildViewById(rootView, id);
      if (cocosContainer == null) {
        break missingId;
      }

      id = R.id.p_gif_image_view;
      // findChildViewById's generic result is cast to the declared type. So if the view found
      // under this id is not a GiftAnimPlayView, this line throws ClassCastException instead of
      // breaking out.
      GiftAnimPlayView giftAnimView = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimView == null) {
        break missingId;
      }

      id = R.id.room_global_anim_view;
      RoomGlobalAnimView roomGlobalAnimView = ViewBindings.findChildViewById(rootView, id);
      if (roomGlobalAnimView == null) {
        break missingId;
      }

      id = R.id.room_menu_view;
      ViewRoomDrawerMenu roomMenuView = ViewBindings.findChildViewById(rootView, id);
      if (roomMenuView == null) {
        break missingId;
      }

      id = R.id.room_normal_anim_view;
      RoomNormalAnimView roomNormalAnimView = ViewBindings.findChildViewById(rootView, id);
      if (roomNormalAnimView == null) {
        break missingId;
      }

      // The cast requires bind's argument to be a DrawerLayout, and getRoot later returns that
      // same object.
      return new ActivityCocosGameBinding((DrawerLayout) rootView, cocosContainer, giftAnimView,
          roomGlobalAnimView, roomMenuView, roomNormalAnimView);
    }
    // Reached only after a break. The lookups run in the order written, so if both room_menu_view
    // and room_normal_anim_view are absent, the message names room_menu_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

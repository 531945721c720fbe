/*
 * Binds the activity_go_bang_game layout, whose root is a DrawerLayout holding fifteen required
 * child views, most of them custom room and game views. inflate creates the tree and calls bind,
 * or a caller can pass an existing root to bind. bind looks up the children in alphabetical order
 * of their id names and builds the binding only when all fifteen exist. The first missing one
 * stops the search and is reported by name in a NullPointerException. The binding keeps no other
 * state: each field is set once in the constructor and points into the single tree that bind
 * searched.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.thirdgame.view.RoomChatMessageView;
import com.valvavia.sly.android.thirdgame.view.RoomGameBottomView;
import com.valvavia.sly.android.thirdgame.view.RoomGlobalAnimView;
import com.valvavia.sly.android.thirdgame.view.RoomInputMsgView;
import com.valvavia.sly.android.thirdgame.view.RoomNormalAnimView;
import com.valvavia.sly.android.thirdgame.view.RoomTopView;
import com.valvavia.sly.android.thirdgame.view.SudGameLoadingView;
import com.valvavia.sly.android.thirdgame.view.ViewRoomDrawerMenu;
import com.valvavia.sly.android.thirdgame.view.gobang.RoomGameGoBangMicView;
import com.valvavia.sly.android.thirdgame.view.gobang.RoomGameGoBangReadyView;
import com.valvavia.sly.android.view.GameResLoadProgressView;
import com.valvavia.sly.android.view.GiftAnimPlayView;

public final class ActivityGoBangGameBinding implements ViewBinding {
  /**
   * Typed as DrawerLayout, so getRoot gives callers the drawer API with no cast.
   */
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final FrameLayout gameContainer;

  @NonNull
  public final SudGameLoadingView gameLoadingView;

  @NonNull
  public final AppCompatImageView ivGameLogo;

  @NonNull
  public final AppCompatImageView ivMainBg;

  @NonNull
  public final GiftAnimPlayView pGifImageView;

  @NonNull
  public final RoomGameBottomView roomBottomView;

  @NonNull
  public final RoomGlobalAnimView roomGlobalAnimView;

  @NonNull
  public final RoomInputMsgView roomInputView;

  @NonNull
  public final ViewRoomDrawerMenu roomMenuView;

  @NonNull
  public final RoomGameGoBangMicView roomMicView;

  @NonNull
  public final RoomChatMessageView roomMsgView;

  @NonNull
  public final RoomNormalAnimView roomNormalAnimView;

  @NonNull
  public final RoomGameGoBangReadyView roomReadyView;

  @NonNull
  public final RoomTopView roomTopView;

  @NonNull
  public final GameResLoadProgressView viewResLoad;

  /**
   * bind passes the fifteen views positionally; several share a type, so the parameter order must
   * match the call exactly.
   */
  public ActivityGoBangGameBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout gameContainer, @NonNull SudGameLoadingView gameLoadingView,
      @NonNull AppCompatImageView ivGameLogo, @NonNull AppCompatImageView ivMainBg,
      @NonNull GiftAnimPlayView pGifImageView, @NonNull RoomGameBottomView roomBottomView,
      @NonNull RoomGlobalAnimView roomGlobalAnimView, @NonNull RoomInputMsgView roomInputView,
      @NonNull ViewRoomDrawerMenu roomMenuView, @NonNull RoomGameGoBangMicView roomMicView,
      @NonNull RoomChatMessageView roomMsgView, @NonNull RoomNormalAnimView roomNormalAnimView,
      @NonNull RoomGameGoBangReadyView roomReadyView, @NonNull RoomTopView roomTopView,
      @NonNull GameResLoadProgressView viewResLoad) {
    this.rootView = rootView;
    this.gameContainer = gameContainer;
    this.gameLoadingView = gameLoadingView;
    this.ivGameLogo = ivGameLogo;
    this.ivMainBg = ivMainBg;
    this.pGifImageView = pGifImageView;
    this.roomBottomView = roomBottomView;
    this.roomGlobalAnimView = roomGlobalAnimView;
    this.roomInputView = roomInputView;
    this.roomMenuView = roomMenuView;
    this.roomMicView = roomMicView;
    this.roomMsgView = roomMsgView;
    this.roomNormalAnimView = roomNormalAnimView;
    this.roomReadyView = roomReadyView;
    this.roomTopView = roomTopView;
    this.viewResLoad = viewResLoad;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoBangGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoBangGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root view layout params from parent
    // and still returns the root itself.
    View root = inflater.inflate(R.layout.activity_go_bang_game, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoBangGameBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw, with id naming the view
    // that failed.
    missingId: {
      id = R.id.game_container;
      // findChildViewById is generic, so each assignment casts the found view to its declared
      // type; a layout that puts a different class at one of these ids fails here with
      // ClassCastException instead of the NullPointerException below.
      FrameLayout gameContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameContainer == null) {
        break missingId;
      }

      id = R.id.game_loading_view;
      SudGameLoadingView gameLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (gameLoadingView == null) {
        break missingId;
      }

      id = R.id.iv_game_logo;
      AppCompatImageView ivGameLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivGameLogo == null) {
        break missingId;
      }

      id = R.id.iv_main_bg;
      AppCompatImageView ivMainBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMainBg == null) {
        break missingId;
      }

      id = R.id.p_gif_image_view;
      GiftAnimPlayView pGifImageView = ViewBindings.findChildViewById(rootView, id);
      if (pGifImageView == null) {
        break missingId;
      }

      id = R.id.room_bottom_view;
      RoomGameBottomView roomBottomView = ViewBindings.findChildViewById(rootView, id);
      if (roomBottomView == null) {
        break missingId;
      }

      id = R.id.room_global_anim_view;
      RoomGlobalAnimView roomGlobalAnimView = ViewBindings.findChildViewById(rootView, id);
      if (roomGlobalAnimView == null) {
        break missingId;
      }

      id = R.id.room_input_view;
      RoomInputMsgView roomInputView = ViewBindings.findChildViewById(rootView, id);
      if (roomInputView == null) {
        break missingId;
      }

      // The drawer menu is looked up beneath the DrawerLayout root like every other child.
      id = R.id.room_menu_view;
      ViewRoomDrawerMenu roomMenuView = ViewBindings.findChildViewById(rootView, id);
      if (roomMenuView == null) {
        break missingId;
      }

      id = R.id.room_mic_view;
      RoomGameGoBangMicView roomMicView = ViewBindings.findChildViewById(rootView, id);
      if (roomMicView == null) {
        break missingId;
      }

      id = R.id.room_msg_view;
      RoomChatMessageView roomMsgView = ViewBindings.findChildViewById(rootView, id);
      if (roomMsgView == null) {
        break missingId;
      }

      id = R.id.room_normal_anim_view;
      RoomNormalAnimView roomNormalAnimView = ViewBindings.findChildViewById(rootView, id);
      if (roomNormalAnimView == null) {
        break missingId;
      }

      id = R.id.room_ready_view;
      RoomGameGoBangReadyView roomReadyView = ViewBindings.findChildViewById(rootView, id);
      if (roomReadyView == null) {
        break missingId;
      }

      id = R.id.room_top_view;
      RoomTopView roomTopView = ViewBindings.findChildViewById(rootView, id);
      if (roomTopView == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return means all fifteen views were found.
      id = R.id.view_res_load;
      GameResLoadProgressView viewResLoad = ViewBindings.findChildViewById(rootView, id);
      if (viewResLoad == null) {
        break missingId;
      }

      // The root must be a DrawerLayout, or this cast throws ClassCastException.
      return new ActivityGoBangGameBinding((DrawerLayout) rootView, gameContainer, gameLoadingView,
          ivGameLogo, ivMainBg, pGifImageView, roomBottomView, roomGlobalAnimView, roomInputView,
          roomMenuView, roomMicView, roomMsgView, roomNormalAnimView, roomReadyView, roomTopView,
          viewResLoad);
    }
    // For example, if room_ready_view is absent, the lookups before it succeed, the search stops
    // there, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_sud_room_owner layout, a DrawerLayout root holding seventeen child views of
 * the game room. These include the game, mic and ready containers, loading and resource-progress
 * views, logo and background images, gift and animation layers, top and bottom bars, the chat list
 * with its fading container, the input view and the drawer menu. Both inflate overloads end in
 * bind, which resolves every child by id in one fixed order and throws on the first that is
 * missing, so a built instance always holds all seventeen. Field names often differ from ids, for
 * example giftAnimView comes from p_gif_image_view and msgContainer from view_msg_container.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.thirdgame.view.FadingEdgeLayout;
import com.valvavia.sly.android.thirdgame.view.RoomChatMessageView;
import com.valvavia.sly.android.thirdgame.view.RoomGameBottomView;
import com.valvavia.sly.android.thirdgame.view.RoomGlobalAnimView;
import com.valvavia.sly.android.thirdgame.view.RoomInputMsgView;
import com.valvavia.sly.android.thirdgame.view.RoomNormalAnimView;
import com.valvavia.sly.android.thirdgame.view.RoomTopView;
import com.valvavia.sly.android.thirdgame.view.SudGameLoadingView;
import com.valvavia.sly.android.thirdgame.view.ViewRoomDrawerMenu;
import com.valvavia.sly.android.view.GameResLoadProgressView;
import com.valvavia.sly.android.view.GiftAnimPlayView;

public final class ActivitySudRoomOwnerBinding implements ViewBinding {
  /**
   * bind casts the inflated root to DrawerLayout, so the layout's top-level element must be one.
   */
  @NonNull
  public final DrawerLayout rootView;

  /**
   * gameContainer, micContainer and readyContainer are all FrameLayouts, told apart only by ids
   * game_container, room_mic_container_view and room_ready_container_view.
   */
  @NonNull
  public final FrameLayout gameContainer;

  @NonNull
  public final SudGameLoadingView gameLoadingView;

  /**
   * logoImage (iv_game_logo) and mainBgImage (iv_main_bg) share the AppCompatImageView type.
   */
  @NonNull
  public final AppCompatImageView logoImage;

  /**
   * A Fresco SimpleDraweeView, bound from iv_game_logo_dynamic, separate from the static
   * logoImage.
   */
  @NonNull
  public final SimpleDraweeView logoDynamicImage;

  @NonNull
  public final AppCompatImageView mainBgImage;

  @NonNull
  public final GiftAnimPlayView giftAnimView;

  @NonNull
  public final RoomGameBottomView bottomView;

  @NonNull
  public final RoomGlobalAnimView globalAnimView;

  @NonNull
  public final RoomInputMsgView inputView;

  @NonNull
  public final ViewRoomDrawerMenu menuView;

  @NonNull
  public final FrameLayout micContainer;

  @NonNull
  public final RoomChatMessageView msgView;

  @NonNull
  public final RoomNormalAnimView normalAnimView;

  @NonNull
  public final FrameLayout readyContainer;

  @NonNull
  public final RoomTopView topView;

  /**
   * A FadingEdgeLayout bound from view_msg_container; it is looked up separately from msgView and
   * both are required.
   */
  @NonNull
  public final FadingEdgeLayout msgContainer;

  /**
   * Bound from view_res_load, the last id bind checks.
   */
  @NonNull
  public final GameResLoadProgressView resLoadView;

  public ActivitySudRoomOwnerBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout gameContainer, @NonNull SudGameLoadingView gameLoadingView,
      @NonNull AppCompatImageView logoImage, @NonNull SimpleDraweeView logoDynamicImage,
      @NonNull AppCompatImageView mainBgImage, @NonNull GiftAnimPlayView giftAnimView,
      @NonNull RoomGameBottomView bottomView, @NonNull RoomGlobalAnimView globalAnimView,
      @NonNull RoomInputMsgView inputView, @NonNull ViewRoomDrawerMenu menuView,
      @NonNull FrameLayout micContainer, @NonNull RoomChatMessageView msgView,
      @NonNull RoomNormalAnimView normalAnimView, @NonNull FrameLayout readyContainer,
      @NonNull RoomTopView topView, @NonNull FadingEdgeLayout msgContainer,
      @NonNull GameResLoadProgressView resLoadView) {
    this.rootView = rootView;
    this.gameContainer = gameContainer;
    this.gameLoadingView = gameLoadingView;
    this.logoImage = logoImage;
    this.logoDynamicImage = logoDynamicImage;
    this.mainBgImage = mainBgImage;
    this.giftAnimView = giftAnimView;
    this.bottomView = bottomView;
    this.globalAnimView = globalAnimView;
    this.inputView = inputView;
    this.menuView = menuView;
    this.micContainer = micContainer;
    this.msgView = msgView;
    this.normalAnimView = normalAnimView;
    this.readyContainer = readyContainer;
    this.topView = topView;
    this.msgContainer = msgContainer;
    this.resLoadView = resLoadView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySudRoomOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySudRoomOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so a parent only supplies layout params; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_sud_room_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySudRoomOwnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so when a view is missing the break leaves id on that view and
    // every later lookup is skipped; if game_container and game_loading_view are found but
    // iv_game_logo is not, the error names iv_game_logo and the other fourteen ids go unchecked.
    missingId: {
      id = R.id.game_container;
      // findChildViewById searches the views below rootView but not rootView itself, so every id
      // here must belong to a descendant of the DrawerLayout.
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
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.iv_game_logo_dynamic;
      SimpleDraweeView logoDynamicImage = ViewBindings.findChildViewById(rootView, id);
      if (logoDynamicImage == null) {
        break missingId;
      }

      id = R.id.iv_main_bg;
      AppCompatImageView mainBgImage = ViewBindings.findChildViewById(rootView, id);
      if (mainBgImage == null) {
        break missingId;
      }

      id = R.id.p_gif_image_view;
      GiftAnimPlayView giftAnimView = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimView == null) {
        break missingId;
      }

      id = R.id.room_bottom_view;
      RoomGameBottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.room_global_anim_view;
      RoomGlobalAnimView globalAnimView = ViewBindings.findChildViewById(rootView, id);
      if (globalAnimView == null) {
        break missingId;
      }

      id = R.id.room_input_view;
      RoomInputMsgView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.room_menu_view;
      ViewRoomDrawerMenu menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      // This id and room_ready_container_view below both return FrameLayouts, so mixing up the two
      // ids would not be caught by the compiler.
      id = R.id.room_mic_container_view;
      FrameLayout micContainer = ViewBindings.findChildViewById(rootView, id);
      if (micContainer == null) {
        break missingId;
      }

      id = R.id.room_msg_view;
      RoomChatMessageView msgView = ViewBindings.findChildViewById(rootView, id);
      if (msgView == null) {
        break missingId;
      }

      id = R.id.room_normal_anim_view;
      RoomNormalAnimView normalAnimView = ViewBindings.findChildViewById(rootView, id);
      if (normalAnimView == null) {
        break missingId;
      }

      id = R.id.room_ready_container_view;
      FrameLayout readyContainer = ViewBindings.findChildViewById(rootView, id);
      if (readyContainer == null) {
        break missingId;
      }

      id = R.id.room_top_view;
      RoomTopView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.view_msg_container;
      FadingEdgeLayout msgContainer = ViewBindings.findChildViewById(rootView, id);
      if (msgContainer == null) {
        break missingId;
      }

      id = R.id.view_res_load;
      GameResLoadProgressView resLoadView = ViewBindings.findChildViewById(rootView, id);
      if (resLoadView == null) {
        break missingId;
      }

      // The arguments must follow the constructor order: three FrameLayouts and two
      // AppCompatImageViews share types, so a swapped pair compiles but binds the wrong view to a
      // field.
      return new ActivitySudRoomOwnerBinding((DrawerLayout) rootView, gameContainer,
          gameLoadingView, logoImage, logoDynamicImage, mainBgImage, giftAnimView, bottomView,
          globalAnimView, inputView, menuView, micContainer, msgView, normalAnimView,
          readyContainer, topView, msgContainer, resLoadView);
    }
    // getResourceName turns the leftover id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

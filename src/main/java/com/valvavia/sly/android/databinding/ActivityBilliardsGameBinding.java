/*
 * Collects the seventeen views of the activity_billiards_game layout into one object with a final
 * field for each, typed to the view class the screen uses. The object is created only through
 * bind, which both inflate methods call after they inflate the layout. bind can also be given a
 * root view that was inflated elsewhere. bind looks up sixteen child IDs in a fixed order and
 * builds the object only when every lookup succeeds. The first lookup that returns null ends the
 * search with a NullPointerException whose message gives that ID's resource name. The fields never
 * change after construction, so the object matches the view tree as it was when bind ran.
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
import com.valvavia.sly.android.thirdgame.view.billiards.RoomGameBilliardsMicView;
import com.valvavia.sly.android.thirdgame.view.billiards.RoomGameBilliardsReadyView;
import com.valvavia.sly.android.view.GameResLoadProgressView;
import com.valvavia.sly.android.view.GiftAnimPlayView;

public final class ActivityBilliardsGameBinding implements ViewBinding {
    /**
     * bind casts the root view to DrawerLayout, so the layout's top element must be a DrawerLayout
     * or bind throws ClassCastException.
     */
    @NonNull
    public final DrawerLayout rootView;

    @NonNull
    public final FrameLayout gameContainer;

    @NonNull
    public final SudGameLoadingView gameLoadingView;

    /**
     * Found under the ID iv_game_logo, not under a name that matches the field.
     */
    @NonNull
    public final AppCompatImageView gameLogoView;

    @NonNull
    public final AppCompatImageView mainBgView;

    /**
     * Found under the ID p_gif_image_view.
     */
    @NonNull
    public final GiftAnimPlayView gifImageView;

    @NonNull
    public final RoomGameBottomView roomBottomView;

    @NonNull
    public final RoomGlobalAnimView roomGlobalAnimView;

    @NonNull
    public final RoomInputMsgView roomInputView;

    @NonNull
    public final ViewRoomDrawerMenu roomMenuView;

    @NonNull
    public final RoomGameBilliardsMicView roomMicView;

    @NonNull
    public final RoomChatMessageView roomMsgView;

    @NonNull
    public final RoomNormalAnimView roomNormalAnimView;

    @NonNull
    public final RoomGameBilliardsReadyView roomReadyView;

    @NonNull
    public final RoomTopView roomTopView;

    /**
     * Found under the ID view_res_load.
     */
    @NonNull
    public final GameResLoadProgressView resLoadView;

    /**
     * Declared as a plain View, so the layout may use any view class for view_shadow and bind
     * still accepts it.
     */
    @NonNull
    public final View shadowView;

    /**
     * Takes the views in the same order bind finds them and stores them without checks; a caller
     * that uses this constructor directly must supply non-null views itself.
     */
    public ActivityBilliardsGameBinding(@NonNull DrawerLayout rootView,
            @NonNull FrameLayout gameContainer, @NonNull SudGameLoadingView gameLoadingView,
            @NonNull AppCompatImageView gameLogoView, @NonNull AppCompatImageView mainBgView,
            @NonNull GiftAnimPlayView gifImageView, @NonNull RoomGameBottomView roomBottomView,
            @NonNull RoomGlobalAnimView roomGlobalAnimView, @NonNull RoomInputMsgView roomInputView,
            @NonNull ViewRoomDrawerMenu roomMenuView,
            @NonNull RoomGameBilliardsMicView roomMicView, @NonNull RoomChatMessageView roomMsgView,
            @NonNull RoomNormalAnimView roomNormalAnimView,
            @NonNull RoomGameBilliardsReadyView roomReadyView, @NonNull RoomTopView roomTopView,
            @NonNull GameResLoadProgressView resLoadView, @NonNull View shadowView) {
        this.rootView = rootView;
        this.gameContainer = gameContainer;
        this.gameLoadingView = gameLoadingView;
        this.gameLogoView = gameLogoView;
        this.mainBgView = mainBgView;
        this.gifImageView = gifImageView;
        this.roomBottomView = roomBottomView;
        this.roomGlobalAnimView = roomGlobalAnimView;
        this.roomInputView = roomInputView;
        this.roomMenuView = roomMenuView;
        this.roomMicView = roomMicView;
        this.roomMsgView = roomMsgView;
        this.roomNormalAnimView = roomNormalAnimView;
        this.roomReadyView = roomReadyView;
        this.roomTopView = roomTopView;
        this.resLoadView = resLoadView;
        this.shadowView = shadowView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBilliardsGameBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater does not apply the root's layout_* attributes, and the
        // returned view is detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBilliardsGameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root, which bind needs;
        // attaching to parent is done by hand below.
        View root = inflater.inflate(R.layout.activity_billiards_game, parent, false);
        // Passing true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBilliardsGameBinding bind(@NonNull View rootView) {
        // The labelled block works like an early exit: each failed lookup breaks to the code after
        // the block, and id still holds the ID that failed.
        int id;
        missingId: {
            id = R.id.game_container;
            // ViewBindings.findChildViewById searches the views under rootView, and the generic
            // return type is inferred from the variable; a view of the wrong class under a
            // matching ID would fail with ClassCastException, not with the missing-view error.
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
            AppCompatImageView gameLogoView = ViewBindings.findChildViewById(rootView, id);
            if (gameLogoView == null) {
                break missingId;
            }

            id = R.id.iv_main_bg;
            AppCompatImageView mainBgView = ViewBindings.findChildViewById(rootView, id);
            if (mainBgView == null) {
                break missingId;
            }

            id = R.id.p_gif_image_view;
            GiftAnimPlayView gifImageView = ViewBindings.findChildViewById(rootView, id);
            if (gifImageView == null) {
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

            id = R.id.room_menu_view;
            ViewRoomDrawerMenu roomMenuView = ViewBindings.findChildViewById(rootView, id);
            if (roomMenuView == null) {
                break missingId;
            }

            id = R.id.room_mic_view;
            RoomGameBilliardsMicView roomMicView = ViewBindings.findChildViewById(rootView, id);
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
            RoomGameBilliardsReadyView roomReadyView = ViewBindings.findChildViewById(rootView, id);
            if (roomReadyView == null) {
                break missingId;
            }

            id = R.id.room_top_view;
            RoomTopView roomTopView = ViewBindings.findChildViewById(rootView, id);
            if (roomTopView == null) {
                break missingId;
            }

            id = R.id.view_res_load;
            GameResLoadProgressView resLoadView = ViewBindings.findChildViewById(rootView, id);
            if (resLoadView == null) {
                break missingId;
            }

            // The last lookup; reaching the constructor call means all sixteen child IDs were
            // found.
            id = R.id.view_shadow;
            View shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
                break missingId;
            }

            return new ActivityBilliardsGameBinding((DrawerLayout) rootView, gameContainer,
                    gameLoadingView, gameLogoView, mainBgView, gifImageView, roomBottomView,
                    roomGlobalAnimView, roomInputView, roomMenuView, roomMicView, roomMsgView,
                    roomNormalAnimView, roomReadyView, roomTopView, resLoadView, shadowView);
        }
        // Example: if every lookup before room_menu_view succeeds and that one returns null, id
        // equals R.id.room_menu_view, and the exception message ends with that resource's full
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

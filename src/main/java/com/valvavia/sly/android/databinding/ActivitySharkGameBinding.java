/*
 * Binds the shark game layout, whose root is a DrawerLayout, to thirteen typed child views. These
 * are a BridgeWebView for the game, a background image, a gift animation player, chat, input,
 * drawer menu, mic, ready, top and bottom room views, two animation layers and a resource-loading
 * progress view. inflate builds the tree from R.layout.activity_shark_game and passes it to bind.
 * bind resolves each child by id in a fixed order and either returns a binding that holds all of
 * them or throws, naming the first id it did not find. Every field is final and set once in the
 * constructor, so a binding never changes which views it points at.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.jsbridge.BridgeWebView;
import com.valvavia.sly.android.thirdgame.view.RoomChatMessageView;
import com.valvavia.sly.android.thirdgame.view.RoomGameBottomView;
import com.valvavia.sly.android.thirdgame.view.RoomGlobalAnimView;
import com.valvavia.sly.android.thirdgame.view.RoomInputMsgView;
import com.valvavia.sly.android.thirdgame.view.RoomNormalAnimView;
import com.valvavia.sly.android.thirdgame.view.RoomTopView;
import com.valvavia.sly.android.thirdgame.view.ViewRoomDrawerMenu;
import com.valvavia.sly.android.thirdgame.view.shark.SharkRoomMicView;
import com.valvavia.sly.android.thirdgame.view.shark.SharkRoomReadyView;
import com.valvavia.sly.android.view.GameResLoadProgressView;
import com.valvavia.sly.android.view.GiftAnimPlayView;

public final class ActivitySharkGameBinding implements ViewBinding {
    /**
     * getRoot returns this same object, typed as DrawerLayout, so callers can use drawer methods
     * on it without casting.
     */
    @NonNull
    public final DrawerLayout rootView;

    @NonNull
    public final BridgeWebView gameWebView;

    @NonNull
    public final AppCompatImageView ivMainBg;

    /**
     * This field is filled from id p_gif_image_view; the field name and the id differ.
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
    public final SharkRoomMicView roomMicView;

    @NonNull
    public final RoomChatMessageView roomMsgView;

    @NonNull
    public final RoomNormalAnimView roomNormalAnimView;

    @NonNull
    public final SharkRoomReadyView roomReadyView;

    @NonNull
    public final RoomTopView roomTopView;

    @NonNull
    public final GameResLoadProgressView viewResLoad;

    /**
     * The constructor stores the views without checking them; only bind guarantees that each
     * argument was actually found in the layout. The arguments follow the same order as the
     * lookups in bind.
     */
    public ActivitySharkGameBinding(@NonNull DrawerLayout rootView, @NonNull BridgeWebView gameWebView,
            @NonNull AppCompatImageView ivMainBg, @NonNull GiftAnimPlayView gifImageView,
            @NonNull RoomGameBottomView roomBottomView, @NonNull RoomGlobalAnimView roomGlobalAnimView,
            @NonNull RoomInputMsgView roomInputView, @NonNull ViewRoomDrawerMenu roomMenuView,
            @NonNull SharkRoomMicView roomMicView, @NonNull RoomChatMessageView roomMsgView,
            @NonNull RoomNormalAnimView roomNormalAnimView, @NonNull SharkRoomReadyView roomReadyView,
            @NonNull RoomTopView roomTopView, @NonNull GameResLoadProgressView viewResLoad) {
        this.rootView = rootView;
        this.gameWebView = gameWebView;
        this.ivMainBg = ivMainBg;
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
        this.viewResLoad = viewResLoad;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySharkGameBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no layout params are created for the root and it is never attached
        // to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySharkGameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given: the parent only supplies layout
        // params, and bind always receives the inflated root itself, not the parent.
        View root = inflater.inflate(R.layout.activity_shark_game, parent, false);
        // The root is added to the parent only on request, after inflation has finished.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySharkGameBinding bind(@NonNull View rootView) {
        int id;
        // Before each search, id is set to the id being looked up, so a break out of this block
        // jumps to the throw with id naming the first view not found. For example, if
        // game_web_view through room_msg_view all resolve but room_normal_anim_view is absent, the
        // message names room_normal_anim_view, and the later ids are never checked.
        missingId: {
            id = R.id.game_web_view;
            // findChildViewById searches below the root, and the assignment casts its generic
            // result. A view that has this id but is not a BridgeWebView fails here with
            // ClassCastException rather than taking the missing-id path.
            BridgeWebView gameWebView = ViewBindings.findChildViewById(rootView, id);
            if (gameWebView == null) {
                break missingId;
            }

            id = R.id.iv_main_bg;
            AppCompatImageView ivMainBg = ViewBindings.findChildViewById(rootView, id);
            if (ivMainBg == null) {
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
            SharkRoomMicView roomMicView = ViewBindings.findChildViewById(rootView, id);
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
            SharkRoomReadyView roomReadyView = ViewBindings.findChildViewById(rootView, id);
            if (roomReadyView == null) {
                break missingId;
            }

            id = R.id.room_top_view;
            RoomTopView roomTopView = ViewBindings.findChildViewById(rootView, id);
            if (roomTopView == null) {
                break missingId;
            }

            id = R.id.view_res_load;
            GameResLoadProgressView viewResLoad = ViewBindings.findChildViewById(rootView, id);
            if (viewResLoad == null) {
                break missingId;
            }

            // This line is reached only when all thirteen lookups succeeded, and the cast requires
            // the root to be a DrawerLayout.
            return new ActivitySharkGameBinding((DrawerLayout) rootView, gameWebView, ivMainBg,
                    gifImageView, roomBottomView, roomGlobalAnimView, roomInputView, roomMenuView,
                    roomMicView, roomMsgView, roomNormalAnimView, roomReadyView, roomTopView,
                    viewResLoad);
        }
        // getResourceName turns the numeric id into its full resource name, such as
        // package:id/room_top_view, so the message is readable. The failure is reported as a
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

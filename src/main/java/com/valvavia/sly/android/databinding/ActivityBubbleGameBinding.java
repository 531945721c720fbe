/*
 * Gives typed access to the eighteen views of the activity_bubble_game layout through final fields
 * set once in the constructor. Both inflate methods inflate the layout and pass its root to bind,
 * and bind can also be called on a root inflated elsewhere. bind looks up seventeen child IDs in a
 * fixed order and creates the object only when all of them are present. A single missing view
 * makes bind throw a NullPointerException that names that ID, so no partly filled object is ever
 * returned. The layout shares many IDs with the billiards screen, such as room_top_view and
 * room_msg_view. The game-specific views are looked up under IDs such as room_game_view and
 * room_game_msg_view.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.thirdgame.view.GameMsgPanelView;
import com.valvavia.sly.android.thirdgame.view.RoomChatMessageView;
import com.valvavia.sly.android.thirdgame.view.RoomGameBottomView;
import com.valvavia.sly.android.thirdgame.view.RoomGlobalAnimView;
import com.valvavia.sly.android.thirdgame.view.RoomInputMsgView;
import com.valvavia.sly.android.thirdgame.view.RoomNormalAnimView;
import com.valvavia.sly.android.thirdgame.view.RoomTopView;
import com.valvavia.sly.android.thirdgame.view.ViewRoomDrawerMenu;
import com.valvavia.sly.android.thirdgame.view.bubblebobble.CocosBubbleView;
import com.valvavia.sly.android.thirdgame.view.bubblebobble.RoomGameBubbleMicView;
import com.valvavia.sly.android.thirdgame.view.bubblebobble.RoomGameBubbleReadyView;
import com.valvavia.sly.android.view.GameResLoadProgressView;
import com.valvavia.sly.android.view.GiftAnimPlayView;

public final class ActivityBubbleGameBinding implements ViewBinding {
    /**
     * bind casts the root to DrawerLayout, so the layout's top element must be a DrawerLayout or
     * bind throws ClassCastException.
     */
    @NonNull
    public final DrawerLayout rootView;

    /**
     * Found under iv_bottom_area; logoView below is found under iv_logo.
     */
    @NonNull
    public final AppCompatImageView bottomAreaView;

    @NonNull
    public final AppCompatImageView logoView;

    @NonNull
    public final AppCompatImageView mainBgView;

    @NonNull
    public final GiftAnimPlayView gifImageView;

    /**
     * Found under res_load_view here, while the billiards layout uses view_res_load for the same
     * field.
     */
    @NonNull
    public final GameResLoadProgressView resLoadView;

    /**
     * A ConstraintLayout Group found under room_bottom_group; it draws nothing itself, and
     * changing its visibility or elevation applies to the views it references.
     */
    @NonNull
    public final Group bottomGroup;

    @NonNull
    public final RoomGameBottomView roomBottomView;

    @NonNull
    public final GameMsgPanelView roomGameMsgView;

    /**
     * Found under room_game_view and typed as CocosBubbleView, so the layout must use that class
     * for this ID.
     */
    @NonNull
    public final CocosBubbleView roomGameView;

    @NonNull
    public final RoomGlobalAnimView roomGlobalAnimView;

    @NonNull
    public final RoomInputMsgView roomInputView;

    @NonNull
    public final ViewRoomDrawerMenu roomMenuView;

    @NonNull
    public final RoomGameBubbleMicView roomMicView;

    @NonNull
    public final RoomChatMessageView roomMsgView;

    @NonNull
    public final RoomNormalAnimView roomNormalAnimView;

    @NonNull
    public final RoomGameBubbleReadyView roomReadyView;

    @NonNull
    public final RoomTopView roomTopView;

    /**
     * Takes the views in the order bind finds them and stores them unchecked; direct callers must
     * pass non-null views themselves.
     */
    public ActivityBubbleGameBinding(@NonNull DrawerLayout rootView,
            @NonNull AppCompatImageView bottomAreaView, @NonNull AppCompatImageView logoView,
            @NonNull AppCompatImageView mainBgView, @NonNull GiftAnimPlayView gifImageView,
            @NonNull GameResLoadProgressView resLoadView, @NonNull Group bottomGroup,
            @NonNull RoomGameBottomView roomBottomView, @NonNull GameMsgPanelView roomGameMsgView,
            @NonNull CocosBubbleView roomGameView, @NonNull RoomGlobalAnimView roomGlobalAnimView,
            @NonNull RoomInputMsgView roomInputView, @NonNull ViewRoomDrawerMenu roomMenuView,
            @NonNull RoomGameBubbleMicView roomMicView, @NonNull RoomChatMessageView roomMsgView,
            @NonNull RoomNormalAnimView roomNormalAnimView,
            @NonNull RoomGameBubbleReadyView roomReadyView, @NonNull RoomTopView roomTopView) {
        this.rootView = rootView;
        this.bottomAreaView = bottomAreaView;
        this.logoView = logoView;
        this.mainBgView = mainBgView;
        this.gifImageView = gifImageView;
        this.resLoadView = resLoadView;
        this.bottomGroup = bottomGroup;
        this.roomBottomView = roomBottomView;
        this.roomGameMsgView = roomGameMsgView;
        this.roomGameView = roomGameView;
        this.roomGlobalAnimView = roomGlobalAnimView;
        this.roomInputView = roomInputView;
        this.roomMenuView = roomMenuView;
        this.roomMicView = roomMicView;
        this.roomMsgView = roomMsgView;
        this.roomNormalAnimView = roomNormalAnimView;
        this.roomReadyView = roomReadyView;
        this.roomTopView = roomTopView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBubbleGameBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_* attributes are not applied, and the returned
        // view has no parent until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBubbleGameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout root itself; when attachToParent
        // is true, the root is attached on the next lines instead.
        View root = inflater.inflate(R.layout.activity_bubble_game, parent, false);
        // A null parent combined with true makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBubbleGameBinding bind(@NonNull View rootView) {
        // id is set before each lookup and read only after the labelled block, so the error names
        // exactly the first view that was not found.
        int id;
        missingId: {
            id = R.id.iv_bottom_area;
            AppCompatImageView bottomAreaView = ViewBindings.findChildViewById(rootView, id);
            if (bottomAreaView == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            AppCompatImageView logoView = ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) {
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

            id = R.id.res_load_view;
            GameResLoadProgressView resLoadView = ViewBindings.findChildViewById(rootView, id);
            if (resLoadView == null) {
                break missingId;
            }

            id = R.id.room_bottom_group;
            // Group extends View, so findChildViewById can return it like any other child, even
            // though a Group draws no content.
            Group bottomGroup = ViewBindings.findChildViewById(rootView, id);
            if (bottomGroup == null) {
                break missingId;
            }

            id = R.id.room_bottom_view;
            RoomGameBottomView roomBottomView = ViewBindings.findChildViewById(rootView, id);
            if (roomBottomView == null) {
                break missingId;
            }

            id = R.id.room_game_msg_view;
            GameMsgPanelView roomGameMsgView = ViewBindings.findChildViewById(rootView, id);
            if (roomGameMsgView == null) {
                break missingId;
            }

            id = R.id.room_game_view;
            CocosBubbleView roomGameView = ViewBindings.findChildViewById(rootView, id);
            if (roomGameView == null) {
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
            RoomGameBubbleMicView roomMicView = ViewBindings.findChildViewById(rootView, id);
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
            RoomGameBubbleReadyView roomReadyView = ViewBindings.findChildViewById(rootView, id);
            if (roomReadyView == null) {
                break missingId;
            }

            id = R.id.room_top_view;
            RoomTopView roomTopView = ViewBindings.findChildViewById(rootView, id);
            if (roomTopView == null) {
                break missingId;
            }

            // Reached only after all seventeen lookups return non-null views; the argument order
            // must match the constructor's parameter order, and several arguments share a type, so
            // a swap there would still compile.
            return new ActivityBubbleGameBinding((DrawerLayout) rootView, bottomAreaView, logoView,
                    mainBgView, gifImageView, resLoadView, bottomGroup, roomBottomView,
                    roomGameMsgView, roomGameView, roomGlobalAnimView, roomInputView, roomMenuView,
                    roomMicView, roomMsgView, roomNormalAnimView, roomReadyView, roomTopView);
        }
        // Example: if every lookup before room_game_view succeeds and that one fails, id equals
        // R.id.room_game_view, and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

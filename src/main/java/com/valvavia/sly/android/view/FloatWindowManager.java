/*
 * Shows and updates one overlay window drawn above other apps through the system WindowManager,
 * with separate game, match and room panels. A lazily created shared instance holds that window,
 * its layout params and the last room info. createFloatWindow2 builds the params once and adds the
 * view, and dismissFloatWindow removes it and forgets the cached avatar URLs. Every setter looks
 * up child views by id inside the window and returns early when no window exists, so it only takes
 * effect after the window has been created.
 */
package com.valvavia.sly.android.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.bean.FloatWindowRoomInfo;
import com.valvavia.sly.android.bean.GameFloatBean;
import com.valvavia.sly.android.util.AnimUtil;
import com.valvavia.sly.android.util.AppExtUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class FloatWindowManager {

    /**
     * Double-checked locking: volatile makes other threads see a fully constructed instance. Only
     * the first caller's context is kept, and later contexts passed to getInstance are ignored.
     */
    public static volatile FloatWindowManager instance = null;
    public FloatWindow floatWindow;
    public Context context;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Kept even while no window exists, so addFloatWindow2 can push it into a freshly created
     * window.
     */
    public FloatWindowRoomInfo roomInfo;

    /**
     * Last loaded avatar URLs, used to skip reloading the same image. dismissFloatWindow clears
     * them so a recreated window loads its images again.
     */
    public String gameImageUrl;
    public String roomImageUrl;
    public String matchImageUrl;
    public boolean appForeground;

    public FloatWindowManager(Context context) {
        this.context = context;
    }

    public static FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Creates the window only when none exists, then replays the stored room info into it.
     */
    public void addFloatWindow2() {
        if (floatWindow == null) {
            LogUtils.d("FloatWindowManager -> addFloatWindow():mFloatWindow == null,call createFloatWindow");
            createFloatWindow2();
            setRoomInfo(roomInfo);
        }
    }
    /**
     * layoutParams is not cleared by dismissFloatWindow, so a recreated window reuses the same
     * params object with whatever values it then holds.
     */
    public void createFloatWindow2() {
        LogUtils.d("FloatWindowManager -> createFloatWindow() enter");
        WindowManager windowManager = getWindowManager();
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (floatWindow == null) {
            floatWindow = new FloatWindow(context);
            if (layoutParams == null) {
                layoutParams = new WindowManager.LayoutParams();
                // TYPE_APPLICATION_OVERLAY is the overlay type required from Android O on; older
                // releases use TYPE_PHONE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                layoutParams.format = PixelFormat.RGBA_8888;
                // Not focusable keeps key input with the app underneath, not touch modal lets
                // touches outside the window pass through, and no limits lets the window extend
                // past the screen edges.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                // With LEFT|TOP gravity, x and y are offsets of the window's top-left corner from
                // the screen's top-left corner.
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                layoutParams.width = FloatWindow.defaultWidth;
                layoutParams.height = FloatWindow.defaultHeight;
                // The left edge sits the scaled width plus 15 px in from the right edge.
                layoutParams.x = screenWidth - AppExtUtils.Companion.toScaledPx(180, 360f) - 15;
                // Multiplying before dividing keeps integer precision, so a 1920 px screen gives
                // 1440, whereas 3 / 4 alone would be 0.
                layoutParams.y = screenHeight * 3 / 4;
            }
            floatWindow.setParams(layoutParams);
            windowManager.addView(floatWindow, layoutParams);
        }
    }

    /**
     * The view is removed while the reference is still held, and only then dropped.
     */
    public void dismissFloatWindow() {
        if (floatWindow != null) {
            removeFloatWindow();
            floatWindow = null;
            gameImageUrl = null;
            roomImageUrl = null;
            matchImageUrl = null;
        }
    }


    /**
     * Prefers the window's copy of the room info, falls back to the stored field, and returns null
     * when neither exists.
     */
    public FloatWindowRoomInfo getRoomInfo() {
        if (floatWindow != null) {
            return floatWindow.getRoomInfo();
        }
        if (roomInfo != null) {
            return roomInfo;
        }
        return null;
    }

    /**
     * Fetched from the context on first use and cached for later calls.
     */
    public final WindowManager getWindowManager() {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * Returns false whenever the window is missing or detached, even if a panel flag is set.
     */
    public boolean isShowing() {
        if (isAttached()) {
            return floatWindow.isAnyPanelVisible();
        }
        return false;
    }

    public final void removeFloatWindow() {
        // removeView on a view that was never added throws, so only added windows are removed.
        if (floatWindow != null && floatWindow.getParent() != null) {
            LogUtils.d("removeFloatWindow");
            getWindowManager().removeView(floatWindow);
        }
    }

    /**
     * The field is updated even without a window. The window is updated under a lock on the window
     * object itself.
     */
    public void setRoomInfo(FloatWindowRoomInfo roomInfo) {

        this.roomInfo = roomInfo;
        if (floatWindow != null) {
            synchronized (floatWindow) {
                floatWindow.setRoomInfo(roomInfo);
            }
        }
        if(floatWindow != null){
            Log.i("FloatWindowManager","setRoomInfo: " + this.roomInfo + "," + floatWindow.getRoomInfo());
        }else{
            Log.i("FloatWindowManager","setRoomInfo: " + this.roomInfo);
        }
    }

    /**
     * INVISIBLE, unlike GONE, keeps the buttons' layout space, so the panels do not shift when
     * they are toggled.
     */
    public void setCloseButtonsVisible(boolean visible) {
        if (floatWindow != null) {
            ImageView gameClose = (ImageView) floatWindow.findViewById(R.id.iv_game_close);
            ImageView roomClose = (ImageView) floatWindow.findViewById(R.id.iv_room_close);
            if (visible) {
                gameClose.setVisibility(View.VISIBLE);
                roomClose.setVisibility(View.VISIBLE);
            } else {
                gameClose.setVisibility(View.INVISIBLE);
                roomClose.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Returns early for an empty URL or one equal to the last loaded game URL. A new URL loads
     * through Glide with a placeholder, caches the source data on disk and replays the wave
     * animation.
     */
    public void setGameAvatar(String url) {
        if (floatWindow == null || TextUtils.isEmpty(url) || TextUtils.equals(url, gameImageUrl)) {
            return;
        }
        gameImageUrl = url;
        CircleImageView avatar = floatWindow.findViewById(R.id.civ_game);
        SimpleDraweeView effect = floatWindow.findViewById(R.id.iv_game_effect);
        Glide.with(context).load(url).placeholder(R.mipmap.place_holder).diskCacheStrategy(DiskCacheStrategy.DATA).into(avatar);
        AnimUtil.INSTANCE.playFromResId(effect, R.drawable.ic_float_ball_wave, null, null);
    }

    public void setGameTitle(String title) {
        if (floatWindow == null || TextUtils.isEmpty(title)) {
            return;
        }
        TextView titleView = (TextView) floatWindow.findViewById(R.id.tv_game_float_title);
        titleView.setText(title);
    }


    /**
     * Same flow as setGameAvatar, tracked separately through matchImageUrl.
     */
    public void setMatchAvatar(String url) {
        if (floatWindow == null || TextUtils.isEmpty(url) || TextUtils.equals(url, matchImageUrl)) {
            return;
        }
        matchImageUrl = url;
        CircleImageView avatar = floatWindow.findViewById(R.id.civ_match);
        SimpleDraweeView effect = floatWindow.findViewById(R.id.iv_match_effect);
        Glide.with(context).load(url).placeholder(R.mipmap.place_holder).diskCacheStrategy(DiskCacheStrategy.DATA).into(avatar);
        AnimUtil.INSTANCE.playFromResId(effect, R.drawable.ic_float_ball_wave, null, null);
    }

    /**
     * Each call also resets the match hint to its fixed searching text.
     */
    public void setMatchTitle(String title) {
        if (floatWindow == null || TextUtils.isEmpty(title)) {
            return;
        }
        TextView titleView = (TextView) floatWindow.findViewById(R.id.tv_match_float_title);
        TextView hintView = (TextView) floatWindow.findViewById(R.id.tv_match_hint);
        titleView.setText(title);
        hintView.setText("匹配中...");
    }

    /**
     * Same flow as setGameAvatar, tracked separately through roomImageUrl.
     */
    public void setRoomAvatar(String url) {
        if (floatWindow == null || TextUtils.isEmpty(url) || TextUtils.equals(url, roomImageUrl)) {
            return;
        }
        roomImageUrl = url;
        CircleImageView avatar = floatWindow.findViewById(R.id.civ_room);
        SimpleDraweeView effect = floatWindow.findViewById(R.id.iv_room_effect);
        Glide.with(context).load(url).placeholder(R.mipmap.place_holder).diskCacheStrategy(DiskCacheStrategy.DATA).into(avatar);
        AnimUtil.INSTANCE.playFromResId(effect, R.drawable.ic_float_ball_wave, null, null);
    }

    /**
     * Returns early unless both the bean and its online room exist. The hint text depends on
     * whether the game is playing.
     */
    public void setRoomFloatInfo(GameFloatBean bean) {
        if (floatWindow == null || bean == null || bean.getOnlineRoom() == null) {
            return;
        }
        TextView titleView = (TextView) floatWindow.findViewById(R.id.tv_room_float_title);
        TextView hintView = (TextView) floatWindow.findViewById(R.id.tv_room_hint);
        TextView countView = (TextView) floatWindow.findViewById(R.id.tv_room_count);
        titleView.setText(bean.getOnlineRoom().getGameName());
        hintView.setText(bean.getOnlineRoom().isGamePlaying() ? "游戏已开始" : "等待游戏开始");
        // The count is turned into a string so that setText is not handed a number it would read
        // as a string resource id.
        countView.setText(String.valueOf(bean.getOnlineRoom().getRoomCount()));
    }

    /**
     * A rank of zero or less leaves the rank view unchanged, without hiding it. Ranks above 999
     * are capped, so 1500 shows as "999+".
     */
    public void setRank(long rank) {
        if (floatWindow == null) {
            return;
        }
        if (rank > 0) {
            TextView tvRank = (TextView) floatWindow.findViewById(R.id.tv_rank);
            tvRank.setVisibility(View.VISIBLE);
            tvRank.setTextColor(context.getResources().getColor(R.color.white));
            if (rank > 999) {
                tvRank.setText("排 " + "999+" + " 位");
            } else {
                tvRank.setText("排 " + rank + " 位");
            }
        }
    }

    /**
     * Writes to the same tv_rank view as setRank, so whichever call runs last wins.
     */
    public void setStatusText(String status) {
        if (floatWindow == null || TextUtils.isEmpty(status)) {
            return;
        }
        TextView gameTips = (TextView) floatWindow.findViewById(R.id.tv_rank);
        gameTips.setVisibility(View.VISIBLE);
        // A case-insensitive match with the network-disconnect string picks the alert color, and
        // any other status gets the normal color.
        if (status.equalsIgnoreCase(context.getResources().getString(R.string.float_network_disconnect))) {
            gameTips.setTextColor(context.getResources().getColor(R.color.message_new_count));
        } else {
            gameTips.setTextColor(context.getResources().getColor(R.color.float_window));
        }
        gameTips.setText(status);
    }

    /**
     * Each panel's visibility is delegated to the window and ignored while no window exists.
     */
    public void setGameShown(boolean shown) {
        if (floatWindow != null) {
            floatWindow.setGameVisible(shown);
        }
    }

    public void setMatchShown(boolean shown) {
        if (floatWindow != null) {
            floatWindow.setMatchVisible(shown);
        }
    }

    public void setRoomShown(boolean shown) {
        if (floatWindow != null) {
            floatWindow.setRoomVisible(shown);
        }
    }


    public void setAppForeground(boolean appForeground) {
        this.appForeground = appForeground;
    }

    /**
     * Both checks are needed, because the window can exist but not yet be attached, or remain
     * referenced after removal.
     */
    public final boolean isAttached() {
        return this.floatWindow != null && this.floatWindow.isAttachedToWindow();
    }


}

/*
 * Hosts a draggable overlay with game, room and match panels, moved by writing
 * `WindowManager.LayoutParams` that the caller must hand in through `setParams` before touch
 * events arrive. `onTouchEvent` tracks the finger and repositions the window on each move. On
 * release it either slides the window to the right edge with a bouncing animation or, for short
 * movements, passes the in-view y to `handleTap`. `handleTap` picks a panel handler from that y.
 * Panel handlers and close buttons forward to the `GameFloatBallManager` singleton, or relaunch
 * the app when it is not in the foreground.
 */
package com.valvavia.sly.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.DebouncedClickListener;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.bean.FloatWindowRoomInfo;
import com.valvavia.sly.android.common.GameFloatBallManager;
import com.valvavia.sly.android.extend.ViewExtKt;
import com.valvavia.sly.android.util.AnimUtils;
import com.valvavia.sly.android.util.AppExtUtils;

public class FloatWindow extends LinearLayout {

    /**
     * Drag state: the raw finger position (y reduced by the status-bar height) and the grab point
     * inside the view, combined in `updatePosition`.
     */
    public float touchX;
    public float touchY;
    public float offsetX;
    public float offsetY;
    public WindowManager windowManager;
    public WindowManager.LayoutParams params;
    /**
     * Raw position at touch-down, compared with the raw position at release to tell a drag from a
     * tap.
     */
    public float downRawX;
    public float downRawY;
    public static int defaultWidth;
    public static int defaultHeight;
    public static int defaultX;

    public LinearLayout floatLayout;
    public TextView statusText;
    public ImageView gameCloseButton;
    public ImageView roomCloseButton;
    public ImageView matchCloseButton;
    public ViewGroup gamePanel;
    public ViewGroup roomPanel;
    public ViewGroup matchPanel;
    public ImageView roomAvatar;
    public ImageView gameAvatar;
    public ImageView matchAvatar;

    /**
     * Time of the last handled tap in milliseconds; starting at 0 lets the first tap through.
     */
    public Long lastClickTime = 0L;
    public FloatWindowRoomInfo roomInfo;

    public FloatWindow(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.layout_float_window_new, this);
        floatLayout = (LinearLayout) findViewById(R.id.ll_float_window);
        // Read before any measure pass, so these hold the sizes declared in the layout, not
        // measured pixels.
        defaultWidth = floatLayout.getLayoutParams().width;
        defaultHeight = floatLayout.getLayoutParams().height;
        statusText = (TextView) findViewById(R.id.tv_status);
        gameCloseButton = (ImageView) findViewById(R.id.iv_game_close);
        roomCloseButton = (ImageView) findViewById(R.id.iv_room_close);
        matchCloseButton = (ImageView) findViewById(R.id.iv_match_close);

        gamePanel = (ViewGroup) findViewById(R.id.rl_game_float);
        roomPanel = (ViewGroup) findViewById(R.id.rl_room_float);
        matchPanel = (ViewGroup) findViewById(R.id.rl_match_float);

        roomAvatar = findViewById(R.id.civ_room);
        gameAvatar = findViewById(R.id.civ_game);
        matchAvatar = findViewById(R.id.civ_match);

        //game float
        View gameFloatBg = findViewById(R.id.iv_game_float_bg);
        View roomFloatBg = findViewById(R.id.iv_room_float_bg);
        View matchFloatBg = findViewById(R.id.iv_match_float_bg);
        ViewExtKt.setSizeByRatio(gameFloatBg, 180, 58, 360);
        ViewExtKt.setSizeByRatio(roomFloatBg, 180, 58, 360);
        ViewExtKt.setSizeByRatio(matchFloatBg, 180, 58, 360);


        ViewExtKt.setSizeByRatio(gameAvatar, 34, 34, 360);
        ViewExtKt.setSizeByRatio(roomAvatar, 34, 34, 360);
        ViewExtKt.setSizeByRatio(matchAvatar, 34, 34, 360);

        MarginLayoutParams gameAvatarLayoutParams = (MarginLayoutParams) gameAvatar.getLayoutParams();
        MarginLayoutParams roomAvatarLayoutParams = (MarginLayoutParams) roomAvatar.getLayoutParams();
        MarginLayoutParams matchAvatarLayoutParams = (MarginLayoutParams) matchAvatar.getLayoutParams();

        gameAvatarLayoutParams.setMarginStart(AppExtUtils.Companion.toScaledPx(11, 360));
        roomAvatarLayoutParams.setMarginStart(AppExtUtils.Companion.toScaledPx(11, 360));
        matchAvatarLayoutParams.setMarginStart(AppExtUtils.Companion.toScaledPx(11, 360));

        View gameEffect = findViewById(R.id.iv_game_effect);
        View roomEffect = findViewById(R.id.iv_room_effect);
        View matchEffect = findViewById(R.id.iv_match_effect);
        ViewExtKt.setSizeByRatio(gameEffect, 50, 50, 360);
        ViewExtKt.setSizeByRatio(roomEffect, 50, 50, 360);
        ViewExtKt.setSizeByRatio(matchEffect, 50, 50, 360);


        ViewExtKt.setSizeByRatio(gameCloseButton, 32, 32, 360);
        ViewExtKt.setSizeByRatio(roomCloseButton, 32, 32, 360);
        ViewExtKt.setSizeByRatio(matchCloseButton, 32, 32, 360);


        // Close buttons use debounced listeners so rapid repeated presses do not reach the manager
        // several times.
        gameCloseButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onGameCloseClicked();
            }
        });
        roomCloseButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onMatchCloseClicked();
            }
        });
        matchCloseButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onRoomCloseClicked();
            }
        });

    }

    public final void onRoomCloseClicked() {
        GameFloatBallManager.Companion.getInstance().requestPartyGameStatus();
    }

    public final void onMatchCloseClicked() {
        GameFloatBallManager.Companion.getInstance().confirmExitGame();
    }

    public final void onGameCloseClicked() {
        // A game-close press is ignored while the status text shows the network-disconnect string
        // (compared case-insensitively).
        if (statusText != null && statusText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.float_network_disconnect))) {
            return;
        }
        GameFloatBallManager.Companion.getInstance().clickMiniGame();
    }
    public final void onRoomFloatClicked() {
        // In the background the app is only brought forward by launching its own package; the
        // manager action is not run, so a second tap is needed.
        if (AppUtils.isAppForeground()) {
            GameFloatBallManager.Companion.getInstance().enterGameRoom();
        } else {
            AppUtils.launchApp(AppUtils.getAppPackageName());
        }

    }
    public final void onGameFloatClicked() {
        if (AppUtils.isAppForeground()) {
            GameFloatBallManager.Companion.getInstance().clickGameFloatBall();
        } else {
            AppUtils.launchApp(AppUtils.getAppPackageName());
        }
    }

    public final void onMatchFloatClicked() {
        if (AppUtils.isAppForeground()) {
            GameFloatBallManager.Companion.getInstance().jumpToPartyGame();
        } else {
            AppUtils.launchApp(AppUtils.getAppPackageName());
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // `ACTION_DOWN` stores the start points, `ACTION_MOVE` repositions the window, and
        // `ACTION_UP` decides between a drag and a tap; any other action returns false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The touch point relative to the view's own top-left corner, subtracted later so
                // the point grabbed stays under the finger.
                offsetX = event.getX();
                offsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                touchX = event.getRawX();
                // The raw y minus the status-bar height is used as the window y basis; for
                // example, raw y 500 with a 60 px bar and offsetY 20 gives params.y 420 in
                // `updatePosition`.
                touchY = event.getRawY() - BarUtils.getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getRawX();
                touchY = event.getRawY() - BarUtils.getStatusBarHeight();
                updatePosition();
                break;
            // A tap is not consumed: after `handleTap` the case falls out of the switch and the
            // method returns false.
            case MotionEvent.ACTION_UP:
                float upX = event.getRawX();
                float upY = event.getRawY();
                // Movement of more than 10 px on either axis, measured on raw coordinates, counts
                // as a drag.
                if (Math.abs(upX - downRawX) > 10 || Math.abs(upY - downRawY) > 10) {
                    // After a drag the window always snaps to the right edge: on a 1080 px screen
                    // with a 200 px view it animates from the current x to 865.
                    LogUtils.d("FloatWindow -> return true");
                    //滑动到指定范围（偏离10个像素）之上则认为是滑动事件，系统将不再处理
                    animateTo(params.x, getScreenWidth() - getWidth() - 15);
                    return true;
                }
                //滑动距离较小则认为是点击事件
                float height = event.getY();
                // `getY()` is relative to this view, which is what `handleTap` compares against
                // panel bounds.
                handleTap(height);

        }
        return false;
    }

    public final void handleTap(final float height) {
        // Taps within 1000 ms of the last handled tap are dropped, and the timestamp is only
        // updated when a tap is handled.
        if ((System.currentTimeMillis() - lastClickTime) <= 1000) {
            return;
        }

        // The game panel is checked from the top of this view, then the room panel by its own
        // bounds (it lies below the game and match panels). Every other tap goes to the match
        // handler, even when the match panel is hidden.
        if (gamePanel.getVisibility() == VISIBLE && height < gamePanel.getHeight()) {
            this.onGameFloatClicked();
        } else if (roomPanel.getVisibility() == VISIBLE && height >= roomPanel.getTop() && height < roomPanel.getBottom()) {
            this.onRoomFloatClicked();
        } else {
            this.onMatchFloatClicked();
        }
        lastClickTime = System.currentTimeMillis();

    }

    private int getScreenWidth() {
        Point point = new Point();
        // This is the display size in pixels, used only for the right-edge target in `ACTION_UP`.
        windowManager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * 更新位置
     */
    public final void updatePosition() {
        // Requires `setParams` to have been called, since `params` is dereferenced
        // unconditionally.
        params.x = (int) (touchX - offsetX);
        params.y = (int) (touchY - offsetY);
        // Layout updates are skipped while detached, because `updateViewLayout` needs the view to
        // be in the window manager.
        if (isAttachedToWindow()) {
            windowManager.updateViewLayout(this, params);
        }
    }

    public final void refreshLayout() {
    }

    /**
     * Only `params.x` animates; y keeps the value left by the last drag.
     */
    public final void animateTo(int currentX, int widthEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(currentX, widthEnd);

        // The bounce interpolator over 1000 ms makes the window overshoot and settle at
        // `widthEnd`.
        animator.setDuration(1000);//时间
        animator.setRepeatCount(0);//播放次数，0播放一次，INFINITE无限循环
        animator.setInterpolator(new BounceInterpolator());//设置的是一个插值器，插值器提供了不同的动画
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // `ofInt` produces boxed `Integer` values; each frame writes one into `params.x`
                // and pushes it to the window manager.
                int offsetImg = ((Integer) animation.getAnimatedValue());
                params.x = offsetImg;

                if (FloatWindow.this.isAttachedToWindow())
                    windowManager.updateViewLayout(FloatWindow.this, params);
            }
        });

        animator.start();
    }

    public boolean isAnyPanelVisible() {
        return gamePanel.getVisibility() == VISIBLE ||
                roomPanel.getVisibility() == VISIBLE ||
                matchPanel.getVisibility() == VISIBLE;
    }

    public void setGameVisible(boolean visible) {
        // Showing a panel starts its avatar rotation, and hiding it cancels any animation still
        // set on that avatar, so a hidden panel does not keep animating.
        if (visible) {
            gamePanel.setVisibility(VISIBLE);
            AnimUtils.Companion.startRotation(gameAvatar);
        } else {
            gamePanel.setVisibility(GONE);
            if (gameAvatar.getAnimation() != null){
                gameAvatar.getAnimation().cancel();
            }
        }
        refreshLayout();
        // `postInvalidate` requests a redraw and can be called from a non-UI thread.
        postInvalidate();
    }

    public void setMatchVisible(boolean visible) {
        if (visible) {
            matchPanel.setVisibility(VISIBLE);
            AnimUtils.Companion.startRotation(matchAvatar);
        } else {
            matchPanel.setVisibility(GONE);
            if (matchAvatar.getAnimation() != null){
                matchAvatar.getAnimation().cancel();
            }
        }
        refreshLayout();
        postInvalidate();

    }

    public void setRoomVisible(boolean visible) {
        if (visible) {
            roomPanel.setVisibility(VISIBLE);
            AnimUtils.Companion.startRotation(roomAvatar);
        } else {
            roomPanel.setVisibility(GONE);
            if (roomAvatar.getAnimation() != null){
                roomAvatar.getAnimation().cancel();
            }
        }
        refreshLayout();
        postInvalidate();

    }

    /**
     * Must be called with the params used to add this view before any drag, as `updatePosition`
     * and `animateTo` write into this object.
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    public FloatWindowRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(FloatWindowRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        // The info is stored even when null; the avatar image is only replaced when an avatar
        // value is present, otherwise the previous image stays.
        if (roomInfo != null && roomInfo.getAvatar() != null){
            // The `DATA` strategy caches the fetched source data on disk, and the placeholder
            // shows while loading.
            com.bumptech.glide.Glide.with(getContext()).load(roomInfo.getAvatar())
                    .placeholder(R.mipmap.place_holder)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    .into(roomAvatar);
        }
    }
}

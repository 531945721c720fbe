/*
 * Runs a started service that keeps a floating ball in step with the game, room and party-match
 * state held by GameFloatBallManager. In onCreate a Timer fires FloatBallTimerTask at once and
 * then every 500 ms on a background thread. Each tick first starts or stops the manager according
 * to TimeUtil.isInActivePeriod. With overlay permission it then drives the system float window
 * through FloatWindowManager on the main thread. Without that permission it drives the
 * InAppFloatBall of the top activity on that activity's UI thread. The three update methods take a
 * ball or null, and null or a destroyed activity sends the update to the system window; onDestroy
 * cancels the timer, clears the handler and removes both kinds of ball.
 */
package com.valvavia.sly.android.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.activity.BaseActivity;
import com.valvavia.sly.android.activity.BaseStartGameActivity;
import com.valvavia.sly.android.activity.GameDetailActivity;
import com.valvavia.sly.android.activity.PlayGameActivity;
import com.valvavia.sly.android.activity.room.BaseRoomActivity;
import com.valvavia.sly.android.bean.GameFloatBean;
import com.valvavia.sly.android.common.GameFloatBallManager;
import com.valvavia.sly.android.thirdgame.valvavia.BubbleGameActivity;
import com.valvavia.sly.android.thirdgame.valvavia.CocosGameActivity;
import com.valvavia.sly.android.thirdgame.valvavia.SharkGameActivity;
import com.valvavia.sly.android.thirdgame.sud.BilliardsGameActivity;
import com.valvavia.sly.android.thirdgame.sud.GoBangGameActivity;
import com.valvavia.sly.android.thirdgame.sud.SudRoomOwnerActivity;
import com.valvavia.sly.android.util.AppUtil;
import com.valvavia.sly.android.util.TimeUtil;
import com.valvavia.sly.android.view.FloatWindowManager;
import com.valvavia.sly.android.view.InAppFloatBall;

import java.util.Timer;
import java.util.TimerTask;

public class GlobalFloatBallService extends Service{
    /**
     * Bound to the main looper so that ticks coming from the Timer thread touch the system float
     * window on the UI thread; onDestroy empties its queue.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created once in onCreate and set to null in onDestroy, so a later onCreate builds a fresh
     * task, since a cancelled TimerTask cannot be scheduled again.
     */
    public FloatBallTimerTask timerTask;
    /**
     * Set to null after cancel for the same reason: a cancelled Timer accepts no new tasks.
     */
    public Timer timer;

    public final boolean isEnabled = false;
    /**
     * Written in onDestroy and read by the runnable posted on each tick, so a tick that was
     * already running when the timer stopped cannot attach the window again after the queue was
     * cleared.
     */
    public boolean isDestroyed = false;

    public GlobalFloatBallService() {
    }

    /**
     * If ActivityUtils.getTopActivity() returns null, no instanceof test matches and the game ball is allowed. Detail and
     * room activities decide for themselves through their own flags.
     */
    public final boolean isFloatBallAllowedInActivity() {
        Activity activity = ActivityUtils.getTopActivity();
        // The games listed one by one hide the game ball outright. PlayGameActivity hides the game
        // ball here but is not checked by isRoomFloatBallAllowed.
        if (activity instanceof GoBangGameActivity) return false;
        if (activity instanceof BilliardsGameActivity) return false;
        if (activity instanceof BubbleGameActivity) return false;
        if (activity instanceof CocosGameActivity) return false;
        if (activity instanceof SudRoomOwnerActivity) return false;
        if (activity instanceof SharkGameActivity) return false;
        if (activity instanceof PlayGameActivity) return false;
        if (activity instanceof GameDetailActivity && !((GameDetailActivity) activity).canShowGameFloatBall()) return false;
        if (activity instanceof BaseRoomActivity && !((BaseRoomActivity) activity).isGameFloatBallAllowed()) return false;
        return true;
    }

    /**
     * The party-match ball is hidden only inside CocosGameActivity; a null top activity counts as
     * not being in it.
     */
    public final boolean isNotInCocosGame() {
        Activity activity = ActivityUtils.getTopActivity();
        return !(activity instanceof CocosGameActivity);
    }

    /**
     * Unlike the game check, every BaseRoomActivity hides the room ball without asking the
     * activity, and GameDetailActivity is asked canShowRoomFloatBall instead. A null top activity
     * leaves the room ball allowed.
     */
    public final boolean isRoomFloatBallAllowed() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof GoBangGameActivity) return false;
        if (activity instanceof BilliardsGameActivity) return false;
        if (activity instanceof BubbleGameActivity) return false;
        if (activity instanceof CocosGameActivity) return false;
        if (activity instanceof BaseRoomActivity) return false;
        if (activity instanceof SudRoomOwnerActivity) return false;
        if (activity instanceof SharkGameActivity) return false;
        if (activity instanceof GameDetailActivity && !((GameDetailActivity) activity).canShowRoomFloatBall()) return false;
        return true;
    }

    /**
     * This dismisses the in-app ball of every activity from ActivityUtils.getActivityList() once the system window is gone
     * at destroy.
     */
    public final void refreshAllActivities() {
        for (Activity activity : ActivityUtils.getActivityList()) {
            refreshInAppFloatBall(activity);
        }
    }

    public final void refreshInAppFloatBall(Activity activity) {
        // A null activity, for example when there is no top activity, is ignored.
        if (activity == null) return;
        if (activity instanceof BaseActivity && ((BaseActivity) activity).getInAppFloatBall() != null) {
            // Posted to the activity's UI thread because the timer tick calls this from a
            // background thread. The getter is read again inside, and its null check covers a ball
            // that goes away before the runnable runs.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InAppFloatBall floatBall = ((BaseActivity) activity).getInAppFloatBall();
                    if (floatBall != null) {
                        floatBall.removeFromWindow();
                    }
                }
            });
        } else if (activity instanceof BaseStartGameActivity && ((BaseStartGameActivity) activity).getInAppFloatBall() != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InAppFloatBall floatBall = ((BaseStartGameActivity) activity).getInAppFloatBall();
                    if (floatBall != null) {
                        floatBall.removeFromWindow();
                    }
                }
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Cleared so that runnables posted by the new timer may attach the system window.
        isDestroyed = false;
        if (timerTask == null) {
            timerTask = new FloatBallTimerTask();
        }
        if (timer == null) {
            timer = new Timer();
            // A delay of 0 runs the first tick at once, followed by one tick every 500 ms.
            timer.schedule(timerTask, 0, 500);
        }
        // Both onCreate and onStartCommand call startFloatBall, so every startService call
        // restarts the manager. A tick outside the active period marks it stopped again within 500
        // ms.
        GameFloatBallManager.Companion.getInstance().startFloatBall();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isDestroyed = false;
        GameFloatBallManager.Companion.getInstance().startFloatBall();
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        // Set before anything is torn down, so a posted runnable that runs during teardown skips
        // addFloatWindow2.
        isDestroyed = true;

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops ticks that were posted but have not run yet.
        handler.removeCallbacksAndMessages(null);

        // The system window is dismissed first and then the in-app ball of every activity, so
        // neither mode leaves a ball on screen. The manager is marked stopped last.
        FloatWindowManager.getInstance(getApplicationContext()).dismissFloatWindow();
        refreshAllActivities();

        GameFloatBallManager.Companion.getInstance().markStopped();
        super.onDestroy();
    }

    // Periodically refreshes either the system float window or the in-app float ball of the top activity.
    public class FloatBallTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                // Checked on every tick, not only when the period changes, so startFloatBall or
                // markStopped is called about twice a second.
                if (TimeUtil.isInActivePeriod(getApplicationContext())) {
                    GameFloatBallManager.Companion.getInstance().startFloatBall();
                } else {
                    GameFloatBallManager.Companion.getInstance().markStopped();
                }
                // Overlay permission picks the mode for this tick: system window with permission,
                // in-app ball without it.
                if (AppUtil.INSTANCE.hasOverlayPermission(GlobalFloatBallService.this.getApplicationContext())) {
                    // In system-window mode the top activity's in-app ball is removed, so the two
                    // balls are not shown together.
                    refreshInAppFloatBall(ActivityUtils.getTopActivity());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The attached check stops the window from being added twice
                                // across ticks.
                                if (!isDestroyed && !FloatWindowManager.getInstance(getApplicationContext()).isAttached()) {
                                    FloatWindowManager.getInstance(getApplicationContext()).addFloatWindow2();
                                }
                                // In the foreground each ball is shown only if the top activity
                                // allows it. A disallowed ball is hidden directly without reading
                                // the bean.
                                if (AppUtils.isAppForeground()) {
                                    FloatWindowManager.getInstance(getApplicationContext()).setAppForeground(true);
                                    if (isFloatBallAllowedInActivity()) {
                                        updateGameStatusWithoutView();
                                    } else {
                                        FloatWindowManager.getInstance(getApplicationContext()).setGameShown(false);
                                    }
                                    if (isRoomFloatBallAllowed()) {
                                        updateRoomStatusWithoutView();
                                    } else {
                                        FloatWindowManager.getInstance(getApplicationContext()).setRoomShown(false);
                                    }

                                    if (isNotInCocosGame()) {
                                        updatePartyMatchStatusWithoutView();
                                    } else {
                                        FloatWindowManager.getInstance(getApplicationContext()).setMatchShown(false);
                                    }

                                } else {
                                    // In the background the top activity is not checked at all, so
                                    // the bean alone decides all three balls.
                                    FloatWindowManager.getInstance(getApplicationContext()).setAppForeground(false);
                                    updateGameStatusWithoutView();
                                    updateRoomStatusWithoutView();
                                    updatePartyMatchStatusWithoutView();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Without overlay permission the system window is dismissed on every tick, and
                    // the in-app ball takes its place.
                    FloatWindowManager.getInstance(getApplicationContext()).dismissFloatWindow();

                    Activity activity = ActivityUtils.getTopActivity();
                    // This return ends the whole tick, so nothing is drawn while there is no top
                    // activity.
                    if (activity == null) return;
                    if (activity instanceof BaseActivity) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    InAppFloatBall floatBall = ((BaseActivity) activity).getInAppFloatBall();
                                    if (floatBall == null) {
                                        // When the activity holds no ball, a new InAppFloatBall is
                                        // built on it and updated for this tick.
                                        floatBall = new InAppFloatBall(activity);
                                    }
                                    updateFloatBall(floatBall);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if (activity instanceof BaseStartGameActivity) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    InAppFloatBall floatBall = ((BaseStartGameActivity) activity).getInAppFloatBall();
                                    if (floatBall == null) {
                                        floatBall = new InAppFloatBall(activity);
                                    }
                                    updateFloatBall(floatBall);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any exception on the timer thread is only printed, so one failing tick does not
                // stop later ticks.
                e.printStackTrace();
            }
        }
    }

    public final void updateGameStatusWithoutView() {
        // Passing null sends the update to FloatWindowManager and not to an in-app ball.
        updateGameStatus(null);
    }

    public final void updatePartyMatchStatusWithoutView() {
        updatePartyMatchStatus(null);
    }

    public final void updateRoomStatusWithoutView() {
        updateRoomStatus(null);
    }

    /**
     * Shows the game ball only when ballStatus is 1 and a game is online, then chooses its text
     * from the online game's status. Status 1 gives the rank, plus the title on the in-app ball.
     * Status 3 and 4 give the two connecting texts, status 5 or any value of 11 and above gives a
     * running text, and any other status hides the ball. For example, status 7 hides it.
     */
    public final void updateGameStatus(InAppFloatBall floatBall) {
        GameFloatBean bean = GameFloatBallManager.Companion.getInstance().getGameFloatBean();

        if (bean != null && bean.getBallStatus() == 1 && bean.getOnlineGame().isHasGameOnline()) {
            // A ball whose activity is already destroyed falls back to the system window, even in
            // in-app mode.
            if (floatBall == null || floatBall.getActivity().isDestroyed()) {
                FloatWindowManager.getInstance(getApplicationContext()).setGameShown(true);
                FloatWindowManager.getInstance(getApplicationContext()).setGameAvatar(bean.getOnlineGame().getGameLogo());
                FloatWindowManager.getInstance(getApplicationContext()).setGameTitle(bean.getOnlineGame().getGameName());
            } else {
                floatBall.setGameFloatVisible(true);
                floatBall.setGameAvatar(bean.getOnlineGame().getGameLogo());
            }

            if (bean.getOnlineGame().getStatus() == 1) {
                if (floatBall == null || floatBall.getActivity().isDestroyed()) {
                    // The system window gets only the rank here, because its title was already set
                    // above.
                    FloatWindowManager.getInstance(getApplicationContext()).setRank(bean.getOnlineGame().getSort());
                } else {
                    floatBall.setRank(bean.getOnlineGame().getSort());
                    floatBall.setGameTitle(bean.getOnlineGame().getGameName());
                }
            } else if (bean.getOnlineGame().getStatus() == 3) {
                if (floatBall == null || floatBall.getActivity().isDestroyed()) {
                    FloatWindowManager.getInstance(getApplicationContext()).setStatusText(getResources().getString(R.string.float_waiting_connect));
                } else {
                    floatBall.setStatusText(getResources().getString(R.string.float_waiting_connect));
                }
            } else if (bean.getOnlineGame().getStatus() == 4) {
                if (floatBall == null || floatBall.getActivity().isDestroyed()) {
                    FloatWindowManager.getInstance(getApplicationContext()).setStatusText(getResources().getString(R.string.float_is_connecting));
                } else {
                    floatBall.setStatusText(getResources().getString(R.string.float_is_connecting));
                }
            } else if (bean.getOnlineGame().getStatus() == 5 || bean.getOnlineGame().getStatus() >= 11) {
                String statusText;
                // A hook value of 1 wins over the room test. Otherwise an empty room id gives
                // float_running and a non-empty one gives float_relaying. For example, status 12,
                // hook 0 and an empty room id give float_running.
                if (bean.getOnlineGame().getHook() == 1) {
                    statusText = getResources().getString(R.string.float_hook);
                } else {
                    if (TextUtils.isEmpty(bean.getOnlineRoom().getDdRid())) {
                        statusText = getResources().getString(R.string.float_running);
                    } else {
                        statusText = getResources().getString(R.string.float_relaying);
                    }
                }
                if (floatBall == null || floatBall.getActivity().isDestroyed()) {
                    FloatWindowManager.getInstance(getApplicationContext()).setStatusText(statusText);
                } else {
                    floatBall.setStatusText(statusText);
                }
            } else {
                if (floatBall == null || floatBall.getActivity().isDestroyed()) {
                    FloatWindowManager.getInstance(getApplicationContext()).setGameShown(false);
                } else {
                    floatBall.setGameFloatVisible(false);
                }
            }

        } else {
            if (floatBall == null || floatBall.getActivity().isDestroyed()) {
                FloatWindowManager.getInstance(getApplicationContext()).setGameShown(false);
            } else {
                floatBall.setGameFloatVisible(false);
            }
        }
    }

    /**
     * Shows the room ball when roomBallStatus is 1, the room id is not empty and the game type is
     * 3 or 4. Type 2 shows it only while no game is online. For example, type 2 with a game online
     * hides it, and so does type 1 in every case.
     */
    public final void updateRoomStatus(InAppFloatBall floatBall) {
        GameFloatBean bean = GameFloatBallManager.Companion.getInstance().getGameFloatBean();

        if (bean != null && bean.getRoomBallStatus() == 1 && !TextUtils.isEmpty(bean.getOnlineRoom().getDdRid())
                && (bean.getOnlineRoom().getGameType() == 3 || bean.getOnlineRoom().getGameType() == 4 || (!bean.getOnlineGame().isHasGameOnline() && bean.getOnlineRoom().getGameType() == 2))) {

            // Avatar and room details are set before the ball is made visible.
            if (floatBall == null || floatBall.getActivity().isDestroyed()) {
                FloatWindowManager.getInstance(getApplicationContext()).setRoomAvatar(bean.getOnlineRoom().getAvatar());
                FloatWindowManager.getInstance(getApplicationContext()).setRoomFloatInfo(bean);
                FloatWindowManager.getInstance(getApplicationContext()).setRoomShown(true);
            } else {
                floatBall.setRoomAvatar(bean.getOnlineRoom().getAvatar());
                floatBall.updateRoomInfo(bean);
                floatBall.setRoomFloatVisible(true);
            }
        } else {
            if (floatBall == null || floatBall.getActivity().isDestroyed()) {
                FloatWindowManager.getInstance(getApplicationContext()).setRoomShown(false);
            } else {
                floatBall.setRoomFloatVisible(false);
            }
        }
    }

    /**
     * Uses the same ballStatus flag as the game ball, and also needs a match status whose
     * associated type is 6. Any other value, or a missing match status, hides the match ball.
     */
    public final void updatePartyMatchStatus(InAppFloatBall floatBall) {
        GameFloatBean bean = GameFloatBallManager.Companion.getInstance().getGameFloatBean();

        if (bean != null && bean.getBallStatus() == 1) {
            GameFloatBean.PartyGameMatchStatus partyGameMatchStatus = bean.getPartyGameMatchStatus();
            // The null test comes before the comparison with 6 because getAssociatedType returns
            // an object, and unboxing a null to compare it would throw a NullPointerException.
            if (partyGameMatchStatus != null && partyGameMatchStatus.getAssociatedType() != null && partyGameMatchStatus.getAssociatedType() == 6) {
                if (floatBall == null || floatBall.getActivity().isDestroyed()) {
                    FloatWindowManager.getInstance(getApplicationContext()).setMatchAvatar(bean.getPartyGameMatchStatus().getGameLogo());
                    FloatWindowManager.getInstance(getApplicationContext()).setMatchTitle(bean.getPartyGameMatchStatus().getGameName());
                    FloatWindowManager.getInstance(getApplicationContext()).setMatchShown(true);
                } else {
                    floatBall.setMatchAvatar(bean.getPartyGameMatchStatus().getGameLogo());
                    floatBall.setMatchTitle(bean.getPartyGameMatchStatus().getGameName());
                    floatBall.setMatchFloatVisible(true);
                }
            } else {
                if (floatBall == null || floatBall.getActivity().isDestroyed()) {
                    FloatWindowManager.getInstance(getApplicationContext()).setMatchShown(false);
                } else {
                    floatBall.setMatchFloatVisible(false);
                }
            }
        } else {
            if (floatBall == null || floatBall.getActivity().isDestroyed()) {
                FloatWindowManager.getInstance(getApplicationContext()).setMatchShown(false);
            } else {
                floatBall.setMatchFloatVisible(false);
            }
        }
    }

    /**
     * Runs on the activity's UI thread in in-app mode on every tick. It resets the ball's vertical
     * translation and shows its close buttons again. It then applies the same three activity
     * checks as the foreground system-window path, so the ball's content follows the same rules in
     * both modes.
     */
    public final void updateFloatBall(InAppFloatBall floatBall) {
        floatBall.restoreTranslationY();
        floatBall.setCloseButtonsVisible(true);

        if (isFloatBallAllowedInActivity()) {
            updateGameStatus(floatBall);
        } else {
            floatBall.setGameFloatVisible(false);
        }

        if (isRoomFloatBallAllowed()) {
            updateRoomStatus(floatBall);
        } else {
            floatBall.setRoomFloatVisible(false);
        }



        if (isNotInCocosGame()) {
            updatePartyMatchStatus(floatBall);
        } else {
            floatBall.setMatchFloatVisible(false);
        }
    }
}

/*
 * Counts started activities through the application lifecycle callbacks to tell when the whole app
 * moves between foreground and background. register must be called with the Application so the
 * shared instance gets callbacks. A stop that drops the count to zero marks background. A later
 * start that brings the count back to one marks foreground and posts a pay-query event and a
 * foreground event. Both transitions pass the new state to the banner reminder setting.
 */
package com.valvavia.sly.android.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.valvavia.sly.android.bean.NewMessageNotifyBean;
import com.valvavia.sly.android.common.NativePayHelper;
import com.valvavia.sly.android.event.ForegroundEvent;
import com.valvavia.sly.android.event.PayQueryEvent;

import org.greenrobot.eventbus.EventBus;

public class ActivityForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static String tag = ActivityForegroundTracker.class.getSimpleName();

    /**
     * Starts false, so the first activity start of the process is not treated as a return to
     * foreground and posts no events.
     */
    public boolean inBackground = false;
    public int startedActivityCount = 0;

    public static ActivityForegroundTracker instance = new ActivityForegroundTracker();

    public static ActivityForegroundTracker getInstance() {
        return instance;
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(instance);
    }

    public boolean isInForeground() {
        return !inBackground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }


    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount += 1;

        // Switching between activities starts the new one before stopping the old, so the count
        // reaches 2 and this does not fire.
        if (startedActivityCount == 1 && inBackground) {
            inBackground = false;
            Log.i(tag, "went foreground, activity:" + activity.getClass().getSimpleName());

            showBannerReminder(false);
            EventBus.getDefault().post(new PayQueryEvent(NativePayHelper.class));
            EventBus.getDefault().post(new ForegroundEvent());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }


    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount -= 1;

        // Together with the flag, this makes repeated drops to zero or below fire the background
        // transition once.
        if (startedActivityCount <= 0 && !inBackground) {
            inBackground = true;
            Log.i(tag, "went background");

            showBannerReminder(true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Sets the chat notification to show: on in background, off in foreground. It does so only for
     * a logged-in user whose stored notify JSON has msgPush and bannerRemind both equal to 1. Any
     * exception is swallowed and leaves the setting unchanged.
     */
    public final void showBannerReminder(boolean show) {
        try {
            if (AppUtil.instance.getCurrentUser() == null) return;
            if (TextUtils.isEmpty(SharedPreferenceUtil.INSTANCE.getNewMessageNotify())) return;
            String notify = SharedPreferenceUtil.INSTANCE.getNewMessageNotify();
            NewMessageNotifyBean messageNotifyBean = GsonUtils.fromJson(notify, NewMessageNotifyBean.class);
            if (messageNotifyBean.getMsgPush() == 1 && messageNotifyBean.getBannerRemind() == 1) {
                ChatMessageSender.INSTANCE.setNotificationEnabled(show);
            }

        } catch (Exception e) {
        }
    }
}

/*
 * Stores a newly created Unity view on the UnityHost, hands it to the delegate listener, then
 * detaches the view from any activity: its context is switched to the application context, and the
 * activity references in SudUnityPlayerActivity.instance, UnityPlayer.currentActivity and the
 * view's mActivity field are cleared.
 */
package app.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import engine.unity.player.view.core.runtime.game.widget.UnityGameView;

import com.valvavia.sly.android.sdk.SdkUtils;

import tech.sud.mgp.engine.hub.real.unity.activity.SudUnityPlayerActivity;

public class UnityViewAttacher implements UnityHost.UnityViewListener {
    public final Activity activity;
    public final UnityHost host;
    public final UnityHost.UnityViewListener delegate;

    public UnityViewAttacher(UnityHost host, UnityHost.UnityViewListener delegate, Activity activity) {
        this.host = host;
        this.delegate = delegate;
        this.activity = activity;
    }

    @Override
    public void onUnityViewCreated(UnityGameView unityView) {
        // Must come before attachTo, which does nothing while unityView is null.
        host.unityView = unityView;
        host.attachTo(delegate);

        SudUnityPlayerActivity.instance = null;
        host.unityView.setContextByReflect(activity.getApplicationContext());
        SdkUtils.SdkCore.setField(UnityPlayer.class, host.unityView, "mActivity", null);
        UnityPlayer.currentActivity = null;

    }

    @Override
    public String getGameKey() {
        return delegate != null ? delegate.getGameKey() : null;
    }
}

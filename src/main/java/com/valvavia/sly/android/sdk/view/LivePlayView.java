package com.valvavia.sly.android.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvavia.sly.android.sdk.bean.ConnectInfo;
import com.valvavia.sly.android.sdk.http.ApiException;
import com.valvavia.sly.android.sdk.http.ResponseItem;
import com.valvavia.sly.android.sdk.listener.EventObserver;
import com.valvavia.sly.android.sdk.util.HttpUtils;

import base.BaseView;

/**
 * Watches a running cloud game (live view): asks the server for the game's view url with the
 * player's connection info, then plays it, a "webrtc" url through WebrtcPlay and any other
 * (rtmp/flv) through VideoPlayViewNew. Playback events go to the EventObserver.
 */
public class LivePlayView extends FrameLayout implements BaseView {

    private static final int REQUEST_CONNECT_INFO = 4097;

    private EventObserver mEventObserver;
    private VideoPlayViewNew mVideoPlayView;
    private WebrtcPlay mWebrtcPlay;
    private boolean needMute;

    public LivePlayView(Context context) {
        super(context);
    }

    public LivePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The token is sent with the "Bearer " prefix; a null info sends null fields. */
    public void startPlay(ConnectInfo info, EventObserver observer) {
        mEventObserver = observer;
        String token = info != null ? "Bearer " + info.getToken() : null;
        HttpUtils.INSTANCE.requestGetViewUrl(this, token,
                info != null ? info.getSerial() : null, info != null ? info.getViewType() : null,
                info != null ? info.getRts() : 0, REQUEST_CONNECT_INFO);
    }

    public void updateConnectInfo(ResponseItem<JsonObject> response) {
        JsonObject data = response.getData();
        JsonElement viewUrl = data != null ? data.get("viewUrl") : null;
        String url = viewUrl != null && !viewUrl.isJsonNull() ? viewUrl.getAsString() : null;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        destroy(false);
        if (url.startsWith("webrtc")) {
            mWebrtcPlay = new WebrtcPlay(getContext());
            addView(mWebrtcPlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mWebrtcPlay.setNeedMute(needMute);
            mWebrtcPlay.startPlay(url, mEventObserver);
        } else {
            mVideoPlayView = new VideoPlayViewNew(getContext());
            addView(mVideoPlayView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mVideoPlayView.setNeedMute(needMute);
            mVideoPlayView.startPlay(url, mEventObserver);
        }
    }

    public boolean isInPlayingState() {
        return (mVideoPlayView != null && mVideoPlayView.isInPlayingState())
                || (mWebrtcPlay != null && mWebrtcPlay.isInPlayingState());
    }

    public boolean getNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (mVideoPlayView != null) {
            mVideoPlayView.setNeedMute(needMute);
        }
        if (mWebrtcPlay != null) {
            mWebrtcPlay.setNeedMute(needMute);
        }
    }

    public void destroy() {
        destroy(false);
    }

    /** Stops and removes the player; [release] also releases the video player's resources. */
    public void destroy(boolean release) {
        if (mVideoPlayView != null) {
            mVideoPlayView.destroy(release);
            removeView(mVideoPlayView);
            mVideoPlayView = null;
        }
        if (mWebrtcPlay != null) {
            mWebrtcPlay.destroy();
            removeView(mWebrtcPlay);
            mWebrtcPlay = null;
        }
    }

    @Override
    public void start(int requestCode) {
    }

    @Override
    public void end(int requestCode) {
    }

    @Override
    public void error(Throwable throwable, int requestCode) {
        Toast.makeText(getContext(), throwable instanceof ApiException ? throwable.getMessage() : "服务器开小差，请稍候重试",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isLoadingEnable(int requestCode) {
        return false;
    }
}

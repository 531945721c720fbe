// Stand-in for Aliyun player (com.aliyun.player), not served by the registry: only the members this app calls.
package com.aliyun.player;

import android.view.SurfaceHolder;

import com.aliyun.player.source.UrlSource;

/**
 * A video player. States reported to OnStateChangedListener: 0 idle, 1 initialized, 2 prepared,
 * 3 started, 4 paused, 5 stopped, 6 completed, 7 error.
 */
public interface IPlayer {
    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    void setDisplay(SurfaceHolder holder);

    void redraw();

    PlayerConfig getConfig();

    void setConfig(PlayerConfig config);

    void setDataSource(UrlSource source);

    void setMute(boolean mute);

    void prepare();

    void start();

    void stop();

    void release();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnRenderingStartListener(OnRenderingStartListener listener);

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);
}
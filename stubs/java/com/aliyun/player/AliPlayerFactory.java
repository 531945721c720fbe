// Stand-in for Aliyun player (com.aliyun.player), not served by the registry: only the members this app calls.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.aliyun.player.source.UrlSource;

/** Makes players; each one hands the work to the platform MediaPlayer. */
public final class AliPlayerFactory {
    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context) {
        // Each player wraps the platform MediaPlayer instead of the Aliyun playback engine, so
        // only what MediaPlayer can open will play.
        return new MediaPlayerAliPlayer(context);
    }

    private static final class MediaPlayerAliPlayer implements AliPlayer {
        private final Context context;
        private final MediaPlayer player = new MediaPlayer();
        private PlayerConfig config = new PlayerConfig();
        private UrlSource source;
        private boolean sourceSet;
        private OnPreparedListener preparedListener;
        private OnRenderingStartListener renderingStartListener;
        private OnStateChangedListener stateChangedListener;
        private OnVideoSizeChangedListener videoSizeChangedListener;
        private OnErrorListener errorListener;

        MediaPlayerAliPlayer(Context context) {
            this.context = context;
            player.setOnPreparedListener(mp -> {
                state(2);
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            });
            player.setOnVideoSizeChangedListener((mp, w, h) -> {
                if (videoSizeChangedListener != null) {
                    videoSizeChangedListener.onVideoSizeChanged(w, h);
                }
            });
            player.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && renderingStartListener != null) {
                    renderingStartListener.onRenderingStart();
                }
                return false;
            });
            player.setOnCompletionListener(mp -> state(6));
            player.setOnErrorListener((mp, what, extra) -> {
                // Errors carry MediaPlayer's what value, or -1 for exceptions caught in this
                // class, not the Aliyun player's own error codes.
                fail(what, "media error " + what + "/" + extra);
                return true;
            });
        }

        private void state(int s) {
            if (stateChangedListener != null) {
                stateChangedListener.onStateChanged(s);
            }
        }

        private void fail(int code, String msg) {
            state(7);
            if (errorListener != null) {
                errorListener.onError(new ErrorInfo(code, msg));
            }
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
            player.setDisplay(holder);
        }

        /**
         * redraw does nothing here, while the Aliyun player redraws the current frame on its
         * display surface.
         */
        @Override
        public void redraw() {
        }

        @Override
        public PlayerConfig getConfig() {
            return config;
        }

        /**
         * The buffer durations in the config are only stored and never passed to MediaPlayer, so
         * unlike the Aliyun player they have no effect on buffering.
         */
        @Override
        public void setConfig(PlayerConfig config) {
            this.config = config == null ? new PlayerConfig() : config;
        }

        @Override
        public void setDataSource(UrlSource source) {
            this.source = source;
            player.reset();
            sourceSet = false;
            try {
                player.setDataSource(source.getUri());
                sourceSet = true;
                state(1);
            } catch (Exception e) {
                fail(-1, String.valueOf(e.getMessage()));
            }
        }

        @Override
        public void setMute(boolean mute) {
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }

        @Override
        public void prepare() {
            if (!sourceSet) {
                if (source != null) {
                    setDataSource(source);
                }
                if (!sourceSet) {
                    return;
                }
            }
            try {
                player.prepareAsync();
            } catch (IllegalStateException e) {
                player.reset();
                sourceSet = false;
                fail(-1, String.valueOf(e.getMessage()));
            }
        }

        @Override
        public void start() {
            try {
                player.start();
                state(3);
            } catch (IllegalStateException e) {
                fail(-1, String.valueOf(e.getMessage()));
            }
        }

        @Override
        public void stop() {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            sourceSet = false;
            state(5);
        }

        @Override
        public void release() {
            player.release();
            sourceSet = false;
            state(0);
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            preparedListener = listener;
        }

        @Override
        public void setOnRenderingStartListener(OnRenderingStartListener listener) {
            renderingStartListener = listener;
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener listener) {
            stateChangedListener = listener;
        }

        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
            videoSizeChangedListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            errorListener = listener;
        }
    }
}

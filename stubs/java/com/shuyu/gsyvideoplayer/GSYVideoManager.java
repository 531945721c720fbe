// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry: only the members this app calls.
package com.shuyu.gsyvideoplayer;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.view.Surface;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import java.util.ArrayList;
import java.util.List;

/**
 * The one MediaPlayer all player views share: the view that prepares last owns it (the previous owner is told to
 * reset). Options apply to the next prepare ("seek-at-start": start position in ms).
 */
public class GSYVideoManager {
    /** What a player view hears from the shared player. */
    public interface Listener {
        void onVideoPrepared();

        void onVideoCompletion();

        void onVideoError(int what, int extra);

        void onVideoBuffering(boolean buffering);

        void onVideoReset();

        void onVideoSizeChanged(int width, int height);
    }

    private static GSYVideoManager instance;

    private MediaPlayer player;
    private Listener owner;
    private boolean needMute;
    private int playPosition = -1;
    private boolean prepared;
    private boolean pausedByLifecycle;
    private List<VideoOptionModel> optionModelList;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (player != null) {
            float volume = needMute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    /** The list position of the item that plays (the caller's own index). */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList == null ? null : new ArrayList<>(optionModelList);
    }

    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public Listener getOwner() {
        return owner;
    }

    /** Sets the listener that hears the shared player (null detaches the current one). */
    public void setListener(Listener listener) {
        owner = listener;
    }

    /** Starts loading url for the owner, drawing on surface; playback starts once prepared. */
    public void prepare(String url, Surface surface, boolean looping, Listener listener) {
        if (owner == listener) {
            owner = null;
        }
        releasePlayer();
        owner = listener;
        prepared = false;
        // The stub plays through the platform MediaPlayer, where the real library uses an
        // ijkplayer kernel by default.
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
            mediaPlayer.setDataSource(url);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setLooping(looping);
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setOnPreparedListener(mp -> {
                if (player != mp) {
                    return;
                }
                prepared = true;
                int seek = seekAtStart();
                if (seek > 0) {
                    mp.seekTo(seek);
                }
                mp.start();
                if (listener == owner) {
                    listener.onVideoPrepared();
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (player == mp && listener == owner) {
                    listener.onVideoCompletion();
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                if (player == mp && listener == owner) {
                    listener.onVideoError(what, extra);
                }
                return true;
            });
            mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                if (player == mp && listener == owner) {
                    listener.onVideoSizeChanged(width, height);
                }
            });
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                if (player == mp && listener == owner) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        listener.onVideoBuffering(true);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        listener.onVideoBuffering(false);
                    }
                }
                return false;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            listener.onVideoError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Only the option named seek-at-start has any effect in this stub. It is read once the player
     * is prepared, and its category is ignored. The real manager hands every option in the list to
     * its ijkplayer kernel.
     */
    private int seekAtStart() {
        if (optionModelList != null) {
            for (VideoOptionModel option : optionModelList) {
                if ("seek-at-start".equals(option.getName())) {
                    return option.getValueInt();
                }
            }
        }
        return 0;
    }

    public void setSurface(Surface surface) {
        if (player != null) {
            player.setSurface(surface);
        }
    }

    public void start() {
        if (player != null && prepared) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void seekTo(long position) {
        if (player != null && prepared) {
            player.seekTo((int) position);
        }
    }

    /** Releases the player when the listener owns it. */
    public void releaseFor(Listener listener) {
        if (owner == listener) {
            releasePlayer();
            owner = null;
        }
    }

    private void releasePlayer() {
        Listener previous = owner;
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        owner = null;
        if (previous != null) {
            previous.onVideoReset();
        }
    }

    public static void releaseAllVideos() {
        instance().releasePlayer();
    }

    public static void onPause() {
        GSYVideoManager manager = instance();
        if (manager.isPlaying()) {
            manager.pause();
            manager.pausedByLifecycle = true;
        }
    }

    public static void onResume() {
        GSYVideoManager manager = instance();
        if (manager.pausedByLifecycle) {
            manager.pausedByLifecycle = false;
            manager.start();
        }
    }
}

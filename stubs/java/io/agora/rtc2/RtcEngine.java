// Stand-in for Agora RTC (io.agora.rtc2.RtcEngine), not served in a usable form (4.2.6 is native code): only the members this app calls.
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Voice engine of one process: records the channel, role and audio state and reports them to the app's handler. */
public class RtcEngine {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    public static final int AUDIO_EFFECT_OFF = 0;
    public static final int VOICE_CHANGER_EFFECT_UNCLE = 1;
    public static final int VOICE_CHANGER_EFFECT_SISTER = 2;
    public static final int VOICE_CHANGER_EFFECT_BOY = 3;
    public static final int VOICE_CHANGER_EFFECT_PIGKING = 4;
    public static final int VOICE_CHANGER_EFFECT_HULK = 5;

    private static RtcEngine engine;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler eventHandler;
    public final String appId;
    public String channelId;
    public String token;
    public int clientRole = CLIENT_ROLE_AUDIENCE;
    public boolean localAudioMuted;
    public boolean remoteAudioMuted;
    public int audioEffectPreset = AUDIO_EFFECT_OFF;
    public int volumeIntervalMs;
    /** Receives audio frames; no capture device here, so no frame is delivered to it. */
    public IAudioFrameObserver audioFrameObserver;
    private final Runnable volumeReport = new Runnable() {
        @Override
        public void run() {
            if (channelId == null || volumeIntervalMs <= 0) return;
            // No capture device here: the local speaker (uid 0) is reported silent.
            IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
            eventHandler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{local}, 0);
            handler.postDelayed(this, volumeIntervalMs);
        }
    };

    private RtcEngine(String appId, IRtcEngineEventHandler eventHandler) {
        this.appId = appId;
        this.eventHandler = eventHandler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler eventHandler) {
        if (engine == null) engine = new RtcEngine(appId, eventHandler);
        return engine;
    }

    public static synchronized void destroy() {
        if (engine != null) engine.handler.removeCallbacksAndMessages(null);
        engine = null;
    }

    public int joinChannel(String token, String channelId, String optionalInfo, int uid) {
        if (channelId == null || channelId.isEmpty()) return -2;
        this.token = token;
        this.channelId = channelId;
        // Unlike the real engine, which reports the join later on its own callback thread and
        // passes the uid it assigned when 0 was given, this stub calls onJoinChannelSuccess before
        // returning, with the uid as passed and an elapsed time of 0.
        eventHandler.onJoinChannelSuccess(channelId, uid, 0);
        handler.removeCallbacks(volumeReport);
        if (volumeIntervalMs > 0) handler.postDelayed(volumeReport, volumeIntervalMs);
        return 0;
    }

    public int leaveChannel() {
        if (channelId == null) return 0;
        channelId = null;
        token = null;
        handler.removeCallbacks(volumeReport);
        eventHandler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    /**
     * This stub and the two setters below only record the value; no audio is muted or changed,
     * whereas the real engine acts on each call.
     */
    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeIntervalMs = interval;
        handler.removeCallbacks(volumeReport);
        // The report starts only while in a channel; a call made before joining sets the interval,
        // and joinChannel then starts the report.
        if (interval > 0 && channelId != null) handler.postDelayed(volumeReport, interval);
        return 0;
    }

    public boolean registerAudioFrameObserver(IAudioFrameObserver observer) {
        audioFrameObserver = observer;
        return true;
    }

    public int setAudioEffectPreset(int preset) {
        audioEffectPreset = preset;
        return 0;
    }
}

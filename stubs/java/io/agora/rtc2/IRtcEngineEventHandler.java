// Stand-in for Agora RTC (io.agora.rtc2, io.agora.base), not served in a usable form (4.2.6 is native code and lacks the 11-parameter callback): only the members this app calls.
package io.agora.rtc2;

/** Events of the media engine; the app reads the volume reports. */
public abstract class IRtcEngineEventHandler {
    /** Volume of one speaker: uid 0 is the local user, vad 1 means the local user is speaking. */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
        public int vad;
    }

    /** Call statistics handed over when the channel is left. */
    public static class RtcStats {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }
}

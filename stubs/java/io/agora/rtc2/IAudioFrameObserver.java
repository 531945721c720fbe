// Stand-in for Agora RTC (io.agora.rtc2, io.agora.base), not served in a usable form (4.2.6 is native code and lacks the 11-parameter callback): only the members this app calls.
package io.agora.rtc2;

import io.agora.rtc2.audio.AudioParams;

import java.nio.ByteBuffer;

/** Raw audio frames of a channel, handed to the app; returning true keeps changes made to the buffer. */
public interface IAudioFrameObserver {
    boolean onPlaybackAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsyncType);

    boolean onMixedAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsyncType);

    boolean onEarMonitoringAudioFrame(int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsyncType);

    boolean onPlaybackAudioFrameBeforeMixing(String channelId, int userId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsyncType, int rtpTimestamp);

    AudioParams getPlaybackAudioParams();

    AudioParams getMixedAudioParams();

    AudioParams getEarMonitoringAudioParams();
}

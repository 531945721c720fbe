/*
 * Gives a no-op base for Agora's IAudioFrameObserver so subclasses override only the audio hooks
 * they use. Each of the four frame hooks returns false, and each of the three audio-params getters
 * returns null. The @CalledByNative marks show these methods are invoked from the native engine,
 * not from Kotlin callers.
 */
package callback

import io.agora.base.internal.CalledByNative
import io.agora.rtc2.IAudioFrameObserver
import io.agora.rtc2.audio.AudioParams
import java.nio.ByteBuffer

abstract class AudioFrameObserverAdapter : IAudioFrameObserver {
    @CalledByNative
    override fun onPlaybackAudioFrame(
        channelId: String?,
        type: Int,
        samplesPerChannel: Int,
        bytesPerSample: Int,
        channels: Int,
        samplesPerSec: Int,
        buffer: ByteBuffer?,
        renderTimeMs: Long,
        avsync_type: Int
    ): Boolean = false

    @CalledByNative
    override fun onMixedAudioFrame(
        channelId: String?,
        type: Int,
        samplesPerChannel: Int,
        bytesPerSample: Int,
        channels: Int,
        samplesPerSec: Int,
        buffer: ByteBuffer?,
        renderTimeMs: Long,
        avsync_type: Int
    ): Boolean = false

    /**
     * Unlike the other three frame hooks, the ear-monitoring hook receives no channelId.
     */
    @CalledByNative
    override fun onEarMonitoringAudioFrame(
        type: Int,
        samplesPerChannel: Int,
        bytesPerSample: Int,
        channels: Int,
        samplesPerSec: Int,
        buffer: ByteBuffer?,
        renderTimeMs: Long,
        avsync_type: Int
    ): Boolean = false

    /**
     * Per-user hook: beyond the mixed and playback hooks' arguments, it also receives the userId
     * and an rtpTimestamp.
     */
    @CalledByNative
    override fun onPlaybackAudioFrameBeforeMixing(
        channelId: String?,
        userId: Int,
        type: Int,
        samplesPerChannel: Int,
        bytesPerSample: Int,
        channels: Int,
        samplesPerSec: Int,
        buffer: ByteBuffer?,
        renderTimeMs: Long,
        avsync_type: Int,
        rtpTimestamp: Int
    ): Boolean = false

    /**
     * Null means this base supplies no AudioParams; a subclass that needs a specific playback
     * format overrides this and returns one.
     */
    @CalledByNative
    override fun getPlaybackAudioParams(): AudioParams? = null

    @CalledByNative
    override fun getMixedAudioParams(): AudioParams? = null

    @CalledByNative
    override fun getEarMonitoringAudioParams(): AudioParams? =
        null
}

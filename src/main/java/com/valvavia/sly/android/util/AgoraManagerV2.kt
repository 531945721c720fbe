/*
 * Drives one lazily created RtcEngine shared through instance. joinChannel(context, bean,
 * callback) creates the engine on first use, keeps the channel in channelBean and joins through
 * joinChannel(audience). The local stream is sent only while micOpened and roomMicEnabled are both
 * true, and each mic setter reapplies that rule. Engine callbacks keep joined up to date, report
 * join success and post speaker volumes on EventBus. After release, the next joinChannel(context,
 * ...) builds a new engine.
 */
package com.valvavia.sly.android.util

import android.content.Context
import callback.AudioFrameObserverAdapter
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.bean.room.AgoraChannelBean
import com.valvavia.sly.android.event.AgoraVolumeEvent
import com.valvavia.sly.android.helper.FunAsrHelper
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import org.greenrobot.eventbus.EventBus
import java.nio.ByteBuffer

/**
 * Voice of the rooms over Agora: one channel at a time, role "host" (on a mic seat) or "audience".
 */
class AgoraManagerV2 private constructor() {
    companion object {
        const val AGORA_APP_ID = "YOUR_AGORA_APP_ID"

        @JvmStatic
        val instance: AgoraManagerV2 by lazy { AgoraManagerV2() }

        // A list position of AudioEffectSettingPopup is the effect type.
        private val EFFECT_PRESETS = intArrayOf(
            RtcEngine.AUDIO_EFFECT_OFF, RtcEngine.VOICE_CHANGER_EFFECT_UNCLE, RtcEngine.VOICE_CHANGER_EFFECT_SISTER,
            RtcEngine.VOICE_CHANGER_EFFECT_BOY, RtcEngine.VOICE_CHANGER_EFFECT_PIGKING, RtcEngine.VOICE_CHANGER_EFFECT_HULK
        )
    }

    /** The channel joined last, kept to rejoin it; joinChannel says whether it should be joined. */
    class ChannelBean(var channel: AgoraChannelBean, var joinChannel: Boolean = false)

    private var engine: RtcEngine? = null
    /**
     * Called with true from onJoinChannelSuccess, or with false when engine.joinChannel returns
     * nonzero; each join replaces it.
     */
    private var joinCallback: ((Boolean) -> Unit)? = null
    private var asrCallback: ((String) -> Unit)? = null
    var channelBean: ChannelBean? = null
        private set
    var role: String = "audience"
        private set
    var effectType: Int = 0
        private set
    /**
     * micOpened is the user's own mic switch and roomMicEnabled the room's; the local stream is
     * unmuted only when both are true.
     */
    private var micOpened = false
    private var roomMicEnabled = true
    /**
     * Set in onJoinChannelSuccess and cleared on leave; joinChannel(audience) refuses to join
     * while it is true.
     */
    private var joined = false

    private val eventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            joined = true
            joinCallback?.invoke(true)
        }

        override fun onLeaveChannel(stats: RtcStats?) {
            joined = false
        }

        override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>?, totalVolume: Int) {
            val activityClass = ActivityUtils.getTopActivity()?.javaClass
            // Posts one AgoraVolumeEvent per speaker, tagged with the class of the activity on top
            // at that moment, or null when there is none.
            speakers?.forEach { EventBus.getDefault().post(AgoraVolumeEvent(activityClass, it)) }
        }
    }

    // The local voice (ear-monitoring frames) is streamed to the ASR server while recognition is on.
    private val asrObserver = object : AudioFrameObserverAdapter() {
        override fun onEarMonitoringAudioFrame(
            type: Int, samplesPerChannel: Int, bytesPerSample: Int, channels: Int, samplesPerSec: Int,
            buffer: ByteBuffer?, renderTimeMs: Long, avsync_type: Int
        ): Boolean {
            buffer?.let { FunAsrHelper.instance.sendAudio(it, { text -> asrCallback?.invoke(text) }, { }) }
            return false
        }
    }

    fun joinChannel(context: Context, bean: AgoraChannelBean, callback: ((Boolean) -> Unit)?) {
        if (engine == null) {
            engine = RtcEngine.create(context, AGORA_APP_ID, eventHandler)
            // Volume reports every 300 ms with smoothing factor 3 and voice activity detection on.
            engine?.enableAudioVolumeIndication(300, 3, true)
        }
        // Leaving first also clears the old bean's joinChannel flag before the new bean replaces
        // it.
        if (joined) leaveChannel()
        joinCallback = callback
        channelBean = ChannelBean(bean, true)
        // Passing false lets micOpened decide the role instead of forcing audience.
        joinChannel(false)
    }

    /** Joins the kept channel again, as audience when the room asks for it. */
    fun joinChannel(audience: Boolean) {
        val bean = channelBean ?: return
        // A bean marked not to join, as after leaveChannel, or an active join stops here. A rejoin
        // therefore needs updateChannel with joinChannel true, or a fresh joinChannel(context,
        // ...).
        if (!bean.joinChannel || joined) return
        val engine = engine ?: return
        // For example, audience false with micOpened true gives host; with micOpened false the
        // role is audience whatever audience says.
        role = if (audience || !micOpened) "audience" else "host"
        engine.setClientRole(if (role == "host") RtcEngine.CLIENT_ROLE_BROADCASTER else RtcEngine.CLIENT_ROLE_AUDIENCE)
        engine.muteLocalAudioStream(!micOpened || !roomMicEnabled)
        // Joins with uid 0, letting the SDK assign one. A nonzero return is a synchronous failure
        // reported as false, while success arrives later through onJoinChannelSuccess.
        if (engine.joinChannel(bean.channel.swToken, bean.channel.id, null, 0) != 0) joinCallback?.invoke(false)
    }

    fun updateChannel(bean: ChannelBean) {
        channelBean = bean
    }

    fun leaveChannel() {
        // Clearing the flag blocks later rejoins, and joined is reset here without waiting for
        // onLeaveChannel.
        channelBean?.joinChannel = false
        engine?.leaveChannel()
        joined = false
    }

    fun release() {
        leaveChannel()
        RtcEngine.destroy()
        // Nulling the engine makes the next joinChannel(context, ...) create a new one, and
        // nulling channelBean drops the kept channel.
        engine = null
        channelBean = null
    }

    /** Stops sending the local voice and listens only. */
    fun switchToAudience() {
        // micOpened is left unchanged here; onDown clears it before calling this.
        role = "audience"
        engine?.muteLocalAudioStream(true)
        engine?.setClientRole(RtcEngine.CLIENT_ROLE_AUDIENCE)
    }

    /** Leaves the mic seat. */
    fun onDown() {
        micOpened = false
        switchToAudience()
    }

    fun setMicEnabled(enabled: Boolean) {
        setMicOpened(enabled)
    }

    fun setRoomMicEnabled(enabled: Boolean) {
        roomMicEnabled = enabled
        // Recomputes muting from both flags, so the room mic turned off mutes even with micOpened
        // true.
        engine?.muteLocalAudioStream(!micOpened || !roomMicEnabled)
    }

    fun setVoiceEnabled(enabled: Boolean) {
        // Affects every remote voice; the local stream is untouched.
        engine?.muteAllRemoteAudioStreams(!enabled)
    }

    fun setAudioOpened(opened: Boolean) {
        setVoiceEnabled(opened)
    }

    fun setMicOpened(opened: Boolean) {
        micOpened = opened
        // Opening the mic promotes the user to broadcaster, while closing it keeps the role and
        // only mutes.
        if (opened && role != "host") {
            role = "host"
            engine?.setClientRole(RtcEngine.CLIENT_ROLE_BROADCASTER)
        }
        engine?.muteLocalAudioStream(!micOpened || !roomMicEnabled)
    }

    fun setAudioEffect(type: Int) {
        effectType = type
        // A type outside the six presets, such as 6 or -1, falls back to AUDIO_EFFECT_OFF, yet
        // effectType keeps the raw value.
        engine?.setAudioEffectPreset(EFFECT_PRESETS.getOrElse(type) { RtcEngine.AUDIO_EFFECT_OFF })
    }

    /** Speech recognition of the local voice goes through FunAsrHelper; recognised text goes to the callback. */
    fun setAsrEnabled(enabled: Boolean, callback: ((String) -> Unit)? = null) {
        // The callback is kept only while enabled; disabling unregisters the observer and stops
        // FunAsrHelper.
        asrCallback = if (enabled) callback else null
        engine?.registerAudioFrameObserver(if (enabled) asrObserver else null)
        if (!enabled) FunAsrHelper.instance.stopSpeaking()
    }
}

package com.valvavia.sly.android.helper

import android.media.MediaPlayer
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Plays chat voice messages, one at a time. Tapping the playing message stops it. When a message
 * ends, the next received voice message of the play list that was not played yet follows; a
 * played received message is marked read.
 */
class AudioPlayHelper private constructor() {

    interface AudioPlayCallback {
        fun onPlayStart(message: IMMessage?)
        fun onPlayEnd(message: IMMessage?)
    }

    private var player: MediaPlayer? = null
    private var playing: IMMessage? = null
    private var callback: AudioPlayCallback? = null
    private var playList: List<IMMessage>? = null
    private var paused = false

    fun setPlayList(list: List<IMMessage>?) {
        playList = list
    }

    fun playAudio(message: IMMessage?, callback: AudioPlayCallback?) {
        val current = playing
        stopCurrent()
        // A tap on the message that is playing only stops it.
        if (current != null && message != null && current.isTheSame(message)) return
        this.callback = callback
        start(message)
    }

    fun pause() {
        val p = player ?: return
        if (p.isPlaying) {
            p.pause()
            paused = true
        }
    }

    fun resume() {
        if (paused) {
            player?.start()
            paused = false
        }
    }

    fun release() {
        stopCurrent()
        callback = null
        playList = null
    }

    private fun start(message: IMMessage?) {
        message ?: return
        val path = (message.attachment as? AudioAttachment)?.path ?: return
        val p = MediaPlayer()
        try {
            p.setDataSource(path)
            p.setOnCompletionListener { onFinished(message) }
            p.setOnErrorListener { _, _, _ ->
                onFinished(message)
                true
            }
            p.prepare()
            p.start()
        } catch (e: Exception) {
            p.release()
            return
        }
        player = p
        playing = message
        paused = false
        if (message.direct == MsgDirectionEnum.In) message.status = MsgStatusEnum.read
        callback?.onPlayStart(message)
    }

    private fun onFinished(message: IMMessage) {
        stopCurrent()
        val list = playList ?: return
        val index = list.indexOfFirst { it.isTheSame(message) }
        if (index < 0) return
        list.drop(index + 1).firstOrNull {
            it.attachment is AudioAttachment && it.direct == MsgDirectionEnum.In && it.status != MsgStatusEnum.read
        }?.let { start(it) }
    }

    private fun stopCurrent() {
        val message = playing
        player?.apply {
            setOnCompletionListener(null)
            try {
                stop()
            } catch (e: IllegalStateException) {
                // A player that never started cannot stop; it is released all the same.
            }
            release()
        }
        player = null
        playing = null
        paused = false
        if (message != null) callback?.onPlayEnd(message)
    }

    companion object {
        private val INSTANCE by lazy { AudioPlayHelper() }

        @JvmStatic
        fun getInstance(): AudioPlayHelper = INSTANCE
    }
}

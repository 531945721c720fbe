/*
 * Forwards each PCM frame to the shared FunAsrHelper wrapped in a ByteBuffer, and registers the
 * two text listeners as result receivers.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import com.valvavia.sly.android.helper.FunAsrHelper
import com.valvavia.sly.android.thirdgame.bean.AudioPCMData

object AsrAudioListener : (AudioPCMData) -> Unit {
    override fun invoke(pcm: AudioPCMData) {
        // pcm.data!! throws NullPointerException for a frame whose data is null.
        FunAsrHelper.instance.sendAudio(java.nio.ByteBuffer.wrap(pcm.data!!), AsrTextListener, AsrFullTextListener)
    }
}

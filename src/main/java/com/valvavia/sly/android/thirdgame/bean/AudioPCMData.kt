/*
 * Pairs a PCM audio byte buffer with its data length.
 */
package com.valvavia.sly.android.thirdgame.bean

data class AudioPCMData(
    var data: ByteArray? = null,
    var dataLength: Int = 0
)

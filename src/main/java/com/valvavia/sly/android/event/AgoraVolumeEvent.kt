/*
 * Carries an Agora audio volume reading, optionally tagged with a target activity class.
 */
package com.valvavia.sly.android.event

import io.agora.rtc2.IRtcEngineEventHandler

open class AgoraVolumeEvent(
    var activityClass: Class<*>? = null,
    var audioVolumeInfo: IRtcEngineEventHandler.AudioVolumeInfo
) : MessageEvent() {
}

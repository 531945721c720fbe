/*
 * Callback forwarding a face name and URL unchanged to activity.sendRoomText.
 */
package com.valvavia.sly.android.activity.room

class SendRoomTextAction(private val activity: BaseRoomActivity): (String, String) -> Unit {
    override fun invoke(
        faceName: String,
        faceUrl: String
    ) {
        activity.sendRoomText(faceName,faceUrl)
    }
}

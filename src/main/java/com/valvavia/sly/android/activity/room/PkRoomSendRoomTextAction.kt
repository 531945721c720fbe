/*
 * Adapts PkRoomActivity.sendRoomText into a two-string function, passing the face name and face
 * URL through unchanged.
 */
package com.valvavia.sly.android.activity.room

internal class PkRoomSendRoomTextAction(activity: PkRoomActivity) : Function2<String, String, Unit> {

    override fun invoke(faceName: String, faceUrl: String) {
        activity.sendRoomText(faceName, faceUrl)
    }

    private val activity: PkRoomActivity = activity
}

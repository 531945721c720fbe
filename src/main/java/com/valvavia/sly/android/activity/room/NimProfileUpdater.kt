/*
 * Callback that copies growth level, growth value and nameplate from a UserProfileDBInfo into the
 * RoomMsgBody currently held by the shared Ref, so the holder sees the change.
 */
package com.valvavia.sly.android.activity.room

import com.valvavia.sly.android.bean.room.RoomMsgBody
import com.valvavia.sly.android.db.UserProfileDBInfo
import kotlin.jvm.internal.Ref

class NimProfileUpdater(private val msgBody: Ref.ObjectRef<RoomMsgBody>) :
    (UserProfileDBInfo) -> Unit {
    override fun invoke(itt: UserProfileDBInfo) {
        msgBody.element.simpleGrowthLevel = itt.simpleGrowthLevel
        msgBody.element.simpleGrowthValue = itt.simpleGrowthValue
        msgBody.element.simpleNameplate = itt.simpleNameplate
    }


}

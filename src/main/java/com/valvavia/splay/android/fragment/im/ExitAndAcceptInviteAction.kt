/*
 * Final step of accepting an invite from inside a room: finishes FlutterVoiceRoomActivity through
 * ActivityUtils, then accepts the invite carried by message on the fragment.
 */
package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.ActivityUtils
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.flutter.FlutterVoiceRoomActivity

class ExitAndAcceptInviteAction(
    private val fragment: FamilyChatFragment,
    private val message: IMMessage,
) : Function0<Unit> {
    override fun invoke() {
        ActivityUtils.finishActivity(FlutterVoiceRoomActivity::class.java)
        FamilyChatFragment.acceptGameInvite(fragment, message)
    }
}

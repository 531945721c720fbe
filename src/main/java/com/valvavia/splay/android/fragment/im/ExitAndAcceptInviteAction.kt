package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.a_2
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.flutter.FlutterVoiceRoomActivity

class ExitAndAcceptInviteAction(
    private val fragment: FamilyChatFragment,
    private val message: IMMessage,
) : Function0<Unit> {
    /**
     * The call on FlutterVoiceRoomActivity comes before the invite in message is accepted.
     */
    override fun invoke() {
        a_2.e(FlutterVoiceRoomActivity::class.java)
        FamilyChatFragment.acceptGameInvite(fragment, message)
    }
}

package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.ActivityUtils
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.flutter.FlutterVoiceRoomActivity

internal class AgreeGameInviteFlutterAction(
    private val fragment: GroupChatFragment,
    private val message: IMMessage
) : () -> Unit {
    override fun invoke() {
        // ActivityUtils.finishActivity runs with the Flutter voice room activity class before the invite is accepted.
        ActivityUtils.finishActivity(FlutterVoiceRoomActivity::class.java)
        GroupChatFragment.acceptInviteBridge(fragment, message)
    }
}

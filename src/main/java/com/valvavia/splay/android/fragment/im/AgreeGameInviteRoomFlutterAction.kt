/*
 * Zero-argument action that closes the Flutter voice room activity, then accepts the invite
 * carried by the stored message.
 */
package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.ActivityUtils
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.flutter.FlutterVoiceRoomActivity

/**
 * Holds the fragment and message only to hand them on to acceptInviteBridge once the activity is
 * finished.
 */
internal class AgreeGameInviteRoomFlutterAction(
    private val fragment: GroupChatFragment,
    private val message: IMMessage
) : () -> Unit {
    override fun invoke() {
        // Same steps as AgreeGameInviteFlutterAction: ActivityUtils.finishActivity first, then acceptance of the invite.
        ActivityUtils.finishActivity(FlutterVoiceRoomActivity::class.java)
        GroupChatFragment.acceptInviteBridge(fragment, message)
    }
}

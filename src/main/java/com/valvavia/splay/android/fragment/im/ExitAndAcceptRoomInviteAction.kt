/*
 * Same behaviour as ExitAndAcceptInviteAction: FlutterVoiceRoomActivity is finished before
 * acceptGameInvite is called, so the voice room is closed before the invite is accepted.
 */
package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.ActivityUtils
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.flutter.FlutterVoiceRoomActivity

/**
 *
 * 退出房间并接受游戏邀请
 */
class ExitAndAcceptRoomInviteAction(
    private val fragment: FamilyChatFragment,
    private val message: IMMessage,
) : Function0<Unit> {
    override fun invoke() {
        ActivityUtils.finishActivity(FlutterVoiceRoomActivity::class.java)
        FamilyChatFragment.acceptGameInvite(fragment, message)
    }
}

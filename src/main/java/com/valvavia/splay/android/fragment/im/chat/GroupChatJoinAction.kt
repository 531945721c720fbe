/*
 * Decides how a join proceeds before the group detail jump. The host, or anyone when getInConf is
 * not 1, jumps at once; otherwise a prompt appears, and its OK button performs the jump.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.sly.android.extend.showCommonPopup

internal class GroupChatJoinAction(private val fragment: GroupChatSettingFragment) : () -> Unit {

    override operator fun invoke() {
        val jumpAction = GroupChatDetailJumpAction(fragment)

        if (!fragment.isGroupHost()) {
            // A null groupChat does not equal 1, so the jump happens directly.
            val allowInvitingOr = fragment.groupChat?.getInConf == 1

            if (allowInvitingOr) {
                val activity = fragment.activity
                if (activity != null) {
                    val msg = "需由群主或管理员通过申请后进群"
                    activity.showCommonPopup("提示", msg, okText = "邀请", onOk = jumpAction)
                }
                return
            }
        }

        jumpAction()
    }

}

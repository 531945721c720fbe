/*
 * Gives feedback for a card sent to a user. It shows "invite succeeded" only when shareType is 1,
 * and a blocked-invites warning for status code 20013. Nothing is forwarded.
 */
package com.valvavia.common.util

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.util.GameToast
import callback.IMMessageListener

class UserShareCallback(private val shareType: Int) : IMMessageListener {
    override fun onIMMessageReceive(imMessage: IMMessage) {
        if (shareType == 1) {
            GameToast.showSuccessToast("邀请成功")
        }
    }

    override fun onIMMessageStatus(imMessage: IMMessage, code: Int, errMsg: String) {
        if (code == 20013) {
            GameToast.showUnusualToast("对方已屏蔽了游戏邀请")
        }
    }
}

/*
 * Wraps an optional IMMessageListener, showing a toast before forwarding each callback unchanged.
 * On receive it shows "invite succeeded" when type is 1, otherwise "share succeeded". Status code
 * 20013 adds a toast saying the recipient blocked game invites.
 */
package com.valvavia.common.util

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.util.GameToast
import callback.IMMessageListener

class TeamShareCallback(private val type:Int,val listener: IMMessageListener?) : IMMessageListener {
    override fun onIMMessageReceive(imMessage: IMMessage) {
        GameToast.showSuccessToast(if(type == 1)"邀请成功" else "分享成功")
        listener?.onIMMessageReceive(imMessage)
    }

    override fun onIMMessageStatus(imMessage: IMMessage, code: Int, errMsg: String) {
        if(code == 20013){
            GameToast.showUnusualToast("对方已屏蔽了游戏邀请")
        }
        listener?.onIMMessageStatus(imMessage,code,errMsg)
    }
}

package callback

import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Notes: IM消息接收监听
 */
interface IMMessageListener {
    /**
     * 接收消息
     */
    fun onIMMessageReceive(message: IMMessage)

    /**
     * 发送消息状态
     */
    fun onIMMessageStatus(message: IMMessage, code: Int, errorMsg: String)
}

/*
 * Echoes a successfully sent chat room message back to Dart as a MESSAGE call, then answers the
 * pending call with success.
 */
package com.valvavia.sly.android.flutter

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.valvavia.sly.android.flutter.bean.FlutterMethod
import im.message.*
import io.flutter.plugin.common.MethodChannel

class SendMessageSuccessCallback(
    private val param: HashMap<String, Any>,
    private val content: String,
    private val index: Int,
    private val fragment: FlutterVoiceRoomFragment,
    private val result: MethodChannel.Result
) : (ChatRoomMessage) -> Unit {

    override fun invoke(message: ChatRoomMessage) {
        val msg: HashMap<String, Any> = HashMap()
        msg["userId"] = param["userId"].toString()
        msg["msgType"] = message.remoteExtension.getMessageType()
        msg["content"] = content
        msg["faceUrl"] = message.remoteExtension.getFaceUrl()
        msg["aitList"] = message.remoteExtension.getAitList()
        // Apart from this status value, the map matches the one SendMessageFailureCallback builds,
        // so Dart tells the two outcomes apart by status alone.
        msg["status"] = MsgStatusEnum.success.value
        msg["index"] = index
        fragment.methodChannel?.invokeMethod(FlutterMethod.MESSAGE.methodName, msg)
        result.success("success")
    }
}

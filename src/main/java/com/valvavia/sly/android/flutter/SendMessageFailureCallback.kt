/*
 * Echoes a chat room message whose send failed back to Dart as a MESSAGE call with fail status. It
 * mixes fields from the message's remote extension with the caller's user id, text and index.
 */
package com.valvavia.sly.android.flutter

import android.text.TextUtils
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.valvavia.sly.android.flutter.bean.FlutterMethod
import com.valvavia.sly.android.util.GameToast
import im.message.*
import io.flutter.plugin.common.MethodChannel

class SendMessageFailureCallback(
    private val param: HashMap<String, Any>,
    private val content: String,
    private val index: Int,
    private val fragment: FlutterVoiceRoomFragment,
    private val result: MethodChannel.Result
) : (ChatRoomMessage, String?) -> Unit {

    /**
     * Every failure echoes the message to Flutter with fail status and answers the call.
     * A non-empty error also shows a toast.
     */
    override fun invoke(message: ChatRoomMessage, error: String?) {
        run {
            val msg = HashMap<String, Any>().apply {
                // A missing userId is sent as the string "null", because toString on a null value
                // returns that.
                this["userId"] = param["userId"].toString()
                this["msgType"] = message.remoteExtension.getMessageType()
                this["content"] = content
                this["faceUrl"] = message.remoteExtension.getFaceUrl()
                this["aitList"] = message.remoteExtension.getAitList()
                this["status"] = MsgStatusEnum.fail.value
                this["index"] = index
            }
            fragment.methodChannel?.invokeMethod(FlutterMethod.MESSAGE.methodName, msg)
            // The call is answered with success even here; Dart learns of the failure only through
            // the status field.
            result.success("success")
        }
        // isEmpty is true for null as well as for an empty string, so error is non-null past this
        // check.
        if (!TextUtils.isEmpty(error)) {
            GameToast.showUnusualToast(error!!)
        }
    }
}

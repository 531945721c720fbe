package im.message

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.bean.society.Society

/**
 * Supplies the offline-push payload and push text of an outgoing IM message.
 */
interface PushPayloadProvider {
    fun toPayload(message: IMMessage?, society: Society?): Map<String, Any>?

    fun getPushBody(message: IMMessage?): String?
}

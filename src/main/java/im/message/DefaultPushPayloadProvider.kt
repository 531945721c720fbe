/*
 * Builds the offline push payload map for an outgoing IM message. The map holds per-vendor
 * settings, a title, and a push_data JSON string built from a PushDataBean. When the message has a
 * sender account, two vendor click-action objects are added that embed the same JSON together with
 * the sender as sessionID. NimPushHandler reads push_data back when a notification is clicked.
 */
package im.message

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.bean.PushDataBean
import com.valvavia.sly.android.bean.nimmessage.P2PUserInfo
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.util.AppUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * 自己的离线消息处理
 */
class DefaultPushPayloadProvider : PushPayloadProvider {
    /**
     * Delegates entirely to buildPushPayload, so JSONException from the vendor builders
     * propagates.
     */
    @Throws(JSONException::class)
    override fun toPayload(
        message: IMMessage?,
        society: Society?
    ): Map<String, Any>? {
        return buildPushPayload(message, society)
    }

    /**
     * Returns null, so no custom push body text is supplied.
     */
    override fun getPushBody(message: IMMessage?): String? {
        return null
    }

    /**
     * 发送离线推送时的 payload 实现
     */
    @Throws(JSONException::class)
    fun buildPushPayload(
        message: IMMessage?, society: Society?
    ): Map<String, Any>? {
        // Yields null when there is no message or no logged-in user.
        return if (message == null || AppUtil.getCurrentUser() == null) {
            null
        } else {
            val payload: MutableMap<String, Any> = HashMap()
            val vivoMap = HashMap<String, String>()
            vivoMap["classification"] = "1"
            vivoMap["category"] = "IM"
            payload["vivoField"] = vivoMap

            // P2P messages take the current user's display name as title, team messages take the
            // society name; a null name leaves pushTitle unset.
            if (message.sessionType == SessionTypeEnum.P2P) {
                val currentUser = AppUtil.getCurrentUser()
                if (currentUser != null) {
                    currentUser.display_name?.let { payload["pushTitle"] = it }
                }
            } else if (society != null) {
                society.name?.let { payload["pushTitle"] = it }
            }
            val pushData = P2PUserInfo()
            val pushDataBean = PushDataBean()
            // P2P uses the current user's uid with pushPosition 100; others use societyNo with
            // 101. Because toString runs on a nullable value, a missing society stores the text
            // "null".
            if (message.sessionType == SessionTypeEnum.P2P) {
                val currentUser = AppUtil.getCurrentUser()
                pushData.sly_userId = currentUser?.uid.toString()
                pushDataBean.pushPosition = 100
            } else {
                pushData.sly_userId = society?.societyNo.toString()
                pushDataBean.pushPosition = 101
            }
            // customBody is itself JSON, so push_data holds JSON nested as a string and must be
            // decoded twice.
            pushDataBean.customBody = GsonUtils.toJson(pushData)
            val dataJson = Gson().toJson(pushDataBean)
            payload["push_data"] = dataJson
            val sender = message.fromAccount
            // The sender account becomes the sessionID in both click actions, so they are skipped
            // when it is empty.
            if (!TextUtils.isEmpty(sender)) {
                val json = Gson().toJson(pushDataBean)
                payload["hwField"] = buildHuaweiField(json, sender)
                val json2 = Gson().toJson(pushDataBean)
                payload["oppoField"] = buildOppoField(json2, sender)
            }
            payload
        }
    }

    @Throws(JSONException::class)
    fun buildHuaweiField(pushData: String, senderName: String): Any {
        // Session type is fixed to P2P here whatever the message's real type; %s writes the enum
        // name into the URI.
        val sessionType = SessionTypeEnum.P2P
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data =
            Uri.parse(
                String.format(
                    "pushscheme://com.huawei.codelabpush/deeplink?sessionID=%s&sessionType=%s&push_data=%s",
                    senderName, sessionType, pushData
                )
            )
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Converted to an "intent:" URI string that carries the data URI and flags, used as the
        // click action with type 1.
        val intentUri = intent.toUri(Intent.URI_INTENT_SCHEME)
        val clickAction = JSONObject()
        val hwMsg = JSONObject()
        clickAction.putOpt("type", 1).putOpt("intent", intentUri)
        hwMsg.putOpt("click_action", clickAction)
        return hwMsg
    }

    //oppo接口
    @Throws(JSONException::class)
    fun buildOppoField(pushData: String, senderName: String): Any {
        // Unlike the other click-action builder, this one writes the enum's numeric value, not its
        // name.
        val sessionType = SessionTypeEnum.P2P
        val oppoMsg = JSONObject()
        oppoMsg.putOpt("click_action_type", 1)
        oppoMsg.putOpt(
            "click_action_activity",
            "com.oppo.codelabpush.intent.action.test"
        )

        val actionParameters = JSONObject()
        // A JSONException is only printed, leaving actionParameters with whatever was put before
        // it.
        try {
            actionParameters.putOpt("sessionID", senderName)
            actionParameters.putOpt("sessionType", sessionType.value)
            actionParameters.putOpt("push_data", pushData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // action_parameters is stored as a JSON string, not a nested object.
        oppoMsg.putOpt("action_parameters", actionParameters.toString())
        return oppoMsg
    }
}

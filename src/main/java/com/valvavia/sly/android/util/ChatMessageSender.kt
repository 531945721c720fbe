/*
 * Wraps the NetEase IM SDK for sending direct and team messages, sending chat-room messages,
 * building audio and chat-room messages, and changing push, notification and team-mute settings.
 * Send entry points first check the SDK login status or an IM readiness flag, and then attach a
 * result callback. Failure codes become user text in one of two ways: a built-in code-to-text
 * table, or a cached server table that falls back to the built-in one. Results go back to callers
 * through IMMessageListener or lambdas, and other screens hear about team changes through
 * EventBus.
 */
package com.valvavia.sly.android.util

import android.text.TextUtils
import android.util.Log

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.google.gson.reflect.TypeToken
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.mixpush.MixPushService
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.event.nim.UpdateTeamShieldEvent
import com.valvavia.sly.android.fragment.MessageCenterFragment
import com.valvavia.sly.android.fragment.MessageCenterNewFragment

import callback.IMMessageListener

import im.message.DefaultPushPayloadProvider

import java.io.File
import java.util.HashMap

import imservice.ImServiceState

import org.greenrobot.eventbus.EventBus

object ChatMessageSender {

    private const val TAG = "NimMessageSendUtil"
    /**
     * Sets the push body only when the provider returns non-empty text, so an empty result leaves
     * any existing pushContent in place. It then replaces remoteExtension with a new map, dropping
     * any earlier entries. The map's pushPosition is 100 for P2P sessions and 101 for every other
     * session type, such as a team. The society argument is not read.
     */
    fun applyPushExtras(message: IMMessage, society: Society?) {
        // 设置pushContent，推送体
        val pushContent = DefaultPushPayloadProvider().getPushBody(message)
        if (!TextUtils.isEmpty(pushContent)) {
            message.pushContent = pushContent
        }
        // 设置remoteExtension，扩展参数
        val extrasMap = HashMap<String, Any>()
        if (message.sessionType == SessionTypeEnum.P2P) {
            extrasMap["pushPosition"] = 100
        } else {
            extrasMap["pushPosition"] = 101
        }
        message.remoteExtension = extrasMap
    }


    /**
     * 创建语音消息
     *
     * @param sessionId       对方账号
     * @param sessionTypeEnum 会话类型
     * @param file            音频文件
     * @param audioLength     音频持续时间
     * @return IMMessage      音频消息
     */
    fun createAudioMessage(
            sessionId: String,
            sessionTypeEnum: SessionTypeEnum,
            file: File,
            audioLength: Long
    ): IMMessage {
        val audioMessage = MessageBuilder.createAudioMessage(sessionId, sessionTypeEnum, file, audioLength)
        // Sets the preview text to the voice tag, then the whole seconds from DurationUtil, then
        // two single quotes. The caller gets the SDK-built message back with this content set.
        audioMessage.content = "[语音]" + DurationUtil.millisToSeconds(audioLength) + "''"
        return audioMessage
    }

    /**
     * Only logs the result of the global push toggle; the caller is never told whether it worked.
     */
    class EnablePushCallback : RequestCallback<Void> {
        override fun onSuccess(aVoid: Void?) {
            LogUtils.d("$TAG -> enableNimPush,onSuccess")
        }

        override fun onFailed(i: Int) {
            LogUtils.d("$TAG -> enableNimPush,onFailed")
        }

        override fun onException(throwable: Throwable?) {
            LogUtils.d("$TAG -> enableNimPush,onException")
        }
    }

    fun setNotificationEnabled(enable: Boolean) {
        // Toggling notifications needs a logged-in session; otherwise the call returns quietly and
        // nothing changes.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            LogUtils.d("$TAG -> enableNimPush:NIMClient.getStatus() is not login, return")
            return
        }
        NIMClient.toggleNotification(enable)
    }

    /**
     * 更新Push设置
     */
    fun updatePushSetting(enable: Boolean, enableInForeground: Boolean) {
        // Does nothing unless logged in, so a setting changed before login is not applied here.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            LogUtils.d("$TAG -> enableNimPush:NIMClient.getStatus() is not login, return")
            return
        }
        LogUtils.d("$TAG -> enableNimPush: $enable")

        //打开或关闭推送（全局）
        if (NIMClient.getService(MixPushService::class.java).isEnable != enable) {
            NIMClient.getService(MixPushService::class.java).enable(enable).setCallback(
                    EnablePushCallback()
            )
         }

        // In the foreground, notifications stay on only when enable is true and enableInForeground
        // is false. For example, enable=true and enableInForeground=true turn them off. In the
        // background they simply follow enable.
        if (ActivityForegroundTracker.getInstance().isInForeground) {
            LogUtils.d("$TAG -> enableNimPush:isForeground,true")
            //控制App在前台的时候是否能收到消息
            if (enable) {
                //打开后，若enableInForeground为true，则App在前台时关闭通知
                if (enableInForeground) {
                    setNotificationEnabled(false)
                } else {
                    setNotificationEnabled(true)
                }
            } else {
                //关闭推送时，不接收云信消息
                setNotificationEnabled(false)
            }
        } else {
            LogUtils.d("$TAG -> enableNimPush:isForeground,false")
            setNotificationEnabled(enable)
        }
    }

    /**
     * Compares the literal "pro" with each environment name, ignoring case. As written, none of
     * them match, so the else branch returns "".
     */
    fun getEnv(): String {
        return when {
            "pro".equals("dev", true) -> {
                "dev"
            }
            "pro".equals("qa", true) -> {
                "test"
            }
            "pro".equals("pre", true) -> {
                "pre"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Looks first in a code-to-text map stored as JSON in the cache under "nim_error_code_map". If
     * that map is absent or lacks the code, it falls back to the built-in table, and it returns
     * null when neither has an entry.
     */
    private fun getErrorMessage(errCode: Int): String? {
        val errMap: Map<Int, String>? = GsonUtils.fromJson(
        CacheDoubleStaticUtils.getString("nim_error_code_map"),
        object : TypeToken<Map<Int, String>>() {}.type)

        if (errMap != null && errMap.containsKey(errCode)) {
            return errMap[errCode]
        }
        return getDefaultErrorMessage(errCode)
    }

    /**
     * Builds a new fixed table on every call and returns null for codes not listed. For example,
     * 20005, 20006, 13004 and 13008 all map to the same muted text.
     */
    fun getDefaultErrorMessage(errorCode: Int): String? {
        val errMap: MutableMap<Int, String> = HashMap()
        errMap[20001] = "内容不能包含敏感词汇，请修改后再试试"
        errMap[20002] = "由于对方设置，无法发送消息"
        errMap[20003] = "已拉黑该用户，无法发送消息"
        errMap[20004] = "用户已进行相关设置，无法发送消息"
        errMap[20005] = "你已被禁言"
        errMap[20006] = "你已被禁言"
        errMap[20011] = "由于你违反相关平台准则，你已被禁止语聊，如有疑问，请联系客服"
        errMap[20012] = "非好友不可发送消息"
        errMap[20013] = "对方暂时不接受约玩哦~"
        errMap[20014] = "该群因违规已被封禁，已被限制使用"
        errMap[20024] = "已拉黑，无法发送消息"
        errMap[13004] = "你已被禁言"
        errMap[13008] = "你已被禁言"
        return errMap[errorCode]
    }

    /**
     * 发送消息回调
     */
    private class SendMessageCallback internal constructor(
            private val message: IMMessage,
            private val listener: IMMessageListener
    ) : RequestCallback<Void> {
        override fun onSuccess(aVoid: Void?) {
            LogUtils.d("$TAG -> sendMessage--onSuccess, ${message.sessionId}")
            listener.onIMMessageReceive(message)
        }

        /**
         * 20007 shows a bind-phone hint on the top activity and does not notify the listener.
         * 20022 is reported as a success through onIMMessageReceive.
         */
        override fun onFailed(code: Int) {
            LogUtils.e("$TAG -> sendMessage--onFailed:code:$code")
            when (code) {
                20007 -> {
                    // 提示绑定手机号
                    val topActivity = ActivityUtils.getTopActivity()
                    // Only BaseActivity and BaseStartGameActivity expose the hint popup. Any other
                    // top activity gets no feedback.
                    if (topActivity != null) {
                        if (topActivity is BaseActivity) {
                            topActivity.showBindPhoneHintPopup(topActivity.getString(R.string.bind_phone_popup_hint))
                        } else if (topActivity is BaseStartGameActivity) {
                            topActivity.showBindPhoneHintPopup(topActivity.getString(R.string.bind_phone_popup_hint))
                        }
                    }
                }

                // 20014 and 20024 tell the listener only when the built-in table has text for
                // them. Both are in the table, so the listener is called.
                20014 -> { //群被封禁
                    val errorMsg = getDefaultErrorMessage(code)
                    if (errorMsg != null) {
                        listener.onIMMessageStatus(message, code, errorMsg)
                    }
                }

                20022 -> {
                    // 按发送成功处理
                    listener.onIMMessageReceive(message)
                }

                20024 -> { //已拉黑，无法发送消息
                    val errorMsg = getDefaultErrorMessage(code)
                    if (errorMsg != null) {
                        listener.onIMMessageStatus(message, code, errorMsg)
                    }
                }

                else -> {
                    // Other codes fall back to a generic text that includes the code. For example,
                    // 20001 gives the sensitive-words text, while 500 gives "操作失败，errCode=500".
                    // The fallback keeps the value non-null, so the !! below holds.
                    var errorMsg = getDefaultErrorMessage(code)
                    errorMsg = if (TextUtils.isEmpty(errorMsg)) "操作失败，errCode=$code" else errorMsg
                    listener.onIMMessageStatus(message, code, errorMsg!!)
                }
            }
        }

        override fun onException(exception: Throwable?) {
            // Reports -1 with empty text so the caller can leave its sending state even when no
            // exception object is given.
            listener.onIMMessageStatus(message, -1, "")
            if (exception != null) {
                LogUtils.e("$TAG -> sendMessage--onException:${exception.message ?: ""}")
            }
        }
    }

    class TeamMuteCallback : RequestCallback<Void> {
        override fun onSuccess(aVoid: Void?) {
            LogUtils.d("ClubSettingActivity -> setTeamMute: onSuccess")
            // Posts one refresh event for each message-center fragment class. Either screen can
            // then update its mute display.
            EventBus.getDefault().post(UpdateTeamShieldEvent(MessageCenterNewFragment::class.java))
            EventBus.getDefault().post(UpdateTeamShieldEvent(MessageCenterFragment::class.java))
        }

        override fun onFailed(i: Int) {
            LogUtils.d("ClubSettingActivity -> setTeamMute: onFailed：$i")
        }

        override fun onException(throwable: Throwable?) {
            LogUtils.d("ClubSettingActivity -> setTeamMute: onException")
        }
    }

    // 聊天室消息发送回调
    private class ChatRoomSendCallback internal constructor(val message: ChatRoomMessage,
            val successCallback: ((message: ChatRoomMessage) -> Unit)?) : RequestCallback<Void> {
        override fun onSuccess(param: Void?) {
            Log.i(TAG, "sendChatRoomMsg onSuccess， " + message.sessionId + "，" + message.msgType + "， " + message.attachment
                            + "， " + message.fromAccount)
            successCallback?.invoke(message)
        }

        override fun onFailed(code: Int) {
            Log.e(TAG, "sendChatRoomMsg onFailed code=" + code + "， " + message.sessionId + "， " + message.msgType + ", " + message.fromAccount)
            // 20007 shows the bind-phone hint only when the top activity is a BaseActivity. Every
            // other code shows a toast, and the success lambda is not called.
            if (code == 20007) { //未绑定手机号
                val topActivity = ActivityUtils.getTopActivity()
                if (topActivity != null && topActivity is BaseActivity) {
                    topActivity.showBindPhoneHintPopup(topActivity.getString(R.string.bind_phone_popup_hint))
                }
            } else {
                // Uses the cached server table first, unlike SendMessageCallback, which reads only
                // the built-in table.
                var errMsg = getErrorMessage(code)
                errMsg = if (TextUtils.isEmpty(errMsg)) "操作失败，errCode=$code" else errMsg!!
                GameToast.showUnusualToast(errMsg)
            }
        }

        override fun onException(exception: Throwable?) {
            // Exceptions are only logged; the success lambda is not called.
            Log.e(TAG, "sendChatRoomMsg onException", exception)
        }
    }

    private class ChatRoomSendCallbackWithError internal constructor(val message: ChatRoomMessage,
            val successCallback: ((message: ChatRoomMessage) -> Unit)?,
            val failureCallback: ((message: ChatRoomMessage, errorMsg: String?) -> Unit)?) : RequestCallback<Void> {
        override fun onSuccess(param: Void?) {
            Log.i(TAG, "sendChatRoomMsg onSuccess， " + message.sessionId + "，" + message.msgType + "， " + message.attachment
                            + "， " + message.fromAccount)
            successCallback?.invoke(message)
        }

        override fun onFailed(code: Int) {
            Log.e(TAG, "sendChatRoomMsg onFailed code=" + code + "， " + message.sessionId + "， " + message.msgType + ", " + message.fromAccount)
            // Same bind-phone handling as ChatRoomSendCallback. Other codes go to failureCallback
            // instead of a toast, and the text can be null when neither table knows the code.
            if (code == 20007) { //未绑定手机号
                val topActivity = ActivityUtils.getTopActivity()
                if (topActivity != null && topActivity is BaseActivity) {
                    topActivity.showBindPhoneHintPopup(topActivity.getString(R.string.bind_phone_popup_hint))
                }
            } else {
                failureCallback?.invoke(message, getErrorMessage(code))
            }
        }

        override fun onException(exception: Throwable?) {
            // As in ChatRoomSendCallback, an exception is logged but failureCallback is not
            // called, so the caller gets no failure signal.
            Log.e(TAG, "sendChatRoomMsg onException", exception)
        }
    }

    /**
     * 发送聊天室消息
     */
    fun sendChatRoomMessage(chatRoomMsg: ChatRoomMessage, callback: ((message: ChatRoomMessage) -> Unit)? = null) {
        // The comparison is between two equal literals, so this guard is false and env keeps
        // whatever value the message already has.
        if (!"pro".equals("pro", true)) {
            chatRoomMsg.env = getEnv() //非正式环境在客户端动态加入env
        }

        // Sending waits on ImServiceState rather than on the login status. When it is not ready,
        // the user sees a toast and no callback runs.
        if (!ImServiceState.getInstance().isReady()) {
            GameToast.showUnusualToast("聊天服务初始化失败，请稍后重试")
            return
        }

        // Always passes true as the SDK's boolean argument, unlike sendMessage, which forwards the
        // caller's resend flag.
        NIMClient.getService(ChatRoomService::class.java)
                .sendMessage(chatRoomMsg, true)
                .setCallback(ChatRoomSendCallback(chatRoomMsg, callback))
    }

    /**
     * 发送聊天室消息(抛出错误)
     */
    fun sendChatRoomMessageWithError(chatRoomMsg: ChatRoomMessage,
            failureCallback: ((message: ChatRoomMessage, errorMsg: String?) -> Unit)? = null,
            successCallback: ((message: ChatRoomMessage) -> Unit)? = null) {
        if (!"pro".equals("pro", true)) {
            chatRoomMsg.env = getEnv() //非正式环境在客户端动态加入env
        }

        // Same readiness gate as sendChatRoomMessage. A message rejected here calls neither
        // failureCallback nor successCallback.
        if (!ImServiceState.getInstance().isReady()) {
            GameToast.showUnusualToast("聊天服务初始化失败，请稍后重试")
            return
        }

        // The callback's constructor takes the success lambda before the failure lambda, the
        // reverse of this method's parameters. The order here matches the constructor.
        NIMClient.getService(ChatRoomService::class.java)
                .sendMessage(chatRoomMsg, true)
                .setCallback(ChatRoomSendCallbackWithError(chatRoomMsg, successCallback, failureCallback))
    }

    /**
     * 发送完整消息
     *
     * @param message 消息
     */
    private fun sendMessage(message: IMMessage?, listener: IMMessageListener, resend: Boolean = false) {
        // The null check repeats the one in sendMessageIfLoggedIn, so the private path is safe to
        // call directly as well.
        if (message == null) return
        Log.i(TAG, "sendMessage--start nim send")
        //发送消息给服务器
        NIMClient.getService(MsgService::class.java).sendMessage(message, resend)
                .setCallback(SendMessageCallback(message, listener))
    }


    /**
     * 发送消息(未登录时直接返回)
     *
     * @param msg 消息
     */
    fun sendMessageIfLoggedIn(msg: IMMessage?,
            listener: IMMessageListener,
            resend: Boolean = false) {
        // The login check comes before the null check, so a null message while logged out logs
        // only the login message.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            LogUtils.d("$TAG -> NIMClient.getStatus() is not login, return")
            return
        }

        if (msg != null) {
            // The same literal comparison as in the chat-room senders, so env is left as it is.
            if (!"pro".equals("pro", true)) {
                msg.setEnv(getEnv())  //非正式环境在客户端动态加入env
            }

            sendMessage(msg, listener, resend)
            return
        }

        LogUtils.d("$TAG -> msg is null, return")
    }

    /**
     * mute=true selects the Mute notify type and mute=false selects All. Only success posts the
     * refresh events, through TeamMuteCallback.
     */
    fun setTeamMute(teamid: String, mute: Boolean) {
        LogUtils.d("ClubSettingActivity -> setTeamMute: $mute")
        // A logged-out call returns before the SDK request, so no refresh event is posted.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            LogUtils.d("ClubSettingActivity -> GetNimTeamInfo:nim is not login, return")
            return
        }

        NIMClient.getService(TeamService::class.java).muteTeam(
                teamid, if (mute) TeamMessageNotifyTypeEnum.Mute else TeamMessageNotifyTypeEnum.All
        ).setCallback(TeamMuteCallback())
    }

    /**
     * Delegates to the SDK builder and adds no env, push or extension fields. Those are set by the
     * send methods or by applyPushExtras.
     */
    fun createChatRoomCustomMessage(chatRoomID: String, attachment: MsgAttachment): ChatRoomMessage {
        return ChatRoomMessageBuilder.createChatRoomCustomMessage(chatRoomID, attachment)
    }

    /**
     * 创建聊天室文本消息
     *
     * @param chatRoomID     聊天室id
     * @param text           文本内容
     * @return ChatRoomMessage 文本消息
     */
    fun createChatRoomTextMessage(
            chatRoomID: String,
            text: String
    ): ChatRoomMessage {
        // Like the custom-message builder, this returns the SDK message unchanged. It still needs
        // sendChatRoomMessage or sendChatRoomMessageWithError to be delivered.
        return ChatRoomMessageBuilder.createChatRoomTextMessage(chatRoomID, text)
    }
}

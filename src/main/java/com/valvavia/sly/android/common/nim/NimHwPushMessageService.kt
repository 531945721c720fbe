/*
 * Logs each callback that the NIM mixed-push base class receives through Huawei push, namely
 * incoming messages, deleted messages, send results and new tokens. No handler does any work other
 * than logging.
 */
package com.valvavia.sly.android.common.nim

import android.util.Log
import com.huawei.hms.push.RemoteMessage
import com.netease.nimlib.sdk.mixpush.HWPushMessageService

class NimHwPushMessageService : HWPushMessageService() {

    companion object{
        const val TAG = "NimHwPushMessageService"
    }

    /**
     * Logs the raw data, the notification part and the map form of the payload, and does nothing
     * else with the message.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.i(TAG, " onMessageReceived,pushMessage.data:" + remoteMessage.data);
        Log.i(TAG, " onMessageReceived,remoteMessage.notification:" + remoteMessage.notification);
        Log.i(TAG, " onMessageReceived,remoteMessage.dataOfMap:" + remoteMessage.dataOfMap);
    }

    override fun onDeletedMessages() {
        Log.i(TAG, " onDeletedMessages");
    }

    override fun onMessageSent(msgId: String) {
        Log.i(TAG, " onMessageSent")
    }

    /**
     * The token is written to the log in full.
     */
    override fun onNewToken(token: String) {
        Log.i(TAG, " onNewToken, token=" + token)
    }

    override fun onSendError(msgId: String, exception: Exception) {
        Log.e(TAG, " onSendError, $msgId", exception);
    }

}

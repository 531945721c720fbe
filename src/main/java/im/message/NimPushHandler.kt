/*
 * Handles clicks on offline push notifications. It decodes the push_data entry into a PushDataBean
 * and caches it in memory under CATCH_NIM_OFFLINE_MESSAGE_BODY. It then opens MainActivity when
 * that activity is in the back stack, or SplashActivity otherwise. It returns true only when
 * push_data is present.
 */
package im.message

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.google.gson.Gson
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.SplashActivity
import com.valvavia.sly.android.bean.PushDataBean

/**
 * 自己处理云信离线通知消息点击事件
 */
class NimPushHandler : MixPushMessageHandler {

    /**
     * Only PUSH_DATA_KEY is read here; the other keys name the values DefaultPushPayloadProvider
     * puts in its click actions.
     */
    companion object {
        const val SESSION_ID_KEY = "sessionID"
        const val SESSION_TYPE_KEY = "sessionType"
        const val PUSH_DATA_KEY = "push_data"
    }

    override fun onNotificationClicked(context: Context, payload: Map<String, String>): Boolean {
        LogUtils.d(
            "NimMixPushMessageHandler --> onNotificationClicked, rev pushMessage payload: $payload"
        )

        val pushData = payload[PUSH_DATA_KEY]

        if (!TextUtils.isEmpty(pushData)) {
            // Malformed push_data makes Gson throw, so nothing is cached or launched.
            val pushDataBean = Gson().fromJson(pushData, PushDataBean::class.java)
            LogUtils.d("NimMixPushMessageHandler --> pushDataBean.pushPosition: ${pushDataBean.pushPosition}")

            // Cached before any activity starts, so the launched screen can pick the bean up from
            // memory.
            CacheMemoryStaticUtils.put(
                "CATCH_NIM_OFFLINE_MESSAGE_BODY",
                pushDataBean
            )

            val appAlive = ActivityUtils.isActivityExistsInStack(MainActivity::class.java)
            LogUtils.d("NimMixPushMessageHandler --> appalive: $appAlive")

            // CLEAR_TOP with SINGLE_TOP brings the existing MainActivity forward. NEW_TASK is
            // needed because the context need not be an activity.
            if (appAlive) {
                val targetIntent = Intent(context, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    this.action = Intent.ACTION_VIEW
                    this.putExtra("isOpenLogin", false)
                    // True only for pushPosition 4; payloads from DefaultPushPayloadProvider carry
                    // 100 or 101, so they give false.
                    this.putExtra("show_sort_popup", pushDataBean.pushPosition == 4)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(targetIntent)
            } else {
                // Cold path goes through the splash screen, without the isOpenLogin extra.
                val targetIntent = Intent().apply {
                    this.setComponent(getSplashComponent(context))
                    putExtra("show_sort_popup", pushDataBean.pushPosition == 4)
                    addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                    this.setAction(Intent.ACTION_VIEW)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(targetIntent)
            }

            return true
        }
        return false
    }

    fun getSplashComponent(context: Context): ComponentName {
        return ComponentName(context, SplashActivity::class.java)
    }

    /**
     * Reports success without clearing anything here; pushType is only logged.
     */
    override fun cleanMixPushNotifications(pushType: Int): Boolean {
        LogUtils.d("NimMixPushMessageHandler --> cleanMixPushNotifications,pushType:$pushType")
        return true
    }
}

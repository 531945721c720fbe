/*
 * Asks the server for member data and reports time-based results through optional callbacks. It
 * uses the reply's ts in seconds as the clock, or local time when ts is missing. isMemberDayValid
 * compares a membership expiry plus seven days with that time. getRoamMsgToTime reads the
 * chat_roam config for the current user's level and hands a day count to DateUtil. Each request
 * gets this class as its RequestLoadingCallback, and results come only through the lambdas.
 */
package com.valvavia.sly.android.helper

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.TimeUtils
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.DateUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.splay.android.bean.MemberLevelBean
import com.valvavia.splay.android.bean.MtyMemberInfoBean
import java.util.concurrent.TimeUnit

class MemberPrivilegeHelper : RequestLoadingCallback {

    fun isMemberDayValid(callback: ((memberDayValid: Boolean, requestTime: Long) -> Unit)? = null) {
        GameStartRequester.getMtyMemberInfo(this) { response: ResponseItem<MtyMemberInfoBean>? ->
            // server timestamp is in seconds; fall back to local time
            val requestTime = (response?.ts ?: (System.currentTimeMillis() / 1000)) * 1000
            // A failed or empty reply still reports the time along with false.
            if (response == null || !response.isSuccess || response.data == null) {
                callback?.invoke(false, requestTime)
                return@getMtyMemberInfo
            }
            val memberInfo = response.data
            // expiry date plus 7 days
            val expiredTime = TimeUtils.string2Millis(memberInfo?.expiredAt,
                "yyyy-MM-dd") + TimeUnit.DAYS.toMillis(7)
            // An expiry parsing to E ms stays valid through E + 604,800,000 ms, since the
            // comparison is inclusive.
            val memberDayValid = expiredTime >= requestTime
            callback?.invoke(memberDayValid, requestTime)
        }
    }

    fun getRoamMsgToTime(callback: ((sysTime: Long) -> Unit)? = null) {
        val user = AppUtil.getCurrentUser()
        // Read before the request starts, and a missing user gives a null level, which matches
        // only entries whose level is also null.
        val memberInfo = user?.mty_member_info
        GameStartRequester.getMemberLevels(this) { response: ResponseItem<List<MemberLevelBean>> ->
            val timeSeconds = response?.ts ?: (System.currentTimeMillis() / 1000)
            val timeMillis = timeSeconds * 1000
            if (response != null && response.isSuccess) {
                // used when the member level has no "chat_roam" config
                var roamDay = 180
                var config =
                    response.data?.firstOrNull { it.level == memberInfo?.level }?.privileges?.firstOrNull {
                        it.code == "chat_roam"
                    }?.config
                if (!config.isNullOrEmpty()) {
                    val jsonObj = JSON.parseObject(config)
                    // fastjson's getIntValue returns 0 when roam_day is absent, so such a config
                    // gives 0 days, not 180.
                    roamDay = jsonObj.getIntValue("roam_day")
                }
                val sysTime = DateUtil.roamToTime(timeMillis, roamDay)
                callback?.invoke(sysTime)
            } else {
                // A failed reply skips the level lookup and uses DateUtil's default.
                callback?.invoke(DateUtil.defaultRoamToTime(timeMillis))
            }
        }
    }
}

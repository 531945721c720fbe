/*
 * Records per-bean-id ad show statistics each time the popup shows: a fresh run stores count 1
 * plus a start time, and later shows increment the stored count.
 */
package com.valvavia.sly.android.common

import android.app.Activity
import com.valvavia.sly.android.bean.ScenePushBean
import com.valvavia.sly.android.dialog.AdImagePopup
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil

class ScenePushAdPopup(
    activity: Activity,
    private val scenePushBean: ScenePushBean,
    private val countEnabled: Boolean,
    private val responseItem: ResponseItem<List<ScenePushBean>>
) : AdImagePopup(activity, scenePushBean) {

    override fun onShow() {
        // 广告展示次数统计
        var count = SharedPreferenceUtil.getShowAdImageCount(scenePushBean.id)
        // Disabled counting makes every show a first show, resetting count and time.
        if (!countEnabled) {
            count = 0
        }
        if (count == 0) {
            val ts = responseItem.ts
            // A ts of 0 falls back to the device clock; otherwise ts is scaled by 1000, e.g. 5
            // becomes 5000.
            SharedPreferenceUtil.setShowAdImageTime(
                scenePushBean.id,
                if (ts == 0L) System.currentTimeMillis() else ts * 1000
            )
            SharedPreferenceUtil.setShowAdImageCount(scenePushBean.id, 1)
        } else {
            count += 1
            SharedPreferenceUtil.setShowAdImageCount(scenePushBean.id, count)
        }
    }
}

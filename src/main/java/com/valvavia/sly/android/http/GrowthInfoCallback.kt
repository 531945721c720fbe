/*
 * Fans a growth-info JsonObject response out to four screens, each through its own handler name.
 * Only SocietyRecommendationActivity also receives the request code, which is why it is kept as a
 * private field.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.society.SocietyRecommendationActivity
import com.valvavia.sly.android.activity.society.SocietySquareActivity
import com.valvavia.sly.android.fragment.GameDetailRankingFragment

class GrowthInfoCallback(target: base.BaseView?, private val requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(target, requestCode) {
    override fun onSuccess(content: ResponseItem<JsonObject>?, target: base.BaseView?) {
        // Branches are checked in order and at most one runs; a null or unmatched target receives
        // nothing.
        when (target) {
            is SocietyRecommendationActivity -> target.updateGrowthInfo(content, requestCode)
            is GameDetailRankingFragment -> target.onGrowthLevelResult(content)
            is WebViewActivity -> target.onGrowthLevelLoaded(content)
            is SocietySquareActivity -> target.updateGrowthLevel(content)
        }
    }
}

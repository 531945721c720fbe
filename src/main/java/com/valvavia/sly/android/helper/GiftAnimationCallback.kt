/*
 * Builds one SendGiftBean for each receiver id in thisRun, using the gift's CustomData and an
 * optional AnimationRule, and queues it for display in a RewardLayout. Receiver names come from
 * the profile list passed to invoke. The bean goes either to the given layout or to up to two
 * banner views from the shared GiftViewCache.
 */
package com.valvavia.sly.android.helper

import android.util.Log
import android.view.View
import app.platform.view.GiftViewCache
import com.valvavia.sly.android.bean.SendGiftBean
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.nim.bean.AnimationRule
import com.valvavia.sly.android.nim.bean.CustomData
import com.blankj.utilcode.util.GsonUtils
import com.zhangyf.gift.RewardLayout

class GiftAnimationCallback(
    private val thisRun: List<Long>,
    private val isPlayAnima: Boolean,
    private val customData: CustomData,
    private val rule: AnimationRule?,
    private val rewardLayout: RewardLayout?
) : (List<UserProfileDBInfo>) -> Unit {
    override fun invoke(infos: List<UserProfileDBInfo>) {
        thisRun.forEach { userId ->
            val sendGiftBean = SendGiftBean().apply {
                aniEnable = isPlayAnima
                theGiftId = customData.goodsItemId.toInt()
                giftImage = customData.giftImage
                giftName = customData.giftName
                theSendGiftSize = customData.giftNum
                // A missing giver or giver id gives 0, and ids are narrowed from Long to Int. A
                // receiver id that is not in infos leaves the name null.
                theUserId = customData.giver?.id?.toInt() ?: 0
                giverDisplayName = customData.giver?.displayName
                giverAvatar = customData.giver?.avatar
                receiverUserId = userId.toInt()
                receiverDisplayName = infos.find {
                    it.userid == userId
                }?.displayName
                // If rule is null or its aniEnable is null, the defaults apply: a 2000 ms stay and
                // banner and number effects of 1. Otherwise the rule's own values are used, even
                // when aniEnable is false.
                theGiftStay = if (rule?.aniEnable == null) {
                    2000L
                } else {
                    rule.showDuration.toLong()
                }
                //入场特效
                bannerEft = if (rule?.aniEnable == null) {
                    1
                } else {
                    rule.bannerEft
                }
                //礼物数量动画
                numEft = if (rule?.aniEnable == null) {
                    1
                } else {
                    rule.numEft
                }
            }
            Log.i("SendGiftHelper", "notifyShowGiftAnimation sendGiftBean=${GsonUtils.toJson(sendGiftBean)}")
            // Banner views are used only when no layout was passed. If the cache is empty and the
            // layout is null, the bean is dropped without notice.
            if (GiftViewCache.getInstance().bannerViews.isEmpty()
                    .not() && rewardLayout == null) {
                // Only the first two keys in the map's iteration order are used, so each
                // receiver's bean reaches at most two banners.
                val sets = GiftViewCache.getInstance().bannerViews.keys.toList().take(2)
                sets.forEach {
                    val view = GiftViewCache.getInstance().bannerViews[it]
                    view?.rewardLayout?.let { reward ->
                        reward.visibility = View.VISIBLE
                        reward.put(
                            sendGiftBean
                        )
                    }
                }
            } else {
                rewardLayout?.visibility = View.VISIBLE
                rewardLayout?.put(
                    sendGiftBean
                )
            }
        }
    }
}

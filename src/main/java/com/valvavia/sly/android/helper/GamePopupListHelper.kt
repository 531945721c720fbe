/*
 * Decides which popup, if any, to show for one game. requestPopupTypes asks the server for the
 * popup list. onDataLoaded stores the list and can start checkShowGamePopup, which fetches the
 * server time and then runs realCheckShowGamePopup. A sign popup wins when its signs are not all
 * done. Otherwise one combined popup carries whichever recommend and reward entries are due. Show
 * times per type and whether a sign button is available are persisted per game, and popupList is
 * cleared after each pass that shows a popup.
 */
package com.valvavia.sly.android.helper

import android.app.Activity
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.bean.GamePopupListBean
import com.valvavia.sly.android.bean.RecommendShareVk
import com.valvavia.sly.android.dialog.GameRecommendPopup
import com.valvavia.sly.android.dialog.GameSignPopup
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.DateUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.SharedPreferenceUtil

//游戏弹窗类型以及各自优先级
//1--签到 优先级1
//2--推荐 优先级2
//3--奖励 优先级3
//同一种类型的弹窗有间隔时间，未到间隔时间不展示
class GamePopupListHelper(
    var activity: Activity,
    var gameId: Long
) : RequestLoadingCallback {

    private var popupList: List<GamePopupListBean>? = null

    /**
     * 推荐按钮点击回调
     */
    var onRecommendClick: ((Int, RecommendShareVk) -> Unit)? = null

    /**
     * 弹窗显示后的回调
     */
    var onCompleted: (() -> Unit)? = null

    /**
     * Both tests and claims the slot: when the interval has passed, currentTime is saved as the
     * new show time before true is returned.
     */
    private fun shouldShowPopup(gameId: Long, popupType: Int, intervalSeconds: Int, currentTime: Long): Boolean {
        val lastShowTime = SharedPreferenceUtil.getGamePopupShowTime(gameId, popupType)
        val shouldShow = DateUtil.isIntervalPassed(
            lastShowTime = lastShowTime,
            currentTime = currentTime,
            intervalSeconds = intervalSeconds
        )
        if (shouldShow) SharedPreferenceUtil.setGamePopupShowTime(gameId, popupType, currentTime)
        return shouldShow
    }

    private fun realCheckShowGamePopup(needRequest: Boolean = true, currentTime: Long) {
        if (popupList == null) {
            // 无弹窗数据，本地缓存无签到按钮
            SharedPreferenceUtil.setGamePopupSignAvailable(gameId, false)
            return
        }
        // Only the first entry of each type is used below.
        val signPopup = popupList?.filter { it.type == 1 }
        val vbsPopup = popupList?.filter { it.type == 2 }
        val rewardPopup = popupList?.filter { it.type == 3 }

        var currentShowSign = false
        if (!signPopup.isNullOrEmpty() && !signPopup[0].signs.isNullOrEmpty()) {
            val signPopupBean = signPopup[0]
            // A sign status of 2 is treated as done. When all are done no sign popup is shown and
            // the recommend and reward popups below are checked.
            if (signPopupBean.signs?.count { sign -> sign.status == 2 } == signPopupBean.signs?.size) {
                // 签到全部完成了 ，本地缓存按钮状态
                SharedPreferenceUtil.setGamePopupSignAvailable(gameId, false)
            } else {
                if (needRequest) {// 需要检测时间间隔
                    // A pending interval returns from the whole check, so neither the sign flag
                    // nor the recommend and reward popups are touched in this pass.
                    if (!shouldShowPopup(gameId, 1, signPopupBean.interval, currentTime)) {
                        return
                    }
                }
                // 本地缓存有签到按钮
                SharedPreferenceUtil.setGamePopupSignAvailable(gameId, true)

                // 去显示签到弹窗
                val signDialog = GameSignPopup(activity, gameId, signPopupBean)
                XPopup.Builder(activity).isViewMode(true).dismissOnTouchOutside(false).isDestroyOnDismiss(true).asCustom(signDialog).show()
                currentShowSign = true
            }
        }

        if (!currentShowSign) {//当前未弹签到 则要缓存为false
            // 本地缓存无签到按钮
            SharedPreferenceUtil.setGamePopupSignAvailable(gameId, false)

            // 无签到弹窗则去显示推荐或奖励弹窗
            val recommends = vbsPopup?.firstOrNull()?.let {
                // The emptiness test comes first, so an empty list never records a show time.
                if (!it.vbs.isNullOrEmpty()
                    && shouldShowPopup(gameId, 2, it.interval, currentTime = currentTime)
                ) it.vbs
                else null
            }

            val guides = rewardPopup?.firstOrNull()?.let {
                if (!it.guides.isNullOrEmpty()
                    && shouldShowPopup(gameId, 3, it.interval, currentTime = currentTime)
                ) it.guides
                else null
            }

            if (recommends == null && guides == null) return

            // 去显示推荐弹窗
            val recommendDialog = GameRecommendPopup(activity, recommends, guides)
            // Builds a RecommendShareVk from the clicked item with this game's id, a fixed 0 and
            // empty-string fields. The ids are narrowed by toInt, which truncates values outside
            // the Int range.
            recommendDialog.onRecommendButtonClick = { position, item ->
                // 推荐按钮点击回调
                val rec = RecommendShareVk(
                    gameId.toInt(),
                    item.get_method,
                    0,
                    item.mode,
                    item.title,
                    item.share,
                    item.target_id.toInt(),
                    "",
                    "",
                    item.user_id,
                    item.label
                )
                onRecommendClick?.invoke(position, rec)
            }
            XPopup.Builder(activity).isViewMode(true).dismissOnTouchOutside(false).isDestroyOnDismiss(true).asCustom(recommendDialog).show()
        }

        // 弹窗流程完成
        popupList = null
        // Reached only after a popup was shown. Every early return above leaves popupList set and
        // onCompleted uncalled.
        onCompleted?.invoke()
    }

    fun onDataLoaded(item: ResponseItem<List<GamePopupListBean>>?, needRequest: Boolean) {
        // A null response stores null, which the check treats as having no popups, so it clears
        // the sign flag.
        popupList = item?.data
        // A true needRequest runs the check with false, so the sign popup skips its interval test;
        // recommend and reward intervals are still checked.
        if (needRequest) checkShowGamePopup(false)
    }

    fun checkShowGamePopup(needRequest: Boolean = true) {
        // The time given to the callback is the one used for the interval tests and the stored
        // show times.
        GameStartRequester.getServerTime(this) { cur -> realCheckShowGamePopup(needRequest, cur) }
    }

    fun requestPopupTypes(types: String = "1,2,3", updateEmpty: Boolean = false) {
        // By default all three popup types are requested as one comma-separated list.
        GameStartRequester.getGamePopupList(this, gameId = gameId, types = types, flag = updateEmpty)
    }
}

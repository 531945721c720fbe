/*
 * Click handler for two views: the enter-game button sends the user back into an active game or
 * room, and the watch button logs an analytics event and opens a fast-pay web page for the given
 * goods.
 */
package com.valvavia.sly.android.activity

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.http.HttpUtil
import callback.ClickListener

class FastPayClickListener(
    private val goodsBean: SectionGoodBean.GoodsBean,
    private val activity: BaseActivity
) : ClickListener {
    override fun onClick(v: View?) {
        if ((v?.id ?: 0) == R.id.enter_game_tv) {
            val gameFloatBean =
                GameFloatBallManager.getInstance().gameFloatBean ?: return
            val isGaming = gameFloatBean.onlineGame?.status == 1
            val isRalying = gameFloatBean.onlineRoom?.gameStatus == 1
            if (isGaming || isRalying) {
                GameManager.getInstance().enterGameOrRoom()
            }
        } else if ((v?.id ?: 0) == R.id.fast_watch_tv) {
            // Relative H5 path keyed by the goods code, e.g. code A1 gives /fastPay?key=A1;
            // analytics gets it as a full URL, while the popup gets the relative path.
            val skipUrl = "/fastPay?key=${goodsBean.code}"
            // The event is recorded only if a top activity exists, but the popup opens either way.
            ActivityUtils.getTopActivity()?.let { act ->
                ValvaviaDataAPI.sharedInstance().onEvent(
                    act,
                    null,
                    "付费",
                    "click",
                    "退出排队时点击立即查看",
                    HttpUtil.buildCommonH5Url(skipUrl)
                )
            }
            activity.showWebViewPopup(skipUrl)
        }
    }
}

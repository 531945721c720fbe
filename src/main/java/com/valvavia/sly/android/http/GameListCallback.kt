/*
 * Delivers a recommended game list to either a floating mini-game ball manager or a queue-exit
 * popup, tagging each delivery with the joined names and the request code. Only the popup hears
 * about failures, and it gets a null response in place of the list.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.dialog.GameSortQueueExitPopup
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class GameListCallback(
    private val target: BaseView?,
    private val requestCode: Int,
    private val names: Array<String>,
) : ResponseHandlerBase<ResponseItem<List<SectionGameBean.Game>>>(target, requestCode) {
    override fun onSuccess(
        response: ResponseItem<List<SectionGameBean.Game>>?,
        target: BaseView?
    ) {
        when (target) {
            is GameFloatBallManager -> {
                // joinToString uses ", " by default, so names of ["a", "b"] arrive as "a, b".
                target.updateMiniGameRecommendList(names.joinToString(), response, requestCode)
            }

            is GameSortQueueExitPopup -> {
                target.setRecommendGames(names.joinToString(), response, requestCode)
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        // The base failure handling runs first. This method then reads the target held by the
        // constructor, since onFailure receives no view parameter.
        super.onFailure(call, t)
        when (target) {
            is GameSortQueueExitPopup -> {
                target.setRecommendGames(names.joinToString(), null, requestCode)
            }
        }
    }
}

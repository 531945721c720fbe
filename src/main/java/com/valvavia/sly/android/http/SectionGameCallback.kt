/*
 * Delivers a section's game list to whichever view, popup, manager or fragment requested it,
 * choosing the handler by the target's runtime type. The sectionKey captured at construction is
 * passed on, together with the request id, only to GameFloatBallManager and
 * GameSortQueueExitPopup. This lets those two receivers relate each response to its section. Every
 * other receiver gets the response alone.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.dialog.GameSortQueueExitPopup
import base.BaseView
import com.valvavia.sly.android.view.ChatPartyGamePanelView
import com.valvavia.sly.android.view.homerecommend.H5HotView
import com.valvavia.sly.android.view.homerecommend.H5RecommendView
import com.valvavia.sly.android.view.homerecommend.MemberAreaView
import com.valvavia.splay.android.fragment.home.MainFragment

class SectionGameCallback(view: BaseView, private val requestId: Int, private val sectionKey: String) :
    ApiCallback<ResponseItem<SectionGameBean>>(view, requestId) {
    override fun onSuccess(
        response: ResponseItem<SectionGameBean>?,
        target: BaseView?
    ) {
        // Branch order matters only when a target matches several types, and targets that match
        // none receive nothing.
        when (target) {
            is MemberAreaView -> {
                target.bindData(response)
            }

            is GameFloatBallManager -> {
                // Here the response is passed along with the section key and request id, so the
                // receiver can match it to the section and request it sent.
                target.updateMiniGameRecommend(sectionKey, response, requestId)
            }

            is GameSortQueueExitPopup -> {
                target.updateMiniGameRecommend(sectionKey, response, requestId)
            }

            is GameManager -> {
                target.onSectionGamesLoaded(response)
            }

            is MainFragment -> {
                target.setupPartyTabs(response)
            }

            is H5RecommendView -> {
                target.updateData(response)
            }

            is H5HotView -> {
                target.updateData(response)
            }

            is ChatPartyGamePanelView -> {
                target.onGamesLoaded(response)
            }
        }
    }

}

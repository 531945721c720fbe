/*
 * Routes the result of a card-giving request to the screen or helper that sent it. The handler is
 * chosen by the view's runtime type and, for the web and card-setting screens, also by the request
 * type. The ids, text id, goods and position are carried in the callback so the handler can match
 * the response to what was given.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.fragment.outfit.bag.CardSettingFragment
import com.valvavia.sly.android.helper.SendGiftHelper
import base.BaseView

class CardGiveCallback(
    view: BaseView?,
    private val type: Int,
    private val ids: List<Long>,
    private val idText: String?,
    private val goods: SectionGoodBean.GoodsBean,
    private val position: Int
) : ApiCallback<ResponseItem<CardGiveBean>>(view, type) {
    override fun onSuccess(item: ResponseItem<CardGiveBean>?, view: BaseView?) {
        when (view) {
            is WebViewActivity -> {
                if (type == 0) {
                    view.onCardGiveResult(item)
                } else if (type == 1) {
                    view.handleCardGive(item, ids as MutableList<Long>?)
                }
            }
            is CardSettingFragment -> {
                // Type 2 sends a single id as text. For example, "42" becomes [42], while null or
                // non-numeric text passes a null list.
                when (type) {
                    0 -> view.onGiveSuccess(item)
                    1 -> view.onGiveResult(item, ids, type)
                    2 -> {
                        val newIds: List<Long>? = idText?.toLongOrNull()?.let { listOf(it) }
                        view.onGiveResult(item, newIds, type)
                    }
                }
            }
            is BaseRoomActivity -> view.showGiftAnimation(item, goods, position)
            is SendGiftHelper -> view.updateCardGive(item, ids, goods, position)
        }
    }
}

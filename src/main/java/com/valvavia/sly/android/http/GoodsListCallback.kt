/*
 * Routes a card-goods list response to whichever of seven screens asked for it, each through its
 * own handler. The type given at construction goes only to the two gift fragments; the other
 * screens get the response alone. A view that matches none of the branches drops the response.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.InviteIntimacyActivity
import com.valvavia.sly.android.bean.CardGoodTotalBean
import com.valvavia.sly.android.dialog.InviteFriendshipPopup
import com.valvavia.sly.android.fragment.ChatGiftFragment
import com.valvavia.sly.android.fragment.PropsBuyFragment
import com.valvavia.sly.android.fragment.room.RoomGiftFragment
import com.valvavia.sly.android.fragment.room.pk.DTGoodsSubFragment
import com.valvavia.sly.android.fragment.room.pk.DTReleaseMagicSubFragment

class GoodsListCallback(baseView: BaseView?, position: Int, private val type: Int):ApiCallback<ResponseItem<MutableList<CardGoodTotalBean>>>(baseView, position){
    override fun onSuccess(
        item: ResponseItem<MutableList<CardGoodTotalBean>>?,
        baseView: BaseView?
    ) {
        when (baseView) {
            is RoomGiftFragment -> {
                // The cast narrows the mutable list type to the read-only List these handlers
                // take; it is unchecked and keeps the same object.
                baseView.onCardGoodsResult(item as ResponseItem<List<CardGoodTotalBean>>?, type)
            }
            is ChatGiftFragment -> {
                baseView.handleCardGoods(item as ResponseItem<List<CardGoodTotalBean>>?, type)
            }
            is InviteIntimacyActivity -> {
                baseView.applyCardRemain(item as ResponseItem<List<CardGoodTotalBean>>?)
            }
            is DTGoodsSubFragment -> {
                // Both DT sub-fragments take the response in its mutable-list form, so no cast is
                // needed here.
                baseView.applyRemainCounts(item)
            }
            is DTReleaseMagicSubFragment -> {
                baseView.applyRemainCounts(item)
            }
            is InviteFriendshipPopup -> {
                baseView.onRemainLoaded(item as ResponseItem<List<CardGoodTotalBean>>?)
            }
            is PropsBuyFragment -> {
                baseView.bindRemainInfo(item as ResponseItem<List<CardGoodTotalBean>>?)
            }
        }
    }

}

/*
 * Delivers one section's goods to the screen that asked for them, choosing the receiving method
 * from the view's type and the goods type string. A single `when` takes the first matching branch,
 * so branch order decides which handler runs when a view fits more than one. The room and chat
 * gift fragments split several goods types across separate methods. Some views act on only one
 * type, and the main activity stores a description instead of updating a view.
 */
package com.valvavia.sly.android.http

import android.text.TextUtils
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.InviteIntimacyActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.dialog.InviteFriendshipPopup
import com.valvavia.sly.android.fragment.AybRedPacketFragment
import com.valvavia.sly.android.fragment.ChatGiftFragment
import com.valvavia.sly.android.fragment.GiftRedPacketFragment
import com.valvavia.sly.android.fragment.PropsBuyFragment
import com.valvavia.sly.android.fragment.room.RoomGiftFragment
import com.valvavia.sly.android.fragment.room.pk.DTGoodsSubFragment
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.BaseView

/**
 * The position argument is passed on as the base class's request code, while goodsType selects the
 * branch.
 */
class SectionGoodsCallback(
    view: BaseView,
    position: Int,
    private val goodsType: String
) : ApiCallback<ResponseItem<SectionGoodBean>>(view, position) {

    override fun onSuccess(response: ResponseItem<SectionGoodBean>?, view: BaseView?) {
        // Activities only take the queue goods here; other goods types fall through to the checks below
        when {
            // With goodsType "queue_detainment_goods", any BaseActivity stops here. A later branch
            // is reached only if the view is not a BaseActivity or the goods type differs.
            view is BaseActivity && TextUtils.equals(goodsType, "queue_detainment_goods") -> {
                view.updateSectionGoods(response)
            }
            view is BaseStartGameActivity && TextUtils.equals(goodsType, "queue_detainment_goods") -> {
                view.onSectionGoodsLoaded(response)
            }
            // In this branch MainActivity saves the recommend text only for "shop_card_yoodo"; for
            // any other type nothing happens.
            view is MainActivity -> {
                if (TextUtils.equals(goodsType, "shop_card_yoodo")) {
                    // A null response or null data stores an empty string, overwriting any earlier
                    // text.
                    val des = response?.data?.recommendDesc ?: ""
                    SharedPreferenceUtil.yoodoRecommendDes = des
                }
            }
            // For example, "SG_dress_up_gift_goods" goes to onDressUpResult, while any type not
            // listed here falls to onFirstPageResult.
            view is RoomGiftFragment -> {
                if (TextUtils.equals(goodsType, "SG_fan_group_gift_goods")) {
                    view.onFanGroupResult(response)
                } else if (TextUtils.equals(goodsType, "SG_dress_up_gift_goods")) {
                    view.onDressUpResult(response)
                } else if (TextUtils.equals(goodsType, "SG_friendship_gift_goods")) {
                    view.onSectionGoodsResult(response)
                } else {
                    view.onFirstPageResult(response)
                }
            }
            // This follows the same split as the room fragment but has no fan-group case, so
            // fan-group goods land in onGoodsPageLoaded.
            view is ChatGiftFragment -> {
                if (TextUtils.equals(goodsType, "SG_dress_up_gift_goods")) {
                    view.onShopGoodsLoaded(response)
                } else if (TextUtils.equals(goodsType, "SG_friendship_gift_goods")) {
                    view.onGoodsLoaded(response)
                } else {
                    view.onGoodsPageLoaded(response)
                }
            }
            // This activity drops every goods type except friendship gift goods.
            view is InviteIntimacyActivity -> {
                if (TextUtils.equals(goodsType, "SG_friendship_gift_goods")) {
                    view.handleGoodsResponse(response)
                }
            }
            // The DT goods, red packet and props views take the response whatever the goods type.
            view is DTGoodsSubFragment -> {
                view.updateSectionGoods(response)
            }
            view is GiftRedPacketFragment -> {
                view.requestGoodsByResponse(response)
            }
            view is AybRedPacketFragment -> {
                view.setSelectedGoodsFromResponse(response)
            }
            // Like the intimacy activity, this popup accepts only friendship gift goods.
            view is InviteFriendshipPopup -> {
                if (TextUtils.equals(goodsType, "SG_friendship_gift_goods")) {
                    view.onGoodsLoaded(response)
                }
            }
            view is PropsBuyFragment -> {
                view.onGoodsLoaded(response)
            }
        }
    }


}

/*
 * Handles clicks on the summon confirmation popup. Only the right button acts. If the popup's
 * check box is ticked, it caches the current rbSerial under the magic or goods serial key, which
 * makes sendGift skip the popup for that card type for the rest of the round. It then sends the
 * card held in the fragment's selectedCard.
 */
package com.valvavia.sly.android.fragment.room.pk

import android.text.TextUtils
import android.view.View
import callback.DebouncedClickListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.dialog.room.RoomPkActionPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.util.GameToast

class SummonClickListener(
    private val popup: RoomPkActionPopup, private val card: MyCardListBean.CardList, private val activity:
    PkRoomActivity, private val fragment: PKOperMineFragment
) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        v ?: return
        // Any other button id does nothing here.
        if (v.id == R.id.button_right) {
            if (popup.isChecked()) {
                if (card.goods_type == PKOperMineFragment.getGoodsTypeMagic()) {
                    CacheMemoryStaticUtils.put(
                        DTReleaseMagicSubFragment.serialKey, activity.rbSerial
                    )
                } else if (card.goods_type == PKOperMineFragment.getGoodsTypeGoods()) {
                    CacheMemoryStaticUtils.put(
                        DTGoodsSubFragment.getRoomSerialKey(), activity.rbSerial
                    )
                }
            }
            // Checked after the remind choice is saved, so a ticked box is remembered even when
            // sending fails with a toast.
            if (TextUtils.isEmpty(activity.getRoomSerial()) || TextUtils.isEmpty(activity.chatRoomId)) {
                LogUtils.d(fragment.logTag, "sendGift mRoomSerial is null or mRoomDDID is null")
                GameToast.showUnusualToast("召唤失败，请稍后重试！")
                return
            }
            // The card sent is fragment.selectedCard, not the card passed to this listener;
            // nothing is sent when it is null.
            fragment.selectedCard?.let { selectedCard ->
                HttpUtil.sendCardGift(
                    fragment, selectedCard, activity.getRoomSerial(),
                    activity.chatRoomId
                )
            }
        }
    }

}

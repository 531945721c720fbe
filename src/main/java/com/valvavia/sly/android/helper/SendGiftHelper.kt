package com.valvavia.sly.android.helper

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.dialog.BaseGiftPopup
import com.valvavia.sly.android.dialog.ChatGiftPopup
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.nim.bean.CustomData
import com.valvavia.sly.android.util.GameToast
import base.BaseView
import callback.ChatListListener
import org.greenrobot.eventbus.EventBus

/**
 * Gift sending outside BaseRoomActivity (game rooms, chats, personal pages): pays for the chosen
 * goods, and plays the gift messages of the room (animation, banner, room message).
 */
open class SendGiftHelper(val context: Context) : BaseView {
    companion object {
        private const val REQUEST_PAYMENT_GOODS = 1

        /** The balance is short of the gift's price: the gift popup closes and recharge opens. */
        @JvmStatic
        fun requestPaymentGoods(giftPopup: BaseGiftPopup?, goodsBean: SectionGoodBean.GoodsBean) {
            giftPopup?.dismiss()
            GameToast.showUnusualToast("云贝余额不足")
            (ActivityUtils.getTopActivity() as? SlyActivity)?.jumpTo(9, Bundle().apply { putString("rechargeType", "1") })
        }
    }

    /** Where the gift popup is opened from (4 personal page, 1 chat, 2 group, 128 family); set by the callers. */
    var mLoc = 0
    var mSessionId: String? = null
    var mTargetFamilyNo: String? = null
    val scenePushHelper: ScenePushHelper by lazy { ScenePushHelper() }
    private var sendGiftHelperCallback: SendGiftHelperCallback? = null
    private var targetUserId: Long? = null
    private var goodsDetail: GoodsDetailBean? = null
    // The gift popup of this helper, built on its first showGiftPopup.
    private var giftPopup: BaseGiftPopup? = null

    fun setSendGiftHelperCallback(callback: SendGiftHelperCallback?) {
        sendGiftHelperCallback = callback
    }

    /** The people a gift can go to: the occupied seats by default. */
    open fun formatUpMike(): List<MikeListBean.MikeBean> = sendGiftHelperCallback?.getMikeList() ?: emptyList()

    /** With no user given, the gift goes to the only person offered (the chat partner, the page owner). */
    fun showGiftPopup(userId: Long? = null, fromIm: Boolean = false) {
        targetUserId = userId ?: formatUpMike().singleOrNull()?.userId
        if (giftPopup == null) giftPopup = (context as? SlyActivity)?.let { ChatGiftPopup(it, this) }
        updateData()
        giftPopup?.show()
    }

    fun dismissGiftPopup() {
        giftPopup?.dismiss()
    }

    /** The seats changed: the popup offers the new recipients. */
    fun updateData() {
        giftPopup?.updateSelectedMikeUsers(null, null, formatUpMike())
    }

    fun showYunBeiRecharge() {
        (context as? SlyActivity ?: ActivityUtils.getTopActivity() as? SlyActivity)?.jumpTo(9, Bundle().apply { putString("rechargeType", "1") })
    }

    /** Pays for a relationship gift to the target user; shipReverse is the chosen relationship type (-1 none). */
    fun requestPaymentGoods(inviteSelf: Boolean, bean: SectionGoodBean.GoodsBean, shipReverse: Int, ddRid: String?) {
        val goodsCode = bean.code ?: return
        val userId = targetUserId
        giftPopup?.updateGiftSendStatus(true)
        HttpUtil.redeemGoods(
            this, goodsCode, "1", userId?.toString(), userId?.let { listOf(it) },
            sendGiftHelperCallback?.getGameRoom()?.room?.roomSerial, -1, shipReverse, goodsDetail,
            REQUEST_PAYMENT_GOODS, bean, ddRid, -1
        )
    }

    fun updatePaymentGoods(
        response: ResponseItem<JsonObject?>?, goodsBean: SectionGoodBean.GoodsBean?, targetUid: String,
        uidList: List<Long>, payId: String, count: Int, goods: GoodsDetailBean?, amount: Int, source: Int
    ) {
        // The gift message itself comes back through the room (notifyShowGiftAnimation); here the
        // popup is freed and the balance refreshed.
        giftPopup?.updateGiftSendStatus(false, updateList = true)
        EventBus.getDefault().post(UserInfoRequestEvent())
    }

    fun updateGoodsDetail(item: ResponseItem<GoodsDetailBean>?) {
        goodsDetail = item?.data
    }

    fun updateCardGive(item: ResponseItem<CardGiveBean>?, ids: List<Long>, goods: SectionGoodBean.GoodsBean, position: Int) {
        giftPopup?.updateGiftSendStatus(false, updateList = true)
        if (item?.data != null) GameToast.showSuccessToast("赠送成功")
    }

    /**
     * Plays a gift message of the room: the animation over the receivers' seats, one banner and
     * one room message per receiver. A chat (fromChat) has no room message list.
     */
    fun notifyShowGiftAnimation(jsonData: JsonObject, fromChat: Boolean = false) {
        val customData = GsonUtils.fromJson(jsonData.toString(), CustomData::class.java) ?: return
        val callback = sendGiftHelperCallback
        callback?.onRoomEvent(jsonData)
        val receivers = customData.receiverIds ?: listOfNotNull(customData.receiver?.id)
        val rule = customData.animationRule
        if (customData.giftAnimation.isNotEmpty()) {
            callback?.getGiftAnimView()?.playGift(
                customData.giftImage, customData.animationEft, customData.giftAnimation,
                rule?.showTimes ?: 1, receivers, giftPopup, callback.getMicViews(receivers)
            )
        }
        UserInfoLoader.getInstance().fetchUsersByVersion(receivers.map { it.toString() }, object : ChatListListener {
            override fun onChatListLoaded(profileDBInfos: List<UserProfileDBInfo>) {
                GiftAnimationCallback(receivers, rule?.aniEnable != false, customData, rule, callback?.getRewardLayout()).invoke(profileDBInfos)
                if (!fromChat) GiftIMMessageCallback(receivers, { bean, _ -> callback?.addMessage(bean) }, jsonData, customData).invoke(profileDBInfos)
            }
        })
    }

    override fun start(requestCode: Int) {}

    override fun end(requestCode: Int) {}

    override fun error(throwable: Throwable?, requestCode: Int) {
        giftPopup?.updateGiftSendStatus(false)
    }

    override fun isLoadingEnable(requestCode: Int): Boolean = false
}

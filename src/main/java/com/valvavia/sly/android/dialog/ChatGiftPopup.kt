package com.valvavia.sly.android.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.FreeGiftBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.fragment.ChatGiftFragment
import com.valvavia.sly.android.helper.SendGiftHelper
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.fragment.gift.SendGiftFragment
import com.valvavia.splay.android.util.Utils.scaleByTenToPlainString
import java.math.BigDecimal

/**
 * The gift panel of SendGiftHelper (chats, personal pages, game rooms): the gifts of ChatGiftFragment
 * (tab "礼物") and the send button (ok_tv), which pays for the chosen gift through the helper once
 * the balance covers it.
 */
class ChatGiftPopup(hostAty: SlyActivity, private val helper: SendGiftHelper) : BaseGiftPopup(hostAty) {

    private var sending = false
    private var mikeUsers: List<MikeListBean.MikeBean>? = null
    private var giftFragment: ChatGiftFragment? = null

    override fun getImplLayoutId(): Int = R.layout.popup_room_gift

    override fun onCreate() {
        super.onCreate()
        mLoc = helper.mLoc
        giftFragment = ChatGiftFragment.newInstance(Bundle().apply {
            putString(SendGiftFragment.TAB_KEY, SendGiftFragment.TAB_LABEL_1)
        }).also { it.giftPopup = this }
        hostAty.supportFragmentManager.beginTransaction()
            .replace(R.id.gift_fragment_container, giftFragment!!, FRAGMENT_TAG)
            .commitNowAllowingStateLoss()
        findViewById<View>(R.id.ok_tv).setOnClickListener(this)
        setOnMyClickListener(object : callback.ClickListener {
            override fun onClick(v: View?) {
                val gift = getSelectedGift()
                if (v?.id != R.id.ok_tv || gift == null) return
                if (gift.giftType == 0 && BigDecimal(AppUtil.getCurrentUser()?.balance)
                        .compareTo(BigDecimal(gift.retailPrice.scaleByTenToPlainString())) == -1
                ) {
                    SendGiftHelper.requestPaymentGoods(this@ChatGiftPopup, gift)
                    return
                }
                helper.requestPaymentGoods(false, gift, -1, null)
            }
        })
    }

    override fun getInternalFragmentNames(): List<String> = listOf(FRAGMENT_TAG)

    override fun refreshGiftList() {
        giftFragment?.reload()
    }

    override fun showGiftMessage(message: String) {
        GameToast.showUnusualToast(message)
    }

    override fun isGiftSending(): Boolean = sending

    override fun setGiftName(name: String) {
        findViewById<TextView>(R.id.gift_popup_name)?.text = name
    }

    override fun selectGiftAt(position: Int) {
        val adapter = giftFragment?.goodsAdapter ?: return
        adapter.lastPosition = position
        adapter.notifyDataSetChanged()
        mOnSwitchSelectedGiftListener?.onGiftSwitched()
    }

    override fun updateDoubleHitCount(count: Int) {
        findViewById<TextView>(R.id.gift_popup_num)?.text = if (count > 1) "x$count" else ""
    }

    override fun resetSelectedGift(keepSelectedGift: Boolean) {
        if (!keepSelectedGift) selectGiftAt(-1)
        updateDoubleHitCount(0)
    }

    override fun updateGiftSendStatus(isSending: Boolean, updateList: Boolean, fullReset: Boolean) {
        sending = isSending
        findViewById<View>(R.id.ok_tv)?.isEnabled = !isSending
        if (fullReset) resetSelectedGift()
        if (updateList) refreshGiftList()
    }

    override fun updateSelectedMikeUsers(hint: String?, mikeUsersTip: String?, mikeUsers: List<MikeListBean.MikeBean>?) {
        this.mikeUsers = mikeUsers
        updateGiftTitle(hint, mikeUsersTip)
    }

    override fun setSelectedGiftNumVisibility(visibility: Int) {
        findViewById<View>(R.id.gift_popup_num)?.visibility = visibility
    }

    override fun setSelectedGiftNum(text: String) {
        findViewById<TextView>(R.id.ok_tv)?.text = text
    }

    override fun updateGiftTitle(title: String?, subtitleText: String?) {
        if (title != null) findViewById<TextView>(R.id.gift_popup_title)?.text = title
        findViewById<TextView>(R.id.gift_popup_subtitle)?.apply {
            text = subtitleText
            visibility = if (subtitleText.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun updateFreeGift(freeGift: FreeGiftBean?, giftTimes: Long) {
        refreshGiftList()
    }

    override fun updateGiftRewardInfo(goodsBean: SectionGoodBean.GoodsBean, giftNum: Int) {
        setGiftName(goodsBean.title ?: "")
    }

    override fun getSelectedGift(): SectionGoodBean.GoodsBean? {
        val adapter = giftFragment?.goodsAdapter ?: return null
        return adapter.data.getOrNull(adapter.lastPosition)
    }

    override fun getSelectedGiftNum(): String = "1"

    override fun getSelectedMikeUser(): List<UserProfile>? = mikeUsers?.map { mike ->
        UserProfile().apply {
            id = mike.userId ?: 0L
            nickname = mike.nickname
            avatar = mike.avatar
        }
    }

    override fun getSelectedMikeUserId(): List<Long>? = mikeUsers?.mapNotNull { it.userId }

    companion object {
        private const val FRAGMENT_TAG = "chat_gift"
    }
}

/*
 * Hosts a gift-list fragment inside the popup and sends the gift at the adapter's selected
 * position when ok_tv is pressed. onCreate builds the fragment through createGiftFragment and
 * links it back to the popup, and sends go through sendGift, so subclasses such as ChatGiftPopup
 * replace both. The selection lives in the fragment adapter's lastPosition. The sending flag
 * disables ok_tv. The mike list stored by updateSelectedMikeUsers feeds the two mike-user getters.
 */
package com.valvavia.sly.android.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.activity.room.GoodsBuyClickListener
import com.valvavia.sly.android.bean.FreeGiftBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.fragment.room.RoomGiftFragment
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.fragment.gift.SendGiftFragment

/**
 * The gift panel of a room: the room's gifts (RoomGiftFragment, tab "礼物") and the send button
 * (ok_tv), which pays for the chosen gift through GoodsBuyClickListener (balance checked first).
 * ChatGiftPopup is the same panel with other gifts and another payment.
 */
open class RoomGiftPopup(private val hostActivity: SlyActivity) : BaseGiftPopup(hostActivity) {

    /**
     * This unchecked cast runs on every use and throws if the host is not a BaseRoomActivity, so
     * the default createGiftFragment and sendGift need a room host.
     */
    private val roomActivity get() = hostActivity as BaseRoomActivity
    private var sending = false
    private var mikeUsers: List<MikeListBean.MikeBean>? = null
    private var giftFragment: SendGiftFragment<*>? = null

    override fun getImplLayoutId(): Int = R.layout.popup_room_gift

    /**
     * isHost compares the room owner's id with the cached user id. Orientation and the free gift
     * are read once, when the fragment is created.
     */
    protected open fun createGiftFragment(): SendGiftFragment<*> = RoomGiftFragment.newInstance(Bundle().apply {
        putString(SendGiftFragment.TAB_KEY, SendGiftFragment.TAB_LABEL_1)
        putString(RoomGiftFragment.roomSerial, roomActivity.getRoomSerial())
        putBoolean(RoomGiftFragment.isHost, roomActivity.roomOwnerId == roomActivity.cachedUid)
        putBoolean(RoomGiftFragment.isPortraitKey, mPortrait)
        putSerializable(RoomGiftFragment.freeGiftKey, roomActivity.freeGift)
    })

    protected open fun sendGift(gift: SectionGoodBean.GoodsBean, v: View) {
        GoodsBuyClickListener(-4, gift, roomActivity, false).onClick(v)
    }

    override fun onCreate() {
        super.onCreate()
        // giftPopup is set before the fragment is committed, so the link is already in place when
        // the fragment is attached.
        giftFragment = createGiftFragment().also { it.giftPopup = this }
        // commitNow attaches the fragment before onCreate returns, and AllowingStateLoss avoids an
        // exception if the activity state was already saved. Because replace is used, the
        // container holds only this fragment afterwards.
        hostActivity.supportFragmentManager.beginTransaction()
            .replace(R.id.gift_fragment_container, giftFragment!!, FRAGMENT_TAG)
            .commitNowAllowingStateLoss()
        findViewById<View>(R.id.ok_tv).setOnClickListener(this)
        setOnMyClickListener(object : callback.ClickListener {
            override fun onClick(v: View?) {
                val gift = getSelectedGift()
                // A press that comes while no gift is selected sends nothing, for example after
                // resetSelectedGift has cleared the selection.
                if (v?.id != R.id.ok_tv || gift == null) return
                sendGift(gift, v)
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

    /**
     * The whole list is redrawn so that both the old and the new item update. Passing -1 clears
     * the selection.
     */
    override fun selectGiftAt(position: Int) {
        val adapter = giftFragment?.goodsAdapter ?: return
        adapter.lastPosition = position
        adapter.notifyDataSetChanged()
        mOnSwitchSelectedGiftListener?.onGiftSwitched()
    }

    override fun updateDoubleHitCount(count: Int) {
        // The combo count shows only from two hits on: 3 gives "x3", while 1 or 0 clears the
        // label.
        findViewById<TextView>(R.id.gift_popup_num)?.text = if (count > 1) "x$count" else ""
    }

    override fun resetSelectedGift(keepSelectedGift: Boolean) {
        if (!keepSelectedGift) selectGiftAt(-1)
        updateDoubleHitCount(0)
    }

    /**
     * ok_tv stays disabled while sending, so it takes no further presses until this is called with
     * false.
     */
    override fun updateGiftSendStatus(isSending: Boolean, updateList: Boolean, fullReset: Boolean) {
        sending = isSending
        findViewById<View>(R.id.ok_tv)?.isEnabled = !isSending
        if (fullReset) resetSelectedGift()
        if (updateList) refreshGiftList()
    }

    override fun updateSelectedMikeUsers(
        hint: String?,
        mikeUsersTip: String?,
        mikeUsers: List<MikeListBean.MikeBean>?,
    ) {
        this.mikeUsers = mikeUsers
        updateGiftTitle(hint, mikeUsersTip)
    }

    override fun setSelectedGiftNumVisibility(visibility: Int) {
        findViewById<View>(R.id.gift_popup_num)?.visibility = visibility
    }

    /** The send button's label: "赠送", or why the chosen gift can't be sent now. */
    override fun setSelectedGiftNum(text: String) {
        findViewById<TextView>(R.id.ok_tv)?.text = text
    }

    /**
     * A null title keeps the current one. The subtitle is always replaced, and it is hidden when
     * null or empty.
     */
    override fun updateGiftTitle(title: String?, subtitleText: String?) {
        if (title != null) findViewById<TextView>(R.id.gift_popup_title)?.text = title
        findViewById<TextView>(R.id.gift_popup_subtitle)?.apply {
            text = subtitleText
            visibility = if (subtitleText.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Uses as?, so on a non-room host the free gift is not stored, but the list reloads either
     * way.
     */
    override fun updateFreeGift(freeGift: FreeGiftBean?, giftTimes: Long) {
        (hostActivity as? BaseRoomActivity)?.freeGift = freeGift
        refreshGiftList()
    }

    override fun updateGiftRewardInfo(goodsBean: SectionGoodBean.GoodsBean, giftNum: Int) {
        setGiftName(goodsBean.title ?: "")
    }

    override fun getSelectedGift(): SectionGoodBean.GoodsBean? {
        val adapter = giftFragment?.goodsAdapter ?: return null
        // getOrNull yields null for -1, or for a position past the end, for example after the list
        // reloads with fewer gifts.
        return adapter.data.getOrNull(adapter.lastPosition)
    }

    override fun getSelectedGiftNum(): String = "1"

    /**
     * A mike entry with no userId becomes a profile with id 0, so this list keeps one item per
     * mike user.
     */
    override fun getSelectedMikeUser(): List<UserProfile>? = mikeUsers?.map { mike ->
        UserProfile().apply {
            id = mike.userId ?: 0L
            nickname = mike.nickname
            avatar = mike.avatar
        }
    }

    /**
     * Entries without a userId are dropped here, so this list can be shorter than
     * getSelectedMikeUser's: with three users and one missing id it holds two.
     */
    override fun getSelectedMikeUserId(): List<Long>? = mikeUsers?.mapNotNull { it.userId }

    companion object {
        private const val FRAGMENT_TAG = "room_gift"
    }
}

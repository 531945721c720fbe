/*
 * Shows a list of hero items in a PK room and lets the user summon one, either from remaining card
 * counts or by paying from the account balance. Loading runs in two steps: the goods list is
 * requested first, and once it arrives its codes are joined into one comma-separated string to
 * request remaining counts. Those counts are written into the stored goods and redrawn row by row
 * through the adapter. Tapping an item goes through sendGift, which either sends at once or opens
 * a confirmation popup whose listener sends the same request. The fragment is registered on
 * EventBus from onViewReady until onDestroy, and refresh events reload counts or redraw the
 * balance.
 */
package com.valvavia.sly.android.fragment.room.pk

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.adapter.room.pk.DTGoodsAdapter
import com.valvavia.sly.android.bean.CardGoodTotalBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.databinding.FragmentPkroomDtPortraitSubBinding
import com.valvavia.sly.android.dialog.room.RoomPkActionPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshUIEvent
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import callback.DataClickListener
import callback.DebouncedClickListener
import com.valvavia.sly.android.util.DebugLog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import java.math.BigDecimal
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class DTGoodsSubFragment : RoomPkBaseFragment<FragmentPkroomDtPortraitSubBinding>() {

    companion object {
        /**
         * Cache key under which the confirm listener stores the host's rbSerial when the checkbox
         * is ticked for a card-count summon; sendGift compares the stored value with the current
         * rbSerial.
         */
        private val ROOM_SERIAL_KEY = "HintRbSerial"  //用于判断第一次召唤
        /**
         * Same idea for a balance summon: the listener stores rbSerial here when ticked and remain
         * is zero or less, and sendGift reads it as the second flag.
         */
        private val ROOM_DDID_KEY = "HintRbSerial_AYB" //用于判断第一次用爱游币召唤

        fun getRoomSerialKey(): String {
            return ROOM_SERIAL_KEY
        }

        fun getRoomDdidKey(): String {
            return ROOM_DDID_KEY
        }


        /**
         * The host is kept as a weak reference, so each use goes through get(). With no host,
         * sendGift treats the battle as not started and stops.
         */
        fun newInstance(mHostActivityIn: WeakReference<PkRoomActivity>): DTGoodsSubFragment {
            val fragment = DTGoodsSubFragment()
            fragment.setHostActivity(mHostActivityIn)
            return fragment
        }
    }

    private var hostActivity: WeakReference<PkRoomActivity>? = null
    /**
     * Goods from the last non-null list response, or null before one arrives; onMessageEvent uses
     * the null case to reload the whole list instead of only the counts.
     */
    private var goods: MutableList<SectionGoodBean.GoodsBean>? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) =
        FragmentPkroomDtPortraitSubBinding.inflate(inflater, container, attachToRoot)

    override fun initData() {
        LogUtils.d(logTag, "initData")
        requestSectionGoods()
    }

    /**
     * 获取商品列表
     */
    private fun requestSectionGoods() {
        // Requests one page of up to 100 items for the named section, with this fragment as the
        // receiver.
        HttpUtil.requestSectionGoodsWithDefaults(this, "rb_game_prop_hero", pageSize = 100)
    }

    /**
     * 转化商品列表
     */
    fun updateSectionGoods(item: ResponseItem<SectionGoodBean>?) {
        // A null response or null goods list is ignored and leaves earlier goods on screen; only a
        // real list replaces goods, redraws, and then requests counts, which needs goods already
        // set.
        if (item != null) {
            var list = item.data?.goods
            if (list != null) {
                LogUtils.d(logTag, "updateSectionGoods,sectionkey:${item.data?.sectionKey},size:${list.size}")
                goods = list
                showGoodsList(goods)
                requestCardGoods()
            }

        }
    }

    /**
     * 显示召唤list
     */
    private fun showGoodsList(list: MutableList<SectionGoodBean.GoodsBean>?) {
        // The adapter is built once on first data and wires taps to sendGift; later lists reuse it
        // through setNewInstance, so the listener and flags stay in place.
        val adapter = binding?.recyclerView?.adapter
        if(adapter == null){
            binding?.recyclerView?.let {
                val goodsAdapter = DTGoodsAdapter(R.layout.item_dt_goods, list)
                goodsAdapter.setPortrait(getPortrait())
                // setLandscape receives the red-team flag here, the same as in refreshUI.
                goodsAdapter.setLandscape(getCurrentUserBelongToRed())
                goodsAdapter.setDataClickListener(object : DataClickListener<SectionGoodBean.GoodsBean> {
                    override fun onDataClick(view: View?, dataBean: SectionGoodBean.GoodsBean) {
                        sendGift(dataBean)
                    }
                })

                it.adapter = goodsAdapter
            }
        }else{
            (binding?.recyclerView?.adapter as? DTGoodsAdapter)?.setNewInstance(list)
        }

    }

    /**
     * 获取商品剩余次数list
     */
    private fun requestCardGoods() {
        // With null goods no request is sent. Example: codes A, B and C become "A,B,C".
        val codes = goods?.let { joinGoodsCodes(it) }
        codes?.let {
            HttpUtil.loadCardGoodsTotal(this, it)
        }
    }

    /**
     * Puts a comma before every code except the first, so there is no trailing separator; an empty
     * list gives an empty string.
     */
    private fun joinGoodsCodes(goods: MutableList<SectionGoodBean.GoodsBean>): String {
        return buildString {
            goods.forEachIndexed { i, goodsBean ->
                if (i == 0)
                    append(goodsBean.code)
                else
                    append("," + goodsBean.code)
            }
        }
    }

    /**
     * 转化商品剩余次数，刷新数量
     */
    fun applyRemainCounts(item: ResponseItem<MutableList<CardGoodTotalBean>>?) {
        // Every count is reset to zero first, so goods missing from the response, or a null
        // response, show none remaining.
        goods?.forEach {
            it.remain = 0
        }

        // Matches on code with a nested loop; if the response holds the same code twice, the later
        // entry wins.
        goods?.forEach { goodsBean ->
            item?.data?.forEach { cardGoodTotalBean ->
                if (TextUtils.equals(goodsBean.code, cardGoodTotalBean.goodsCode)) {
                    goodsBean.remain = cardGoodTotalBean.remain
                }
            }
        }

        val adapter = binding?.recyclerView?.adapter as? DTGoodsAdapter
        adapter?.let {
            // Refreshes each row by index over the adapter's own data, not over goods.
            it.data.forEachIndexed { index, _ ->
                it.updateRemain(index)
            }
        }

    }


    /**
     * 接收刷新事件：刷新商品数量或余额
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Only a RefreshUIEvent aimed at this class reloads goods: the full list if none has
        // loaded yet, otherwise just the counts. Any other RefreshUIEvent, including the one
        // onGiftSent posts for PKOperMineFragment, only redraws the balance; other event types are
        // ignored.
        if (messageEvent is RefreshUIEvent && DTGoodsSubFragment::class.java == messageEvent.activityClass) {
            DebugLog.log(logTag + " receive RefreshUIEvent")
            if(goods == null){
                requestSectionGoods()
            }else{
                requestCardGoods()
            }
        }else if(messageEvent is RefreshUIEvent){
            refreshBalance()
        }
    }

    /**
     * 召唤成功后刷新进度，并通知其他页面刷新
     */
    fun onGiftSent(bean: SectionGoodBean.GoodsBean?) {
        (binding?.recyclerView?.adapter as? DTGoodsAdapter)?.apply {
            // A negative position means the adapter did not find the bean, so no progress is
            // started.
            val result = this.getItemPosition(bean)
            if (result >= 0) {
                this.startProgress(result)
            }
        }

        //发广播，刷新用户信息和页面
        EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
        // This event comes back to onMessageEvent here and reloads the counts after the send.
        EventBus.getDefault().post(RefreshUIEvent(DTGoodsSubFragment::class.java))
        EventBus.getDefault().post(RefreshUIEvent(PKOperMineFragment::class.java))
    }

    override fun onDestroy() {
        // Removes the stored serials so they do not carry over to a later instance of this
        // fragment.
        CacheMemoryStaticUtils.remove(ROOM_SERIAL_KEY)
        CacheMemoryStaticUtils.remove(ROOM_DDID_KEY)
        // Paired with EventBus.getDefault().register(this) in onViewReady.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tag is set before super.onCreate runs.
        logTag = "DTGoodsSubFr"
        super.onCreate(savedInstanceState)
    }

    override fun onViewReady() {
        EventBus.getDefault().register(this)

        binding?.title?.let {
            it.text = resources.getString(R.string.pkroom_high_hero)
        }

        binding?.recyclerView?.setHasFixedSize(true)

        // Applies the first orientation and team layout. No adapter exists yet, so size stays 1
        // and portrait gets a horizontal list.
        refreshUI(getPortrait(), getCurrentUserBelongToRed())
    }

    override fun end(state: Int) {
        super.end(state)
    }

    override fun refreshUI(isPortrait: Boolean, isRed: Boolean) {
        super.refreshUI(isPortrait, isRed)
        binding?.title?.let {
            // The title and bottom bar are visible only in landscape.
            it.visibility = if (!getPortrait()) View.VISIBLE else View.GONE
        }

        binding?.bottom?.let {
            it.visibility = if (!getPortrait()) View.VISIBLE else View.GONE
        }

        binding?.root?.let {
            val padding = SizeUtils.dp2px(4f)
            // Portrait gets 4dp on every side; landscape keeps 4dp left and right and none at the
            // top or bottom.
            it.setPadding(padding, if(getPortrait()) padding else 0, padding, if(getPortrait()) padding else 0)
        }


        binding?.recyclerView?.let {
            // Scrolling is turned on only in landscape.
            it.scrollEnabled = !getPortrait()

            var adapter = it.adapter
            // Stays 1 when no DTGoodsAdapter is attached yet.
            var size = 1
            if (adapter is DTGoodsAdapter) {
                adapter?.let {
                    size = it.data.size
                    it.setPortrait(isPortrait)
                    it.setLandscape(isRed)
                    it.notifyDataSetChanged()
                }
            }

            // In portrait, six or more items go on one grid row with the span equal to the item
            // count (7 items give 7 columns); fewer than six scroll horizontally. Landscape always
            // uses three columns.
            var layoutManager = if (getPortrait()) {
                if (size >= 6) {
                    GridLayoutManager(it.context, size)
                } else {
                    LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
                }
            } else {
                GridLayoutManager(it.context, 3)
            }

            it.layoutManager = layoutManager
        }

        refreshBalance()
    }

    private fun refreshBalance() {
        val user = AppUtil.getCurrentUser()
        user?.let {
            // The balance is shown as it is; with no current user the text is left unchanged.
            binding?.dtAiyoubi?.text = "${it.balance}"
        }
    }

    fun getHostActivity(): WeakReference<PkRoomActivity>? {
        return hostActivity
    }

    fun setHostActivity(mHostActivityIn: WeakReference<PkRoomActivity>?) {
        this.hostActivity = mHostActivityIn
    }

    fun sendGift(bean: SectionGoodBean.GoodsBean) {
        try {
            LogUtils.d(logTag, "sendGift enter")

            var isCurrentUserPkGaming =
                if (hostActivity?.get()?.isCurrentUserPkGaming() == true) true else false

            if (!isCurrentUserPkGaming) {
                GameToast.showUnusualToast("对战尚未开始，请稍后再试~")
                return
            }

            // With cards left, the card path runs; otherwise the balance path runs.
            if (bean.remain > 0) {
                //使用剩余次数召唤
                var isFirstSummonCard = false
                // A stored serial equal to the host's rbSerial means confirmation was turned off
                // for this serial. Example: stored "S1" and host "S1" give false, and the item is
                // sent directly. With no stored value the flag is true.
                if (CacheMemoryStaticUtils.get<Any>(ROOM_SERIAL_KEY) != null) {
                    isFirstSummonCard =
                        CacheMemoryStaticUtils.get<Any>(ROOM_SERIAL_KEY) != hostActivity?.get()?.rbSerial
                } else {
                    isFirstSummonCard = true
                }

                var isFirstSummonAiYouBi = false
                // For this flag a missing key gives false, and a stored value that differs from
                // rbSerial gives true.
                if (CacheMemoryStaticUtils.get<Any>(ROOM_DDID_KEY) != null) {
                    isFirstSummonAiYouBi =
                        CacheMemoryStaticUtils.get<Any>(ROOM_DDID_KEY) != hostActivity?.get()?.rbSerial
                } else {
                    isFirstSummonAiYouBi = false
                }

                // The popup opens only when both flags are true; otherwise the send goes out
                // directly.
                if (isFirstSummonCard && isFirstSummonAiYouBi) {
                    showConfirmPopup(bean)

                } else {
                    // 非首次则直接发送召唤
                    val roomSerial = hostActivity?.get()?.getRoomSerial()
                    // The room serial and chat room id must both be non-empty; each failure logs,
                    // shows a toast and stops.
                    if (TextUtils.isEmpty(roomSerial)) {
                        LogUtils.d(logTag, "sendGift mRoomSerial is null or mRoomDDID is null")
                        GameToast.showUnusualToast("召唤技能失败，请稍后重试！")
                        return
                    }

                    val roomDDId = hostActivity?.get()?.getChatRoomId()
                    if (TextUtils.isEmpty(roomDDId)) {
                        LogUtils.d(logTag, "sendGift mRoomSerial is null or mRoomDDID is null")
                        GameToast.showUnusualToast("召唤技能失败，请稍后重试！")
                        return
                    }

                    // Sends the item code, or an empty string if it is null, with the fixed
                    // arguments shown, plus the room serial and chat id read again from the host.
                    HttpUtil.sendGift(
                        this,
                        bean.code ?: "",
                        "1",
                        7,
                        roomSerialNo = hostActivity?.get()?.getRoomSerial(),
                        roomDDId = hostActivity?.get()?.getChatRoomId(),
                        bean = bean
                    )
                }
            } else {
                // 余额召兵
                val user: User? = AppUtil.getCurrentUser()
                // compareTo returns -1 only when the balance is below the price, which leads to
                // recharge; an equal balance is enough. Example: balance 5 and price 6 go to
                // recharge, while 6 and 6 go on to the popup.
                if (bean.remain <= 0 && BigDecimal(user?.balance).compareTo(
                        BigDecimal(
                            bean.retailPrice
                        )
                    ) == -1
                ) {

                    //弹框前先退出全屏
                    val isFullScreen = hostActivity?.get()?.slyGameView?.getCloudGameView()?.isFullScreen
                    // Full screen is exited only when the game view reports it is active.
                    if (isFullScreen == true) {
                        hostActivity?.get()?.slyGameView?.getCloudGameView()?.exitFullScreen()
                    }

                    //充值弹框
                    hostActivity?.get()?.apply {
                        showWebViewPopup(
                            "/fastPayLianhu?key=SG_shop_card_coin",
                            type = 1
                        )
                    }
                    GameToast.showUnusualToast("喵星币余额不足")
                    return
                }

                //消耗爱游币的弹框
                showConfirmPopup(bean)

            }
        } catch (e: Exception) {
            // Any exception in this flow is only logged, and the user sees no message.
            LogUtils.d(logTag, "sendGift exception:${e.message}")
        }
    }

    private fun showConfirmPopup(bean: SectionGoodBean.GoodsBean) {
        hostActivity?.get()?.let {
            var bundle = Bundle()
            bundle.putString("title", bean.title)

            // Card summons show a checkbox whose state the listener reads; balance summons show
            // the price, highlighted, and no checkbox.
            if (bean.remain > 0) {
                bundle.putString("content", "确认召唤此技能吗？")
                bundle.putBoolean("showCheckBox", true)
            } else {
                bundle.putString("content", "确认消耗 ${bean.retailPrice}爱游币 召唤 此技能吗？")
                bundle.putString("highLightContent", " ${bean.retailPrice}爱游币 ")
                bundle.putBoolean("showCheckBox", false)
            }
            // The icon URL is added only when getSoldierLogo returns something that is not blank.
            var url = AppUtil.getSoldierLogo(bean.faceValue, getCurrentUserBelongToRed(), getPortrait(), bean.image)
            if (!url.isBlankOrNull()) {
                bundle?.putString("iconUrl", url)
            }
            bundle?.putInt("buttonLeft", 1)
            bundle?.putInt("buttonRight", 1)

            RoomPkActionPopup(
                it,
                1,
                bundle
            ).apply {
                // The listener is attached before the popup is shown, and it keeps the popup, the
                // bean and this fragment for the click.
                mClickFastListener = SummonConfirmListener(this, bean, this@DTGoodsSubFragment)
            }.showWithCallback()
        }
    }

    /**
     * 确认弹框点击listener
     */
    class SummonConfirmListener(
        private val popup: RoomPkActionPopup,
        private val bean: SectionGoodBean.GoodsBean,
        private val fragment: DTGoodsSubFragment,
    ) :
        DebouncedClickListener() {
        /**
         * Only the right button acts in this listener; any other view, or a null view, does
         * nothing here.
         */
        override fun onDebouncedClick(v: View?) {
            if (v == null) return
            when (v?.id) {
                R.id.button_right -> {
                    // When ticked, the host's rbSerial is stored under the card key or the balance
                    // key depending on remain, and sendGift compares it later.
                    if (popup.isChecked()) {
                        if (bean.remain > 0) {
                            CacheMemoryStaticUtils.put(getRoomSerialKey(), fragment.getHostActivity()?.get()?.rbSerial)
                        } else {
                            CacheMemoryStaticUtils.put(getRoomDdidKey(), fragment.getHostActivity()?.get()?.rbSerial)
                        }
                    }

                    // Runs the same identifier checks as the direct path in sendGift, with its own
                    // toast text.
                    var roomSerial = fragment.getHostActivity()?.get()?.getRoomSerial()
                    if (TextUtils.isEmpty(roomSerial)) {
                        LogUtils.d(fragment.logTag, "sendGift mRoomSerial is null or mRoomDDID is null")
                        GameToast.showUnusualToast("召唤失败，请稍后重试！")
                        return
                    }

                    var roomDDId = fragment.getHostActivity()?.get()?.getChatRoomId()
                    if (TextUtils.isEmpty(roomDDId)) {
                        LogUtils.d(fragment.logTag, "sendGift mRoomSerial is null or mRoomDDID is null")
                        GameToast.showUnusualToast("召唤失败，请稍后重试！")
                        return
                    }

                    // Sends the same request as the direct path in sendGift.
                    HttpUtil.sendGift(
                            fragment,
                            bean?.code ?: "",
                            "1",
                            7,
                            roomSerialNo = fragment.getHostActivity()?.get()?.getRoomSerial(),
                            roomDDId = fragment.getHostActivity()?.get()?.getChatRoomId(),
                        bean = bean
                    )
                }
            }
        }

    }

    override fun onActivityCreatedExtra() {
        // The recharge tag is wired here to rechargeListener.
        binding?.ivChargeTag?.setOnClickListener(rechargeListener)
    }

    /**
     * 充值
     */
    private val rechargeListener = object : DebouncedClickListener() {
        // Uses the activity the fragment is attached to, not the weak host reference; if that
        // activity is not a PkRoomActivity, nothing happens.
        override fun onDebouncedClick(v: View?) {
            //弹框前先退出全屏
            val isFullScreen = (activity as? PkRoomActivity)?.slyGameView?.getCloudGameView()?.isFullScreen
            if (isFullScreen == true) {
                (activity as? PkRoomActivity)?.slyGameView?.getCloudGameView()?.let {
                    it.exitFullScreen()
                }
            }

            (activity as? PkRoomActivity)?.apply {
                showWebViewPopup(
                    "/fastPayLianhu?key=SG_shop_card_coin",
                    type = 1
                )
            }
        }

    }

}

/*
 * Shows the skill goods that the current user can summon in a PK room, loads them from the server
 * and redeems one when it is tapped. initData requests the list. updateSectionGoods stores the
 * list, builds or refills the adapter and then asks for remaining counts, which applyRemainCounts
 * writes back onto the same beans. A tap goes through sendGift, which may open a confirm popup
 * whose PopupClickListener redeems pendingGoods. onGoodsRedeemed starts the cooldown animation and
 * posts RefreshUIEvents; this fragment's own event leads back to fetchGoodsRemain, so counts
 * refresh after every redemption.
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
import com.valvavia.sly.android.adapter.room.pk.DTPointGoodsAdapter
import com.valvavia.sly.android.bean.CardGoodTotalBean
import com.valvavia.sly.android.bean.room.PKGoodsPointBean
import com.valvavia.sly.android.databinding.FragmentPkroomDtPortraitSubBinding
import com.valvavia.sly.android.dialog.room.RoomPkActionPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshUIEvent
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.ViewUtils
import callback.DataClickListener
import callback.DebouncedClickListener
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.util.DebugLog
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * activityRef must be set, normally through newInstance, before items are tapped; if it is null,
 * sendGift treats the battle as not started.
 */
class DTReleaseMagicSubFragment : RoomPkBaseFragment<FragmentPkroomDtPortraitSubBinding>() {
    /**
     * Memoizes findViewCached lookups by resource id; onDestroyView clears it, so views from a
     * destroyed hierarchy are not returned later.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Item awaiting confirmation in the popup; PopupClickListener redeems this value rather than
     * the bean it was built with.
     */
    private var pendingGoods: PKGoodsPointBean.DataBean? = null
    var activityRef: WeakReference<PkRoomActivity>? = null
    /**
     * Stays null until the first list response, and onMessageEvent uses that null to choose
     * between re-requesting the list and only refreshing counts.
     */
    private var goodsList: MutableList<PKGoodsPointBean.DataBean>? = null

    /**
     * Portrait hides the title and point text, disables scrolling and uses a grid with one column
     * per item, so all items sit in one row; other modes use a horizontal list.
     */
    override fun refreshUI(
        isPortraitMode: Boolean,
        isBelongToRed: Boolean
    ) {
        super.refreshUI(isPortraitMode, isBelongToRed)
        binding?.title?.visibility = if (getPortrait()) View.GONE else View.VISIBLE
        binding?.dtJifen?.visibility = if (getPortrait()) View.GONE else View.VISIBLE

        binding?.recyclerView?.also {
            it.scrollEnabled = !getPortrait()
            // In portrait the minimum width is the shorter screen edge minus 6dp; otherwise it is
            // 0.
            it.setMinimumWidth(
                    if (getPortrait()) ViewUtils.minEdge - SizeUtils.dp2px(6f)
                    else 0
            )

            val adapter = it.adapter as? DTPointGoodsAdapter
            // An empty adapter still yields 1 column, because GridLayoutManager rejects a span
            // count below 1. With no adapter yet the count is 6; with 4 items it is 4.
            val columnCount = adapter?.let{ adp ->
                adp.data.size.coerceAtLeast(1).also{ count ->
                    adp.portrait = getPortrait()
                    adp.landscape = getCurrentUserBelongToRed()

                    adp.notifyDataSetChanged()
                }
            } ?: 6

            it.layoutManager =
                if (getPortrait()) {
                    GridLayoutManager(it.context, columnCount)
                } else
                    LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
        }

        refreshPointText()
    }

    /**
     * Builds a comma-separated code string, e.g. codes 11 and 12 give "11,12", with no trailing
     * comma.
     */
    private fun joinGoodsCodes(goods: MutableList<PKGoodsPointBean.DataBean>): String {
        val sb = StringBuilder()
        goods.forEachIndexed { i, bean ->
            if(i == 0)
                sb.append("${bean.goods_code}")
            else
                sb.append(",${bean.goods_code}")
        }

        return sb.toString()
    }

    /**
     * Does nothing until the goods list has arrived.
     */
    fun fetchGoodsRemain() {
        goodsList?.also {
            val goodsCodes = joinGoodsCodes(it)
            HttpUtil.requestCardGoodsTotal(this@DTReleaseMagicSubFragment, goodsCodes)
        }
    }

    /**
     * logTag is assigned before super.onCreate so it is already set while the base onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        logTag = "DTReleaseMagicSubFr"
        super.onCreate(savedInstanceState)
    }

    /**
     * Removing both cache keys ends any "don't ask again this round" choice when the fragment is
     * destroyed, since CacheMemoryStaticUtils entries live in process memory.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        CacheMemoryStaticUtils.remove(hintSerial)
        CacheMemoryStaticUtils.remove(hintJifen)
        super.onDestroy()
    }

    /**
     * 自身的刷新事件：列表未加载时请求列表，否则刷新技能剩余数量；其他刷新事件只更新积分
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is RefreshUIEvent
                        && DTReleaseMagicSubFragment::class.java == messageEvent.activityClass
        ) {
            DebugLog.log("$logTag receive RefreshUIEvent")
            if (goodsList == null){
                requestRoomList()
            } else {
                fetchGoodsRemain()
            }
        } else if (messageEvent is RefreshUIEvent) {
            refreshPointText()
        }
    }

    /**
     * 召唤技能：本回合未选择不再提示时先弹出确认框，否则直接发送请求
     */
    private fun sendGift(bean: PKGoodsPointBean.DataBean) {
        try {
            LogUtils.d(logTag, "sendGift enter")
            val activity = activityRef?.get()
            // A missing activity also counts as not started, since only a true result passes.
            if (activity?.isCurrentUserPkGaming() != true) {
                //未开始
                GameToast.showUnusualToast("对战尚未开始，请稍后再试~")
                return
            }

            // A remain of 0 or less means the item costs points, so the user's point balance must
            // cover bean.point before going further.
            if (bean.remain <= 0) {
                if (AppUtil.getCurrentUser()?.point!! < bean.point) {
                    GameToast.showUnusualToast("小鱼干不足，完成任务可获得小鱼干")
                    return
                }

                // hintJifen holds the round serial in which the user ticked the checkbox for paid
                // items. A missing value, or a different serial (e.g. cached 5, current 6), shows
                // the popup again.
                val data = CacheMemoryStaticUtils.get<Any>(hintJifen)
                if (data == null) {
                    showConfirmPopup(bean)
                    pendingGoods = bean
                    return
                } else if (data != activityRef?.get()?.rbSerial) {
                    showConfirmPopup(bean)
                    pendingGoods = bean
                    return
                }
            } else {
                // For free items the popup appears only when the free-item key doesn't match this
                // round and a paid-item key exists for another round. With neither key cached,
                // jifenDiffers stays false and the item is redeemed without a popup.
                val dataAll = CacheMemoryStaticUtils.get<Any>(hintSerial)
                val serialDiffers = if (dataAll == null) {
                    true
                } else {
                    dataAll != activityRef?.get()?.rbSerial
                }
                var jifenDiffers = false
                if(CacheMemoryStaticUtils.get<Any>(hintJifen) == null){ jifenDiffers = false }
                else if(CacheMemoryStaticUtils.get<Any>(hintJifen) != activityRef?.get()?.rbSerial){ jifenDiffers = true }
                if(serialDiffers && jifenDiffers){
                    showConfirmPopup(bean)
                    pendingGoods = bean
                    return
                }
            }

            // Redemption needs both the room serial and the chat room id; if either is empty, only
            // a failure toast is shown.
            if (!TextUtils.isEmpty(activityRef?.get()?.getRoomSerial())
                    && !TextUtils.isEmpty(activityRef?.get()?.chatRoomId)
            ) {
                GameStartRequester.redeemGoodsPoint(
                        this,
                        bean.id.toString(),
                        activityRef?.get()?.getRoomSerial()!!,
                        activityRef?.get()?.chatRoomId!!,
                        bean
                )
            } else {
                LogUtils.d(logTag, "sendGift mRoomSerial is null or mRoomDDID is null")
                GameToast.showUnusualToast("召唤失败，请稍后重试！")
            }
        } catch (e: Exception) {
            LogUtils.d(logTag, "sendGift exception:" + e.message)
        }
    }

    /**
     * The first call creates the adapter and routes item clicks to sendGift. Later calls only swap
     * in the new list, and refreshUI then recomputes the column count from the new size.
     */
    private fun updateGoodsList(list: MutableList<PKGoodsPointBean.DataBean>) {
        if (binding?.recyclerView?.adapter == null) {
            binding?.recyclerView?.let {
                DTPointGoodsAdapter(R.layout.item_dt_goods, list).also { adapter ->
                    adapter.portrait = getPortrait()
                    adapter.landscape = getCurrentUserBelongToRed()
                    adapter.setOnDataClickListener(object : DataClickListener<PKGoodsPointBean.DataBean> {
                        override fun onDataClick(view: View?, data: PKGoodsPointBean.DataBean) {
                            sendGift(data)
                        }
                    })
                    it.adapter = adapter
                }
            }
        } else {
            (binding?.recyclerView?.adapter as? DTPointGoodsAdapter)?.apply {
                setNewInstance(list)
            }
        }
        refreshUI(getPortrait(), getCurrentUserBelongToRed())
    }

    /**
     * Free items get a plain confirmation, while paid items also carry the point cost and a
     * highlighted cost string. The icon is added only when AppUtil returns a non-blank URL. Both
     * buttons are enabled, and the right button is handled by PopupClickListener.
     */
    private fun showConfirmPopup(bean: PKGoodsPointBean.DataBean) {
        val activity = activityRef?.get() ?: return

        val bundle = Bundle()
        bundle.putString("title", bean.title)

        if (bean.remain > 0) {
            bundle.putString("content", "确认召唤此技能吗？")
        } else {
            bundle.putString(
                    "content",
                    "确认消耗" + bean.point + "小鱼干，召唤此技能吗？"
            )
            bundle.putString(
                    "highLightContent",
                    "" + bean.point + resources.getString(R.string.asset_point_old)
            )
        }

        val url = AppUtil.getSoldierLogo(
                bean.face_value,
                getCurrentUserBelongToRed(),
                getPortrait(),
                bean.image
        )

        if (!url.isBlankOrNull()) {
            bundle.putString(
                    "iconUrl",
                    url
            )
        }
        bundle.putInt("buttonLeft", 1)
        bundle.putInt("buttonRight", 1)

        RoomPkActionPopup(
                activity,
                1,
                bundle
        ).apply {
            mClickFastListener =
                    PopupClickListener(this, bean, this@DTReleaseMagicSubFragment)
            show()
        }
    }


    /**
     * Every remain is first reset to 0, so goods missing from the response end up with none left.
     * Matching is then by goods_code, e.g. list A, B with response A=2 gives A=2 and B=0. A null
     * response leaves everything at 0. Each adapter row is then redrawn.
     */
    fun applyRemainCounts(item: ResponseItem<MutableList<CardGoodTotalBean>>?){
        goodsList?.forEach {
            it.remain = 0
        }

        goodsList?.forEach {
            item?.data?.forEach { bean ->
                if(TextUtils.equals(it.goods_code, bean.goodsCode))
                    it.remain = bean.remain
            }
        }

        (binding?.recyclerView?.adapter as? DTPointGoodsAdapter)?.let {
            for(i in 0..<it.data.size){
                it.updateRemain(i)
            }
        }
    }

    /**
     * The cooldown animation runs only when the item is found in the adapter. The
     * PKOperMineFragment event also reaches onMessageEvent here and refreshes the point text,
     * while this fragment's own event re-fetches the remaining counts.
     */
    fun onGoodsRedeemed(goods: PKGoodsPointBean.DataBean?) {
        LogUtils.d(logTag, "updateGoodsPointRedeem:${goods?.title}")
        (binding?.recyclerView?.adapter as? DTPointGoodsAdapter)?.also {
            val position = it.getItemPosition(goods)
            if(position >= 0){
                LogUtils.d(logTag, "updateGoodsPointRedeem:position:$position")
                it.startCdAnimation(position)
            }
        }


        EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
        EventBus.getDefault().post(RefreshUIEvent(PKOperMineFragment::class.java))
        EventBus.getDefault().post(RefreshUIEvent(DTReleaseMagicSubFragment::class.java))
    }

    /**
     * The isRegistered check matters because EventBus throws when the same subscriber registers
     * twice.
     */
    override fun onViewReady() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding?.title?.apply {
            setText(resources.getString(R.string.pkroom_relaese_magic))
        }

        binding?.recyclerView?.apply {
            setHasFixedSize(true)
        }

        refreshUI(getPortrait(), getCurrentUserBelongToRed())
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun initData() {
        requestRoomList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * The two keys separate the "don't ask again" choice for free items from the one for paid
     * items. Each stores the round serial (rbSerial) in which it was set, and serialKey and
     * jifenKey expose them to PopupClickListener.
     */
    companion object {

        private val hintSerialKey = "HintRbSerial"
        private val hintSerial: String
            get() = hintSerialKey
        private val hintJifenKey = "HintRbSerial_jifen"
        private val hintJifen: String
            get() = hintJifenKey
        val serialKey
            get() = hintSerial
        val jifenKey
            get() = hintJifen
        fun newInstance(activityRef: WeakReference<PkRoomActivity>): DTReleaseMagicSubFragment {
            val redFragment =
                DTReleaseMagicSubFragment()
            redFragment.activityRef = activityRef
            return redFragment
        }
    }

    /**
     * Only a response whose nested data list is non-null replaces goodsList. Counts are requested
     * after the adapter is built, so applyRemainCounts has rows to update.
     */
    fun updateSectionGoods(item: ResponseItem<PKGoodsPointBean>?) {
        item?.data?.also {
            it.data?.also { goods ->
                LogUtils.d(logTag, "updateSectionGoods,size:" + goods.size)
                goodsList = goods
                updateGoodsList(goods)
                fetchGoodsRemain()
            }
        }
    }

    /**
     * Only the right button acts. If the checkbox is ticked, the current round serial is stored
     * under the free or paid key, chosen by the bean's remain. The same room checks as in sendGift
     * then guard the redemption.
     */
    class PopupClickListener(
            val popup: RoomPkActionPopup,
            val bean: PKGoodsPointBean.DataBean,
            val fragment: DTReleaseMagicSubFragment
    ) : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            when (v?.id) {
                R.id.button_right -> {
                    //发送技能请求
                    if (popup.isChecked()) {
                        //保存到缓存中,小回合相同，不再提示
                        if (bean.remain > 0) {
                            CacheMemoryStaticUtils.put(
                                    serialKey,
                                    fragment.activityRef?.get()?.rbSerial
                            )
                        } else {
                            CacheMemoryStaticUtils.put(
                                    jifenKey,
                                    fragment.activityRef?.get()?.rbSerial
                            )
                        }
                    }
                    if (!TextUtils.isEmpty(fragment.activityRef?.get()?.getRoomSerial())
                            && !TextUtils.isEmpty(fragment.activityRef?.get()?.chatRoomId)
                    ) {
                        fragment.pendingGoods?.also {
                            GameStartRequester.redeemGoodsPoint(
                                    fragment,
                                    it.id.toString(),
                                    fragment.activityRef?.get()?.getRoomSerial()!!,
                                    fragment.activityRef?.get()?.chatRoomId!!,
                                    it)
                        }
                    } else {
                        LogUtils.d(fragment.logTag, "sendGift mRoomSerial is null or mRoomDDID is null")
                        GameToast.showUnusualToast("召唤失败，请稍后重试！")
                    }
                }
            }
        }
    }

    override fun end(requestTag: Int) {
        super.end(requestTag)
    }

    override fun onActivityCreatedExtra() {

    }

    override fun inflateBinding(
            inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ) = FragmentPkroomDtPortraitSubBinding.inflate(inflater, container, attachToRoot)

    /**
     * On a miss it falls back to findViewById and caches only non-null results; before the view
     * exists it returns null and caches nothing.
     */
    override fun findViewCached(resId: Int): View? {
        return viewCache[resId]
                ?: view?.findViewById<View>(resId)?.also {
                    viewCache[resId] = it
                }
    }

    /**
     * Requests the goods list for the "rb_room" argument with size 100; the response comes back
     * through updateSectionGoods.
     */
    private fun requestRoomList() {
        GameStartRequester.getGoodsPointList(
            this@DTReleaseMagicSubFragment,
            "rb_room",
            size = 100
        )
    }

    /**
     * Leaves the text unchanged when there is no current user.
     */
    private fun refreshPointText(){
        AppUtil.getCurrentUser()?.also {
            binding?.dtJifen?.setText(AppUtil.formatLargeCount(it.point))
        }
    }
}

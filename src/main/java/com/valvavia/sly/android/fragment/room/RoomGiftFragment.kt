/*
 * Shows one tab of a room gift panel as a paged list of SectionGoodBean.GoodsBean items; the
 * "tab_key" argument picks the tab. initData and onLoadMore call that tab's load method with the
 * inherited pageNo and a page size of 50. The result handlers turn each response into a list, tag
 * each item with a giftType and pass it with a total to setupRecycleView. That method builds the
 * adapter, empty view and layout manager when pageNo is 1; for later pages it appends to
 * currentGoods and applies a DiffUtil result. onFirstPageResult and onSectionGoodsResult keep
 * their goods and request totals by joined codes, and onCardGoodsResult copies remain and remainId
 * from that answer onto goods with matching codes.
 */
package com.valvavia.sly.android.fragment.room

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GiftGoodsAdapter
import com.valvavia.sly.android.bean.CardGoodTotalBean
import com.valvavia.sly.android.bean.FreeGiftBean
import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.databinding.FragmentRoomGiftBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.listener.GiftGoodsDiffUtilCallback
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.fragment.gift.SendGiftFragment
import com.valvavia.splay.android.view.recyclerview.PagerGridLayoutManager
import java.math.BigDecimal
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class RoomGiftFragment : SendGiftFragment<FragmentRoomGiftBinding>() {

    /**
     * Goods from the last onFirstPageResult; buildGoodsList reads them after the totals answer
     * arrives, so it stays empty-handed until that handler has run.
     */
    private var goodsCache: MutableList<SectionGoodBean.GoodsBean>? = null
    /**
     * Everything shown so far across pages; the page-1 list is stored as is and each later page is
     * appended to a fresh copy.
     */
    private var currentGoods: MutableList<SectionGoodBean.GoodsBean>? = null
    /**
     * True only between start and end of action 17, so loadBackpackGoods cannot send a second
     * backpack request while one is pending.
     */
    private var loading = false

    // 分页时使用的总数
    private var total = Int.MAX_VALUE
    /**
     * Resets paging to the first page before dispatching; a tab_key outside the five cases loads
     * nothing and the list is never built.
     */
    override fun initData() {
        extraBundle = arguments
        pageNo = 1

        when (extraBundle?.getString("tab_key")) {
            "礼物" -> loadGiftGoods()
            "背包" -> loadBackpackGoods()
            "密友" -> loadFriendshipGoods()
            "装扮" -> loadDressUpGoods()
            "粉丝团" -> loadFanGroupGoods()
        }
    }

    fun loadFriendshipGoods() {
        HttpUtil.requestSectionGoodsWithDefaults(
            this,
            "SG_friendship_gift_goods",
            page = pageNo,
            pageSize = 50
        )
    }

    fun loadGiftGoods() {
        HttpUtil.requestSectionGoodsWithDefaults(
            this,
            "SG_room_gift_goods",
            1,
            pageNo,
            50
        )
    }

    fun loadBackpackGoods() {
        if (loading) return

        // Backpack pages come from the card list request under actionId 17, the same id start and
        // end watch for the loading flag.
        HttpUtil.getMyCardList(this, actionId = 17, page = pageNo, pageSize = 50)
    }

    fun loadDressUpGoods() {
        HttpUtil.requestSectionGoodsWithDefaults(
            this,
            "SG_dress_up_gift_goods",
            1,
            pageNo,
            50
        )
    }

    /**
     * Besides the shared paging arguments, passes the room serial read from the arguments bundle
     * as text2.
     */
    fun loadFanGroupGoods() {
        HttpUtil.requestSectionGoodsWithDefaults(
            this,
            "SG_fan_group_gift_goods",
            1,
            pageNo,
            50,
            text2 = extraBundle?.getString(roomSerial)
        )
    }

    // 请求 17 进行中时标记为加载中
    override fun start(actionId: Int) {
        super.start(actionId)
        if (actionId == 17) {
            loading = true
        }
    }

    override fun end(actionId: Int) {
        super.end(actionId)
        if (actionId == 17) {
            loading = false
        }
    }

    /**
     * 统一的分页加载更多加载方法
     */
    private fun onLoadMore(
        total:Int,
        wind: RoomGiftFragment,
        adapter: GiftGoodsAdapter
    ) {
        // total 是服务端返回的总数，pageNo是客户端应该加载的页数. 如果总数小于元素*当前页数，就说明没有数据了。
        if (total < wind.pageNo * 50) {
            // 表示没有更多内容加载了
            adapter.loadMoreModule.loadMoreEnd(true)
            // Example: total 120 with pageNo 3 gives 120 < 150, so the list is marked ended; with
            // pageNo 2, 120 < 100 is false and page 3 is requested.
            return
        }
        // 页码加一后按当前 tab 加载下一页
        wind.pageNo += 1
        // The tab is read again here so one listener can serve every tab.
        when (wind.extraBundle?.getString("tab_key")) {
            "礼物" -> wind.loadGiftGoods()
            "背包" -> wind.loadBackpackGoods()
            "密友" -> wind.loadFriendshipGoods()
            "装扮" -> wind.loadDressUpGoods()
            "粉丝团" -> wind.loadFanGroupGoods()
        }
    }

    /**
     * 设置RecycleView
     */
    fun setupRecycleView(originalList: ArrayList<SectionGoodBean.GoodsBean>, totalItem:Int) {
        // 初始化RecycleView放这里
        Log.i(logTag, "setupRecycleView mPage=${pageNo}, total=${totalItem}")
        // A missing bundle or key counts as portrait.
        val isPortrait = extraBundle?.getBoolean(isPortraitKey, true) ?: true

        if (pageNo == 1) {
            // 第一页数据
            currentGoods = originalList

            val layoutId = if (isPortrait) R.layout.gift_goods_item_view else R.layout.gift_goods_item_h

            val wind = this
            val giftAdapter = GiftGoodsAdapter(
                layoutId,
                originalList,
                R.color.white,
                giftPopup,
                extraBundle?.getBoolean(isFan) ?: false
            ).apply {
                // The listener is attached only on page 1 and captures that page's totalItem, so
                // later pages are judged against the first total received.
                setHasStableIds(true)
                // 使用含有Total参数的onLoadMore，total是fun setupRecycleView（totalItem）
                if (totalItem >= 50) {
                    // Fewer than 50 items on page 1 means a single page, so load-more is ended at
                    // once instead of waiting for a scroll.
                    loadMoreModule
                        .setOnLoadMoreListener { onLoadMore(totalItem, wind, this) }
                } else {
                    loadMoreModule.loadMoreEnd(true)
                }

                // Only a tap on a new position changes the selection; the whole list is redrawn
                // and the popup listener is told the gift changed.
                setOnItemClickListener { _, _, p ->
                    if (goodsAdapter?.lastPosition != p) {
                        goodsAdapter?.lastPosition = p
                        goodsAdapter?.notifyDataSetChanged()
                        giftPopup?.mOnSwitchSelectedGiftListener?.onGiftSwitched()
                    }
                }
            }

            // 为空view的匹配
            val inflater = LayoutInflater.from(context)
            // Inflated without a parent; the adapter shows it when its data is empty.
            val layoutEmpty: View = inflater.inflate(R.layout.empty_text_view, null)
            layoutEmpty.findViewById<TextView>(R.id.empty_msg)?.text =
                when (extraBundle?.getString("tab_key")) {
                    "密友" -> "密友中暂无内容"
                    "礼物" -> "礼物中暂无内容"
                    "背包" -> "背包中暂无内容"
                    "装扮" -> "装扮中暂无内容"
                    "粉丝团" -> "粉丝团中暂无内容"
                    else -> "暂无内容"
                }
            giftAdapter.setEmptyView(layoutEmpty)
            goodsAdapter = giftAdapter

            binding?.recyclerView?.apply {
                // Caches as many item views as the first page holds.
                setItemViewCacheSize(originalList.size)
                setHasFixedSize(true)
                setItemAnimator(null)
                if (extraBundle?.getBoolean(isPortraitKey, true) == true) {
                    binding?.pageIndicator?.visibility = View.VISIBLE
                    // An empty first page gets a plain 4-column grid, and the pager manager is
                    // used only when there is data.
                    val manager = if (goodsAdapter?.data.isNullOrEmpty()) {
                        GridLayoutManager(context, 4)
                    } else {
                        // Caps the pager's item count, e.g. 350 items gives 200, and no data gives
                        // 1.
                        val maxSize = Math.min(200, goodsAdapter?.data?.size ?: 1)
                        PagerGridLayoutManager(
                            2,
                            4,
                            0
                        ).apply { setMaxItemCount(maxSize) }
                    }
                    layoutManager = manager
                } else {
                    // Landscape shows one horizontal row and hides the page indicator.
                    layoutManager = LinearLayoutManager(
                        context,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                    binding?.pageIndicator?.visibility = View.GONE
                }
                adapter = goodsAdapter
                // The indicator is tied only to the pager manager, never to the grid or linear
                // ones.
                if (layoutManager is PagerGridLayoutManager) {
                    binding?.pageIndicator?.attachToRecyclerView(
                        layoutManager as PagerGridLayoutManager,
                        this
                    )
                }
            }
        } else {
            // 添加新数据到当前列表
            goodsAdapter?.loadMoreModule?.loadMoreComplete()
            // currentGoods starts as the page-1 list. Each later page is appended to a copy of it
            // before diffing against the adapter's current data.
            currentGoods = currentGoods?.let { ArrayList(it).apply { addAll(originalList) } }

            // 使用 DiffUtil 计算数据差异并更新适配器
            currentGoods?.let { updateGoods ->
                val oldGoods = goodsAdapter?.data ?: emptyList<SectionGoodBean.GoodsBean>()
                // Computes the changes from the adapter's current data to the merged list, so only
                // changed rows update rather than the whole list.
                val diffResult = DiffUtil.calculateDiff(
                    GiftGoodsDiffUtilCallback(oldGoods, updateGoods)
                )
                // If currentGoods is null because page 1 never ran, the new page is dropped.
                goodsAdapter?.setDiffNewData(diffResult, updateGoods)
            }
        }
    }

    fun onCardGoodsResult(item: ResponseItem<List<CardGoodTotalBean>>?, actionId: Int) {
        // actionId 1 goes to the cached-goods path; any other id merges card totals into
        // goodsList.
        if (actionId == 1) {
            buildGoodsList(item)
        } else {
            val goodsDataList = ArrayList<SectionGoodBean.GoodsBean>()
            // For each good, every card with the same code overwrites remain and remainId, so when
            // codes repeat the last matching card wins; goods with no match keep their values.
            goodsList?.forEach { good ->
                item?.data?.forEach { card ->
                    if (TextUtils.equals(good.code, card.goodsCode)) {
                        good.remain = card.remain
                        good.remainId = card.remainId
                    }
                }
                // Copies are tagged giftType 4, and the paging total is the field set by
                // onFirstPageResult.
                goodsDataList.add(copyGoods(good, 4))
            }

            setupRecycleView(goodsDataList, total)
        }
    }

    /**
     * Backpack cards become goods with giftType 3; type holds remain_give_times and code holds the
     * card id, not a goods code.
     */
    fun onCardListResult(item: ResponseItem<MyCardListBean>?) {
        val userCards = ArrayList<SectionGoodBean.GoodsBean>()
        item?.data?.data?.apply {
            // 按剩余赠送次数从多到少排序
            if (size > 1) {
                // Example: remain_give_times 5, 2, 9 sorts to 9, 5, 2; a single card skips the
                // sort.
                sortWith(CardRemainComparator())
            }
            forEach { card ->
                // goods_type 为 30 的卡不展示
                if (card.goods_type != 30) {
                    userCards.add(SectionGoodBean.GoodsBean().apply {
                        code = card.id.toString()
                        title = card.goods_title
                        type = card.remain_give_times
                        expiresAt = card.expires_at
                        image = card.goods_image
                        giftType = 3
                    })
                }
            }
        }
        // A failed or empty response gives total 0, which ends load-more at once in
        // setupRecycleView.
        val total = item?.data?.total?: 0 // server 响应报文中的 response数据
        setupRecycleView(userCards, total )
    }

    fun onDressUpResult(item: ResponseItem<SectionGoodBean>?) {
        val goods = ArrayList<SectionGoodBean.GoodsBean>()
        // Dress-up goods are copied with giftType 5 so the originals in the response stay
        // unchanged.
        item?.data?.goods?.forEach { good ->
            goods.add(copyGoods(good, 5))
        }
        val total = item?.data?.total?: 0 // server 响应报文中的 response数据
        setupRecycleView(goods, total)
    }

    fun onFanGroupResult(item: ResponseItem<SectionGoodBean>?) {
        val goods = ArrayList<SectionGoodBean.GoodsBean>()
        // Fan-group goods are copied with giftType 6 and paged by the response's own total.
        item?.data?.goods?.forEach { good ->
            goods.add(copyGoods(good, 6))
        }
        val total = item?.data?.total?: 0 // server 响应报文中的 response数据
        setupRecycleView(goods, total)
    }


    /**
     * Keeps the goods in goodsList for onCardGoodsResult to merge with, then asks for totals with
     * the default giftType 0.
     */
    fun onSectionGoodsResult(item: ResponseItem<SectionGoodBean>?) {
        item?.data?.goods?.let { goods ->
            goodsList = goods
            loadGoodsByCodes(joinGoodsCodes(goods))
        }
    }

    /**
     * Records the paging total used later by buildGoodsList and onCardGoodsResult, keeps the goods
     * in goodsCache, and requests totals tagged with giftType 1.
     */
    fun onFirstPageResult(item: ResponseItem<SectionGoodBean>?) {
        // 初始化总goods的数量， 接口不成功的时候，total = 0
        total = item?.data?.total ?: 0
        item?.data?.goods?.let { goods ->
            goodsCache = goods
            loadGoodsByCodes(joinGoodsCodes(goods), 1)
        }
    }

    /**
     * Builds a new bean with the same field values so a giftType can be set without touching the
     * source bean; fields not listed here take the new bean's defaults.
     */
    fun copyGoods(good: SectionGoodBean.GoodsBean, giftType: Int = 0): SectionGoodBean.GoodsBean {
        return SectionGoodBean.GoodsBean().apply {
            yoodoPrice = good.yoodoPrice
            retailPrice = good.retailPrice
            title = good.title
            image = good.image
            buyTimes = good.buyTimes
            code = good.code
            crossedPrice = good.crossedPrice
            description = good.description
            faceValue = good.faceValue
            giveGoodsName = good.giveGoodsName
            introduction = good.introduction
            label = good.label
            memberPrice = good.memberPrice
            monthPrice = good.monthPrice
            validPeriod = good.validPeriod
            type = good.type
            remainBuyTimes = good.remainBuyTimes
            maxBuyNum = good.maxBuyNum
            point = good.point
            able = good.able
            remain = good.remain
            remainId = good.remainId
            friendships = good.friendships
            external = good.external
            point_price = good.point_price
            pointValue = good.pointValue
            pointD10 = good.pointD10
            point_d10_price = good.point_d10_price
            this.giftType = giftType
        }
    }

    /**
     * Example: codes "a", "b" and "c" give "a,b,c"; a null code appears as the text "null" through
     * the string template.
     */
    fun joinGoodsCodes(goods: List<SectionGoodBean.GoodsBean>): String {
        return goods.joinToString(separator = ",") { "${it.code}" }
    }

    /**
     * 按商品 code 查询余量信息；code 为空时结束加载更多
     */
    fun loadGoodsByCodes(goodsCode: String, giftType: Int = 0) {
        // A blank code string means nothing to look up, so load-more is completed and marked ended
        // instead of sending a request.
        if (!goodsCode.isBlankOrNull()) {
            HttpUtil.getCardGoodsTotal(this, goodsCode, giftType, 0)
        } else {
            goodsAdapter?.loadMoreModule?.loadMoreComplete()
            goodsAdapter?.loadMoreModule?.loadMoreEnd(true)
        }
    }

    /**
     * Orders cards by remain_give_times from highest to lowest by swapping the operands of
     * compareValues.
     */
    class CardRemainComparator : Comparator<MyCardListBean.CardList> {
        override fun compare(o1: MyCardListBean.CardList, o2: MyCardListBean.CardList): Int {
            return compareValues(o2.remain_give_times, o1.remain_give_times)
        }
    }

    /**
     * Each visible return to this tab may refresh it; the dress-up, fan-group and friendship tabs
     * act only while refreshEnabled is set, and each clears it after one pass.
     */
    override fun onResume() {
        super.onResume()
        when {
            extraBundle?.getString("tab_key") == "背包" -> {
                // Page 1 is reset only when no backpack request is pending; loadBackpackGoods
                // would skip a pending one anyway.
                if (!loading) pageNo = 1
                loadBackpackGoods()
            }

            extraBundle?.getString("tab_key") == "密友" && refreshEnabled -> {
                // Selects the first item when nothing is selected, then tells the popup listener.
                if (goodsAdapter?.lastPosition == -1) {
                    goodsAdapter?.lastPosition = 0
                    goodsAdapter?.notifyDataSetChanged()
                    giftPopup?.mOnSwitchSelectedGiftListener?.onGiftSwitched()
                }
                refreshEnabled = false
            }
            extraBundle?.getString("tab_key") == "装扮" && refreshEnabled -> {
                goodsAdapter?.notifyDataSetChanged()
                refreshEnabled = false
            }
            extraBundle?.getString("tab_key") == "粉丝团" && refreshEnabled -> {
                goodsAdapter?.notifyDataSetChanged()
                refreshEnabled = false
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // Set after the inherited setup so setupRecycleView logs under this tag.
        logTag = "RoomGiftFragment"
    }
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRoomGiftBinding {
        return FragmentRoomGiftBinding.inflate(inflater, container, attachToRoot)
    }



    /**
     * Bundle keys read by this fragment; requestCode has the same value as the backpack actionId.
     */
    companion object {
        const val roomType = "room_type"
        const val roomSerial = "room_serial"
        const val isFan = "is_fan"
        const val isHost = "is_host"
        const val associatedType = "associated_type"
        const val freeGiftKey = "free_gift_key"
        const val isPortraitKey = "is_portrait_key"
        const val requestCode = 17

        // 用于 Fragment 实例化
        fun newInstance(args: Bundle? = null): RoomGiftFragment {
            return RoomGiftFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * 按价格类型整理礼物列表，有免费礼物时把它放在首位
     */
    fun buildGoodsList(item: ResponseItem<List<CardGoodTotalBean>>?) {
        // Stays empty when goodsCache is null, so setupRecycleView still runs and shows the empty
        // view.
        val allList = ArrayList<SectionGoodBean.GoodsBean>()
        goodsCache?.let { goodsCacheList ->
            val isHost = extraBundle?.getBoolean(RoomGiftFragment.isHost, false)
            val associatedType = extraBundle?.getInt(RoomGiftFragment.associatedType)
            // 主播或关联类型为 4、5、6 时，不展示需加入粉丝团的礼物
            val hideFanGroupGifts =
                isHost == true || associatedType == 4 || associatedType == 5 || associatedType == 6
            val freeGiftTypeList = ArrayList<SectionGoodBean.GoodsBean>()

            goodsCacheList.forEach { good ->
                // 用返回的余量信息更新商品
                item?.data?.forEach { card ->
                    if (TextUtils.equals(good.code, card.goodsCode)) {
                        good.remain = card.remain
                        good.remainId = card.remainId
                    }
                }

                // 构建商品列表
                when {
                    // The first nonzero price wins. Retail gives giftType 0, point_d10_price gives
                    // 8 and point_price gives 7. Example: retail "0", point_d10_price empty and
                    // point_price "10" give giftType 7. Goods with all three empty or zero are
                    // left out.
                    !TextUtils.isEmpty(good.retailPrice) && BigDecimal(good.retailPrice).compareTo(
                        BigDecimal.ZERO
                    ) != 0 -> {
                        if (!(hideFanGroupGifts && good.external?.joinFansGroup == 1)) {
                            freeGiftTypeList.add(copyGoods(good))
                        }
                    }

                    !TextUtils.isEmpty(good.point_d10_price) && BigDecimal(
                        good.point_d10_price
                    ).compareTo(BigDecimal.ZERO)!=0 -> {
                        if (!(hideFanGroupGifts && good.external?.joinFansGroup == 1)) {
                            freeGiftTypeList.add(copyGoods(good,8))
                        }
                    }

                    !TextUtils.isEmpty(good.point_price) && BigDecimal(good.point_price).compareTo(
                        BigDecimal.ZERO
                    )!=0 -> {
                        if (!(hideFanGroupGifts && good.external?.joinFansGroup == 1)) {
                            freeGiftTypeList.add(copyGoods(good, 7))
                        }
                    }
                }
            }
            // A free gift passed in the arguments is placed first with giftType 2.
            val removeLimitGift = extraBundle?.getSerializable(freeGiftKey)
                ?.let { it as? FreeGiftBean }

            if (removeLimitGift != null) {
                allList.add(SectionGoodBean.GoodsBean().apply {
                    code = removeLimitGift.id.toString()
                    title = removeLimitGift.title
                    image = removeLimitGift.image
                    type = removeLimitGift.status
                    // Uses the cached remaining time and falls back to the interval in
                    // milliseconds, e.g. an interval of 60 gives 60000.
                    freeGiftRemainTime = CacheMemoryStaticUtils.get("free_gift_remain_time", removeLimitGift.freeGiftInterval * 1000).toLong()
                    giftType = 2
                })

                // 保存位置信息
                CacheMemoryStaticUtils.put("last_position", if (allList[0].type == 1) 0 else 1)
                allList.addAll(freeGiftTypeList)
            } else {
                allList.addAll(freeGiftTypeList)
            }
        }

        setupRecycleView(allList, total)

        // Applies the stored start position only while nothing is selected yet; without a free
        // gift the cached or default value of 0 is used.
        if (goodsAdapter != null && goodsAdapter?.lastPosition == -1) {
            val last = CacheMemoryStaticUtils.get("last_position", 0)
            goodsAdapter?.lastPosition = last
            goodsAdapter?.notifyDataSetChanged()
            giftPopup?.mOnSwitchSelectedGiftListener?.onGiftSwitched()
        }
    }
}

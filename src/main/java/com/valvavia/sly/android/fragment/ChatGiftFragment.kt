/*
 * Shows one tab of goods in a chat gift panel, chosen by the "tab_key" argument, and loads them
 * page by page into a GiftGoodsAdapter. initData sends the request for the current tab and
 * HttpUtil runs it. The fragment's public callbacks, such as onGoodsLoaded, handleCardGoods,
 * onShopGoodsLoaded and handleMyCardList, turn each response into fresh GoodsBean copies and hand
 * them to showGoods. showGoods builds the adapter, empty view and layout manager on page 1 and
 * only appends on later pages. pageNo is shared state: reload and initData reset it to 1, and the
 * load-more listener increments it before asking again.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.LogUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.GiftGoodsAdapter
import com.valvavia.sly.android.bean.CardGoodTotalBean
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.databinding.FragmentChatGiftBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.fragment.gift.SendGiftFragment
import com.valvavia.splay.android.view.recyclerview.PagerGridLayoutManager
import java.math.BigDecimal
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * 聊天送礼物，密友，礼物，背包，装扮
 */
class ChatGiftFragment : SendGiftFragment<FragmentChatGiftBinding>() {
    /**
     * Filled by cacheGoodsDetails, keyed by goods code; it starts as null, and while it stays null
     * the puts there do nothing.
     */
    var goodsDetailMap: ArrayMap<String, GoodsDetailBean>? = null
    /**
     * Holds the list from onGoodsPageLoaded, which handleCardGoods reads when goodsType is 1.
     */
    private var goodsList2: List<SectionGoodBean.GoodsBean>? = null
    /**
     * Set only in onGoodsLoaded, to the size of the goods list in that response.
     */
    private var goodsTotal = 0

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentChatGiftBinding {
        return FragmentChatGiftBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * Starts again from the first page of whichever tab the arguments name.
     */
    override fun reload() {
        pageNo = 1
        initData()
    }

    /**
     * The "背包" tab reloads page 1 on every resume. The "密友" and "装扮" tabs act only while
     * refreshEnabled is set, then clear it so that they act once.
     */
    override fun onResume() {
        super.onResume()
        if (extraBundle?.getString("tab_key").equals("背包")) {
            pageNo = 1
            loadBackpackGoods()
        } else if (extraBundle?.getString("tab_key").equals("密友") && this.refreshEnabled) {
            // With nothing selected yet, lastPosition is -1, so the first item is selected and the
            // popup listener is told about the switch.
            if (goodsAdapter != null && goodsAdapter!!.lastPosition == -1) {
                goodsAdapter!!.lastPosition = 0
                goodsAdapter!!.notifyDataSetChanged()
                giftPopup?.mOnSwitchSelectedGiftListener?.onGiftSwitched(
                )
            }
            this.refreshEnabled = false
        } else if (extraBundle?.getString("tab_key").equals("装扮") && this.refreshEnabled) {
            if (goodsAdapter != null) {
                goodsAdapter!!.notifyDataSetChanged()
            }
            this.refreshEnabled = false
        }
    }

    override fun initData() {
        // Arguments are copied into extraBundle here, so onResume and showGoods read the tab key
        // from the same bundle. A key not matched below loads nothing.
        extraBundle = arguments
        this.pageNo = 1
        LogUtils.iTag("mty", "initData " + extraBundle?.getString("tab_key"))
        when (extraBundle?.getString("tab_key")) {
            "密友" -> loadFriendshipGoods() // 密友
            "礼物" -> loadGiftGoods()
            "背包" -> loadBackpackGoods()
            "装扮" -> loadDressUpGoods()
        }
    }

    /**
     * 请求礼物数据
     */
    fun loadGiftGoods() {
        // chatType 2 or 128 selects the group-chat section code, and every other value selects the
        // one-to-one code.
        HttpUtil.requestSectionGoodsWithDefaults(
            this,
            if (chatType == 2 || chatType == 128) "SG_GroupChat_gift_goods" else "SG_chat_gift_goods",
            1,
            pageNo,
            50,
            text3 = CacheMemoryStaticUtils.get(
                "gift_request_goods_id", null
            )
        )
        // The cached goods id is removed straight after it is read, so it goes into one request
        // only.
        CacheMemoryStaticUtils.remove(
            "gift_request_goods_id"
        )
    }

    /**
     * Detail records are requested for every batch, including pages after the first, as a
     * comma-joined list of codes.
     */
    fun showGoods(goods: ArrayList<SectionGoodBean.GoodsBean>, total: Int) {
        loadGoodsDetail(goods.map { it.code }.joinToString(","))
        // Page 1 replaces the adapter, listeners, empty view and layout manager. Later pages only
        // append to the current adapter.
        if (pageNo == 1) {
            val adapter = GiftGoodsAdapter(
                R.layout.gift_goods_item_view,
                goods,
                R.color.white,
                giftPopup,
                backgroundRes = R.drawable.selector_gift_goods_bg_v1
            )
            adapter.setHasStableIds(true)
            goodsAdapter = adapter
            // With fewer than 50 items the first page is taken as the whole list, so load more is
            // closed straight away.
            if (total >= 50) {
                goodsAdapter?.loadMoreModule?.setOnLoadMoreListener {
                    // total is captured when page 1 is shown. For example, with total 120: at
                    // pageNo 1, 120 < 50 is false, so pageNo becomes 2. At pageNo 2, 120 < 100 is
                    // false, so it becomes 3. At pageNo 3, 120 < 150 is true, so loading ends.
                    if (total < pageNo * 50) {
                        goodsAdapter?.loadMoreModule?.loadMoreEnd(true)
                    } else {
                        pageNo++
                        when (extraBundle?.getString("tab_key")) {
                            "密友" -> loadFriendshipGoods() // 密友
                            "礼物" -> loadGiftGoods() // 礼物
                            "背包" -> loadBackpackGoods() // 背包
                            "装扮" -> loadDressUpGoods()
                        }
                    }
                }
            } else {
                goodsAdapter?.loadMoreModule?.loadMoreEnd(true)
            }
            // Tapping the item that is already selected does nothing, so the listener fires only
            // on a real change.
            goodsAdapter?.setOnItemClickListener { _, _, position: Int ->
                if (goodsAdapter?.lastPosition != position) {
                    goodsAdapter?.lastPosition = position
                    goodsAdapter?.notifyDataSetChanged()
                    giftPopup?.mOnSwitchSelectedGiftListener?.onGiftSwitched(
                    )
                }
            }
            val str = when (extraBundle?.getString("tab_key")) {
                "礼物" -> "礼物中暂无内容"
                "密友" -> "密友中暂无内容"
                "背包" -> "背包中暂无内容"
                "装扮" -> "装扮中暂无内容"
                else -> "暂无内容"
            }
            // The host activity must be a BaseActivity or the cast throws. The check keeps the
            // empty view from being set a second time.
            if (goodsAdapter?.hasEmptyView() != true) {
                goodsAdapter?.setEmptyView(
                    (activity as BaseActivity).getEmptyView(
                        R.drawable.ic_empty_find,
                        str
                    )!!
                )
            }

            binding?.indicator?.visibility = View.VISIBLE
            // 无数据时用普通网格，有数据时用分页网格
            binding?.recyclerView?.layoutManager = if (goodsAdapter?.data.isNullOrEmpty()) {
                GridLayoutManager(context, 4)
            } else {
                PagerGridLayoutManager(2, 4, 0).apply {
                    // The pager is capped at 200 items. For example, 30 items give 30, 250 items
                    // give 200, and a null data list gives 1.
                    setMaxItemCount(kotlin.math.min(200, goodsAdapter?.data?.size ?: 1))
                }
            }
            binding?.recyclerView?.adapter = goodsAdapter
            // The indicator is attached only to the paged layout. The plain grid has no pages for
            // it to track.
            if (binding?.recyclerView?.layoutManager is PagerGridLayoutManager) {
                binding?.indicator?.attachToRecyclerView(
                    binding?.recyclerView?.layoutManager as PagerGridLayoutManager,
                    binding?.recyclerView!!
                )
            }
        } else {
            goodsAdapter?.addData(
                goods
            )
            goodsAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    fun loadDressUpGoods() {
        HttpUtil.requestSectionGoodsWithDefaults(this, "SG_dress_up_gift_goods", 1, pageNo, 50)
    }

    fun loadFriendshipGoods() {
        HttpUtil.requestSectionGoodsWithDefaults(this, "SG_friendship_gift_goods", page = pageNo, pageSize = 50)
    }

    fun loadGoodsPage(codes: String, index: Int = 0) {
        // A blank code list means there is nothing to look up, so load more is completed and
        // closed.
        if (codes
                .isBlankOrNull()
        ) {
            goodsAdapter?.loadMoreModule?.loadMoreComplete()
            goodsAdapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            // index is passed to the request as is. onGoodsLoaded uses 0 and onGoodsPageLoaded
            // uses 1, the same values handleCardGoods tests as goodsType.
            HttpUtil.loadCardGoodsTotal(
                this, codes, index
            )
        }
    }

    fun handleCardGoods(data: ResponseItem<List<CardGoodTotalBean>>?, goodsType: Int) {
        if (goodsType == 1) {
            // map returns the same objects, so remain is written onto the stored goodsList2
            // entries. A code missing from the response keeps its old remain.
            val newGoodsList2 = goodsList2.orEmpty().map { n ->
                data?.data?.forEach { m ->
                    if (TextUtils.equals(n.code, m.goodsCode)) {
                        n.remain = m.remain
                    }
                }
                return@map n
            }
            // The default giftType lets copyGoods work out each item's type from its prices. The
            // list size is used as total.
            showGoods(copyGoods(newGoodsList2), newGoodsList2.size)

            // 上次一次进去的礼物位置，默认选中它
            if (goodsAdapter != null && goodsAdapter!!.lastPosition == -1) {
                // Restores the position cached under "last_position", or 0 when nothing is cached,
                // and only when no item is selected yet.
                goodsAdapter!!.lastPosition = CacheMemoryStaticUtils.get(
                    "last_position", 0
                )
                goodsAdapter!!.notifyDataSetChanged()
                giftPopup?.mOnSwitchSelectedGiftListener?.onGiftSwitched()
            }
        } else {
            // Same merge of remain values as above, but over the inherited goodsList, with every
            // copy given giftType 4.
            val Newgoods = goodsList.orEmpty().map { n ->
                data?.data?.forEach { m ->
                    if (TextUtils.equals(n.code, m.goodsCode)) {
                        n.remain = m.remain
                    }
                }
                return@map n
            }
            showGoods(copyGoods(Newgoods, 4), Newgoods.size)

        }

    }

    fun loadGoodsDetail(codes: String?, type: Int = 0) {
        // A null code string sends no request.
        if (codes != null) {
            HttpUtil.requestGoodsItemsBatch(
                this, codes, type
            )
        }
    }

    fun onGoodsLoaded(data: ResponseItem<SectionGoodBean>?) {
        // A response with no goods list leaves goodsList and goodsTotal unchanged and loads
        // nothing more.
        val goods = data?.data?.goods
        if (goods != null) {
            goodsTotal = goods.size
            goodsList = goods
            loadGoodsPage(
                joinGoodsCodes(goods)
            )
        }
    }

    fun onGoodsPageLoaded(data2: ResponseItem<SectionGoodBean>?) {
        val goods = data2?.data?.goods
        if (goods != null) {
            goodsList2 = goods
            loadGoodsPage(
                joinGoodsCodes(goods), 1
            )
        }
    }

    fun cacheGoodsDetails(response: ResponseItem<List<GoodsDetailBean>?>?, goodsCodes: String) {
        // A code that appears twice keeps the detail that comes later in the response.
        response?.data?.forEach { goodsDetailBean ->
            val code = goodsDetailBean?.code
            if (code != null) {
                goodsDetailMap?.put(code, goodsDetailBean)
            }
        }
    }

    fun loadBackpackGoods() {
        HttpUtil.requestMyCards(
            this, 1, pageNo, 50
        )
    }

    /**
     * Shop goods all get giftType 5. A missing total becomes 0, which closes load more in
     * showGoods.
     */
    fun onShopGoodsLoaded(items: ResponseItem<SectionGoodBean>?) {
        showGoods(
            copyGoods(items?.data?.goods, 5),
            items?.data?.total ?: 0
        )
    }

    fun handleMyCardList(items: ResponseItem<MyCardListBean>?) {
        items?.data?.data?.forEach {
            // Cards with goods_type 19 get their remaining give count forced to 0 before
            // conversion, so the descending sort puts them last.
            if (it.goods_type == 19) {
                it.remain_give_times = 0
            }
        }
        val goodsList = convertCardList(items?.data?.data)
        showGoods(goodsList, items?.data?.total ?: 0)
    }

    /**
     * Joins the codes with commas and no trailing comma, so codes A, B and C give "A,B,C". An
     * empty list gives an empty string, which loadGoodsPage treats as blank.
     */
    fun joinGoodsCodes(goods: List<SectionGoodBean.GoodsBean>): String {
        return buildString {
            goods.forEachIndexed { index, goodsBean ->
                if (index == 0) {
                    append(goodsBean.code)
                } else {
                    append("," + goodsBean.code)
                }
            }
        }
    }

    /**
     * The descending sort reorders the caller's list in place. goods_type 30 cards are skipped.
     */
    fun convertCardList(responseCardList: MutableList<MyCardListBean.CardList>?): ArrayList<SectionGoodBean.GoodsBean> {
        val result = ArrayList<SectionGoodBean.GoodsBean>()
        if (responseCardList != null) {
            // 将礼物的剩余次数降序排序
            responseCardList.sortByDescending { it.remain_give_times }
            for (cardList in responseCardList) {
                val goods = SectionGoodBean.GoodsBean()
                if (cardList.goods_type == 30) {
                    continue
                }
                // The card id stands in as code and the remaining give count as type, so backpack
                // items are told apart by card, not by goods code.
                goods.code = cardList.id.toString()
                goods.title = cardList.goods_title
                goods.type = cardList.remain_give_times
                goods.expiresAt = cardList.expires_at
                goods.image = cardList.goods_image
                goods.giftType = 3
                result.add(goods)
            }
        }
        return result
    }

    /**
     * Copies each bean field by field into a new GoodsBean. The adapter then never holds the same
     * objects as goodsList or goodsList2.
     */
    fun copyGoods(
        responseGoods: List<SectionGoodBean.GoodsBean>?,
        giftType: Int = -1
    ): ArrayList<SectionGoodBean.GoodsBean> {
        val result = ArrayList<SectionGoodBean.GoodsBean>()
        if (responseGoods != null) {
            for (goods in responseGoods) {
                val item = SectionGoodBean.GoodsBean()
                item.yoodoPrice = goods.yoodoPrice
                item.retailPrice = goods.retailPrice
                item.title = goods.title
                item.image = goods.image
                item.buyTimes = goods.buyTimes
                item.code = goods.code
                item.crossedPrice = goods.crossedPrice
                item.description = goods.description
                item.faceValue = goods.faceValue
                item.giveGoodsName = goods.giveGoodsName
                item.introduction = goods.introduction
                item.label = goods.label
                item.memberPrice = goods.memberPrice
                item.monthPrice = goods.monthPrice
                item.validPeriod = goods.validPeriod
                item.type = goods.type
                item.remainBuyTimes = goods.remainBuyTimes
                item.maxBuyNum = goods.maxBuyNum
                item.point = goods.point
                item.able = goods.able
                item.remain = goods.remain
                item.friendships = goods.friendships
                item.point_price = goods.point_price
                item.pointValue = goods.pointValue
                item.pointD10 = goods.pointD10
                item.point_d10_price = goods.point_d10_price
                item.external = goods.external
                // 设置礼物类型，校验是否为0，优先判断人民币用户
                if (giftType == -1) {
                    if (!TextUtils.isEmpty(goods.retailPrice) && BigDecimal(
                            goods.retailPrice
                        ).compareTo(BigDecimal.ZERO) != 0
                    ) {
                        item.giftType = 0
                    } else if (!TextUtils.isEmpty(goods.point_d10_price) && BigDecimal(
                            goods.point_d10_price
                        ).compareTo(BigDecimal.ZERO) != 0
                    ) {
                        item.giftType = 8
                    } else if (!TextUtils.isEmpty(goods.point_price) && BigDecimal(
                            goods.point_price
                        ).compareTo(BigDecimal.ZERO) != 0
                    ) {
                        item.giftType = 7
                    }
                } else {
                    item.giftType = giftType
                }
                result.add(item)
            }
        }
        return result
    }

    companion object {
        /**
         * The bundle becomes arguments, which initData reads as extraBundle for its "tab_key".
         */
        fun newInstance(args: Bundle? = null): ChatGiftFragment {
            return ChatGiftFragment().apply { arguments = args }
        }
    }
}

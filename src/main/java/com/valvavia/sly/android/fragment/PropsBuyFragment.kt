/*
 * Lets the user pick one game prop in a four-column grid, taken either from the goods for sale or
 * from the props the user already owns. The mode comes from the type argument. In buy mode, a
 * goods list is fetched, its codes are sent to fetch remaining stock, and bindRemainInfo merges
 * both and shows them. In self mode, bindSelfProps shows owned outfits and tells listener whether
 * any are usable. The host reads the choice back through getSelectedItem.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.PropsBuyAdapter
import com.valvavia.sly.android.adapter.PropsSelfAdapter
import com.valvavia.sly.android.bean.CardGoodTotalBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.databinding.FragmentPropsBuyBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.view.CustomEmptyView
import com.valvavia.sly.android.view.SpacingDecoration
import java.math.BigDecimal

class PropsBuyFragment : ViewBindingBaseFragment<FragmentPropsBuyBinding>() {

    var listener: EnableListener? = null

    private val mType by lazy {
        // With no arguments this defaults to 0, which is TYPE_BUY.
        arguments?.getInt(ARG_TYPE) ?: 0
    }

    private val mGameId by lazy {
        arguments?.getLong(ARG_GAME_ID) ?: 0L
    }

    private val mPropsBuyAdapter by lazy {
        PropsBuyAdapter()
    }

    private val mPropsSelfAdapter by lazy {
        PropsSelfAdapter()
    }

    /**
     * Holds the goods from the first response until the remaining-stock response can be merged
     * into them.
     */
    private var goods: List<SectionGoodBean.GoodsBean>? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentPropsBuyBinding {
        return FragmentPropsBuyBinding.inflate(inflater, container, attachToRoot)
    }

    override fun initData() {
        if (mType == TYPE_BUY) {
            // 查询商品信息
            getGoods()
        } else {
            // 查询用户道具
            getOutfitList()
        }
    }

    override fun onViewReady() {
        viewBinding.recyclerView.apply {
            this.layoutManager = GridLayoutManager(context, 4)
            this.addItemDecoration(
                SpacingDecoration(
                    SizeUtils.dp2px(10f),
                    SizeUtils.dp2px(8f)
                )
            )
        }
    }

    private fun getGoods() {
        HttpUtil.getSectionGoodList(this, "SG_cocos_game_props", pageSize = 50)
    }

    private fun getOutfitList() {
        HttpUtil.getOutfits(this, null, true, null, null, mGameId, 2, 2)
    }

    fun onGoodsLoaded(responseItem: ResponseItem<SectionGoodBean>?) {
        // A null or empty list sends no stock request, so bindRemainInfo has nothing to merge.
        goods = responseItem?.data?.goods
        goods?.let {
            if (it.isNotEmpty()) {
                val codes = joinCodes(it)
                getRemain(codes)
            }
        }
    }

    private fun getRemain(codes: String) {
        HttpUtil.getSectionGoodRemain(this, codes)
    }

    /**
     * For goods with codes A, B and C, this returns "A,B,C", with no separator before the first
     * code.
     */
    private fun joinCodes(goods: List<SectionGoodBean.GoodsBean>): String {
        val codes = StringBuilder()
        goods.forEachIndexed { index, goodsBean ->
            if (index == 0) {
                codes.append(goodsBean.code)
            } else {
                codes.append("," + goodsBean.code)
            }
        }
        return codes.toString()
    }

    fun bindRemainInfo(totalBeanList: ResponseItem<List<CardGoodTotalBean>>?) {
        // 绑定商品剩余量
        this.goods?.apply {
            // Each goods item is matched to the stock entry with the same code. An item with no
            // match keeps its current remain and remainId.
            forEach { goodsBean ->
                totalBeanList?.data?.forEach { cardGoodTotalBean ->
                    if (TextUtils.equals(goodsBean.code, cardGoodTotalBean.goodsCode)) {
                        goodsBean.remain = cardGoodTotalBean.remain
                        goodsBean.remainId = cardGoodTotalBean.remainId
                    }
                }
            }
        }
        // 绑定商品道具类型
        val goods = this.goods ?: return
        goods.forEach {
            // Prices are checked in a fixed order: a nonzero retail price gives type 0, then a
            // nonzero discounted point price gives 8, then a nonzero point price gives 7. If all
            // are empty or zero, giftType is left as it was. compareTo ignores scale, so "0.00"
            // counts as zero. A non-numeric price string makes BigDecimal throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(it.retailPrice)
                && BigDecimal(it.retailPrice).compareTo(BigDecimal.ZERO) != 0
            ) {
                //现金
                it.giftType = 0
            } else if (!TextUtils.isEmpty(it.point_d10_price)
                && BigDecimal(it.point_d10_price).compareTo(BigDecimal.ZERO) != 0
            ) {
                //积分（折扣价）
                it.giftType = 8
            } else if (!TextUtils.isEmpty(it.point_price)
                && BigDecimal(it.point_price).compareTo(BigDecimal.ZERO) != 0
            ) {
                //积分（原价）
                it.giftType = 7
            }
        }

        mPropsBuyAdapter.setHasStableIds(true)
        mPropsBuyAdapter.setList(this.goods)
        mPropsBuyAdapter.setOnItemClickListener { adapter, _, position ->
            onBuyItemClick(adapter, position)
        }
        // Setting the adapter here replaces whichever adapter the grid showed before.
        viewBinding.recyclerView.adapter = mPropsBuyAdapter
    }

    fun bindSelfProps(responseItem: ResponseItem<List<OutfitBean>>?) {
        // The empty view is created only once, so repeated binds reuse it.
        if (!mPropsSelfAdapter.hasEmptyView()) {
            val customEmptyView = CustomEmptyView(requireContext())
            customEmptyView.setImage(R.drawable.ic_empty_v1, 164, 108)
            customEmptyView.setText("暂无可用道具～")
            mPropsSelfAdapter.setEmptyView(customEmptyView)
        }
        var list: MutableList<OutfitBean>? = null
        // Only outfits with status 1 or 2 are kept. Null data leaves list null, which clears the
        // adapter and passes false to the listener.
        responseItem?.data?.let {
            list = mutableListOf()
            it.forEach { outfitBean ->
                if (outfitBean.status == 1 || outfitBean.status == 2) {
                    list?.add(outfitBean)
                }
            }
        }

        mPropsSelfAdapter.setHasStableIds(true)
        mPropsSelfAdapter.setList(list)
        listener?.enable(!list.isNullOrEmpty())
        mPropsSelfAdapter.setOnItemClickListener { adapter, _, position ->
            onSelfItemClick(adapter, position)
        }
        viewBinding.recyclerView.adapter = mPropsSelfAdapter
    }

    private fun onBuyItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        mPropsBuyAdapter.selectedPosition = position
    }

    private fun onSelfItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        mPropsSelfAdapter.selectedPosition = position
    }

    /**
     * The item comes from the adapter that matches mType, at its selectedPosition. It is null when
     * that adapter has no data.
     */
    fun getSelectedItem(): Any? {
        if (mType == TYPE_BUY) {
            if (mPropsBuyAdapter.data.isNullOrEmpty()) {
                return null
            }
            return mPropsBuyAdapter.getItem(mPropsBuyAdapter.selectedPosition)
        } else {
            if (mPropsSelfAdapter.data.isNullOrEmpty()) {
                return null
            }
            return mPropsSelfAdapter.getItem(mPropsSelfAdapter.selectedPosition)
        }
    }

    interface EnableListener {
        fun enable(enable: Boolean)
    }

    companion object {

        const val TYPE_BUY = 0

        const val TYPE_SELF = 1

        const val ARG_TYPE = "TYPE"

        const val ARG_GAME_ID = "GAME_ID"

        fun newInstance(type: Int, gameId: Long) = PropsBuyFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_TYPE, type)
                putLong(ARG_GAME_ID, gameId)
            }
        }
    }
}

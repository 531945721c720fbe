/*
 * Binds outfit items in a grid in one of two modes. In expire mode a row shows expiry or coupon
 * text and a quantity badge. Otherwise it shows a cash price, a point price and a source label,
 * and the label appears only when neither price does. The selected item id lives in selectedItem
 * and is mirrored onto each row's item_bg view, whose tag holds the item id. convert,
 * onViewAttachedToWindow and updateSelection all compare against that tag, and spanSizeLookup
 * makes title rows fill a whole grid row.
 */
package com.valvavia.sly.android.adapter.outfit

import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.splay.android.util.Utils
import java.util.Locale
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull
import com.valvavia.splay.android.util.Utils.formatFloat

/**
 * The layouts map is handed to StBaseAdapter unchanged together with the data list.
 */
open class BaseOutfitAdapter(
    layouts: SparseIntArray,
    data: MutableList<OutfitBean>?
) : StBaseAdapter<OutfitBean, BaseViewHolder>(layouts, data) {

    // 过期模式
    var expireMode = false

    // 当前选中道具，first为道具id
    var selectedItem: Pair<Int?, Int?>? = null

    /**
     * A null map, or a missing entry for an item, leaves the point price at 0, which keeps that
     * price hidden.
     */
    var goodsDetails: Map<String, GoodsDetailBean>? = null   // 商品详情，以showValue为key

    /**
     * updateSelection returns early while this is false, so it only walks recyclerView's children
     * between the attach and detach callbacks below.
     */
    @Volatile
    private var attached = false

    // 标题项占满一整行
    val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Title rows take getSpanCount(), 3, and every other view type takes one cell, so
            // ordinary items sit three to a row.
            return if (this@BaseOutfitAdapter.getItemViewType(position) == StBaseAdapter.Type.TITLE.ordinal) {
                this@BaseOutfitAdapter.getSpanCount()
            } else {
                1
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attached = true
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attached = false
    }

    /**
     * Returns 3 whatever type is passed, which matches the one-cell span given to non-title rows.
     */
    fun getSpanCount(type: com.valvavia.sly.android.fragment.outfit.Type? = null): Int {
        return 3
    }

    /**
     * Selecting stores the item id with a null second value. Deselecting clears selectedItem only
     * when it holds that same id. Only rows currently on screen are then updated here, and
     * off-screen rows pick up the state in convert or onViewAttachedToWindow.
     */
    open fun updateSelection(selectMode: Boolean, outfitBean: OutfitBean?) {
        if (!attached) return
        if (selectMode) {
            selectedItem = outfitBean?.id to null
        }
        if (!selectMode && selectedItem?.first == outfitBean?.id) {
            selectedItem = null
        }
        for (child in recyclerView.children) {
            // Children without an item_bg view, such as title rows, are skipped.
            val itemBg = child.findViewById<View>(R.id.item_bg) ?: continue
            itemBg.isSelected = selectMode && outfitBean?.id == itemBg.tag
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Selection is set again on attach because updateSelection only reaches rows that were
        // children at the time it ran.
        holder.itemView.findViewById<View>(R.id.item_bg)?.let {
            it.isSelected = selectedItem?.first == it.tag
        }
    }

    override fun convert(holder: BaseViewHolder, item: OutfitBean) {
        // 使用中标签显示
        holder.getViewOrNull<View>(R.id.item_using)?.isVisible =
            item.status == 2
        holder.getViewOrNull<ViewGroup>(R.id.item_bg)?.let { v ->
            item.localAttr?.itemBgBackground?.let {
                v.setBackgroundResource(it)
            }
            // The tag holds the item id so that selection checks elsewhere can match a view to an
            // item without the holder's position.
            v.tag = item.id
            v.isSelected = item.id == selectedItem?.first
        }
        if (expireMode) {
            // The label is hidden only for a purchasable item with a blank expiry. A
            // non-purchasable type always shows the coupon text, and a purchasable item with an
            // expiry shows that date followed by the expiry suffix.
            holder.getViewOrNull<TextView>(R.id.outfit_action)?.let { action ->
                action.isVisible =
                    if (item.expiresAt.isBlankOrNull() &&
                        BaseOutfitFragment.isPurchasable(item.type)
                    ) {
                        false
                    } else {
                        true
                    }
                action.textSize = 12f
                action.setTextColor(action.resources.getColor(R.color.color_999999))
                action.text = when {
                    !BaseOutfitFragment.isPurchasable(item.type) -> {
                        "道具卡劵"
                    }
                    else -> "${item.expiresAt}到期"
                }
                with(ViewUtils) { setMargin(action, 0) }
            }
            holder.getViewOrNull<TextView>(R.id.num)?.run {
                // The badge appears only for more than one unit; a null number counts as 0 and
                // stays hidden.
                isVisible = (item.number ?: 0) > 1
                text = "x${item.number}"
            }
        } else {
            // 价格
            val priceView: DrawableText? = holder.getViewOrNull(R.id.outfit_price)
            val priceShow: Boolean?
            val price: Float?
            if (priceView != null) {
                // The cast widens the map's key and value types to nullable so it fits
                // getGoodsPrice's parameter.
                price = BaseOutfitFragment.getGoodsPrice(item.showValue, goodsDetails as Map<String?, GoodsDetailBean?>?)
                // The cash price counts as shown only for a positive price on a showType 3 item,
                // and the view is also hidden unless localAttr.desEnable is true.
                priceShow =
                    price > 0 && item.showType == 3
                priceView.isVisible =
                    priceShow && item.localAttr?.desEnable ?: false
                priceView.text = price.formatFloat()
            } else {
                // Null here means the layout has no price view, and the label check below uses !=
                // true so that null counts the same as false.
                price = null
                priceShow = null
            }
            // 云贝（价格）
            val priceYunBeiView: DrawableText? = holder.getViewOrNull(R.id.outfit_price_yunbei)
            val priceYunBeiShow: Boolean?
            val priceYunBei: Float?
            if (priceYunBeiView != null) {
                val goodsDetailBean = goodsDetails?.get(item.showValue)
                val priceInfo = goodsDetailBean?.pointPrice
                // pointPrice pairs a kind (first) with a numeric string (second), and a missing or
                // unparsable string gives 0, which keeps the point price hidden.
                priceYunBei = priceInfo?.second?.toFloatOrNull() ?: 0f
                // The two branches differ only in kind 0 versus kind 1, so any other kind, or no
                // entry, is never shown.
                priceYunBeiShow = (priceInfo?.first == 0 &&
                        priceYunBei > 0 &&
                        item.showType == 3) ||
                        (priceInfo?.first == 1 &&
                                priceYunBei > 0 &&
                                item.showType == 3)
                priceYunBeiView.isVisible =
                    priceYunBeiShow && item.localAttr?.desEnable ?: false
                priceYunBeiView.applyDrawable(
                    DrawableText.DrawableTextBuilder(Gravity.CENTER_VERTICAL).apply {
                        setShowDrawable(true)
                        setDrawable(
                            ResourcesCompat.getDrawable(
                                priceYunBeiView.resources,
                                when (priceInfo?.first) {
                                    // Kind 0 takes the old icon, and every other kind, including
                                    // null, takes the current one.
                                    0 -> R.drawable.ic_asset_xyg_old
                                    else -> R.drawable.ic_asset_xyg
                                },
                                null
                            )
                        )
                        val size = SizeUtils.dp2px(12f)
                        setDrawableSize(size, size)
                    }
                )
                // Whole amounts drop the decimal part, so 12.0 shows "12" while 12.5 shows "12.5".
                val int = priceYunBei.toInt()
                priceYunBeiView.text = if (int.toFloat() == priceYunBei) {
                    int.toString()
                } else {
                    priceYunBei.toString()
                }
                // The 6dp gap is added only when the cash price view is also visible in this row.
                val margin = if (priceView != null && priceView.isVisible) {
                    SizeUtils.dp2px(6f)
                } else {
                    0
                }
                with(ViewUtils) { setMargin(priceYunBeiView, margin) }
            } else {
                priceYunBei = null
                priceYunBeiShow = null
            }
            // 操作文案
            holder.getViewOrNull<TextView>(R.id.outfit_action)?.let { action ->
                action.textSize = 10f
                action.setTextColor(action.resources.getColor(R.color.white_50))

                // For example, showType 1 with showValue "100" reads 传说, and "5" reads 个人V5.
                // showType 3 and unknown types give an empty string, which hides the label.
                action.text = when (item.showType) {
                    1 -> {
                        // A non-numeric showValue also takes the else branch, so it is shown after
                        // 个人V as it stands.
                        when (item.showValue?.toIntOrNull()) {
                            100 -> "传说"
                            else ->"个人V${item.showValue}"
                        }
                    }
                    5 -> "社团V${item.showValue}"
                    7 -> "亲密关系"
                    // A null showValue gives null text, which the visibility check below treats as
                    // empty.
                    2 -> item.showValue?.uppercase(Locale.getDefault())
                    8 -> "社团商城兑换"
                    4, 6 -> "活动"
                    else -> ""
                }
                // The label shows only when neither price is shown, its text is not empty and
                // desEnable is true. A showType 3 item with a positive price therefore shows the
                // price instead of a label.
                action.isVisible =
                    if (
                        priceShow != true &&
                        priceYunBeiShow != true &&
                        !action.text.isNullOrEmpty()
                    ) {
                        item.localAttr?.desEnable ?: false
                    } else {
                        false
                    }
                val margin = if (
                    priceView?.isVisible == true || priceYunBeiView?.isVisible == true
                ) {
                    SizeUtils.dp2px(6f)
                } else {
                    0
                }
                with(ViewUtils) { setMargin(action, margin) }
            }
            // 隐藏数量
            holder.getViewOrNull<TextView>(R.id.num)?.let { numView ->
                numView.isVisible = false
            }
        }
    }
}

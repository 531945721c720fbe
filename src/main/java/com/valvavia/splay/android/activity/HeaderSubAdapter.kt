/*
 * Binds each second-level tab's name into the content TextView and shows its localSelected flag as
 * the view's selected state and a bold typeface. Callers set that flag; selectedIndex returns the
 * first flagged position, or -1 when none is flagged.
 */
package com.valvavia.splay.android.activity

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.splay.android.bean.shop.ShopGroupName

// 二级页签
class HeaderSubAdapter : StBaseAdapter<ShopGroupName, BaseViewHolder>(R.layout.item_view_shop_header_sub, null) {

    override fun convert(holder: BaseViewHolder, item: ShopGroupName) {
        holder.getViewOrNull<TextView>(R.id.content)?.let {
            it.text = item.name
            it.isSelected = item.localSelected
            it.typeface = if (it.isSelected) {
                Typeface.DEFAULT_BOLD
            } else {
                Typeface.DEFAULT
            }
        }
    }

    fun selectedIndex() = data.indexOfFirst { it.localSelected }

}

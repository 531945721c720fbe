/*
 * Shows a dropdown anchored to a view, listing icon-and-label pairs and marking the current
 * selection with a check. onCreate sizes and styles the list, binds the items and handles taps. A
 * tap stores the new position, redraws every row, reports the position and label, and then
 * dismisses. convert compares each row's layoutPosition with currentPosition to show the check
 * and, in dark theme, to give the selected row brighter text. showAtView anchors the popup at the
 * given view and shows a shadow background only outside dark theme.
 */
package com.valvavia.splay.android.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.impl.PartShadowPopupView
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.ViewUtils

open class CommonPartShadowPopup(
    context: Context,
    private val items: List<Pair<Int, String>>,
    private var currentPosition: Int = 0,
    private val darkTheme: Boolean = (Theme.DARK.ordinal == Theme.darkOrdinal),
) : PartShadowPopupView(context) {

    /**
     * Built on first access in onCreate. Its row layout is chosen from darkTheme at that moment.
     */
    private val adapter: BaseQuickAdapter<Pair<Int, String>, BaseViewHolder> by lazy { createAdapter() }

    var mOnItemClickListener: ItemClickListener? = null

    override fun onCreate() {
        super.onCreate()
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.let {
            // Dark theme uses a fixed width centred by equal margins: if getMinEdge() is 1080 and
            // listWidth is 540, each margin is (1080 - 540) / 2 = 270.
            if (darkTheme) {
                val listWidth = SizeUtils.dp2px(180f)
                ViewUtils.setWidth(it, listWidth)
                ViewUtils.setMargins(it, (ViewUtils.minEdge - listWidth) / 2)
            }
            // Dark theme uses a card drawable behind the list, and light theme uses plain white.
            it.setBackgroundResource(if (darkTheme) R.drawable.shape_personal_card else R.color.white)
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(it.context)
            adapter.setList(items)
            adapter.setOnItemClickListener { _, _, position ->
                currentPosition = position
                adapter.notifyDataSetChanged()
                // Only the label, the pair's second value, reaches the listener. The icon resource
                // id does not.
                mOnItemClickListener?.onItemClick(position, adapter.data[position].second)
                dismiss()
            }
            it.adapter = adapter
        }
    }

    fun showAtView(view: View?) {
        XPopup.Builder(context)
            .atView(view)
            .hasShadowBg(!darkTheme)
            .asCustom(this)
            .show()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_common_part_shadow
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, item: String)
    }

    private fun createAdapter(): BaseQuickAdapter<Pair<Int, String>, BaseViewHolder> {
        return object : BaseQuickAdapter<Pair<Int, String>, BaseViewHolder>(
            if (darkTheme) R.layout.item_part_shadow_view_dark else R.layout.item_part_shadow_view
        ) {
            override fun convert(holder: BaseViewHolder, item: Pair<Int, String>) {
                // item.first is used as a drawable resource id for the row icon.
                holder.setImageResource(R.id.item_img, item.first)
                holder.setText(R.id.item_name, item.second)
                if (holder.layoutPosition == currentPosition) {
                    // setGone(false) shows the check and setGone(true) hides it, so exactly the
                    // row at currentPosition carries it.
                    holder.setGone(R.id.item_checked, false)
                } else {
                    holder.setGone(R.id.item_checked, true)
                }
                // Skipped if the row layout has no item_name. In light theme the text keeps its
                // layout colour, and in dark theme the selected row is white and the others
                // white_75.
                holder.getViewOrNull<TextView>(R.id.item_name)?.let{
                    if (darkTheme) {
                        it.setTextColor(
                            it.resources.getColor(
                                if (holder.layoutPosition == currentPosition) R.color.white else R.color.white_75
                            )
                        )
                    }
                }
            }
        }
    }
}

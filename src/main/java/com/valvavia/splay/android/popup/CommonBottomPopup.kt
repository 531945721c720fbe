/*
 * Shows a bottom sheet that lists plain strings, each row tinted with one colour resource, plus a
 * cancel control. onCreate binds the list to a lazily built adapter and wires the clicks. A row
 * tap reports its position and text to the listener and then dismisses. Cancel only dismisses.
 * showPopup hands the view to an XPopup builder that destroys it on dismiss and sets a dark,
 * non-light navigation bar.
 */
package com.valvavia.splay.android.popup

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R

class CommonBottomPopup(
    context: Context,
    private val items: List<String>,
    @ColorRes private val textColorResId: Int = R.color.white
): BottomPopupView(context) {

    /**
     * Built on first access in onCreate, so createAdapter reads textColorResId only after the
     * constructor has stored it.
     */
    private val adapter: BaseQuickAdapter<String, BaseViewHolder> by lazy { createAdapter() }

    /**
     * When this is null, a row tap still dismisses the popup but reports nothing.
     */
    var mOnItemClickListener: ItemClickListener? = null

    override fun onCreate() {
        super.onCreate()
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        // If the layout has no recycler_view, the list setup is skipped and only cancel is wired.
        recyclerView?.let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(it.context)
            adapter.setList(items)
            // position indexes adapter.data, which holds items, so tapping the third row reports 2
            // and items[2].
            adapter.setOnItemClickListener { _, _, position ->
                mOnItemClickListener?.onItemClick(position, adapter.data[position])
                dismiss()
            }
            it.adapter = adapter
        }
        val cancel = findViewById<View>(R.id.cancel_tv)
        cancel?.setOnClickListener { dismiss() }
    }

    fun showPopup() {
        XPopup
                .Builder(context)
                .isDestroyOnDismiss(true)
                .navigationBarColor(Color.parseColor("#2B2B3B"))
                .isLightNavigationBar(false)
                .asCustom(this)
                .show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_common_bottom
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, item: String)
    }

    private fun createAdapter(): BaseQuickAdapter<String, BaseViewHolder> {
        return object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_common_bottom_view) {
            override fun convert(holder: BaseViewHolder, item: String) {
                // Casts the row's root view, so item_common_bottom_view must have a TextView at
                // its root or binding throws ClassCastException.
                val view: TextView = holder.itemView as TextView
                view.text = item
                view.setTextColor(view.resources.getColor(textColorResId))
            }
        }
    }
}

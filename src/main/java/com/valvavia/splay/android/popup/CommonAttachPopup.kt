/*
 * A popup anchored below a view that lists icon-and-label pairs. onCreate fills a vertical list
 * from the items, and tapping a row passes its position and label to mOnItemClickListener before
 * the popup closes. showAt builds and shows the popup under the given anchor without a shadow.
 */
package com.valvavia.splay.android.popup

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.valvavia.sly.android.R
import com.lxj.xpopup.XPopup

class CommonAttachPopup(
    context: Context,
    private val items: List<Pair<Int, String>>
) : AttachPopupView(context) {

    interface ItemClickListener {
        fun onItemClick(position: Int, str: String)
    }

    /**
     * When no listener is set, a row tap still closes the popup.
     */
    var mOnItemClickListener: ItemClickListener? = null

    private val mAdapter: BaseQuickAdapter<Pair<Int, String>, BaseViewHolder> by lazy {
        initAdapter()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_common_attach
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            mAdapter.apply {
                setList(items)
                setOnItemClickListener { bQuickAdapter, view, position ->
                    mOnItemClickListener?.onItemClick(position, data[position].second)
                    dismiss()
                }
                adapter = this
            }
        }
    }

    fun showAt(view: View?) {
        // The popup opens below the anchor, and no dimmed background is shown behind it.
        XPopup.Builder(context)
            .atView(view)
            .hasShadowBg(false)
            .popupPosition(PopupPosition.Bottom)
            .asCustom(this)
            .show()
    }

    private fun initAdapter(): BaseQuickAdapter<Pair<Int, String>, BaseViewHolder> {
        return object :
            BaseQuickAdapter<Pair<Int, String>, BaseViewHolder>(R.layout.item_common_attach_view) {
            override fun convert(holder: BaseViewHolder, item: Pair<Int, String>) {
                holder.setImageResource(R.id.item_img, item.first)
                holder.setText(R.id.item_name, item.second)
            }
        }
    }
}

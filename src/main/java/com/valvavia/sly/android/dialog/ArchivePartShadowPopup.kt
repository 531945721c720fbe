/*
 * Drops a list of shared archives below an anchor view and marks the one whose shareNo matches
 * currentShareNo. The user can switch to another archive or delete one. onCreate fills a
 * ShareArchiveAdapter. A tap on a row goes to onSelect. A tap on a row's delete icon goes through
 * a confirmation CommonPopupV2 and then to onDelete. After reporting either action, this popup
 * closes. showPopup is the way to display it, because it anchors the popup to a view at a given
 * width.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.ShareArchiveAdapter
import com.valvavia.sly.android.bean.society.RowX
import callback.DebouncedClickListener

class ArchivePartShadowPopup(
    context: Context,
    private val shareArchiveList: List<RowX>,
    private val currentShareNo: String?
) : AttachPopupView(context) {

    private var itemClickListener: OnArchivePartListener? = null

    fun setOnItemClickListener(listener: OnArchivePartListener?) {
        this.itemClickListener = listener
    }

    override fun onCreate() {
        super.onCreate()
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = ShareArchiveAdapter(R.layout.share_archive_item_view, shareArchiveList.toMutableList())
        // Highlights the row whose shareNo equals currentShareNo. TextUtils.equals counts two
        // nulls as equal. If several rows match, the last one wins. If none match, lastPosition
        // keeps the adapter's own starting value.
        shareArchiveList.forEachIndexed { index, rowX ->
            if (TextUtils.equals(rowX.shareNo, currentShareNo)) {
                adapter.lastPosition = index
            }
        }
        adapter.addChildClickViewIds(R.id.delete_img)
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.lastPosition == position){
                return@setOnItemClickListener
            }
            adapter.lastPosition = position
            adapter.notifyDataSetChanged()
            itemClickListener?.onSelect(adapter.data[position] as RowX)
            dismiss()
        }
        adapter.setOnItemChildClickListener { _, _, pos ->
            val rowX = adapter.data[pos] as RowX
            // An archive flagged isSelected cannot be deleted; the user only sees a notice dialog,
            // and the listener is not called.
            if (rowX.isSelected) {
                CommonPopupV2(
                    context,
                    "温馨提示",
                    "当前存档正在使用中，无法删除",
                    "",
                    resources.getString(R.string.i_know),
                ).showWithArgs()
            } else {
                val popup = CommonPopupV2(
                    context,
                    "删除存档",
                    "确认要删除当前共享存档及其分类下的所有存档吗？",
                    "取消",
                    "确定"
                )
                popup.setClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        when (view?.id) {
                            // Only the ok button reports the deletion; a click on any other view
                            // does nothing here.
                            R.id.ok_tv -> {
                                itemClickListener?.onDelete(rowX)
                                dismiss()
                            }
                        }
                    }
                })
                popup.showWithArgs()
            }
        }
        recyclerView.adapter = adapter
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_archive_part_shadow
    }

    /**
     * i is used as both the popup width and its max width. offsetY moves the popup down by the
     * banner_radius dimension below the anchor, and no shadow background is drawn.
     */
    fun showPopup(view: View?, i: Int) {
        Log.i("dev", "showPopup: $i, screenWidth: ${ScreenUtils.getScreenWidth()}")
        XPopup.Builder(context)
            .atView(view)
            .hasNavigationBar(false)
            .hasStatusBar(false)
            .hasShadowBg(false)
            .offsetY(resources.getDimensionPixelOffset(R.dimen.banner_radius))
            .popupPosition(PopupPosition.Bottom)
            .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
            .popupWidth(i)
            .maxWidth(i)
            .asCustom(this)
            .show()
    }

    /**
     * Carries the two user actions. onDelete only hands over the row; this popup does not remove
     * it from its own list.
     */
    interface OnArchivePartListener {
        fun onSelect(row: RowX)

        fun onDelete(row: RowX)
    }
}

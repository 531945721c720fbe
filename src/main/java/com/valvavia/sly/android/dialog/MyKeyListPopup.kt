/*
 * Shows a centered popup listing the given VbBean entries plus appended built-in entries, with the
 * row whose configId matches the given one preselected. showPopup hands this view to XPopup, which
 * calls onCreate to wire the two buttons and the list adapter. Tapping a new row moves the
 * selection and reports it through KeyItemListener without closing the popup. Tapping a row's
 * child view or either button reports it and then dismisses. Listeners are read at click time, so
 * they can be set before or after showPopup.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyKeyListAdapter
import com.valvavia.sly.android.sdk.bean.VbBean

class MyKeyListPopup(
    context: Context, val data: List<VbBean>, val configId: Long? = null,
    val supportHandle: Boolean = false
) : CenterPopupView(context), View.OnClickListener {

    interface KeyItemListener {
        fun onItemClick(item: VbBean)
        fun onItemChildClick(item: VbBean)
    }

    private var itemClickListener: KeyItemListener? = null
    private var clickListener: ClickListener? = null

    fun showPopup() {
        val builder = XPopup.Builder(context)
            .hasShadowBg(false)
            .isLightStatusBar(false)
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(false)
        // Touching outside does not dismiss, so the buttons and row child clicks are the dismiss
        // paths set up here.
        val popup = builder.asCustom(this)
        popup.show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_my_key_list
    }

    override fun getMaxHeight(): Int {
        return resources.getDimensionPixelSize(R.dimen.popup_my_key_list_height)
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.popup_my_key_list_width)
    }

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(viewId: Int): View? {
        // A null lookup returns from findCachedView before getOrPut stores anything, so a missing
        // id is looked up again on each later call.
        return viewCache.getOrPut(viewId) {
            findViewById(viewId) ?: return null
        }
    }

    fun setOnItemClickListener(itemClickListener: KeyItemListener) {
        this.itemClickListener = itemClickListener
    }

    fun setOnMyClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    override fun onClick(v: View?) {
        // Both buttons share this handler, so the ClickListener must tell them apart by the view
        // id.
        clickListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.add_key_tv).setOnClickListener(this)
        findViewById<ImageView>(R.id.delete_key_iv).setOnClickListener(this)
        // The copy leaves the caller's data untouched; the keyboard-mouse entry comes after the
        // given data, and supportHandle adds the handle entry after it.
        val dataList: MutableList<VbBean> = data.toMutableList().apply {
            val keyMouse = resources.getString(R.string.app_keyboard_mouse)
            add(VbBean(-1L, type = 1, name = keyMouse))
            if (supportHandle) {
                val handle = resources.getString(R.string.app_handle)
                add(VbBean(-2L, type = 2, name = handle))
            }
        }
        val recyclerView = findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view).also {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(it.context)
        }
        val adapter = MyKeyListAdapter(R.layout.item_my_key_view, dataList).also {
            it.addChildClickViewIds(R.id.item_set_fl)
            it.setOnItemClickListener { _, _, position ->
                if (it.lastPosition != position) {
                    it.lastPosition = position
                    it.notifyDataSetChanged()
                    val item = it.data[position]
                    itemClickListener?.onItemClick(item)
                }
            }
            it.setOnItemChildClickListener { _, _, position ->
                val item = it.data[position]
                itemClickListener?.onItemChildClick(item)
                dismiss()
            }
        }
        // Mark the entry that matches the current config as selected
        configId?.let { configId ->
            adapter.data.forEachIndexed { index, vbBean ->
                if (vbBean.configId.equals(configId)) {
                    adapter.lastPosition = index
                    adapter.notifyDataSetChanged()
                }
            }
        }
        recyclerView.adapter = adapter
    }
}

/*
 * Shows AttachItemBean rows through MyAttachListAdapterV2 in a popup anchored to a view. A tap
 * passes the row's position and name to the optional OnSelectListener and then dismisses. onCreate
 * builds the list from the constructor data using the v2 layouts. showAt places the popup below
 * the anchor with no shadow background, shifts it by two dimension offsets, scales and fades it in
 * from the center, and destroys it on dismiss.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyAttachListAdapterV2
import com.valvavia.sly.android.bean.AttachItemBean
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.XPopup

class MyAttachListPopupV2(context: Context, private val data:List<AttachItemBean>, private val selectListener: OnSelectListener? = null):AttachPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val attachListAdapter = MyAttachListAdapterV2(R.layout.attach_list_item_view_v2,data)
        // The adapter's position is used both as the reported index and to read the name. The
        // order of data therefore decides which index the listener receives for each row.
        attachListAdapter.setOnItemClickListener { adapter, _, position ->
            selectListener?.onSelect(position,(adapter as MyAttachListAdapterV2).data[position].name)
            dismiss()
        }
        recyclerView.adapter = attachListAdapter
    }

    override fun getImplLayoutId(): Int {
        return R.layout.attach_list_view_v2
    }
    private val viewCache:MutableMap<Int,View> = mutableMapOf()

    fun <T : View> vId(idRes: Int): T? {
        // 从缓存中尝试获取视图
        val cachedView = viewCache[idRes]
        if(cachedView != null){
            return cachedView as T
        }else{
            // 缓存未命中，从布局中查找视图并缓存
            val foundView = findViewById<T>(idRes)
            if(foundView != null){
                viewCache[idRes] = foundView
            }
            return foundView
        }
    }

    // 清空缓存
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Both offsets are negated dimension values, so the popup moves up by attach_v2_offset_y and
     * left by attach_v2_offset_x. For example, a 10px offset_x shifts it 10px left of XPopup's
     * default spot.
     */
    fun showAt(v: View?,){
        XPopup.Builder(context)
            .atView(v)
            .hasShadowBg(false)
            .offsetY(-context.resources.getDimensionPixelOffset(R.dimen.attach_v2_offset_y))
            .offsetX(-context.resources.getDimensionPixelOffset(R.dimen.attach_v2_offset_x))
            .isDestroyOnDismiss(true)
            .popupPosition(PopupPosition.Bottom)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .asCustom(this)
            .show()
    }
}

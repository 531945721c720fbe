/*
 * Shows a list of AttachItemBean rows in a popup anchored to a given view. The tapped row's
 * position and name go to an optional OnSelectListener before the popup closes. onCreate builds
 * the RecyclerView with a vertical LinearLayoutManager and a MyAttachListAdapter over the list
 * passed to the constructor. showAt attaches the popup below the anchor with no shadow background
 * and sets it to be destroyed on dismiss.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyAttachListAdapter
import com.valvavia.sly.android.bean.AttachItemBean
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.XPopup

class MyAttachListPopup(context: Context, private val data:List<AttachItemBean>, private val selectListener: OnSelectListener? = null):AttachPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val attachListAdapter = MyAttachListAdapter(R.layout.attach_list_item_view,data)
        // The name is read from the adapter's data at the clicked position, so it matches the row
        // that was tapped. If no listener is set, the tap only dismisses the popup.
        attachListAdapter.setOnItemClickListener { adapter, _, position ->
            selectListener?.onSelect(position,(adapter as MyAttachListAdapter).data[position].name)
            dismiss()
        }
        recyclerView.adapter = attachListAdapter
    }

    override fun getImplLayoutId(): Int {
        return R.layout.attach_list_view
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
     * v is the anchor view, and PopupPosition.Bottom places the list below it.
     */
    fun showAt(v: View?){
        XPopup.Builder(context)
            .atView(v)
            .hasShadowBg(false)
            .isDestroyOnDismiss(true)
            .popupPosition(PopupPosition.Bottom)
            .asCustom(this)
            .show()
    }

}

/*
 * Shows a vertical list of plain strings in a popup anchored above a view. The tapped row's
 * position and string go to an optional OnSelectListener before the popup dismisses. isFullScreen
 * chooses both the row layout in onCreate and the horizontal offset in showAt, which keeps the two
 * paired. A null value counts as false, because both checks compare it with true.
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
import com.valvavia.sly.android.adapter.MyAttachListAdapterV3
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.XPopup

/**
 * 竖向列表样式
 */
class MyAttachListPopupV3(context: Context, private val data:List<String>, private val isFullScreen:Boolean? = false, private val selectListener: OnSelectListener? = null):AttachPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val attachListAdapter = MyAttachListAdapterV3(if(isFullScreen == true) {
            R.layout.attach_list_item_hs_view_v3
        } else R.layout.attach_list_item_view_v3,data)
        // The reported text is the string itself, taken from the adapter's data at the tapped
        // position.
        attachListAdapter.setOnItemClickListener { adapter, _, position ->
            selectListener?.onSelect(position,(adapter as MyAttachListAdapterV3).data[position])
            dismiss()
        }
        recyclerView.adapter = attachListAdapter
    }

    override fun getImplLayoutId(): Int {
        return R.layout.attach_list_view_v3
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
     * The y offset is used as-is, so the popup moves down by attach_v3_offset_y. The x offset is
     * negated and moves it left by the hs or regular v3 dimension. PopupPosition.Top places the
     * popup above v, and ScaleAlphaFromCenter animates it in.
     */
    fun showAt(v: View?,){
        XPopup.Builder(context)
            .atView(v)
            .hasShadowBg(false)
            .offsetY(context.resources.getDimensionPixelOffset(R.dimen.attach_v3_offset_y))
            .offsetX(-context.resources.getDimensionPixelOffset(if(isFullScreen == true) R.dimen.attach_v3_hs_offset_x else R.dimen.attach_v3_offset_x))
            .popupPosition(PopupPosition.Top)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .asCustom(this)
            .show()
    }
}

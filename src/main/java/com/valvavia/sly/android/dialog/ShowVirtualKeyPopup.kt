/*
 * A centered popup that passes its config string to ShowVirtualKeyView once the layout is created.
 * Its size is capped by the show_vk_popup_height and show_vk_popup_width dimensions. Unlike the
 * other dialogs here it has no click listener, and showPopup lets a back press or an outside touch
 * dismiss it.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.sdk.view.ShowVirtualKeyView
import com.lxj.xpopup.XPopup

/**
 * 虚拟按键展示弹窗
 */
class ShowVirtualKeyPopup(
    context: Context,
    private val config: String,
) : CenterPopupView(context) {
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate() {
        super.onCreate()
        // config is passed through as is; reading it is left to showVirtualKey.
        findViewById<ShowVirtualKeyView>(R.id.show_vk_view)
            .showVirtualKey(config)
    }

    fun showPopup() {
        XPopup.Builder(context)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .asCustom(this)
            .show()
    }

    /** 快速findViewById，带有缓存 */
    fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /** 清楚View缓存 */
    fun clearViewCache() {
        viewCache.clear()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_show_virtual_key
    }

    override fun getMaxHeight(): Int {
        // Both caps come from resources, so the size can differ by screen configuration.
        return resources.getDimensionPixelSize(R.dimen.show_vk_popup_height)
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.show_vk_popup_width)
    }
}

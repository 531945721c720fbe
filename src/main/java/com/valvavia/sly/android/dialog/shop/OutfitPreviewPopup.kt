/*
 * Shows one outfit item as a full-screen preview. show() wraps this view in an XPopup that opens
 * with no animation and uses black_1 as the shadow color. When the popup builds its content,
 * onCreate routes clicks on outfit_preview to this popup's own listener and hands the item to
 * OutfitAdapter.bind.
 */
package com.valvavia.sly.android.dialog.shop

import android.os.Bundle
import android.view.View
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.outfit.OutfitAdapter
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.dialog.BaseFullScreenPopupView
import com.lxj.xpopup.interfaces.XPopupCallback

/**
 * 预览装扮
 */
class OutfitPreviewPopup(
    val hostActivity: SlyActivity,
    val item: OutfitBean
) : BaseFullScreenPopupView(hostActivity) {
    /**
     * 显示预览对话框
     */
    fun show(popupCallback: XPopupCallback? = null) = apply {
        // apply returns this popup, so the call can be chained or the instance kept.
        XPopup.Builder(hostActivity)
            .isLightStatusBar(true)
            .animationDuration(0)
            .setPopupCallback(popupCallback)
            .shadowBgColor(resources.getColor(R.color.black_1))
            .asCustom(this)
            .show()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.outfit_preview)?.setOnClickListener(this)
        findViewById<View>(R.id.page_effect_0)
        findViewById<View>(R.id.page_effect_1)

        // Binding options for the preview: shortCut is off and the effect runs a single loop.
        OutfitAdapter.bind(this, item, bundle = Bundle().apply {
            putBoolean("shortCut", false)
            putInt("loopCount", 1) //循环次数
        })
    }

    override fun getImplLayoutId() = R.layout.popup_outfit_preview
}

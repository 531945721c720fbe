package com.valvavia.sly.android.adapter.outfit

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.valvavia.sly.android.bean.outfit.OutfitAttr

/**
 * Outline of an outfit icon: the view's bounds with the corners rounded by attr.iconRadius (no
 * rounding when it is null).
 */
class IconOutlineProvider(private val attr: OutfitAttr) : ViewOutlineProvider() {

    override fun getOutline(view: View?, outline: Outline?) {
        view ?: return
        outline?.setRoundRect(0, 0, view.width, view.height, (attr.iconRadius ?: 0).toFloat())
    }
}

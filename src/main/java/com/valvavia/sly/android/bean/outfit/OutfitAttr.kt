/*
 * Sets the local display style for an outfit item: each instance starts with a square icon and an
 * 8dp corner radius, with the value and description shown.
 */
package com.valvavia.sly.android.bean.outfit

import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.util.ViewUtils

//装扮本地属性
class OutfitAttr {
    var iconWidth: Int? = null
    var iconHeight: Int? = null
    var iconRadius: Int? = null
    var iconMargin:Int?=null
    var itemBgBackground:Int?=null
    var valueEnable=true
    var desEnable=true
    var typeDesEnable=false
    init {
        // The icon is 27.5% of ViewUtils.minEdge; for example, a minEdge of 1080 gives (1080 *
        // 0.275f).toInt() = 297 px for both width and height.
        iconWidth = (ViewUtils.minEdge * 0.275f).toInt()
        iconHeight = (ViewUtils.minEdge * 0.275f).toInt()
        iconRadius = SizeUtils.dp2px(8f)
        valueEnable=true
        desEnable=true
    }
}

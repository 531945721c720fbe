/*
 * Guide step data: orientation Int, an Outline, a target Rect, tip image resource ids and a
 * message.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GuideBean(
    var orientationInt: Int = 0,
    var outline: android.graphics.Outline? = null,
    var rect: android.graphics.Rect? = null,
    var tipImageResId: MutableList<Int>? = null,
    var tipMsg: String? = null
) : Serializable

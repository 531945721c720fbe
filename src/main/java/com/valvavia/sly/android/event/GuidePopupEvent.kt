package com.valvavia.sly.android.event

import android.view.View

/**
 * type is the guide step; views are the views the guide popup points at.
 */
open class GuidePopupEvent(var type: Int, var views: List<View?>) : MessageEvent()

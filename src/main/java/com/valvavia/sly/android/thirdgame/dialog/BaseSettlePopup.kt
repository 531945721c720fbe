/*
 * Abstract centered popup that also serves as a RequestLoadingCallback; subclasses display a
 * nullable list of strings through renderItems and can fetch views through a cache that searches
 * again for ids not yet found.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.util.RequestLoadingCallback

abstract class BaseSettlePopup(context: Context) : CenterPopupView(context),
    RequestLoadingCallback {

    private val viewCache = mutableMapOf<Int, View>()

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun findCachedView(id: Int): View? {
        if (viewCache[id] == null) {
            findViewById<View>(id)?.also {
                viewCache[id] = it
            }
        }
        return viewCache[id]
    }

    abstract fun renderItems(items: List<String>?)
}

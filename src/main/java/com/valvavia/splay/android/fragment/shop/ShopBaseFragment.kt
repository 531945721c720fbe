/*
 * Caches findViewById results by id for view-binding shop fragments, and empties the cache after
 * onDestroyView so a recreated view is looked up afresh.
 */
package com.valvavia.splay.android.fragment.shop

import android.view.View
import androidx.viewbinding.ViewBinding
import com.valvavia.sly.android.fragment.VbBaseFragment

abstract class ShopBaseFragment<VB : ViewBinding> : VbBaseFragment<VB>() {
    private val viewCache = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A null lookup is not stored, so a missing id is searched again on the next call.
     */
    override fun findViewCached(id: Int): View? {
        return viewCache[id]
            ?: view?.findViewById<View>(id)
                ?.also { viewCache[id] = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}

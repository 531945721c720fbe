/*
 * A base chat fragment that caches views by id. The cache is cleared in onDestroyView so views
 * from an old hierarchy are not returned.
 */
package com.valvavia.splay.android.fragment.im

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.valvavia.sly.android.fragment.VbBaseFragment

abstract class IMFragment<VB : ViewBinding>: VbBaseFragment<VB>() {

    @set:JvmName("setUserVisibleValue")
    var userVisible = false

    var firstLoad = true

    open fun onLazyInit(state: Bundle?) {}

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findViewCached(id: Int): View? {
        // 缓存中没有时从根视图查找，找到后放入缓存
        return viewCache.getOrPut(id) {
            // The non-local return skips getOrPut's insert, so a missing root or missing view
            // caches nothing and gives null.
            view?.findViewById<View>(id) ?: return null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}

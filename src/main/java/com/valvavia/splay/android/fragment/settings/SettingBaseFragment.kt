/*
 * Base class for settings fragments that memoizes findViewById lookups per view id and drops the
 * memo whenever the fragment's view is destroyed.
 */
package com.valvavia.splay.android.fragment.settings

import android.view.View
import androidx.viewbinding.ViewBinding
import com.valvavia.sly.android.fragment.VbBaseFragment

/**
 * Setting类Fragment的基础类
 */
abstract class SettingBaseFragment<VB : ViewBinding> : VbBaseFragment<VB>() {

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findViewCached(viewId: Int): View? {
        return viewCache[viewId] ?: view?.findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the parent teardown so recreated views are looked up fresh.
        clearViewCache()
    }
}

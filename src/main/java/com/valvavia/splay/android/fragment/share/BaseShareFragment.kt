/*
 * Base for share fragments: onViewReady reads the theme and action style from the fragment
 * arguments, and the helpers answer dark-theme and invite checks from those fields. View lookups
 * are memoized per id until the view is destroyed.
 */
package com.valvavia.splay.android.fragment.share

import android.view.View
import androidx.viewbinding.ViewBinding
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.fragment.VbBaseFragment

/**
 * 分享Fragment的基础Fragment
 */
abstract class BaseShareFragment<VB : ViewBinding> : VbBaseFragment<VB>() {

    companion object {
        const val LIGHT_STYLE_KEY = "light_style"
        const val ACTION_STYLE_KEY = "action_style"
    }

    /**
     * 分享页面主题样式
     */
    var lightStyle = Theme.darkOrdinal

    /**
     * 操作样式，1为邀请
     */
    var actionStyle = 0

    /**
     * 操作文本列表
     */
    val actionTextList by lazy {
        listOf(
            "邀请", "已邀请"
        )
    }

    /**
     * 是否是邀请
     */
    fun isInviteAction(): Boolean {
        return actionStyle == 1
    }

    /**
     * 是否是深色主题
     * @return true：深色，false：浅色
     */
    fun isDarkTheme(): Boolean {
        return lightStyle == Theme.DARK.ordinal
    }

    override fun onViewReady() {
        super.onViewReady()
        // Missing arguments or keys fall back to Theme.darkOrdinal and 0, so isInviteAction is
        // false unless action_style is 1.
        lightStyle = arguments?.getInt(LIGHT_STYLE_KEY, Theme.darkOrdinal) ?: Theme.darkOrdinal
        actionStyle = arguments?.getInt(ACTION_STYLE_KEY, 0) ?: 0
    }

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findViewCached(viewId: Int): View? {
        // Cache hits skip findViewById; a null lookup is not stored and is retried next time.
        return viewCache[viewId] ?: view?.findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}

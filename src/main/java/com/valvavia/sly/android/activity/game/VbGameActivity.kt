/*
 * Adds view binding to game screens. The viewBinding hook stores whatever getViewBinding returns,
 * and getLayoutResId returns 0 rather than a layout id.
 */
package com.valvavia.sly.android.activity.game

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * 所有游戏页面基类
 */
abstract class VbGameActivity<VB : ViewBinding> : BaseGameActivity() {

    var viewBinding: VB? = null

    override fun viewBinding(inflater: LayoutInflater, container: ViewGroup) {
        viewBinding = getViewBinding(inflater, container)
    }

    abstract fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): VB

    override fun getLayoutResId(): Int {
        return 0
    }


}

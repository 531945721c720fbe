/*
 * A base activity that gets its content from a ViewBinding rather than a layout resource:
 * getLayoutResId returns 0, and the viewBinding hook stores whatever the subclass's getViewBinding
 * inflates.
 */
package com.valvavia.sly.android.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class ViewBindingBaseActivity<VB : ViewBinding> : BaseActivity() {

    lateinit var viewBinding: VB

    override fun getLayoutResId(): Int {
        return 0
    }

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): VB

    override fun viewBinding(inflater: LayoutInflater, container: ViewGroup) {
        viewBinding = getViewBinding(inflater, container)
    }
}

/*
 * Lets a fragment build its content from a ViewBinding: createContentView calls the subclass's
 * createBinding, keeps the result in viewBinding and returns its root view.
 */
package com.valvavia.sly.android.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class ViewBindingBaseFragment<VB : ViewBinding> : BaseFragment() {

    /**
     * Assigned only in createContentView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: VB

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): VB

    override fun getLayoutId(): Int = 0

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View? {
        viewBinding = createBinding(inflater, container, attachToRoot)
        return viewBinding.root
    }
}

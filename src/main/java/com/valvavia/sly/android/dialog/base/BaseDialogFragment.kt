/*
 * Base for dialog fragments whose content comes from a view binding that the subclass inflates.
 * onCreateView stores the binding. onViewCreated then makes the window transparent, applies the
 * width, height and gravity hooks and calls onWindowConfigured before the setup callbacks. One
 * optional listener is told when the fragment is destroyed.
 */
package com.valvavia.sly.android.dialog.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * 弹窗基类：<br></br>
 * 1. 可重写宽度、高度、gravity等窗口属性参数<br></br>
 * 2. 设置rootView背景透明以及最底层布局的背景颜色
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: VB

    private var onDestroyListener: OnDestroyListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        viewBinding = inflateBinding(inflater, container, false)
        return viewBinding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // Runs after the framework's own teardown, so the listener is notified last.
        onDestroyListener?.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //设置rootView背景透明
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setBackgroundColor(Color.TRANSPARENT)
            // Writing attributes back is what applies the new size and gravity to the window; the
            // defaults give full width, content height and centred.
            attributes = attributes.apply {
                width = this@BaseDialogFragment.getWindowWidth()
                height = this@BaseDialogFragment.getWindowHeight()
                gravity = this@BaseDialogFragment.getWindowGravity()
            }
            onWindowConfigured(this)
        }
        // The order is fixed: setupViews, then onViewsReady, then onViewReady, all after the
        // window is configured.
        setupViews()
        onViewsReady()
        onViewReady()
    }

    /**
     * View创建完成，可以进行View的初始化
     */
    fun onViewsReady() {

    }

    open fun onViewReady() {

    }

    /**
     * 初始化视图绑定
     */
    abstract fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean
    ): VB

    /**
     * 视图已准备好，可进行视图初始化
     * 同[onViewCreated]
     */
    open fun setupViews() {}

    /**
     * 设置Dialog窗口属性
     *
     * @return Dialog的宽度
     */
    open fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    open fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    open fun getWindowGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * 窗口配置完成后回调（背景、尺寸、gravity 等已设置），子类可在此处访问 Window
     */
    open fun onWindowConfigured(window: Window) {}

    /**
     * Only one listener is kept; a new call replaces it and null clears it.
     */
    fun setOnDestroyListener(onDestroyListener: OnDestroyListener?) {
        this.onDestroyListener = onDestroyListener
    }

    interface OnDestroyListener {
        fun onDestroy()
    }
}

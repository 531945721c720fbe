/*
 * Base class for frame-layout views that inflate a ViewBinding into themselves. Construction
 * inflates the binding and then calls initView. Subclass property initializers have not run yet at
 * that point, so inflateViewBinding and initView must not rely on them. It also supplies the
 * BaseView request callbacks, which only log under mTag, and a per-id cache over findViewById.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.LogUtils
import base.BaseView

abstract class VbFrameLayout<VB : ViewBinding> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), BaseView,LifecycleHelper {
    companion object {
        const val TAG = "VbFrameLayout"
    }

    var mTag = TAG
    var viewBinding: VB?
    private val viewCache = mutableMapOf<Int, View>()

    abstract fun inflateViewBinding(
        inflater: LayoutInflater, container: ViewGroup, attachToParent: Boolean = true
    ): VB

    init {
        val inflater = LayoutInflater.from(context)
        viewBinding = inflateViewBinding(inflater, this, true)
        initView()
    }
    /**
     * The explicit super<LifecycleHelper> calls pick that interface's default implementation for
     * setLoading, showLoading and getLoadingFlag.
     */
    override fun setLoading(flag: Boolean) {
        super<LifecycleHelper>.setLoading(flag)
    }

    override fun showLoading() {
        super<LifecycleHelper>.showLoading()
    }

    override fun getLoadingFlag(isShow: Boolean): Int {
        return super<LifecycleHelper>.getLoadingFlag(isShow)
    }

    abstract fun initView()
    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only found views are cached; a missing id is looked up again on each call. Call
     * clearViewCache after replacing children, or stale views are returned.
     */
    open fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            view?.let { viewCache.put(viewId, it) }
        }
        return view
    }

    override fun start(requestId: Int) {
        LogUtils.iTag(mTag, "start requestId:${requestId}")
    }

    /**
     * Returns false for every request id, so these views never ask for a loading indicator.
     */
    override fun isLoadingEnable(requestId: Int): Boolean {
        return false
    }

    override fun end(requestId: Int) {
        LogUtils.iTag(mTag, "end requestId:${requestId}")
    }

    override fun error(e: Throwable?, requestId: Int) {
        LogUtils.iTag(mTag, "error requestId:${requestId}, ${e?.message}")
    }


}

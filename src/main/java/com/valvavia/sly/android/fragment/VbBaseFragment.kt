/*
 * Gives fragments content built from a ViewBinding: subclasses supply inflateBinding, and
 * createContentView stores the binding and uses its root as the container. It also manages a
 * loading animation view placed inside that container. showLoading posts a runnable to the
 * handler, either delayed or at the front of the queue, and hideLoading cancels any pending show
 * and posts the removal. requestData and updateData tie this to requests, so starting a request
 * shows loading and a response hides it. onDestroyView hides loading and drops the binding, and
 * setupTabLayout gives the selected tab a custom text view.
 */
package com.valvavia.sly.android.fragment

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.tabs.TabLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.ResponseItem

abstract class VbBaseFragment<VB : ViewBinding>: BaseFragment(){

    //子类可不复写
    override fun getLayoutId(): Int = 0

    /**
     * Holds the binding root only when it is a ViewGroup. Otherwise it stays null, and adding or
     * removing the loading view does nothing.
     */
    protected var container: ViewGroup? = null
    /**
     * Null before createContentView runs and again after onDestroyView.
     */
    protected var binding: VB? = null

    var logTag: String = "VbBaseFragment"

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): VB

    /**
     * Every show and hide goes through this handler, so their order follows its message queue.
     * Subclasses may supply another handler.
     */
    protected open val handler: Handler
        get() = mainHandler

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View? {
        binding = inflateBinding(inflater, container, attachToRoot)
        this.container = binding?.root as? ViewGroup
        return binding?.root
    }

    /**
     * Inflated once with the application context and reused for every show. It is not attached on
     * inflation; showLoadingView adds it to the container.
     */
    internal val loadingView: View by lazy {
        LayoutInflater.from(Utils.getApp()).inflate(R.layout.anim_loading, container, false)
    }

    /**
     * Kept as a field so removeCallbacks can cancel this exact instance when it is still pending.
     */
    private val showLoadingRunnable = Runnable {
        showLoadingSafely()
    }

    /**
     * Cancelling first means a delayed show that has not run yet never appears. Removal is posted,
     * so it runs after any show already waiting in the queue.
     */
    protected open fun hideLoading() {
        handler.removeCallbacks(showLoadingRunnable)
        handler.post {
            removeLoadingView()
        }
    }

    @Synchronized
    protected open fun showLoadingView() {
        // The parent check stops the view being added twice. Without a context no resources are
        // read.
        if (loadingView.parent == null && context != null) {
            val params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
            // Before layout the container reports 0, so the ScreenUtils sizes are used instead.
            var h = container?.height ?: 0
            var w = container?.width ?: 0
            if (h <= 0) {h = ScreenUtils.getScreenHeight()}
            if (w <= 0) {w = ScreenUtils.getScreenWidth()}
            //居中
            params.marginStart = (w - resources.getDimensionPixelSize(R.dimen.anim_loading_width)) / 2
            // Centred, then raised by half of SizeUtils.dp2px(40f). For example, w = 1080 and a 200 px wide
            // view give marginStart 440.
            params.topMargin = (h - resources.getDimensionPixelSize(R.dimen.anim_loading_height) - SizeUtils.dp2px(40f)) / 2

            container?.addView(loadingView, params)

            // 23及以下版本重新设置 margin
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                val layoutParams = loadingView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
                layoutParams.marginStart = (w - resources.getDimensionPixelSize(R.dimen.anim_loading_width)) / 2
                layoutParams.topMargin = (h - resources.getDimensionPixelSize(R.dimen.anim_loading_height) - SizeUtils.dp2px(40f)) / 2

                loadingView.layoutParams = layoutParams
            }
        }
    }

    /**
     * A single view is shared by all tabs. Selecting a tab moves it there, and unselecting clears
     * the old tab's custom view, since a view can have only one parent.
     */
    private val tabItemView: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.tab_layout_selected_text, null)
    }

    protected fun setupTabLayout(tabLayout: TabLayout?) {
        tabLayout?.let { layout ->
            try {
                layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tabItemView.findViewById<TextView>(R.id.tv_top_item).text = tab?.text
                        tab?.customView = tabItemView
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.customView = null
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * For example, showLoading(300) followed by hideLoading within 300 ms means the view is never
     * shown. With no delay the show jumps ahead of messages already queued.
     */
    protected open fun showLoading(delay: Long = 0L) {
        handler.removeCallbacks(showLoadingRunnable)
        if (delay > 0) {
            handler.postDelayed(showLoadingRunnable, delay)
        } else {
            handler.postAtFrontOfQueue(showLoadingRunnable)
        }
    }

    /**
     * Hiding before dropping the binding cancels any pending show and removes the view from the
     * container.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideLoading()
        binding = null
    }

    /**
     * Every request shows loading at once; index is not used.
     */
    override fun requestData(index: Int) {
        showLoading()
    }

    override fun <T> updateData(response: ResponseItem<T>?, index: Int) {
        hideLoading()
    }

    /**
     * Removing a view that is not a child of the container does nothing.
     */
    private fun removeLoadingView() {
        container?.removeView(loadingView)
    }

    /**
     * This is the entry point for the posted runnable, and it only delegates to the open
     * showLoadingView.
     */
    internal fun showLoadingSafely() {
        showLoadingView()
    }
}

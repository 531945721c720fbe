/*
 * Base for fragments that hand their request callbacks (toasts, errors, loading start and end) on
 * to the host activity, picked by its type. The content view comes from getLayoutId, or from
 * createContentView when that id is 0. Lifecycle hooks run in a fixed order: onViewCreated calls
 * initView then onViewReady, and onActivityCreated calls initData, applyEvent and
 * onActivityCreatedExtra. findViewCached fills a per-view cache, and onDestroyView clears it.
 * onResume and onPause report page start and end to analytics.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.MyBaseActivity
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.umeng.analytics.MobclickAgent

abstract class BaseFragment : Fragment(), RequestLoadingCallback {
    /**
     * Keyed by view id and filled only by findViewCached; it is cleared in onDestroyView so
     * lookups never return views from a destroyed hierarchy.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    var theme: Int = Theme.darkOrdinal

    override fun requestData(requestType: Int) {
        super.requestData(requestType)
    }

    fun showHostToast(s: String?) {
        // apply returns the activity, so the elvis branch runs only when the host is not a
        // BaseActivity. A host of neither type, or no host at all, shows nothing.
        activity?.takeIf { it is BaseActivity }?.apply { (this as? BaseActivity)?.showToast(s) }
            ?: run { activity?.takeIf { it is MyBaseActivity }?.apply { (this as? MyBaseActivity)?.showToast(s) } }
    }

    fun showToastWithIcon(s: String?, @DrawableRes resId: Int) {
        activity?.takeIf { it is BaseActivity }?.apply { (this as? BaseActivity)?.showToast(s, resId) }
            ?: run { activity?.takeIf { it is MyBaseActivity }?.apply { (this as? MyBaseActivity)?.showToast(s, resId) } }
    }

    override fun error(t: Throwable?, requestType: Int) {
        // A null throwable is dropped without notifying the host.
        t?.let {
            activity?.takeIf { it is BaseActivity }?.apply { (this as? BaseActivity)?.error(it, requestType) }
               ?: run{ activity?.takeIf { it is MyBaseActivity }?.apply { (this as? MyBaseActivity)?.error(it, requestType) }
            }
        }
    }

    override fun <T> updateData(it: ResponseItem<T>?, requestType: Int) {
        super.updateData(it, requestType)
    }

    override fun isLoadingEnable(requestType: Int): Boolean{
       // Only a BaseActivity host can allow the loading indicator; a MyBaseActivity host or a
       // detached fragment gives false.
       return activity?.let { (it as? BaseActivity)?.isLoadingEnable(requestType) }?:false
    }

    override fun end(requestType: Int) {
        activity?.takeIf { it is BaseActivity }?.apply { (this as? BaseActivity)?.end(requestType) }
            ?: run { activity?.takeIf { it is MyBaseActivity }?.apply { (this as? MyBaseActivity)?.end(requestType) } }
    }

    override fun start(requestType: Int) {
        activity?.takeIf { it is BaseActivity }?.apply { (this as? BaseActivity)?.start(requestType) }
            ?: run { activity?.takeIf { it is MyBaseActivity }?.apply { (this as? MyBaseActivity)?.start(requestType) } }
    }

    /**
     * 请求OneLogin token接口
     */
    fun requestOneLoginToken(){
        // BaseActivity is tried first, then BaseStartGameActivity; other hosts make no request.
        activity?.takeIf { it is BaseActivity }?.apply { (this as? BaseActivity)?.oneLoginRequestToken() }
            ?: activity?.takeIf { it is BaseStartGameActivity }?.apply { (this as? BaseStartGameActivity)?.oneLoginRequestToken() }
    }

    open fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        attachToRoot: Boolean
    ): View? {
        return null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.i(TAG, String.format("%s:onActivityCreated()", this))
        initData()
        applyEvent()
        onActivityCreatedExtra()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.i(TAG, String.format("%s:onCreateView()", this))
        val layoutId = getLayoutId()
        // A layout id of 0 selects createContentView, whose default returns null and so leaves the
        // fragment without a view. attachToRoot is false because the fragment manager adds the
        // returned view itself.
        val contentView = if (0 != layoutId) inflater.inflate(layoutId, container, false)
        else createContentView(inflater, container, false)
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i(TAG, String.format("%s:onDestroyView()", this))
        clearViewCache()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG, String.format("%s:onViewCreated()", this))
        initView()
        onViewReady()
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initData()

    override fun onPause() {
        super.onPause()
        Log.i(TAG, String.format("%s:onPause()", this))
        // Paired with onPageStart in onResume. Both use the runtime class's simple name, so each
        // subclass reports as its own page.
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    open fun onViewReady() {}

    /**
     * Sets up the views; runs in onViewCreated, before onViewReady.
     */
    open fun initView() {}

    /**
     * Binds the listeners; runs in onActivityCreated, after initData.
     */
    open fun applyEvent() {}

    open fun setUserVisible(isVisibleToUser: Boolean) {

    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, String.format("%s:onResume()", this))
        MobclickAgent.onPageStart(javaClass.simpleName)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.i(TAG, String.format("%s:onSaveInstanceState()", this))
    }

    override fun onStart() {
        super.onStart()
        Log.i(TAG, String.format("%s:onStart", this))
    }

    override fun onStop() {
        super.onStop()
        Log.i(TAG, String.format("%s:onStop()", this))
    }

    open fun onActivityCreatedExtra() {

    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun findViewCached(targetViewId: Int): View? {
        // For example, the first call for an id misses the cache, searches the fragment's root
        // view and stores the hit, and a second call returns the stored view. If the view is not
        // created yet or the id is absent, the result is null and nothing is cached, so later
        // calls search again.
        var targetView = viewCache[targetViewId]
        if (targetView == null) {
            view?.apply {
                targetView = view?.findViewById(targetViewId)
                if (targetView != null) {
                    viewCache[targetViewId] = targetView!!
                }
            }
        }
        return targetView
    }

    fun hasFlag(src: Int, flag: Int): Boolean{
        // Parsed as (src and flag) == flag, so every bit of flag must be set in src. For example,
        // src 0b0110 with flag 0b0100 gives true, while flag 0b0101 gives 0b0100 and so false. A
        // flag of 0 is always true.
        return src and flag == flag
    }


    companion object {
        private val TAG: String = BaseFragment::class.java.simpleName

    }

}

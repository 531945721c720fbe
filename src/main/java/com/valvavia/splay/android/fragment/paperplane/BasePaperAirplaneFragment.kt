/*
 * Base for view-binding fragments that subscribe to EventBus once the view is ready, unsubscribe
 * when it is destroyed, and cache View lookups by id for the current view.
 */
package com.valvavia.splay.android.fragment.paperplane

import android.view.View
import androidx.viewbinding.ViewBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import org.greenrobot.eventbus.EventBus

abstract class BasePaperAirplaneFragment<VB : ViewBinding> :
    VbBaseFragment<VB>() {
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    override fun onDestroyView() {
        super.onDestroyView()
        // 取消事件订阅
        EventBus.getDefault().unregister(this)
        clearViewCache()
    }

    override fun onViewReady() {
        super.onViewReady()
        // 注册事件订阅
        EventBus.getDefault().register(this)
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findViewCached(viewId: Int): View? {
        // getOrPut treats a stored null as absent, so an id that was not found is looked up again
        // on every call.
        return viewCache.getOrPut(viewId) {
            this@BasePaperAirplaneFragment.view?.findViewById(viewId)
        }
    }
}

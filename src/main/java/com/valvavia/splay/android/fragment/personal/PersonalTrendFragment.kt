/*
 * Shows a user's feed posts on the personal page through a lazily built FindTrendHelp whose
 * adapter backs the list. The first resume while the fragment is not hidden triggers one load.
 * Pull-to-refresh and RefreshPyqDataEvent also reload, and each reload resets paging before it
 * requests. EventBus registration and the loaded flag follow the view lifecycle, so a recreated
 * view subscribes again and reloads on its next resume.
 */
package com.valvavia.splay.android.fragment.personal

import androidx.core.util.Consumer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvavia.sly.android.databinding.FragmentFindTrendBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.event.RefreshPyqDataEvent
import com.valvavia.splay.android.manager.FindTrendHelp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

/**
 * 个人主页-朋友圈动态页面
 */
class PersonalTrendFragment : PersonalBaseFragment<FragmentFindTrendBinding>() {

    companion object {
        /**
         * 创建实例
         * @param targetUserId 目标用户ID，为 null 时查看自己
         */
        fun newInstance(targetUserId: Long? = null): PersonalTrendFragment {
            val fragment = PersonalTrendFragment()
            // Without an id no arguments are set, so targetUserId stays null and the page shows
            // the signed-in user.
            targetUserId?.let {
                val args = Bundle().apply {
                    putLong("TARGET_USER_ID", it)
                }
                fragment.arguments = args
            }
            return fragment
        }
    }

    /**
     * The helper is built on first access. Both initData and onViewReady assign targetUserId
     * before they touch it, so the captured effectiveUserId reflects the arguments.
     */
    private val findTrendHelp by lazy {
        FindTrendHelp().apply {
            this.location = 1
            this.targetUserId = effectiveUserId
            this.callback = Consumer {
                // When the helper reports a null result, only the refresh indicator is stopped.
                if(it==null){
                    binding?.refreshLayout?.finishRefresh()
                }
            }
        }
    }

    private var loaded = false

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so that the next view instance loads again through loadIfVisible.
        loaded = false
        // 取消事件订阅
        EventBus.getDefault().unregister(this)
        clearViewCache()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent) {
            is RefreshPyqDataEvent -> {
                refreshData()
            }

            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        loadIfVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 注册事件订阅
        EventBus.getDefault().register(this)
    }

    fun loadIfVisible() {
        // isHidden skips fragments hidden by a transaction. Setting loaded after the request stops
        // later resumes from reloading.
        if (!loaded && !isHidden) {
            refreshData()
            loaded = true
        }
    }

    fun refreshData() {
        // Paging returns to the start before the request. If there is neither a target nor a
        // signed-in user, nothing is requested.
        findTrendHelp.resetPage()
        val user = targetUserId ?: (AppUtil.getCurrentUser())?.uid ?: return
        findTrendHelp.requestGroupPostList(2, user.toString())
    }

    override fun initData() {
        targetUserId = arguments?.getLong("TARGET_USER_ID")
        binding?.trendRv?.let {rv->
            rv.layoutManager = LinearLayoutManager(rv.context)
            rv.adapter = findTrendHelp.mAdapter
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        binding?.let {
            it.refreshLayout.setEnableRefresh(false)
            with(ViewUtils) {
                it.refreshLayout.setupRefresh(offset = 0)
            }
        }
        findTrendHelp.registerForResult(this)
    }

    private val viewCache505: MutableMap<Int, View?> = mutableMapOf()

    override fun clearViewCache() {
        viewCache505.clear()
    }

    override fun findViewCached(viewId: Int): View? {
        return viewCache505.getOrPut(viewId) {
            this@PersonalTrendFragment.view?.findViewById(viewId)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentFindTrendBinding {
        return FragmentFindTrendBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onActivityCreatedExtra() {
        // Pull-to-refresh runs refreshData again, which restarts paging.
        binding?.refreshLayout?.setOnRefreshListener { refreshLayout ->
            refreshData()
        }
    }
}

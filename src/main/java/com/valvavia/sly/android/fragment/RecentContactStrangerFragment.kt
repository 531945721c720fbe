/*
 * Shows the stranger conversations from the recent-contact list held by BaseRecentContactFragment.
 * Observers and the EventBus subscription start in initData and are removed in onDestroy. Follow
 * and shield uid lists are first read from JSON arguments. Matching events reload them page by
 * page, and each paging chain ends in refreshContactList. refreshFilteredList prunes items to
 * non-team strangers and switches between the list and the empty-state view.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.bean.nimmessage.RecentContactEx
import com.valvavia.sly.android.bean.nimmessage.ShieldListBean
import com.valvavia.sly.android.databinding.FragmentRecentContactStrangerBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshFollowsAndFansEvent
import com.valvavia.sly.android.event.UpdateShieldListEvent
import com.valvavia.sly.android.http.ResponseItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

/**
 * 陌生人会话列表
 */
class RecentContactStrangerFragment : BaseRecentContactFragment<FragmentRecentContactStrangerBinding>() {

    companion object Factory {
        const val TAG: String = "RecentContactStrangerFragment"
        /**
         * Both keys hold a JSON array of uid strings, read back in onViewReady.
         */
        const val FOLLOW_LIST_KEY: String = "follow_list_string"
        const val SHIELD_LIST_KEY: String = "shield_list_string"

        /**
         * With null args, onViewReady finds neither key and leaves the follow and shield lists as
         * they were.
         */
        fun newInstance(args: Bundle? = null): RecentContactStrangerFragment {
            val fragment = RecentContactStrangerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
        // Every registration here is undone in onDestroy, so the two must stay paired.
        EventBus.getDefault().register(this)
        requestAllRecentContacts()
        registerObservers(true)
    }

    override fun onViewReady() {
        //刷新关注的列表
        arguments?.getString(FOLLOW_LIST_KEY)?.let {
            val arrayList = GsonUtils.fromJson<MutableList<String>>(it, MutableList::class.java)
            // Assigning replaces the whole list, while the paged loaders below append to it.
            followIds = arrayList
        }

        //刷新屏蔽列表
        arguments?.getString(SHIELD_LIST_KEY)?.let {
            val arrayList = GsonUtils.fromJson<MutableList<String>>(it, MutableList::class.java)
            shieldIds = arrayList
        }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
    }

    override fun refreshFilteredList() {
        // Matches are collected first and removed afterwards, so items is never changed while
        // being iterated; e.g. [team A, stranger B, friend C] collects A and C, leaving [B].
        if (items.size > 0) {
            val removeItems = arrayListOf<RecentContactEx>()
            for (contactEx in items) {
                //将群聊区分出来
                if (contactEx.recentContact.sessionType == SessionTypeEnum.Team) {
                    removeItems.add(contactEx)
                } else {
                    if (!contactEx.isStranger) {
                        removeItems.add(contactEx)
                    }
                }
            }
            if (removeItems.size > 0) items.removeAll(removeItems.toSet())
        }

        // An empty list after pruning shows defaultView instead of the recycler.
        if (items.size > 0) {
            binding?.recyclerView?.visibility = View.VISIBLE
            binding?.defaultView?.visibility = View.GONE
        } else {
            binding?.recyclerView?.visibility = View.GONE
            binding?.defaultView?.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        binding?.run {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.isNestedScrollingEnabled = true
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentRecentContactStrangerBinding {
        return FragmentRecentContactStrangerBinding.inflate(inflater, container, attachToRoot)
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null when the fragment has no view or the id is absent; only found views are cached,
     * so a missing id is searched again on every call.
     */
    override fun findViewCached(viewId: Int): View? {
        // Look in cache
        var view = viewCache[viewId]
        if (view != null) {
            return view
        }
        // Look in hierarchy
        view = null
        getView()?.let { mView ->
            mView.findViewById<View?>(viewId)?.let {
                view = it
                viewCache[viewId] = it
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here so views from a destroyed hierarchy are not returned after the view is
        // recreated.
        clearViewCache()
    }

    /**
     * 删除所有回话
     */
    fun deleteAllRecentContacts() {
        if (items.size > 0) {
            // Deleting from a copy keeps the loop independent of any change
            // deleteRecentContactLocal makes to items.
            val removeItems = arrayListOf<RecentContactEx>()
            for (contactEx in items) {
                removeItems.add(contactEx)
            }
            for (item in removeItems) {
                deleteRecentContactLocal(item.recentContact)
            }
        }
        // The empty state is shown even when there was nothing to delete.
        binding?.recyclerView?.visibility = View.GONE
        binding?.defaultView?.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        registerObservers(false)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread and reacts only to events aimed at this fragment's class; the page
     * is reset to 1 so paging restarts from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        //更新屏蔽列表事件
        if (messageEvent is UpdateShieldListEvent && messageEvent.activityClass == RecentContactStrangerFragment::class.java) {
            shieldPage = 1
            requestShieldUids()
        } else if (messageEvent is RefreshFollowsAndFansEvent && messageEvent.activityClass == RecentContactStrangerFragment::class.java) {
            LogUtils.d("RecentContactStrangerActivity receive RefreshFollowsAndFansEvent")
            followPage = 1
            requestFollowUids()
        }
    }

    /**
     * Follow uids come in pages of 200; a full page asks for the next one, the last one refreshes
     * the list.
     */
    fun onFollowListLoaded(response: ResponseItem<ShieldListBean>?) {
        // A null response or null data ends the chain without refreshing the list.
        val data = response?.data ?: return
        val rows = data.rows.orEmpty()
        followIds.addAll(rows)
        // A full page of 200 requests page 2; 150 rows refreshes at once. An exact final page of
        // 200 costs one extra request before the refresh.
        if (rows.size >= 200) {
            followPage++
            requestFollowUids()
        } else {
            refreshContactList()
        }
    }

    /**
     * Paging is driven by totalPage rather than row count; with totalPage 3, pages 2 and 3 are
     * requested, then the list refreshes. A totalPage of 0 or 1 refreshes straight away.
     */
    fun onShieldListLoaded(item: ResponseItem<ShieldListBean?>?) {
        val data = item?.getData()
        // Null data stops the chain with no refresh.
        if (data != null) {
            data.rows?.let {
                shieldIds.addAll(it)
            }
            //设置页码基础
            if (shieldPage < data.totalPage) {
                shieldPage = shieldPage + 1
                requestShieldUids()
            } else {
                refreshContactList()
            }
        }
    }
}

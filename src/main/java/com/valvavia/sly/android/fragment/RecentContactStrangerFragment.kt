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
        const val FOLLOW_LIST_KEY: String = "follow_list_string"
        const val SHIELD_LIST_KEY: String = "shield_list_string"

        fun newInstance(args: Bundle? = null): RecentContactStrangerFragment {
            val fragment = RecentContactStrangerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        loadRecentContacts()
        registerObservers(true)
    }

    override fun onViewReady() {
        //刷新关注的列表
        arguments?.getString(FOLLOW_LIST_KEY)?.let {
            val arrayList = GsonUtils.fromJson<MutableList<String>>(it, MutableList::class.java)
            setFollowList(arrayList)
        }

        //刷新屏蔽列表
        arguments?.getString(SHIELD_LIST_KEY)?.let {
            val arrayList = GsonUtils.fromJson<MutableList<String>>(it, MutableList::class.java)
            setShieldList(arrayList)
        }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
    }

    override fun refreshStrangerList() {
        if (getContactList().size > 0) {
            val removeItems = arrayListOf<RecentContactEx>()
            for (contactEx in getContactList()) {
                //将群聊区分出来
                if (contactEx.recentContact.sessionType == SessionTypeEnum.Team) {
                    removeItems.add(contactEx)
                } else {
                    if (!contactEx.isStranger) {
                        removeItems.add(contactEx)
                    }
                }
            }
            // Matches are collected first and removed afterwards, because removing from the list
            // while the for loop iterates over it would throw ConcurrentModificationException.
            if (removeItems.size > 0) getContactList().removeAll(removeItems.toSet())
        }

        if (getContactList().size > 0) {
            binding?.recyclerView?.visibility = View.VISIBLE
            binding?.defaultView?.visibility = View.GONE
        } else {
            binding?.recyclerView?.visibility = View.GONE
            binding?.defaultView?.visibility = View.VISIBLE
        }
    }

    override fun setupRecyclerView() {
        binding?.run {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.isNestedScrollingEnabled = true
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = getContactAdapter()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentRecentContactStrangerBinding {
        return FragmentRecentContactStrangerBinding.inflate(inflater, container, attachToRoot)
    }

    private val viewCache = mutableMapOf<Int, View?>()
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findViewCached(viewId: Int): View? {
        // Look in cache
        var view = viewCache[viewId]
        // Only views that were found are cached, so a missing id is searched again on every call.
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
        // Cached views belong to the destroyed hierarchy and must not be returned after the view
        // is recreated.
        clearViewCache()
    }

    /**
     * 删除所有回话
     */
    fun deleteAllRecentContacts() {
        if (getContactList().size > 0) {
            val removeItems = arrayListOf<RecentContactEx>()
            // Deletes from a copied list, so the loop does not depend on whether
            // deleteRecentContact changes the contact list.
            for (contactEx in getContactList()) {
                removeItems.add(contactEx)
            }
            for (item in removeItems) {
                deleteRecentContact(item.recentContact)
            }
        }
        binding?.recyclerView?.visibility = View.GONE
        binding?.defaultView?.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // Undoes the registrations made in initData.
        registerObservers(false)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        //更新屏蔽列表事件
        if (messageEvent is UpdateShieldListEvent && messageEvent.activityClass == RecentContactStrangerFragment::class.java) {
            // Paging restarts at page 1 before the shield list is requested again.
            shieldPage = 1
            requestShieldList()
        } else if (messageEvent is RefreshFollowsAndFansEvent && messageEvent.activityClass == RecentContactStrangerFragment::class.java) {
            LogUtils.d("RecentContactStrangerActivity receive RefreshFollowsAndFansEvent")
            followPage = 1
            requestFollowList()
        }
    }

    fun onShieldListLoaded(item: ResponseItem<ShieldListBean?>?) {
        val data = item?.getData()
        // A null response ends the paging chain without calling onAllShieldPagesLoaded.
        if (data != null) {
            data.getRows()?.let {
                // Rows are appended to the existing shield list, never replacing it.
                getShieldList().addAll(it)
            }
            //设置页码基础
            if (shieldPage < data.getTotalPage()) {
                shieldPage = shieldPage + 1
                requestShieldList()
            } else {
                onAllShieldPagesLoaded()
            }
        }
    }
}

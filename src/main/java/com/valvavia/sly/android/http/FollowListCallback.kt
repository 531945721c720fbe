/*
 * Sends a shield-list response to whichever of ten view types made the request, then caches its
 * rows on disk under a key built from the current user's uid. The when takes only the first
 * matching branch, and an unmatched or null view goes straight to caching. Seven of the handlers
 * also get the type code kept from construction.
 */
package com.valvavia.sly.android.http

import com.blankj.utilcode.util.CacheDiskUtils
import com.valvavia.sly.android.activity.SearchFriendsActivity
import com.valvavia.sly.android.adapter.community.CommunityPostBase
import com.valvavia.sly.android.adapter.community.TopicPostBase
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.nimmessage.ShieldListBean
import com.valvavia.sly.android.fragment.MessageCenterFragment
import com.valvavia.sly.android.fragment.RecentContactStrangerFragment
import com.valvavia.sly.android.fragment.room.RoomListFragment
import com.valvavia.sly.android.helper.GameSettleHelper
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.activity.SearchActivity
import com.valvavia.splay.android.fragment.search.SearchingUserFragment
import base.BaseView

class FollowListCallback(view: BaseView?, private val type: Int) :
    ApiCallback<ResponseItem<ShieldListBean>>(view, type) {
    override fun onSuccess(response: ResponseItem<ShieldListBean>?, view: BaseView?) {
        //处理关注列表数据
        when (view) {
            is RecentContactStrangerFragment -> {
                // The cast only makes the bean type argument nullable; generics are erased at run
                // time, so it cannot fail here.
                view.onShieldListLoaded(response as ResponseItem<ShieldListBean?>?)
            }
            is CommunityPostBase -> {
                view.handleShieldList(response, type)
            }
            is SocietyPostBase -> {
                view.updateBlockList(response, type)
            }
            is TopicPostBase -> {
                view.updateBlockList(response as ResponseItem<ShieldListBean?>?, type)
            }
            is MessageCenterFragment -> {
                view.onFollowListLoaded(response)
            }
            is SearchFriendsActivity -> {
                view.applyBlockedList(response, type)
            }
            is GameSettleHelper -> {
                view.onShieldListLoaded(response)
            }
            is SearchActivity -> {
                view.handleShieldList(response, type)
            }
            is SearchingUserFragment -> {
                view.onShieldListLoaded(response, type)
            }
            is RoomListFragment -> {
                view.updateShieldList(response, type)
            }
        }

        //更新关注列表缓存数据
        if (response?.data?.rows != null) {
            // A null current user makes the template write null in place of the uid.
            CacheDiskUtils.getInstance().put("${AppUtil.instance.getCurrentUser()?.uid}_follow_list", response.data?.rows?.joinToString(","))
        }
    }
}

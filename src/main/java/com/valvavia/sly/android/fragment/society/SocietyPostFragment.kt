/*
 * Shows a society's post list and starts two requests during setup: the posts through
 * SocietyPostBase, and the relay rooms through HttpUtil with this fragment as the view. Their
 * results come back through onTopListLoaded and onRelayRoomListLoaded, which keep the data in
 * public fields. The relay rooms are also handed to the post adapter, and a room card is inserted.
 */
package com.valvavia.sly.android.fragment.society

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.bean.community.group.CommunityTopListBean
import com.valvavia.sly.android.databinding.FragmentRecyclerViewBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

/**
 * 公会帖子: the society's posts (its number in the arguments as "societyNo"); keeps the pinned posts and the
 * society's relay rooms as they arrive.
 */
class SocietyPostFragment : VbBaseFragment<FragmentRecyclerViewBinding>() {

    var topList: CommunityTopListBean? = null
    var topPage = 0
    var relayRooms: RoomRelayListBean? = null

    val postBase by lazy { SocietyPostBase() }

    override fun initData() {
        logTag = "SocietyPostFragment"
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = postBase.adapter
        // The society number must parse as a Long. If it is missing or not numeric, initData
        // returns here and the relay request below is never sent.
        postBase.requestPosts(arguments?.getString("societyNo")?.toLongOrNull() ?: return)
        // This request takes the raw string, so it needs only the key to be present.
        HttpUtil.getSocietyRelayList(this, arguments?.getString("societyNo") ?: return, 1, 10, 1, 0)
    }

    fun onTopListLoaded(item: ResponseItem<CommunityTopListBean>?, page: Int, requestCode: Int) {
        // The refresh stops before item is read, so it also finishes on a null response.
        binding?.refreshLayout?.finishRefresh()
        topList = item?.data
        topPage = page
    }

    fun onRelayRoomListLoaded(response: ResponseItem<RoomRelayListBean>) {
        relayRooms = response.data
        postBase.adapter.relayRooms = response.data?.rows
        postBase.insertRoomCard(-1)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(inflater, container, attachToRoot)
    }
}

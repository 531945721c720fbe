/*
 * Pages through the fan team members of the owner given to newInstance. page holds the next page
 * to fetch. Pull-to-refresh resets it to 1, while initData and the load-more module request
 * whatever it holds. showFanTeamMembers takes each answer and moves page on by one. Row taps go to
 * the listener set from outside, if there is one.
 */
package com.valvavia.sly.android.fragment.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import callback.DataClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.FanTeamMemberListAdapter
import com.valvavia.sly.android.bean.FanTeamMemberBean
import com.valvavia.sly.android.databinding.FragmentFanTeamMemberBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

/**
 * 粉丝团成员列表
 */
class FanTeamMemberFragment : VbBaseFragment<FragmentFanTeamMemberBinding>() {

    companion object {
        private const val PAGE_SIZE = 20

        fun newInstance(ownerId: Long, args: Bundle? = null) = FanTeamMemberFragment().apply {
            // ownerId is written into the passed bundle, replacing any ownerId already in it.
            arguments = (args ?: Bundle()).apply { putLong("ownerId", ownerId) }
        }
    }

    private var memberClickListener: DataClickListener<FanTeamMemberBean.MemberBean>? = null
    /**
     * Created with the fragment rather than with the view.
     */
    private val memberAdapter = FanTeamMemberListAdapter(R.layout.item_view_fan_team_member, mutableListOf())
    private var page = 1

    fun setOnMemberClickListener(listener: DataClickListener<FanTeamMemberBean.MemberBean>) {
        memberClickListener = listener
    }

    override fun initData() {
        logTag = "FanTeamMemberFragment"
        binding?.memberList?.layoutManager = LinearLayoutManager(context)
        binding?.memberList?.adapter = memberAdapter
        memberAdapter.setOnItemClickListener { _, view, position ->
            memberAdapter.getItemOrNull(position)?.let { memberClickListener?.onDataClick(view, it) }
        }
        binding?.refreshLayout?.setOnRefreshListener {
            page = 1
            requestMembers()
        }
        memberAdapter.loadMoreModule.setOnLoadMoreListener { requestMembers() }
        requestMembers()
    }

    private fun requestMembers() {
        // page goes both as the page number and as the last argument; a missing ownerId sends 0.
        HttpUtil.getFansList(this, arguments?.getLong("ownerId") ?: 0L, page, PAGE_SIZE, page)
    }

    /**
     * Page 1 replaces the list, later pages are appended; a null response ends loading.
     */
    fun showFanTeamMembers(data: ResponseItem<FanTeamMemberBean>?) {
        binding?.refreshLayout?.finishRefresh()
        // A null response counts as an empty page, so on page 1 it clears the list.
        val rows = data?.data?.rows ?: mutableListOf()
        if (page == 1) memberAdapter.setList(rows) else memberAdapter.addData(rows)
        // A short page ends loading. With PAGE_SIZE 20, a page of 20 rows allows another load and
        // a page of 7 rows ends it.
        if (rows.size < PAGE_SIZE) memberAdapter.loadMoreModule.loadMoreEnd(true)
        else memberAdapter.loadMoreModule.loadMoreComplete()
        // Incremented even after a short or empty page, so the next load-more asks for the page
        // after it.
        page++
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentFanTeamMemberBinding {
        return FragmentFanTeamMemberBinding.inflate(inflater, container, attachToRoot)
    }
}

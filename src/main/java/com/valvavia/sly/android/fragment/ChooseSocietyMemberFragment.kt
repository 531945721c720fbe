/*
 * Shows a searchable list of a society's members so one can be picked. initData reads the society
 * number that newInstance put in the arguments, then requests both the members and their levels.
 * The member response is reduced to members with valid profiles and cached in members. The search
 * box filters that cache, and clearing the box restores it. The level response fills the adapter's
 * level map, keyed by user id, and redraws the rows. A tapped row's member is handed to
 * onMemberClick.
 */
package com.valvavia.sly.android.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvavia.sly.android.adapter.society.ChooseSocietyMemberAdapter
import com.valvavia.sly.android.bean.society.SocietyMember
import com.valvavia.sly.android.bean.society.SocietyMemberLevelBean
import com.valvavia.sly.android.databinding.FragmentSearchRecyclerViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

class ChooseSocietyMemberFragment : VbBaseFragment<FragmentSearchRecyclerViewBinding>() {

    /**
     * Stays empty if the fragment was built without newInstance, and any request then goes out
     * with the empty string.
     */
    private var societyNo: String = ""

    /**
     * Search always filters this cache, not the adapter's current rows, so successive queries
     * don't narrow each other; it is null until the first member response arrives.
     */
    private var members: List<SocietyMember>? = null
    /**
     * Set by the host; while it is null, taps do nothing.
     */
    var onMemberClick: ((SocietyMember) -> Unit)? = null

    private val memberAdapter: ChooseSocietyMemberAdapter by lazy {
        ChooseSocietyMemberAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                onMemberClick?.invoke(getItem(position))
            }
        }
    }


    /**
     * 显示搜索输入框
     */
    override fun onActivityCreatedExtra() {
        binding?.refreshLayout?.isEnabled = false
        binding?.searchUserView?.visibility = View.VISIBLE
        // Runs on every text change; typing before members has arrived passes null to the adapter.
        binding?.searchUserView?.doAfterTextChanged = { str ->
            if (str.isNotEmpty()) {
                filterMembers(str)
            } else {
                setAdapterList(members)
            }
        }
    }

    override fun initData() {
        societyNo = arguments?.getString(argSocietyNo) ?: ""
        requestMembers()
        requestLevels()
    }

    override fun onViewReady() {
        binding?.recyclerView?.run {
            setBackgroundColor(Color.WHITE)
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = memberAdapter


        }
    }

    override fun end(toBeRequestCnt: Int) {
        super.end(toBeRequestCnt)
        binding?.refreshLayout?.finishRefresh()
    }

    fun requestMembers() {
        HttpUtil.getSocietyMembers(this, societyNo, 9, 2)
    }

    fun requestLevels() {
        HttpUtil.loadSocietyMemberRankList(this, societyNo)
    }

    /**
     * 设置数据
     *
     * @param it
     */
    fun onMembersResponse(it: ResponseItem<List<SocietyMember>>?) {
        // A missing response or data makes both members and the shown list null.
        val data = it?.data?.filter { it.userProfile.valid }
        members = data

        setAdapterList(data)
    }

    /**
     * 设置adapter
     *
     * @param societyMemberList
     */
    private fun setAdapterList(societyMemberList: List<SocietyMember>?) {
        memberAdapter.setList(societyMemberList)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onLevelsResponse(it: ResponseItem<List<SocietyMemberLevelBean>>?) {
        // Cleared first so levels from an earlier response don't linger; a level with a null
        // userId throws at the put below.
        memberAdapter.mSocietyMemberLevels.clear()
        it?.data?.forEach { memberLevel ->
            memberAdapter.mSocietyMemberLevels.put(memberLevel.userId!!, memberLevel)
        }
        // Every visible row may show a level, so the whole list is redrawn.
        memberAdapter.notifyDataSetChanged()
    }

    private fun filterMembers(str: String) {
        // Case-sensitive substring match on display name, or an exact match on the id as text,
        // e.g. "12" matches id 12 but not id 123 unless the name contains "12".
        val filterMembers = members?.filter { it.userProfile.displayName.contains(str) || it.userProfile.id.toString() == str }
        setAdapterList(filterMembers)
    }

    companion object {

        /**
         * Same key is written by newInstance and read in initData.
         */
        const val argSocietyNo = "SOCIETY_NO"

        fun newInstance(societyNo: String): ChooseSocietyMemberFragment {
            return ChooseSocietyMemberFragment().apply {
                arguments = Bundle().apply {
                    putString(argSocietyNo, societyNo)
                }
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentSearchRecyclerViewBinding {
        return FragmentSearchRecyclerViewBinding.inflate(inflater, container, attachToRoot)
    }
}

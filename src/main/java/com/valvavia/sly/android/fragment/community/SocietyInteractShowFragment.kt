/*
 * Lists, in a four-column grid, the members holding one interaction medal of a society. Two
 * requests run in order. initData posts for the society's honours with index 0. When that answer
 * reaches updateData, the medal whose id matches the "medalId" argument supplies the userIds for a
 * second request with index 1. The member list from that request fills the adapter. Both requests
 * carry the "societyNo" argument through requestParams, and tapping a cell opens that member's
 * personal page.
 */
package com.valvavia.sly.android.fragment.community

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import base.HttpClient
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.society.MemberLevelCallback
import com.valvavia.sly.android.activity.society.SocietyHonorCallback
import com.valvavia.sly.android.adapter.society.SocietyInteractShowAdapter
import com.valvavia.sly.android.bean.society.SocietyHonorBean
import com.valvavia.sly.android.bean.society.SocietyMemberLevelBean
import com.valvavia.sly.android.databinding.FragmentRecyclerViewBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil

/**
 * 公会互动展示 page; its arguments come from CommonActivity2: the holders of the medal `medalId` of the
 * society `societyNo`, found in the society's honours and listed as SocietyInteractShowPopup lists them.
 */
class SocietyInteractShowFragment : VbBaseFragment<FragmentRecyclerViewBinding>() {

    companion object {
        fun newInstance(args: Bundle? = null) = SocietyInteractShowFragment().apply {
            arguments = args
        }
    }

    /**
     * Built with no initial data. The click handler reads the adapter's current data, so a
     * position past its end passes a null id.
     */
    private val mAdapter: SocietyInteractShowAdapter by lazy {
        SocietyInteractShowAdapter(R.layout.item_view_society_interact_user, null).apply {
            setOnItemClickListener { _, _, position ->
                PersonalPageActivity.start(requireActivity(), data.getOrNull(position)?.userId?.toString())
            }
        }
    }

    override fun initData() {
        logTag = "SocietyInteractShowFragment"
        binding?.recyclerView?.run {
            layoutManager = GridLayoutManager(context, 4)
            adapter = mAdapter
        }
        val url = HttpUtil.buildApiUrl("/japi/social/society/honor/all")
        // Index 0 marks this as the honours step when the answer reaches updateData.
        HttpClient.post(url, requestParams(null), SocietyHonorCallback(this, 0, url))
    }

    /**
     * userIds is added only when given, and a missing societyNo argument is put in as null. The
     * last argument tells RequestParams.build whether a token is stored.
     */
    private fun requestParams(userIds: String?): Map<String, String> {
        val params = ArrayMap<String, String?>()
        params["societyNo"] = arguments?.getString("societyNo")
        userIds?.let { params["userIds"] = it }
        return RequestParams.build(HashMap(params), TextUtils.isEmpty(SharedPreferenceUtil.token).not())
    }

    override fun <T> updateData(response: ResponseItem<T>?, index: Int) {
        super.updateData(response, index)
        val data = response?.data
        // Any index other than 0 is treated as the member list.
        if (index == 0) {
            val medalId = arguments?.getString("medalId")
            // Ids are compared as strings, so a numeric id 12 matches the argument "12". No
            // honours data, no matching medal or null userIds ends the chain and leaves the grid
            // unchanged.
            val userIds = (data as? SocietyHonorBean)?.interactMedals
                ?.firstOrNull { it.id?.toString() == medalId }?.userIds ?: return
            val url = HttpUtil.buildApiUrl("/japi/social/society/member/specify")
            HttpClient.post(url, requestParams(userIds), MemberLevelCallback(this, 1, url))
        } else {
            (data as? List<*>)?.let { mAdapter.setList(it.filterIsInstance<SocietyMemberLevelBean>()) }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(inflater, container, attachToRoot)
    }
}

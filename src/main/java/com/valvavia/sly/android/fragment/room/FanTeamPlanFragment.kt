/*
 * Shows the fan team tasks of the owner named in the arguments. initData and pull-to-refresh call
 * loadFansTasks, and onPlanResponse swaps the returned tasks into the adapter. onFanBadgeResult
 * reloads them after a successful badge change. Task taps are handled by the listener handed
 * straight to the adapter.
 */
package com.valvavia.sly.android.fragment.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import callback.DataClickListener
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.FanTeamPlanListAdapter
import com.valvavia.sly.android.bean.FanTeamPlanBean
import com.valvavia.sly.android.bean.SignPlanListBean
import com.valvavia.sly.android.databinding.FragmentRecyclerViewBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

/**
 * 粉丝团任务计划
 */
class FanTeamPlanFragment : VbBaseFragment<FragmentRecyclerViewBinding>() {

    companion object {
        fun newInstance(ownerId: Long) = FanTeamPlanFragment().apply {
            arguments = Bundle().apply { putLong("ownerId", ownerId) }
        }
    }

    /**
     * Created with the fragment, so a task listener set before the view exists is kept.
     */
    private val planAdapter = FanTeamPlanListAdapter(R.layout.item_view_society_task, mutableListOf())
    private var fansCardChangeAction: ((String, Int) -> Unit)? = null

    fun setOnTaskClickListener(listener: DataClickListener<SignPlanListBean.Tasks>) {
        planAdapter.setOnDataClickListener(listener)
    }

    fun setOnFansCardChangeAction(action: ((String, Int) -> Unit)?) {
        fansCardChangeAction = action
    }

    override fun initData() {
        logTag = "FanTeamPlanFragment"
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = planAdapter
        binding?.refreshLayout?.setOnRefreshListener { requestPlan() }
        requestPlan()
    }

    private fun requestPlan() {
        // A missing ownerId sends 0; the last argument is always 0.
        HttpUtil.loadFansTasks(this, arguments?.getLong("ownerId") ?: 0L, 0)
    }

    /**
     * A null item or data leaves the task list as it was.
     */
    fun onPlanResponse(item: ResponseItem<FanTeamPlanBean?>?) {
        binding?.refreshLayout?.finishRefresh()
        // An empty task list replaces the current one, while null keeps it.
        item?.data?.tasks?.let { planAdapter.setList(it) }
    }

    /**
     * After a successful wear change the tasks are reloaded.
     */
    fun onFanBadgeResult(response: ResponseItem<JsonObject>?) {
        // A failed or null response leaves the list as it is.
        if (response?.isSuccess == true) {
            requestPlan()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(inflater, container, attachToRoot)
    }
}

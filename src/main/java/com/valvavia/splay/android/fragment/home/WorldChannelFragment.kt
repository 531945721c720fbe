/*
 * Lists world channels in a vertical list with 8dp spacing and an empty view. initData asks
 * GameStartRequester for the channels and is run again on each pull-to-refresh. onChannelsLoaded
 * and error both stop the refresh indicator, and only onChannelsLoaded changes the list. Tapping a
 * channel opens CommonActivity on "worldChannelChat" with that channel's game id and name.
 */
package com.valvavia.splay.android.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.adapter.WorldChannelAdapter
import com.valvavia.sly.android.bean.WorldChannelBean
import com.valvavia.sly.android.databinding.FragmentWorldChannelBinding
import com.valvavia.sly.android.fragment.ViewBindingBaseFragment
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.view.CustomEmptyView
import com.valvavia.sly.android.view.SpacingDecoration

class WorldChannelFragment : ViewBindingBaseFragment<FragmentWorldChannelBinding>() {

    /**
     * Created on first use; onViewReady attaches it to the RecyclerView.
     */
    private val mAdapter: WorldChannelAdapter by lazy {
        WorldChannelAdapter()
    }

    override fun onActivityCreatedExtra() {
        viewBinding.refreshLayout.setOnRefreshListener {
            initData()
        }
    }

    override fun initData() {
        GameStartRequester.getWorldChannels(this)
    }

    fun onChannelsLoaded(item: ResponseItem<List<WorldChannelBean>>?) {
        // The refresh indicator is stopped before the data is applied.
        viewBinding.refreshLayout.finishRefresh()
        // setList replaces the whole list rather than appending, so each refresh shows only the
        // latest response.
        mAdapter.setList(item?.data)
    }
    override fun error(th: Throwable?, code: Int) {
        super.error(th, code)
        // Failed requests also stop the refresh, so the indicator does not keep spinning.
        viewBinding.refreshLayout.finishRefresh()
    }

    override fun onViewReady() {
        viewBinding.rvChannel.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(SpacingDecoration(
                verticalSpacing = SizeUtils.dp2px(8f)
            ))
            adapter = mAdapter
        }
        // Shown by the adapter whenever its list is empty.
        mAdapter.setEmptyView(CustomEmptyView(requireContext()).apply {
            setImage(R.drawable.ic_empty_find)
            setText("暂无数据～")
        })
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItemOrNull(position)?.let { v8 ->
                activity?.let {
                    val bundle = Bundle().apply {
                        putLong("gameId", v8.gameId)
                        putString("gameName", v8.name)
                    }
                    CommonActivity.start(it, "worldChannelChat", bundle)
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentWorldChannelBinding {
        return FragmentWorldChannelBinding.inflate(inflater, container, attachToRoot)
    }
}

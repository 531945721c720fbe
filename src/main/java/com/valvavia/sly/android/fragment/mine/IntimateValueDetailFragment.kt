/*
 * Shows one friendship's intimate value header above a paged list of detail records fetched
 * through HttpUtil. The avatar, name or local remark, value and description in the header all come
 * from the arguments. initData asks for page 1 with stateKey 0, and updateData either replaces the
 * list and installs the load-more listener for page 1 or appends rows for later pages.
 * Pull-to-refresh resets pageNo to 1, error rolls back a failed later page, and end stops the
 * refresh indicator.
 */
package com.valvavia.sly.android.fragment.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.IntimateValueDetailBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentIntimateValueDetailBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

class IntimateValueDetailFragment : VbBaseFragment<FragmentIntimateValueDetailBinding>() {

    /**
     * 1-based page of the current request; load-more increments it before asking, and error
     * decrements it again if that later page fails.
     */
    private var pageNo = 1
    private var userFriendshipId: String? = null
    private val user: UserProfile by lazy {
        UserProfile()
    }
    private val mAdapter: StBaseAdapter<IntimateValueDetailBean.IntimateValue, BaseViewHolder> by lazy {
        IntimateValueDetailAdapter()
    }
    private var intimateValue: String? = null

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // Setting pageNo back to 1 makes the next updateData take the replace branch instead of
        // appending.
        binding?.refreshLayout?.setOnRefreshListener {
            pageNo = 1
            requestData(0)
        }
    }

    override fun initData() {
        requestData(0)
    }

    /**
     * Every request here uses stateKey 0, the only key that updateData and error act on; pageNo
     * picks the page fetched.
     */
    override fun requestData(stateKey: Int) {
        super.requestData(stateKey)
        HttpUtil.getIntimateValueDetail(this, userFriendshipId, pageNo)
    }

    override fun <T> updateData(item: ResponseItem<T>?, stateKey: Int) {
        super.updateData(item, stateKey)
        if (stateKey == 0) {
            // Null when the item or its data is missing or is not an IntimateValueDetailBean.
            val result = item?.data as? IntimateValueDetailBean
            if (pageNo == 1) {
                // The listener is reinstalled on every first-page load so it captures that page's
                // result; that totalRows, not the one from later pages, decides when loading
                // stops.
                mAdapter.loadMoreModule.setOnLoadMoreListener {
                    loadNextIfMore(result)
                }
                mAdapter.setList(result?.rows)
                // The empty view is set only when the top activity is a BaseActivity that returns
                // one.
                val activity = ActivityUtils.getTopActivity()
                if (activity is BaseActivity) {
                    val emptyView = activity.getEmptyView(
                        R.mipmap.gd_room_empty,
                        "暂无数据"
                    )
                    if (emptyView != null) {
                        mAdapter.setEmptyView(emptyView)
                    }
                }
            } else {
                result?.rows?.let {
                    mAdapter.addData(it)
                }
                // Re-arms load more so the next scroll to the end can fetch again.
                mAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    private fun loadNextIfMore(result: IntimateValueDetailBean?) {
        // 20 rows per page; stop once every row has been loaded
        if ((result?.totalRows ?: 0) <= pageNo * 20) {
            mAdapter.loadMoreModule.loadMoreEnd(true)
        } else {
            pageNo++
            requestData(0)
        }
    }

    override fun onViewReady() {
        logTag = "IntimateValueDetail"
        // A missing user_id gives 0 and a missing user_name gives an empty name.
        arguments?.apply {
            user.id = getLong("user_id")
            user.avatar = getString("user_avatar")
            user.displayName = getString("user_name") ?: ""
            intimateValue = getString("intimate_value")
            userFriendshipId = getString("userFriendshipId")
            binding?.des?.text = getString("intimate_des")
        }
        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = mAdapter
        }
        context?.apply {
            GlideImageLoader.instance.displayPlaceholder(
                this,
                this@IntimateValueDetailFragment.user.avatar,
                binding?.avatar,
                R.drawable.place_holder_avatar
            )
        }
        // A locally saved remark takes precedence over the display name
        var remark = user.displayName
        // If the manager or a stored remark is absent, the display name stays.
        val remarkDB = RemarkDBManager.getInstance()?.findByUserId(user.id)
        if (!remarkDB?.remark.isNullOrEmpty()) {
            remark = remarkDB?.remark!!
        }
        binding?.userName?.text = remark
        binding?.intimateValue?.text = intimateValue
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentIntimateValueDetailBinding {
        return FragmentIntimateValueDetailBinding.inflate(inflater, container, attachToRoot)
    }


    override fun showLoading(delayTime: Long) {
        // The requested delay is ignored; the loading indicator always uses 750.
        super.showLoading(750)
    }

    override fun error(throwable: Throwable?, stateKey: Int) {
        super.error(throwable, stateKey)
        // updateData runs with null before the decrement, so the current pageNo picks the branch.
        // A failed first page clears the list, and a failed later page adds nothing but re-arms
        // load more. pageNo then drops back, so after a failed page 3 it returns to 2 and the next
        // load-more retries page 3.
        updateData<Any>(null, stateKey)
        if (stateKey == 0 && pageNo > 1) {
            pageNo--
        }
    }

    override fun end(stateKey: Int) {
        super.end(stateKey)
        // Stops the pull-to-refresh indicator once a request has ended.
        binding?.refreshLayout?.finishRefresh()
    }

    companion object {
        fun newInstance(args: Bundle? = null): IntimateValueDetailFragment {
            val fragment = IntimateValueDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

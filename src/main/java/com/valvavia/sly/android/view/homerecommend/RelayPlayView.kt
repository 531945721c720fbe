/*
 * Shows a home-page strip of relay rooms as a one-fragment pager, with a heading that opens the
 * relay tab of the main screen. initView wires the heading click and issues the relay list
 * request. onRelayResponse takes a list response, wraps its rows in a RoomRelayListBean and passes
 * it to showRelayPager. showRelayPager builds a fresh adapter around one RelayPlayViewFragment.
 * The view ends up hidden when the response carries no rows.
 */
package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.databinding.RelayPlayViewBinding
import com.valvavia.sly.android.fragment.room.RelayPlayViewFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.view.LifecycleHelper
import com.valvavia.sly.android.view.VbFrameLayout

class RelayPlayView : VbFrameLayout<RelayPlayViewBinding> {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initView() {
        bindListeners()
        // Listeners are bound before the request goes out, so the heading is clickable whenever
        // the response arrives.
        requestRelayList()
    }

    /**
     * Each call builds a new adapter and replaces whatever the pager held before, so repeated
     * responses do not stack fragments.
     */
    fun showRelayPager(bean: RoomRelayListBean) {
        if (viewBinding==null || viewBinding?.pager == null) {
            return
        }
        // The pager adapter needs a FragmentActivity; if ActivityUtils.getTopActivity() yields anything else, nothing is
        // built and visibility is left as it was.
        val viewPagerAdapter = MyViewPager2Adapter(ActivityUtils.getTopActivity() as? FragmentActivity?: return)
        val relayFrag = RelayPlayViewFragment.newInstance(bean)
        viewPagerAdapter.addFragment(relayFrag)
        if (viewPagerAdapter.fragments.size > 0) {
            this@RelayPlayView.visibility = VISIBLE
            viewBinding?.pager?.adapter = viewPagerAdapter
        }
    }

    fun bindListeners() {
        bindLifecycle()
        viewBinding?.relayTv?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // 跳转到主页的“接力”标签
                val activity = ActivityUtils.getTopActivity() ?: return
                MainActivity.start(activity, switchTab = true, bundle = Bundle().apply {
                    putInt("id", R.id.navigation_relay)
                    putString("bundle_tab_name", resources.getString(R.string.tab_relay))
                })
            }
        })
    }

    /**
     * A non-null list, even an empty one, makes the root visible and builds the pager. The
     * null-or-empty check runs afterwards, so it has the last word. Example: data = [] builds a
     * pager and then sets the whole view to GONE; data = null skips the pager and also hides it.
     */
    fun onRelayResponse(item: ResponseItem<List<RoomRelayListBean.Rows>>?) {
        item?.data?.let { dataList ->
            showLoading()
            viewBinding?.root?.visibility = VISIBLE
            showRelayPager(RoomRelayListBean().apply {
                rows = dataList
            })
        }
        if (item?.data.isNullOrEmpty()) {
            visibility = GONE
        }
    }

    fun setTitle(title: String?) {
        viewBinding?.relayTv?.text = title
    }

    fun requestRelayList() {
        HttpUtil.getHomeRelayList(this, 1)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean,
    ): RelayPlayViewBinding {
        return RelayPlayViewBinding.inflate(inflater, container, attachToParent)
    }
}

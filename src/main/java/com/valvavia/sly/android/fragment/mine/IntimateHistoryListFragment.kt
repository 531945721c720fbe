/*
 * Shows one page-at-a-time list of friendship invitations, either received or sent, and lets the
 * user reject, accept or cancel them. Loading runs through `requestData`, then
 * `IntimateHistoryCallback`, then `updateData` with code 0. The first page replaces the list and
 * installs the load-more listener; later pages append. Each action posts through
 * `IntimateActionCallback` with codes 1 to 3. A successful action broadcasts an
 * `IntimateFriendEvent`, which this fragment also receives, so it resets to page 1 and reloads.
 * The field `page` is shared by refresh, load-more and event handling.
 */
package com.valvavia.sly.android.fragment.mine

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.bean.IntimateHistoryBean
import com.valvavia.sly.android.databinding.FragmentIntimateHistoryListBinding
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.event.IntimateFriendEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.HttpClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

class IntimateHistoryListFragment : VbBaseFragment<FragmentIntimateHistoryListBinding>() {
    /**
     * Read from the arguments in `onViewReady`; 0 selects the received list and endpoint, any
     * other value the sent list.
     */
    var type: Int = 0
    /**
     * 1-based page number, with 10 items per page. It is reset to 1 by pull-to-refresh and by
     * `IntimateFriendEvent`, and raised by load-more.
     */
    private var page = 1

    companion object Factory {
        const val ARG_INDEX = "index"
        /**
         * When `args` is supplied, `index` is ignored, so the caller's bundle must contain
         * `ARG_INDEX` itself or the list defaults to type 0.
         */
        fun create(index: Int, args: Bundle? = null): IntimateHistoryListFragment =
            IntimateHistoryListFragment().apply {
                if (args != null)
                    arguments = args
                else
                    arguments = Bundle().apply {
                        putInt(ARG_INDEX, index)
                    }
            }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentIntimateHistoryListBinding =
        FragmentIntimateHistoryListBinding.inflate(inflater, container, attachToRoot)

    override fun onViewReady() {
        logTag = "IntimateHistoryList"
        type = arguments?.getInt(ARG_INDEX) ?: 0
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(this.context).apply {
                orientation = RecyclerView.VERTICAL
            }
            setHasFixedSize(true)
            adapter = mAdapter
        }
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // `onViewReady` from failing; it pairs with the unregister in `onDestroy`.
        if (!EventBus.getDefault().isRegistered(this@IntimateHistoryListFragment)) {
            EventBus.getDefault().register(this@IntimateHistoryListFragment)
        }
    }

    /**
     * The requested delay is ignored and a fixed 750 ms is always used.
     */
    override fun showLoading(delay: Long) {
        super.showLoading(750L)
    }

    /**
     * Built lazily on first access, which happens when the recycler view is set up in
     * `onViewReady`.
     */
    val mAdapter by lazy {
        IntimateHistoryAdapter(this).apply {
            val footer: View =
                LayoutInflater.from(this@IntimateHistoryListFragment.context)
                    .inflate(R.layout.item_view_footer_show, null)
            setFooterView(footer)

            addChildClickViewIds(R.id.user_avatar, R.id.intimate_reject, R.id.intimate_agree, R.id.intimate_cancel)
            // `getOrNull` makes clicks at positions with no data entry do nothing.
            setOnItemChildClickListener { _, v, p ->
                val item = data.getOrNull(p)
                if (item == null) {
                    return@setOnItemChildClickListener
                }
                when (v.id) {
                    R.id.intimate_reject -> {
                        // Reject and agree hit the same endpoint and differ only in the `approve`
                        // flag and the request code (1 or 2). A null id is sent as an empty
                        // string.
                        val url =
                            HttpUtil.buildIgameUrl("/api/v3/user/friendship/apply/approve")
                        val params = HashMap<String, String>()
                        params["id"] = "${item.id ?: ""}"
                        params["approve"] = "false"
                        Log.i("requestData", "onSuccess begin ${Any::class.java}")
                        val requestParams = RequestParams.build(
                            params, !TextUtils.isEmpty(SharedPreferenceUtil.token)
                        )

                        HttpClient.post(url, requestParams, IntimateActionCallback(this@IntimateHistoryListFragment, 1, url))
                    }
                    R.id.intimate_agree -> {
                        val url =
                            HttpUtil.buildIgameUrl("/api/v3/user/friendship/apply/approve")
                        val params = HashMap<String, String>()
                        params["id"] = "${item.id ?: ""}"
                        params["approve"] = "true"
                        Log.i("requestData", "onSuccess begin ${Any::class.java}")
                        val requestParams = RequestParams.build(
                            params, !TextUtils.isEmpty(SharedPreferenceUtil.token)
                        )

                        HttpClient.post(url, requestParams, IntimateActionCallback(this@IntimateHistoryListFragment, 2, url))
                    }
                    R.id.intimate_cancel -> {
                        // The cancel request is sent only after the user confirms in the dialog
                        // with the `ok_tv` button; any other click just closes it.
                        val activity = ActivityUtils.getTopActivity()
                        CommonPopupV2(
                            activity,
                            "取消邀请",
                            "确定要放弃邀请Ta成为你的密友吗？",
                            "取消",
                            "确定"
                        ).apply {
                            setClickListener {
                                if (it?.id == R.id.ok_tv) {
                                    val url =
                                        HttpUtil.buildIgameUrl("/api/v3/user/friendship/apply/cancel")
                                    val params = HashMap<String, String>()
                                    params["id"] = "${item.id ?: ""}"
                                    Log.i("requestData", "onSuccess begin ${Any::class.java}")
                                    val requestParams = RequestParams.build(
                                        params, !TextUtils.isEmpty(SharedPreferenceUtil.token)
                                    )

                                    HttpClient.post(url, requestParams, IntimateActionCallback(this@IntimateHistoryListFragment, 3, url))
                                }
                            }
                        }.showWithArgs()
                    }
                    R.id.user_avatar -> {
                        // Opening the profile needs a `BaseActivity` on top; otherwise the click
                        // is dropped.
                        val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return@setOnItemChildClickListener
                        val user = item.user ?: item.ship_user
                        PersonalPageActivity.start(activity, user?.id?.toString())
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * A pull-to-refresh must reset `page` before loading, because `updateData` treats only page 1
     * as a full reload.
     */
    override fun onActivityCreatedExtra() {
        binding?.refreshLayout?.setOnRefreshListener {
            page = 1
            requestData(0)
        }
    }

    override fun initData() {
        requestData(0)
    }

    override fun requestData(requestType: Int) {
        super.requestData(requestType)
        // Type 0 requests the received list, any other type the sent list.
        val url =
            HttpUtil.buildIgameUrl(if (type == 0) "/api/v3/user/friendship/rec/list" else "/api/v3/user/friendship/send/list")
        val params = HashMap<String, String>()
        Log.i("requestData2", "onSuccess begin ${IntimateHistoryBean::class.java}")
        val requestParams = if (page != 0)
            RequestParams.build(params, true, page, 10)
        else
            RequestParams.build(params, true)
        // Request code 0 routes the response to the list branch of `updateData`.
        HttpClient.get(url, requestParams, IntimateHistoryCallback(this, 0))
    }

    /**
     * Code 0 handles list pages. Codes 1 to 3 are the row actions, which only broadcast an event;
     * the list itself is refreshed by `onMessageEvent`.
     */
    override fun <T> updateData(result: ResponseItem<T>?, requestType: Int) {
        super.updateData(result, requestType)
        when (requestType) {
            0 -> {//获取列表
                val data = result?.data as? IntimateHistoryBean
                if (page == 1) {
                    // The listener is replaced on every page-1 load, so load-more always compares
                    // against the latest first-page total.
                    mAdapter.loadMoreModule.setOnLoadMoreListener {
                        // The total compared is the one from the page-1 response captured here.
                        // With total 25, page 2 loads page 3 (25 <= 20 is false), then page 3 ends
                        // (25 <= 30).
                        if ((data?.total ?: 0) <= page * 10) {
                            mAdapter.loadMoreModule.loadMoreEnd(true)
                        } else {
                            page += 1
                            requestData(0)
                        }
                    }

                    // A null result on page 1 clears the list, and the empty view below is shown
                    // instead.
                    mAdapter.setList(data?.data)

                    (ActivityUtils.getTopActivity() as? BaseActivity)
                        ?.getEmptyView(R.mipmap.gd_room_empty, "暂无数据")?.let {
                            mAdapter.setEmptyView(it)
                        }
                } else {
                    // On later pages a null result appends nothing, steps page back so the next
                    // load-more requests the same page again, and still completes load-more.
                    if (result == null) page -= 1
                    data?.data?.let { mAdapter.addData(it) }
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
            }
            1 -> {//拒绝
                EventBus.getDefault().post(IntimateFriendEvent())
            }
            2 -> {//同意
                EventBus.getDefault().post(IntimateFriendEvent())
            }
            3 -> {//取消邀请
                EventBus.getDefault().post(IntimateFriendEvent())
            }
            else -> {}
        }
    }

    /**
     * Stops the pull-to-refresh indicator once any request ends, whichever request code it had.
     */
    override fun end(requestType: Int) {
        super.end(requestType)
        binding?.refreshLayout?.finishRefresh()
    }

    /**
     * Errors are routed through `updateData` with null so that paging and the list reset exactly
     * as for a failed response.
     */
    override fun error(error: Throwable?, requestType: Int) {
        super.error(error, requestType)
        updateData<Any>(null, requestType)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Delivered on the main thread. Only `IntimateFriendEvent` triggers a reload from page 1,
     * including the events this fragment posts itself after an action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if(event is IntimateFriendEvent){
            page = 1
            requestData(0)
        }
    }
}

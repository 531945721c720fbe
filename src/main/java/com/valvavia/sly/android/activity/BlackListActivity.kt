/*
 * Pages through the user's block list and lets them unblock entries. initData requests page one
 * through HttpUtil. onBlackListLoaded handles each loaded page: on page one it builds the adapter
 * with its unblock, item-click and load-more handlers, and on later pages it appends rows.
 * Load-more either ends the list or advances pageIndex and requests again. A confirmed unblock
 * goes to HttpUtil, and removeBlackListItem drops a row from the adapter. When the screen was
 * opened with isFromRoom, backing out also posts an ActivityRoomEvent.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.RoomDetailActivityV2
import com.valvavia.sly.android.adapter.BlackListAdapter
import com.valvavia.sly.android.bean.BlackListBean
import com.valvavia.sly.android.databinding.ActivityBlackListBinding
import com.valvavia.sly.android.event.ActivityRoomEvent
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import org.greenrobot.eventbus.EventBus

class BlackListActivity : VbBaseActivity<ActivityBlackListBinding>() {

    /**
     * Stays null until page one arrives, so removeItem and addData calls made before then do
     * nothing because of the safe calls.
     */
    var adapter: BlackListAdapter? = null
    /**
     * A 1-based page number; onBlackListLoaded treats the value 1 as a fresh list, so it must
     * still be 1 when the first response is handled.
     */
    var pageIndex = 1

    companion object {
        fun start(activity: Activity, out: Boolean = false) {
            activity.startActivity(Intent(activity, BlackListActivity::class.java).apply {
                // Read back in onBackPressed, where a missing extra counts as false.
                putExtra("isFromRoom", out)
            })
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityBlackListBinding {
        return ActivityBlackListBinding.inflate(inflater, container, true)
    }

    override fun shouldShowBack(): Boolean = true

    override fun getToolbarTitle(): String = getString(R.string.black_list)

    override fun back() {
        onBackPressed()
    }

    override fun initView() {
        super.initView()
        viewBinding?.recycleView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    override fun applyEvent() {
    }

    override fun initData() {
        loadPage()
    }

    // Requests the current page (10 rows per page)
    fun loadPage(requestType: Int = 0) {
        // requestType is passed to HttpUtil unchanged; both initData and load-more use the default
        // of 0.
        HttpUtil.getBlackList(this, pageIndex, 10, requestType)
    }

    override fun onBackPressed() {
        if (intent.getBooleanExtra("isFromRoom", false)) {
            // Only when the screen was launched with isFromRoom true; the event carries
            // RoomDetailActivityV2's class.
            EventBus.getDefault().post(ActivityRoomEvent(RoomDetailActivityV2::class.java))
        }
        super.onBackPressed()
    }

    fun removeBlackListItem(rows: BlackListBean.Rows?) {
        rows?.let { adapter?.removeItem(it) }
    }

    fun showSuccessToast() {
        showToast("拉黑成功", 0)
    }

    fun onBlackListLoaded(event: ResponseItem<BlackListBean>?) {
        if (pageIndex == 1) {
            // Page one always builds a new adapter from its rows, replacing any earlier adapter.
            adapter = BlackListAdapter(R.layout.item_view_user_black_list, event?.data?.rows).apply {
                setOnMyClickListener(object : BlackListAdapter.OnRemoveClickListener {
                    override fun onRemoveClick(blackListBean: BlackListBean.Rows) {
                        showRemoveBlackListAlert(blackListBean)
                    }
                })
                // Opens the tapped user's personal page, using that row's blackUserId as a string.
                setOnItemClickListener { _, _, i ->
                    PersonalPageActivity.start(this@BlackListActivity, data[i].blackUserId.toString())
                }
            }

            // The listener captures the page-one response, so every load-more compares against
            // that first totalRows. For example, with 25 rows at 10 per page, sizes of 10 and then
            // 20 trigger requests for pages 2 and 3, and once the size reaches 25 loading ends.
            adapter?.loadMoreModule?.setOnLoadMoreListener {
                onLoadMoreResult(event)
            }

            val emptyView =
                getEmptyView(R.drawable.ic_empty_v1, "暂无黑名单")
            // The empty view is set only when getEmptyView returns one.
            emptyView?.let { adapter?.setEmptyView(it) }

            viewBinding?.recycleView?.adapter = adapter
        } else {
            // If the rows are null, nothing is added, but loadMoreComplete still runs so the next
            // scroll can trigger another load.
            event?.data?.rows?.let { adapter?.addData(it) }
            adapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    // Stops loading once every row is shown, otherwise requests the next page
    private fun onLoadMoreResult(event: ResponseItem<BlackListBean>?) {
        if (adapter?.data?.size == event?.data?.totalRows) {
            adapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            ++pageIndex
            loadPage()
        }
    }

    private fun showRemoveBlackListAlert(blackListBean: BlackListBean.Rows) {
        showCommonPopup(
            "移出黑名单",
            "确定要将该用户移出黑名单吗？",
            okText = "立即移出"
        ) {
            // Runs only when the user picks the popup's confirm action, and the chosen row goes
            // with the request.
            HttpUtil.removeFromBlacklist(
                this@BlackListActivity,
                blackListBean = blackListBean
            )
        }
    }

}

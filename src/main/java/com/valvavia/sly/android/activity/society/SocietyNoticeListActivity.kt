/*
 * Shows a society's notices page by page, with load-more, pull-to-refresh and a way to create
 * notices. initData requests the society info and the first page. onSocietyInfoLoaded decides
 * whether the add button and the empty view's create button appear and whether rows get the
 * manager flag. onNoticeListLoaded replaces or appends rows and moves the page counter forward.
 * loadingMore and refreshPending put a refresh off until an outstanding load-more is answered or
 * fails.
 */
package com.valvavia.sly.android.activity.society

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyNoticeListAdapter
import com.valvavia.sly.android.bean.society.SocietyInfoBean
import com.valvavia.sly.android.bean.society.SocietyNoticeListBean
import com.valvavia.sly.android.databinding.ActivitySocietyNoticeBinding
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import callback.DebouncedClickListener

class SocietyNoticeListActivity : VbBaseActivity<ActivitySocietyNoticeBinding>() {

    companion object {
        const val FIRST_PAGE = 1
        const val EXTRA_SOCIETY_NO = "society_no"
        fun start(context: Context, societyNo: String?) {
            val i = Intent(context, SocietyNoticeListActivity::class.java)
            i.putExtra(EXTRA_SOCIETY_NO, societyNo)
            context.startActivity(i)
        }
    }

    private var societyInfo: SocietyInfoBean? = null
    /**
     * Holds the next page to request. It is reset to FIRST_PAGE on refresh and raised by
     * onNoticeListLoaded after each page that leaves rows unloaded.
     */
    private var page = FIRST_PAGE
    private var pageSize = 20
    /** Set while a load-more request is out, until its answer or failure. */
    private var loadingMore = false
    /** Set when a refresh waits for a load-more response still in flight. */
    private var refreshPending = false

    private val adapter by lazy { SocietyNoticeListAdapter() }
    private val societyNoLazy by lazy { intent.getStringExtra(EXTRA_SOCIETY_NO).orEmpty() }

    /**
     * A result code of 1 from the editor triggers the refresh layout, whose listener calls
     * refresh().
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == 1) {
            viewBinding?.refreshLayout?.autoRefresh()
        }
    }

    override fun initData() {
        HttpUtil.getSocietyInfo(this, societyNoLazy, type = 1)
        loadNotices()
    }

    private fun loadNotices() = HttpUtil.getNoticeList(this, societyNoLazy, page, pageSize)


    /**
     * Resetting page while a load-more is out would let that answer arrive with page == FIRST_PAGE
     * and replace the list with the later page's rows, so the refresh is put off instead.
     */
    private fun refresh() {
        if (loadingMore) {
            refreshPending = true
            return
        }
        page = FIRST_PAGE
        loadNotices()
    }

    fun onNoticeListLoaded(response: ResponseItem<SocietyNoticeListBean>) {
        // Page 1 replaces the rows and later pages append them.
        if (page == FIRST_PAGE) {
            adapter.setList(response.data?.rows)
        } else {
            response.data?.rows?.let { adapter.addData(it) }
        }

        // With totalRows 45 and pageSize 20, the loads hold 20 rows (page becomes 2), then 40
        // (page 3), then 45, which ends loading more while page stays 3. A null totalRows never
        // matches, so load-more stays enabled.
        if (response.data?.totalRows == adapter.data.size) {
            adapter.loadMoreModule.loadMoreEnd(true)
        } else {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        }
        if (refreshPending) {
            refreshPending = false
            refresh()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onSocietyInfoLoaded(item: ResponseItem<SocietyInfoBean>?) {
        item ?: return
        item.data ?: return
        societyInfo = item.data

        // Only the value 1 shows the add button and gives the empty view a create button that
        // opens the editor.
        val hasAlPermission = item.data?.hasAnnouncementPermission == 1

        viewBinding?.ivAdd?.visibility = if (hasAlPermission) View.VISIBLE else View.GONE

        adapter.setEmptyView(
            getEmptyView(
                R.drawable.ic_notice_empty,
                message = "暂无公告",
                btnText = if (hasAlPermission) "创建公告" else null,
                object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        launcher.launch(ClubNewEditActivity.createIntent(this@SocietyNoticeListActivity, societyNoLazy, 1))
                    }
                },
                2
            )!!
        )
        // memberType 0 or 1 sets the manager flag. notifyDataSetChanged redraws rows already shown
        // so they use it.
        adapter.setManager(
            (societyInfo?.memberType == 0) ||
                    (societyInfo?.memberType == 1)
        )

        adapter.notifyDataSetChanged()
    }

    override fun initView() {
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data[position].read = 1
            adapter.notifyItemChanged(position)
            SocietyNoticeDetailActivity.start(this, this.adapter.getItem(position).id)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Setting the flag first makes a refresh during this request wait for it. end() clears
            // the flag.
            loadingMore = true
            loadNotices()
        }
        viewBinding?.recyclerView?.adapter = adapter
    }

    override fun end(tag: Int) {
        super.end(tag)
        loadingMore = false
        viewBinding?.refreshLayout?.finishRefresh()
    }

    override fun error(e: Throwable?, type: Int) {
        super.error(e, type)
        // A refresh that waited for a failed load-more runs now.
        if (refreshPending) {
            refreshPending = false
            refresh()
        }
    }

    override fun applyEvent() {
        viewBinding?.ivBack?.setOnClickListener {
            finish()
        }
        viewBinding?.ivAdd?.setOnClickListener {
            launcher.launch(ClubNewEditActivity.createIntent(this, societyNoLazy, 1))
        }
        viewBinding?.refreshLayout?.setOnRefreshListener {
            refresh()
        }
    }

    override fun onEventMessage(eventMessage: EventMessage) {
        // This event takes the same path as pulling down to refresh.
        when (eventMessage.code) {
            "EVENT_UPDATE_NOTICE_LIST" -> {
                viewBinding?.refreshLayout?.autoRefresh()
            }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivitySocietyNoticeBinding {
        return ActivitySocietyNoticeBinding.inflate(inflater, container, true)
    }
}

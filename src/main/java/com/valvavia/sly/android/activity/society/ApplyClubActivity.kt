/*
 * Shows the join applications for one society, named by the society number in the launch intent,
 * and lets the viewer approve or refuse each one. Pages of PAGE_SIZE rows are requested with the
 * shared pageIndex. When pageIndex is 1, onApplyListLoaded builds a fresh adapter; otherwise it
 * appends the rows, so pageIndex must be set before each request. Pull-to-refresh and some review
 * errors reset it to 1, and load-more raises it. A review goes out as a REVIEW_REQUEST call, and
 * updateApplyStatus patches that row in place, posting SocietyMemberKickEvents after an approval.
 */
package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.ApplyClubAdapter
import com.valvavia.sly.android.bean.society.ApplyListBean
import com.valvavia.sly.android.bean.society.Row
import com.valvavia.sly.android.databinding.ActivityApplyClubBinding
import com.valvavia.sly.android.event.SocietyMemberKickEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import org.greenrobot.eventbus.EventBus

/**
 * 用户申请。社团入群审批中使用
 */
class ApplyClubActivity : VbBaseActivity<ActivityApplyClubBinding>() {

    /**
     * Page to request next. The value 1 means the next response replaces the whole list instead of
     * appending to it.
     */
    private var pageIndex = 1
    /**
     * Stays null until the first page is handled. It is rebuilt on every first-page load, which
     * attaches its listeners, footer and empty view again.
     */
    private var adapter: ApplyClubAdapter? = null

    override fun initData() {
        setUpToolbar(
            resources.getString(R.string.user_apply),
            true,
            false,
            true
        )
        viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        // The first load uses request id 0, so end() does not touch the refresh indicator for it.
        requestApplyList()
    }

    override fun applyEvent() {
        super.applyEvent()
        // Resetting pageIndex before the request makes onApplyListLoaded rebuild the adapter
        // instead of appending to it.
        viewBinding?.refreshLayout?.setOnRefreshListener {
            pageIndex = 1
            requestApplyList(REFRESH_REQUEST) // 下拉刷新
        }
    }

    override fun end(apiName: Int) {
        super.end(apiName)
        // Only REFRESH_REQUEST has an end action here. Every other id gets just the base handling.
        when (apiName) {
            REFRESH_REQUEST -> {
                viewBinding?.refreshLayout?.finishRefresh()
            }
        }
    }

    override fun error(
        throwable: Throwable?,
        apiName: Int
    ) {
        super.error(throwable, apiName)
        when (apiName) {
            REVIEW_REQUEST -> {
                if (throwable is ApiException) {
                    // For these three codes the list is reloaded from page 1. Only
                    // 140022 also posts the kick events.
                    if (throwable.errorCode == 140022 || throwable.errorCode == 140023 || throwable.errorCode == 140024) {
                        pageIndex = 1
                        requestApplyList() // 更新列表数据
                        if (throwable.errorCode == 140022) {
                            EventBus.getDefault().post(SocietyMemberKickEvent(ClubMemberActivity::class.java))
                            // The ClubSettingActivity event follows the ClubMemberActivity one by
                            // 1000 ms on the main looper, the same order used after an approval.
                            Handler(Looper.getMainLooper()).postDelayed({
                                sendSettingKickEvent()
                            }, 1000)
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * 加载申请列表数据
     */
    fun requestApplyList(requestId: Int = 0) {
        // The society number is read from the intent on every call, so it is null if the activity
        // was started without it. requestId defaults to 0, which end() and isLoadingEnable() treat
        // as neither a refresh nor a review.
        HttpUtil.getSocietyApplyList(
            this,
            intent.getStringExtra(EXTRA_SOCIETY_NO),
            pageIndex,
            PAGE_SIZE,
            requestId
        )
    }

    /**
     * 申请列表表初始化
     */
    fun onApplyListLoaded(item: ResponseItem<ApplyListBean>?) {
        // 初始化列表数据
        if (pageIndex == 1) {
            // The rows are copied into a mutable list so later addData calls can grow it. A null
            // response passes null data to the adapter.
            val newList = item?.data?.rows?.toMutableList()// 创建一个可修改的 List
            adapter = ApplyClubAdapter(R.layout.apply_club_item_view, newList)

            // 上拉加载
            adapter?.loadMoreModule?.setOnLoadMoreListener {
                // The listener captures this first-page response, so handleLoadMore always
                // compares against its totalRows, not those of later pages.
                handleLoadMore(item)
            }
            // Registering these ids sends taps on the two buttons to onItemChildClick instead of
            // the row click that opens the profile.
            adapter?.addChildClickViewIds(R.id.refuse_tv, R.id.agree_tv)
            adapter?.setOnItemChildClickListener { adapter, view, position: Int ->
                onItemChildClick(adapter, view, position)
            }
            adapter?.setOnItemClickListener { _, _, position ->
                openPersonalPage(position)
            }
            // The RecyclerView is given as parent only for layout params. With attachToRoot false,
            // the adapter does the attaching.
            val footerView = LayoutInflater.from(this).inflate(
                R.layout.footer_view_v4,
                findViewById(R.id.recycler_view),
                false
            )
            footerView.findViewById<TextView>(R.id.type_tip_tv).text = "已展示最近90天内的申请记录"
            adapter?.addFooterView(footerView)

            // The !! throws if getEmptyView returns null.
            adapter?.setEmptyView(
                getEmptyView(
                    R.mipmap.empty_icon,
                    "暂无申请记录"
                )!!
            )
            viewBinding?.recyclerView?.adapter = adapter
        } else {
            // Later pages are appended and the load-more state is completed. If adapter is still
            // null, nothing happens.
            item?.data?.rows?.let { adapter?.addData(it) }
            adapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    private fun openPersonalPage(position: Int) {
        // If there is no adapter, or the item is not a Row, the method returns without opening
        // anything.
        val row = adapter?.data?.get(position) as? Row ?: return
        PersonalPageActivity.start(this, "${row.userId}")
    }

    private fun sendSettingKickEvent() {
        EventBus.getDefault().post(SocietyMemberKickEvent(ClubSettingActivity::class.java))
    }

    /**
     * 加载更多
     */
    private fun handleLoadMore(item: ResponseItem<ApplyListBean>?) {
        // 判断是否已加载全部
        if (adapter?.data?.size == item?.data?.totalRows) {
            adapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            pageIndex++
            requestApplyList()
        }
    }

    /**
     * 同意或拒绝申请
     */
    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (view.id) {
            R.id.agree_tv -> {
                // Approval sends status 1 at once, with no confirmation. The Row id is narrowed to
                // Int.
                sendReviewRequest((adapter.data[position] as Row).id.toInt(), 1, position)
            }

            R.id.refuse_tv -> {
                // Refusal first asks which kind to send. "取消" matches no branch in
                // onRefuseOptionSelected, so it sends nothing.
                XPopup.Builder(this@ApplyClubActivity)
                    .isLightStatusBar(true)
                    .asBottomList(
                        null, arrayOf("拒绝", "7天不再接收该用户申请", "取消"),
                        null, -1, { _, text ->
                            onRefuseOptionSelected(adapter, position, 2, text)
                        }, R.layout.bottom_list_view, R.layout.bottom_list_item_view
                    ).show()
            }
        }
    }

    private fun onRefuseOptionSelected(
        adapter: BaseQuickAdapter<*, *>,
        position: Int,
        status: Int,
        optionText: String?
    ) {
        when (optionText) {
            "拒绝" -> {
                sendReviewRequest((adapter.data[position] as Row).id.toInt(), status, position)
            }

            "7天不再接收该用户申请" -> {
                // The seven-day option sends the same status 2 but with requestMode 1. The plain
                // refusal uses the status passed in, which callers set to 2.
                sendReviewRequest(
                    (adapter.data[position] as Row).id.toInt(),
                    2,
                    position,
                    requestMode = 1
                )
            }
        }
    }

    /**
     * The position goes along with the request, and updateApplyStatus takes the same position to
     * patch that row. REVIEW_REQUEST lets error() and isLoadingEnable() pick out review calls.
     */
    fun sendReviewRequest(applyId: Int, status: Int, position: Int, requestMode: Int = 0) {
        HttpUtil.reviewSocietyApply(this, applyId, status, position, REVIEW_REQUEST, requestMode)
    }

    /**
     * Patches the row in place without reloading. It sets the new status and records the current
     * user as reviewer, or 0 when no user is returned. The position must still point at the same
     * row.
     */
    fun updateApplyStatus(status: Int, position: Int) {
        // 更新adapter中指定索引的item的status属性
        (adapter?.data?.get(position) as? Row)?.status = status
        (adapter?.data?.get(position) as? Row)?.reviewUserId =
            AppUtil.getCurrentUser()?.uid ?: 0L
        adapter?.notifyItemChanged(position)
        // Only an approval (status 1) posts the member-list event and, 1000 ms later, the settings
        // event.
        if (status == 1) {
            EventBus.getDefault().post(SocietyMemberKickEvent(ClubMemberActivity::class.java))
            Handler(Looper.getMainLooper()).postDelayed({
                sendSettingKickEventAfterApprove()
            }, 1000)
        }
    }

    private fun sendSettingKickEventAfterApprove() {
        EventBus.getDefault().post(SocietyMemberKickEvent(ClubSettingActivity::class.java))
    }

    companion object {

        const val EXTRA_SOCIETY_NO: String = "society_no" // 社团号
        const val PAGE_SIZE = 20 // 分页数量

        // 请求码和常量
        const val REFRESH_REQUEST = 0x101 // 下拉刷新
        const val REVIEW_REQUEST = 0x102 // 审批通过或拒绝

        fun start(activity: Activity, societyNo: String?) {
            val intent = Intent(activity, ApplyClubActivity::class.java)
            intent.putExtra(EXTRA_SOCIETY_NO, societyNo)
            activity.startActivity(intent)
        }
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        // Only review calls show the loading indicator. Page loads and refreshes do not.
        return requestId == REVIEW_REQUEST
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityApplyClubBinding {
        // attachToRoot true adds the inflated layout to the container directly.
        return ActivityApplyClubBinding.inflate(inflater, container, true)
    }
}

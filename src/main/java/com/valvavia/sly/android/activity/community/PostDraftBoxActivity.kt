/*
 * Shows a paged list of the user's post drafts, lets the user delete one or all of them, and hands
 * a picked draft back to the caller as the activity result. initData sets up the toolbar and
 * requests page 1 through HttpUtil, passing this activity in. The public methods showDraftList,
 * returnSelectedDraft and deleteDraft take response data or delete results from outside the class.
 * Page 1 builds a new adapter, while later pages append rows, and the shared page counter drives
 * which of the two happens. The toolbar clear-all view starts hidden, is shown once rows arrive
 * and is hidden again when none remain.
 */
package com.valvavia.sly.android.activity.community

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.lxj.xpopup.XPopup

import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.community.DraftListAdapter
import com.valvavia.sly.android.bean.community.post.DraftItemBean
import com.valvavia.sly.android.bean.community.post.DraftListBean
import com.valvavia.sly.android.databinding.ActivityPostDraftBoxBinding
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.event.DraftDeleteEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.view.RecycleViewDivider

import callback.DebouncedClickListener
import callback.GenericDataListener

import org.greenrobot.eventbus.EventBus

/**
 * 发布草稿箱
 */
class PostDraftBoxActivity: VbBaseActivity<ActivityPostDraftBoxBinding>() {


    companion object{
        /**
         * Started for a result so the caller gets the draft that returnSelectedDraft puts under
         * the "draft" extra.
         */
        fun startForResult(activity: Activity,code:Int){
            activity.startActivityForResult(Intent(activity,PostDraftBoxActivity::class.java),code)
        }
    }

    /**
     * Page 1 makes showDraftList rebuild the adapter, and any higher page appends rows. Only
     * onLoadMoreRequested raises it.
     */
    var page = 1
    private var pageSize = 20
    private var draftAdapter: DraftListAdapter? = null
    /**
     * Time of the last accepted row click, read by the one-second guard in onDraftItemClick.
     */
    private var lastClickTime: Long = 0
    /**
     * Kept so showDraftList and deleteDraft can show or hide the clear-all button later.
     */
    private var rightView: View? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityPostDraftBoxBinding {
        return ActivityPostDraftBoxBinding.inflate(inflater, container, true)
    }

    override fun rightViewResId() = R.layout.toolbar_right_view_clean_all

    override fun configRightView(rightView: View?) {
        this.rightView = rightView
        // Stays hidden until showDraftList receives at least one row.
        rightView?.visibility = View.GONE
        rightView?.findViewById<TextView>(R.id.item_tv)?.setOnClickListener(object :DebouncedClickListener(){
            override fun onDebouncedClick(view: View?) {
                // The popup's listener acts only on its confirm button, which asks for every draft
                // to be deleted.
                mCommonPopupV2 = CommonPopupV2(this@PostDraftBoxActivity, "温馨提示", "清空草稿后不可恢复，确定要清空吗？", "取消", "清空草稿")
                mCommonPopupV2?.setClickListener(ClearPopupConfirmListener(this@PostDraftBoxActivity))
                // Back presses and outside touches don't close the popup, so the user must pick
                // one of its two buttons.
                XPopup.Builder(this@PostDraftBoxActivity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(mCommonPopupV2)
                    .show()
            }
        })
    }

    override fun initData() {
        setUpToolbar(
            resources.getString(R.string.lable_post_draft_box),
            true, false, true
        )
        requestDraftList()
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        viewBinding?.recyclerView?.apply {
            // Turns off saving of the list's view state, because the list is filled again from a
            // fresh request.
            this.isSaveEnabled = false
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                RecycleViewDivider(
                    context, LinearLayout
                        .HORIZONTAL, SizeUtils.dp2px(0.8f), resources.getColor(R.color.my_fragment_bg)
                )
            )
        }
    }

    private fun requestDraftList(){
        HttpUtil.getDraftList(this,page,pageSize,0)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun deleteDraft(bean: DraftListBean.DataBean?, type: Int = 0) {
        // Type 0 removes one row and sends that draft's id in the event. Any other type clears
        // every row and sends 0L as the id.
        if (type == 0) {
            if (bean != null) {
                EventBus.getDefault().post(DraftDeleteEvent(PublishDiscussActivity::class.java, bean.id))
                draftAdapter?.remove(bean)
                // Removing the last row hides the clear-all button.
                if (draftAdapter?.data?.size == 0) {
                    rightView?.visibility = View.GONE
                }
            }
        } else {
            EventBus.getDefault().post(DraftDeleteEvent(PublishDiscussActivity::class.java, 0L))
            draftAdapter?.data?.clear()
            // The backing list was cleared directly, so the adapter is told to redraw everything.
            draftAdapter?.notifyDataSetChanged()
            rightView?.visibility = View.GONE
        }
    }

    fun returnSelectedDraft(item: ResponseItem<DraftItemBean>?) {
        // A null response or null data does nothing, and the activity stays open.
        item?.data?.let { draftItemBean ->
            setResult(RESULT_OK, Intent().apply{
                putExtra("draft", draftItemBean)
            })
            onBackPressed()
        }
    }

    fun showDraftList(item: ResponseItem<DraftListBean>?) {
        item?.let {
            // A response without a list returns early, leaving the rows and the button as they
            // were.
            val draftListBean = item.data ?: return
            if (draftListBean.data == null){
                return
            }
            // Visibility follows the page just received, or on later pages the rows already shown.
            if ((draftListBean.data?.size ?:0)>0 || (page > 1 && (draftAdapter?.data?.size ?: 0) > 0)){
                rightView?.visibility = View.VISIBLE
            }else{
                rightView?.visibility = View.GONE
            }
            if (page == 1) {
                draftAdapter = DraftListAdapter(R.layout.item_view_post_draft_list, draftListBean.data)
                // Load-more is wired only when the total exceeds one page. For example, a total of
                // 15 with pageSize 20 adds no listener, while a total of 25 adds one.
                if ((draftListBean.total ?: 0) > pageSize) {
                    draftAdapter?.loadMoreModule?.setOnLoadMoreListener {
                        // The listener keeps the page-1 response, so every later check uses that
                        // first total.
                        onLoadMoreRequested(item)
                    }
                }
                draftAdapter?.setOnItemClickListener { _, _, position ->
                    onDraftItemClick(position)
                }
                draftAdapter?.setOnMyClickListener(object : GenericDataListener<DraftListBean.DataBean> {
                    override fun onDataEighth(dataBean: DraftListBean.DataBean) {
                        HttpUtil.draftItemDelete(this@PostDraftBoxActivity,dataBean,0)
                    }
                })
                val emptyView =
                    getEmptyView(R.mipmap.gd_comment_empty, "暂无草稿", null, null, 2)
                if (emptyView != null) {
                    draftAdapter?.setEmptyView(emptyView)
                }
                // Adds a 20dp blank footer below the last row.
                draftAdapter?.apply {
                    val space = Space(this@PostDraftBoxActivity)
                    space.minimumHeight = SizeUtils.dp2px(20f)
                    this.addFooterView(space)
                }
                viewBinding?.recyclerView?.adapter = draftAdapter
            } else {
                if (draftListBean.data != null)
                    draftAdapter?.addData(draftListBean.data!!)
                // An empty later page ends load-more. Otherwise the next scroll to the bottom can
                // ask again.
                if (draftListBean.data.isNullOrEmpty()) draftAdapter?.loadMoreModule?.loadMoreEnd(true)
                else draftAdapter?.loadMoreModule?.loadMoreComplete()
            }
        }

    }

    private fun onDraftItemClick(position: Int) {
        // 防止快速点击
        val curClickTime = System.currentTimeMillis()
        // A click less than 1000 ms after the last accepted one is dropped without moving
        // lastClickTime. For example, a click 600 ms later is ignored and one 1500 ms later goes
        // through.
        if (curClickTime - lastClickTime >= 1000L) {
            lastClickTime = curClickTime
            val bean = (draftAdapter as DraftListAdapter).data[position]
            // Loads the full draft by the id of the clicked row.
            HttpUtil.getPostDraft(this,bean.id)
        }
    }

    private fun onLoadMoreRequested(item: ResponseItem<DraftListBean>?) {
        // When the row count matches the first total, loading stops. For example, a total of 45
        // with 40 rows loaded raises page to 3 and requests it.
        if (draftAdapter?.data?.size == item?.data?.total){
            draftAdapter?.loadMoreModule?.loadMoreEnd(true)
        }else{
            page++
            requestDraftList()
        }
    }

}

/*
 * Shows the user's saved comment drafts in two lists: those whose game_id equals the game id given
 * to start, and all others. initData sends the list request through HttpUtil, and showDrafts takes
 * a draft-list response, splits it, builds new adapters and sets the section titles, the empty
 * view and the toolbar clear-all button. Single deletes come from an adapter callback and
 * clear-all comes from a confirmation popup; both go through HttpUtil. handleDelete then updates
 * the lists and posts a DraftDeleteEvent. Tapping a draft returns it as the activity result and
 * closes the screen.
 */
package com.valvavia.sly.android.activity.community

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.lxj.xpopup.XPopup

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.community.CommentTestDraftListAdapter
import com.valvavia.sly.android.bean.community.post.CmntDraftListBean
import com.valvavia.sly.android.databinding.ActivityCmntTestDraftBoxBinding
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.event.DraftDeleteEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.view.RecycleViewDivider

import callback.DebouncedClickListener
import callback.GenericDataListener

import org.greenrobot.eventbus.EventBus

import java.io.Serializable

/**
 * 帖子评测草稿
 */
class CommentTestDraftBoxActivity : VbBaseActivity<ActivityCmntTestDraftBoxBinding>() {

    companion object {
        const val EXTRA_GAME_ID = "extra_game_id"

        /**
         * Opens this screen for a result, so the caller gets the chosen draft in onActivityResult
         * under this requestCode.
         */
        fun start(activity: Activity, requestCode: Int, gameID: Long) {
            val intent = Intent(activity, CommentTestDraftBoxActivity::class.java)
            intent.putExtra(EXTRA_GAME_ID, gameID)
            activity.startActivityForResult(intent, requestCode)
        }
    }
    /**当前游戏草稿*/
    private var currentGameAdapter: CommentTestDraftListAdapter? = null
    /**其他游戏草稿*/
    private var otherGamesAdapter: CommentTestDraftListAdapter? = null
    /**
     * Shared by both lists' item clicks, so the one-second guard covers taps across both lists; it
     * starts at 0, so the first tap always passes.
     */
    private var lastClickTime:Long = 0
    /**Toolbar 右上角清空所有草稿*/
    private var rightView: View? = null
    private var page = 1
    private var pageSize= 200

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityCmntTestDraftBoxBinding {
        // The true argument attaches the inflated layout to the base activity's container.
        return ActivityCmntTestDraftBoxBinding.inflate(inflater, container, true)
    }

    override fun rightViewResId(): Int = R.layout.toolbar_right_view_clean_all

    override fun initView() {
        super.initView()
        initRecyclerViews();
    }

    override fun initData() {
        setUpToolbar(
            resources.getString(R.string.lable_post_draft_box),
            true, showActionBtn = true
        )
        // Drafts are fetched on every initData, and nothing is shown until showDrafts receives the
        // response.
        loadDrafts()
    }

    /**
     * 初始化两个草稿列表
     */
    fun initRecyclerViews() {

        viewBinding?.currentGameList?.apply {
            // Saving is turned off, so these RecyclerViews don't restore their own scroll or view
            // state; content comes only from showDrafts.
            isSaveEnabled  = false
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                RecycleViewDivider(context, 0, SizeUtils.dp2px(0.8F),
                    resources.getColor(R.color.my_fragment_bg)))
        }

        viewBinding?.otherGameList?.apply {
            isSaveEnabled  = false
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                RecycleViewDivider(context, 0, SizeUtils.dp2px(0.8F),
                    resources.getColor(R.color.my_fragment_bg)))
        }
    }

    fun loadDrafts() {
        //查询草稿列表
        HttpUtil.getCommentDraftList(this, page, pageSize, 0)
    }

    public override fun configRightView(rightView: View?) {
        this@CommentTestDraftBoxActivity.rightView = rightView
        // The clear-all button stays hidden until showDrafts finds at least one draft.
        rightView?.visibility = View.GONE
        rightView?.findViewById<TextView>(R.id.item_tv)
            ?.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    // A new popup is built on each debounced tap and replaces any earlier one in
                    // mCommonPopupV2.
                    mCommonPopupV2 = CommonPopupV2(
                        this@CommentTestDraftBoxActivity,
                        "温馨提示",
                        "清空草稿后不可恢复，确定要清空吗？",
                        "取消",
                        "清空草稿"
                    )
                    mCommonPopupV2?.setClickListener(
                        ClearDraftClickListener(
                            this@CommentTestDraftBoxActivity
                        )
                    )
                    // Back presses and outside touches can't close this popup, so only its own
                    // buttons end it.
                    XPopup.Builder(this@CommentTestDraftBoxActivity)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(mCommonPopupV2)
                        .show()
                }
            })
    }


    /**
     * 删除草稿成功.
     * flag =  0  删除某篇草稿
     * flag =  1  清空全部草稿
     */
    fun handleDelete(dataBean: CmntDraftListBean.DataBean?, flag: Int = 0) {

        when {
            // Any non-zero flag is handled as clear-all, not just 1; the event carries id 0
            // because no single draft applies.
            flag != 0 -> {
                //删除当前游戏草稿
                //通知发布页草稿已删除
                EventBus.getDefault().post(DraftDeleteEvent(PublishDiscussActivity::class.javaObjectType, 0));
                currentGameAdapter?.data?.clear()
                currentGameAdapter?.notifyDataSetChanged()
                //删除其他游戏草稿
                otherGamesAdapter?.data?.clear()
                otherGamesAdapter?.notifyDataSetChanged()
                rightView?.visibility = View.GONE
                viewBinding?.currentGameTitle?.visibility = View.GONE
                viewBinding?.otherGameTitle?.visibility = View.GONE
                // With both lists emptied, the empty-state layout is shown in place of the lists.
                viewBinding?.linearLayout?.visibility = View.VISIBLE
            }
            else -> {

                dataBean?.let {
                    //通知发布页草稿已删除
                    EventBus.getDefault().post(DraftDeleteEvent(PublishDiscussActivity::class.javaObjectType, it.id!!));
                    // The draft is removed from both adapters because the caller doesn't say which
                    // list holds it.
                    currentGameAdapter?.remove(it)
                    otherGamesAdapter?.remove(it)
                    // True when the current-game list still has at least one draft, which keeps
                    // its title visible; a null adapter counts as size 0.
                    val isCurrentListEmpty = currentGameAdapter?.data?.size?:0 > 0
                    if (isCurrentListEmpty) {
                        viewBinding?.currentGameTitle?.visibility = View.VISIBLE
                    } else {
                        viewBinding?.currentGameTitle?.visibility = View.GONE
                    }
                    val isOtherListEmpty = otherGamesAdapter?.data?.size?:0 > 0
                    if (isOtherListEmpty) {
                        viewBinding?.otherGameTitle?.visibility = View.VISIBLE
                    } else {
                        viewBinding?.otherGameTitle?.visibility = View.GONE
                    }
                    // The sum is compared only when both adapters exist, so a null adapter leaves
                    // the button as it is. For example, sizes 0 and 1 give 1, and the button stays
                    // visible.
                    if (otherGamesAdapter?.data?.size?.let { otherSize -> currentGameAdapter?.data?.size?.plus(otherSize) } == 0) {
                        rightView?.visibility = View.GONE
                    }
                }
            }
        }
    }

    fun showDrafts(resp: ResponseItem<CmntDraftListBean>?) {
        resp?.apply {
            // A null response or a null draft list changes nothing, so the old adapters and
            // visibility stay in place.
            if (data?.data != null) {
                if (data?.data?.size?: 0 > 0) {
                    rightView?.visibility = View.VISIBLE
                    viewBinding?.linearLayout?.visibility = View.GONE
                } else {
                    rightView?.visibility = View.GONE
                    viewBinding?.linearLayout?.visibility = View.VISIBLE
                }
                val mCurrentGameList = ArrayList<CmntDraftListBean.DataBean>()
                val mOtherGamesList = ArrayList<CmntDraftListBean.DataBean>()
                data?.data?.forEach {
                    // A missing extra defaults to 0, so any draft with game_id 0 would be sorted
                    // into the current-game list.
                    if (it.game_id == intent.getLongExtra(EXTRA_GAME_ID, 0)) {
                        mCurrentGameList.add(it)
                    } else {
                        mOtherGamesList.add(it)
                    }
                }

                //当前游戏草稿
                val isCurrentListEmpty = mCurrentGameList.size > 0
                if (isCurrentListEmpty) {
                    viewBinding?.currentGameTitle?.visibility = View.VISIBLE
                } else {
                    viewBinding?.currentGameTitle?.visibility = View.GONE
                }
                //其他游戏草稿
                val isOtherListEmpty = mOtherGamesList.size > 0
                if (isOtherListEmpty) {
                    viewBinding?.otherGameTitle?.visibility = View.VISIBLE
                } else {
                    viewBinding?.otherGameTitle?.visibility = View.GONE
                }
                // Each response builds new adapters, so earlier listeners and footers are dropped
                // with the old ones.
                currentGameAdapter = CommentTestDraftListAdapter(R.layout.item_view_cmnt_test_draft_list, mCurrentGameList)
                currentGameAdapter!!.setOnItemClickListener { adapter, view, position ->
                    onCurrentDraftClick(adapter, view, position)
                }
                currentGameAdapter!!.setOnMyClickListener(object : GenericDataListener<CmntDraftListBean.DataBean> {
                    override fun onDataEighth(dataBean: CmntDraftListBean.DataBean) {
                        // Flag 0 marks a single-draft delete, the value handleDelete treats as
                        // removing only this draft.
                        HttpUtil.deleteCommentDraft(this@CommentTestDraftBoxActivity, dataBean, 0)
                    }
                })
                otherGamesAdapter =
                    CommentTestDraftListAdapter(R.layout.item_view_cmnt_test_draft_list, mOtherGamesList)
                otherGamesAdapter!!.setOnItemClickListener { adapter, view, position ->
                    onOtherDraftClick(adapter, view, position)
                }
                otherGamesAdapter!!.setOnMyClickListener(object : GenericDataListener<CmntDraftListBean.DataBean> {
                    override fun onDataEighth(dataBean: CmntDraftListBean.DataBean) {
                        HttpUtil.deleteCommentDraft(this@CommentTestDraftBoxActivity, dataBean, 0)
                    }
                })
                // A 20dp blank footer is added only to the other-games list, after its last item.
                val space = Space(this@CommentTestDraftBoxActivity)
                space.minimumHeight = SizeUtils.dp2px(20f)
                otherGamesAdapter?.addFooterView(space)
                viewBinding?.currentGameList?.adapter = currentGameAdapter
                viewBinding?.otherGameList?.adapter = otherGamesAdapter
            }
        }
    }

    fun onCurrentDraftClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val currentTime = System.currentTimeMillis()
        // Taps less than 1000 ms after the last accepted tap are ignored. For example, a tap at
        // 5000 ms is accepted and one at 5600 ms is dropped.
        if (currentTime - lastClickTime < 1000) {
            return
        }
        lastClickTime = currentTime
        // -1 is Activity.RESULT_OK, and the tapped draft is passed back under the key "draft". The
        // cast throws if the bean isn't Serializable.
        setResult(-1, Intent().putExtra("draft", currentGameAdapter!!.data[position] as Serializable))
        onBackPressed()
    }

    fun onOtherDraftClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val currentTime = System.currentTimeMillis()
        // Uses the same debounce as onCurrentDraftClick, reading and updating the shared
        // lastClickTime.
        if (currentTime - lastClickTime < 1000) {
            return
        }
        lastClickTime = currentTime
        // Indexes otherGamesAdapter's current data, so the position must come from that adapter's
        // own click callback.
        setResult(-1, Intent().putExtra("draft", otherGamesAdapter!!.data[position] as Serializable))
        onBackPressed()
    }

}

/*
 * Shows one paper plane post with its threaded replies, and lets the user star, hug, report or
 * delete the post and its replies, or write new ones. initView inflates the list header, then
 * initData reads the intent extras and calls refreshData, which either requests the anonymous
 * profile first (onAnonInfoLoaded continues from there) or loads the post and the first reply page
 * directly. Public methods such as updatePlaneItem, updateCommentReplyList, onReplySubmitted,
 * deleteReply and the toggle methods take response data and update planeBean, commentAdapter and
 * the per-comment page map in place. Most of them also post a PaperAirplaneEvent on EventBus so
 * other screens can stay in sync.
 */
package com.valvavia.splay.android.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.social.api.SocialApi
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommentInputActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.databinding.ActivityPaperPlaneDetailBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.AppBarStateChangeListener
import com.valvavia.splay.android.adapter.find.PaperPlaneCommentReplyAdapter
import com.valvavia.splay.android.bean.paperplane.AnonymityInfoBean
import com.valvavia.splay.android.bean.paperplane.PaperAirplaneBean
import com.valvavia.splay.android.bean.paperplane.PaperPlaneReplyListBean
import com.valvavia.splay.android.bean.paperplane.SubmitReplyBean
import com.valvavia.splay.android.db.AnonymityInfoDbHelper
import com.valvavia.splay.android.event.PaperAirplaneEvent
import com.valvavia.splay.android.popup.CommonCenterPopup
import com.valvavia.splay.android.util.PaperPlaneUtil
import com.valvavia.splay.android.view.PlaneItemView
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File
import kotlinx.coroutines.launch
import callback.ClickListener
import callback.PlaneCommentListener
import callback.DebouncedClickListener
import org.greenrobot.eventbus.EventBus

class PaperPlaneDetailActivity : VbBaseActivity<ActivityPaperPlaneDetailBinding>(),
    PaperPlaneUtil.ChatActionListener {

    /**
     * Reply id read from the launch extra (0 when absent) and passed as the replyId of every
     * first-page reply request made by loadReplyList.
     */
    @JvmField
    var locReplyId: Long = 0L


    /**
     * Replaced by a new instance each time a first page arrives, so row positions and the header
     * view always belong to the current instance.
     */
    private var commentAdapter: PaperPlaneCommentReplyAdapter? = null

    private var planeBean: PaperAirplaneBean? = null
    private var anonInfo: AnonymityInfoBean? = null
    /**
     * Anonymous user id the next submission answers. It is set to 0 before a top-level comment and
     * to the tapped reply's user before a nested reply, then copied into locally built items in
     * onReplySubmitted.
     */
    private var targetReplyUserId = 0L
    /**
     * Holds at most one path, taken from the input screen's RESULT_IMAGE extra; only index 0 is
     * uploaded.
     */
    private val imagePaths = ArrayList<String>()

    /**
     * Sort string sent to the server. loadReplyList overwrites it from the header's radio group,
     * so the newest button sends "created_at DESC".
     */
    private var sortType:String = SORT_HOT
    private var headerView: View? = null
    private var sortGroup: RadioGroup? = null
    private var replyCountView: TextView? = null
    /**
     * 1-based page of top-level replies. It is reset to 1 by every refresh and incremented only by
     * the load-more listener.
     */
    private var page = 1
    /**
     * Stays -1 until initData reads EXTRA_PLANE_ID.
     */
    private var planeId: Long = -1

    companion object {
        const val PAGE_SIZE = 20
        const val PAGE_SIZE_SMALL = 10
        /**
         * Passed to start and end for the loading indicator, checked against requestCode in
         * onActivityResult, and the only id for which isLoadingEnable returns true.
         */
        const val REQUEST_SUBMIT_REPLY = 0x10001
        const val REQUEST_LOAD_MORE = 0x10002
        /**
         * Marks nested-reply page requests so updateCommentReplyList appends into one comment
         * instead of rebuilding the list.
         */
        const val REQUEST_REFRESH_REPLY = 0x10003
        const val EXTRA_PLANE_ID = "plane_id"
        const val EXTRA_LOC_REPLY_ID = "loc_reply_id"
        const val EXTRA_AUTO_SOFT_INPUT = "auto_soft_input"
        const val SORT_HOT = "hot"
        const val SORT_CREATED_AT = "created_at"

        /**
         * All three values travel as intent extras that initData reads back with the same
         * defaults.
         */
        fun start(
            context: Context,
            planeId: Long,
            locReplyId: Long = 0L,
            autoSoftInput: Boolean = false,
        ) {
            Intent(context, PaperPlaneDetailActivity::class.java).apply {
                putExtra(EXTRA_PLANE_ID, planeId)
                putExtra(EXTRA_LOC_REPLY_ID, locReplyId)
                putExtra(EXTRA_AUTO_SOFT_INPUT, autoSoftInput)
                context.startActivity(this)
            }
        }
    }

    /**
     * Last ratio computed in onOffsetChanged; the title bar and status bar are restyled only when
     * a new ratio differs from it.
     */
    private var offset = 0f
    
    /**
     * The header is inflated with no parent because it is later handed to the adapter with
     * addHeaderView on every first-page load.
     */
    private fun initHeaderView(){
        headerView = LayoutInflater.from(this).inflate(R.layout.plane_detail_comment_header, null)
        sortGroup = headerView?.findViewById(R.id.rg_sort)
        replyCountView = headerView?.findViewById(R.id.pl_num_tv)

    }

    /**
     * Replies are only loaded once an anonymous profile exists; without one, the profile is
     * requested and onAnonInfoLoaded performs the two loads.
     */
    private fun refreshData(){
        page = 1
        val userInfo = AppUtil.getAnonymityInfo()
        if (userInfo == null) {
            SocialApi.getAnonymityInfo(this@PaperPlaneDetailActivity, 0)
        } else {
            loadPlaneDetail()
            loadReplyList()
        }
    }

    /**
     * Several listeners here reach views created in initHeaderView, so sortGroup is still null and
     * gets no listener unless initView has run first.
     */
    override fun applyEvent() {
        viewBinding?.saySomethingText?.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(view: View?) {
                // Clearing the image and target before opening the input makes the result a
                // top-level comment unless the input screen returns a reply id.
                imagePaths.clear()
                targetReplyUserId = 0

                CommentInputActivity.startForResult(this@PaperPlaneDetailActivity,
                    hint = "请友好交流，纯净交友", showImage = true, showAit = false, darkTheme = false)
            }

        })

        // loadReplyList reads the checked button itself, so the listener's arguments are ignored.
        sortGroup?.setOnCheckedChangeListener { _, _ -> loadReplyList() }

        viewBinding?.starNumText?.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(view: View?) {

                SocialApi.starPlane(this@PaperPlaneDetailActivity, planeId.toString())
                // The tracked label is picked from the star state before any response arrives, so
                // it describes the action being requested.
                EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "纸飞机", if (planeBean?.stared == true) "取消点赞" else "点赞", planeId.toString() )
            }

        })

        viewBinding?.hugeNumText?.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(view: View?) {
                SocialApi.hugPlane(this@PaperPlaneDetailActivity, planeId.toString())
                EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "纸飞机", "抱抱", planeId.toString() )
            }
        })

        viewBinding?.commentNumText?.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(view: View?) {
                // Reuses the say-something handler so both entry points reset the image and target
                // the same way.
                viewBinding?.saySomethingText?.callOnClick()
            }
        })

        viewBinding?.appBarLayout?.addOnOffsetChangedListener(object : AppBarStateChangeListener(){
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                super.onOffsetChanged(appBarLayout, i)
                if (viewBinding == null) return
                // y is the screen position of the title bar's lower edge plus 36dp. The ratio is
                // how far that edge overlaps the header image, divided by the image height.
                // Example: y=200, image top at -100, height 500 gives max(0, 300)/500 = 0.6, so
                // the tint turns black, but statusBarDarkFont(0.6 > 0.6) stays false while the bar
                // colour becomes white.
                val y = SizeUtils.dp2px(36f) + viewBinding!!.titleBar.height
                val location = IntArray(2)
                viewBinding?.groupHeaderBgImage?.getLocationOnScreen(location)
                // Below API 23 the header keeps its initial light styling at every scroll
                // position.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 标题栏下沿压过头图的比例
                    val newOffset = Math.max(0, y - location[1]) * 1f / (viewBinding?.groupHeaderBgImage?.height ?: 1)
                    if (newOffset != offset) {
                        offset = newOffset
                        LogUtils.d(mTag + " -> onOffsetChanged, i:" + i + ", offset:" + offset)
                        val tintColor = if (offset < 0.6f) Color.WHITE else Color.BLACK
                        viewBinding?.groupBackImage?.imageTintList = ColorStateList.valueOf(tintColor)
                        viewBinding?.groupNameCollapsedText?.setTextColor(tintColor)
                        // 状态栏字体颜色
                        ImmersionBar.with(this@PaperPlaneDetailActivity)
                            .statusBarDarkFont(offset > 0.6f)
                            .statusBarColor(if (offset < 0.6f) R.color.transparent else com.valvavia.sly.android.R.color.white)
                            .init()
                        viewBinding?.titleBar?.setBackgroundColor(if (offset < 0.6f) Color.TRANSPARENT else Color.WHITE)
                    }
                }
            }

            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
            }
        })

        viewBinding?.groupBackImage?.setOnClickListener { onBackPressed() }
    }

    /**
     * Every failed request also ends the submit loading state, whatever its id, before the base
     * class handles the error.
     */
    override fun error(e: Throwable?, requestId: Int) {
        end(REQUEST_SUBMIT_REPLY)
        super.error(e, requestId)

    }
    /**
     * Always restarts from page 1 with locReplyId. The default REQUEST_LOAD_MORE makes
     * updateCommentReplyList take its rebuild path.
     */
    private fun loadReplyList(requestId:Int = REQUEST_LOAD_MORE) {
        page = 1
        when (sortGroup?.checkedRadioButtonId) {
            R.id.rb_post_type_score -> sortType = SORT_HOT
            R.id.rb_post_type_newest -> sortType = "created_at DESC"
        }
        loadComments(locReplyId, sortType, requestId)
    }

    /**
     * REQUEST_REFRESH_REPLY appends a page of nested replies to the comment whose id is commentId.
     * Any other id with page 1 rebuilds the adapter, and a later page appends top-level items.
     */
    fun updateCommentReplyList(
        bean: ResponseItem<PaperPlaneReplyListBean?>?,
        commentId: Long,
        requestId: Int,
    ) {
        if (requestId == REQUEST_REFRESH_REPLY) {
            val size = commentAdapter?.data?.size ?: 0
            var index = 0
            var commentBean: PaperPlaneReplyListBean.CommentBean? = null
            // If no row matches, commentBean stays null, nothing is appended, and the row at index
            // 0 is still notified.
            for (i in 0 until size) {
                val item = commentAdapter?.data?.get(i)
                if (item != null && item.id == commentId) {
                    index = i
                    commentBean = item
                    break
                }
            }
            if (bean?.data?.data?.isNotEmpty() == true) {
                val list = mutableListOf<PaperPlaneReplyListBean.ReplyItemBean>()
                bean.data?.data?.forEach {
                    // Nested items arrive as comment beans and are copied field by field into
                    // ReplyItemBean, the element type of replies.data.
                    val item = PaperPlaneReplyListBean.ReplyItemBean().apply {
                        id = it.id
                        content = it.content
                        star_num = it.star_num
                        stared = it.stared
                        hug_num = it.hug_num
                        huged = it.huged
                        created_at = it.created_at
                        reply_user_anon_id = it.reply_user_anon_id
                        user_anon_id = it.user_anon_id
                        author = it.author
                    }
                    list.add(item)
                }
                commentBean?.replies?.data?.addAll(list)

                // 按 id 去重
                val replies = commentBean?.replies?.data
                if (replies != null) {
                    // distinctBy keeps the first occurrence, so replies already shown, including
                    // ones added locally after a submit, win over the same ids arriving again in a
                    // later page.
                    val newList = replies.distinctBy { it.id }
                    commentBean?.replies?.data?.clear()
                    commentBean?.replies?.data?.addAll(newList)
                }
            }

            // Adapter positions count header rows, so the data index is shifted by
            // headerLayoutCount.
            commentAdapter?.let { it.notifyItemChanged(index + it.headerLayoutCount) }
        } else {
            if (page == 1) {
                // A view can have only one parent, so the shared header is detached through the
                // old adapter before the new adapter adds it.
                headerView?.let { commentAdapter?.removeHeaderView(it) }
                commentAdapter = PaperPlaneCommentReplyAdapter(R.layout.item_plane_comment_view,
                    bean?.data?.data?.toMutableList(),
                    planeId,
                    this)
                headerView?.let {
                    LogUtils.dTag(mTag, "mAdapter?.addHeaderView(it)")
                    commentAdapter?.addHeaderView(it)
                }
                commentAdapter?.setEmptyView(getEmptyView(R.mipmap.ic_empty_plane_comment,
                    "暂无回应，快来抢沙发吧~", version = 2)!!)
                commentAdapter?.setOnMyClickListener(object : PlaneCommentListener {
                    override fun onReplyClick(replyUserId: Long, replyId: Long) {
                        var name = ""
                        targetReplyUserId = replyUserId

                        // name is read as soon as requestDataByIdCodes returns, so the hint
                        // carries the nickname only if its callback has already run by then.
                        AnonymityInfoDbHelper.requestDataByIdCodes(listOf(replyUserId.toString())) {
                            if (!it.isNullOrEmpty()) name = it[0].anonNickname ?: ""
                        }
                        CommentInputActivity.startForResult(this@PaperPlaneDetailActivity,
                            replyId = replyId, hint = "回应 $name：", showAit = false)
                    }

                    override fun hugReply(dataBean: PaperPlaneReplyListBean.CommentBean, replyId: Long) {
                        SocialApi.hugPlaneReply(this@PaperPlaneDetailActivity,
                            replyId,
                            dataBean)
                        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "纸飞机", "抱抱", planeId.toString() )
                    }

                    override fun starReply(dataBean: PaperPlaneReplyListBean.CommentBean, replyId: Long) {
                        SocialApi.starPlaneReply(this@PaperPlaneDetailActivity,
                            replyId,
                            dataBean)
                        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "纸飞机", if (dataBean.stared) "取消点赞" else "点赞", planeId.toString() )
                    }

                    override fun onCommentClick(dataBean: PaperPlaneReplyListBean.CommentBean) {}

                    override fun onReport(dataBean: PaperPlaneReplyListBean.CommentBean, replyId: Long) {
                        showReport(replyId, false)
                    }

                    override fun expandReplies(dataBean: PaperPlaneReplyListBean.CommentBean) {
                        // Page counters start at 0, so the first expand stores 1 and loadReplyPage
                        // requests page 1; each further expand asks for the next page.
                        val replyPage = mReplyPageMap[dataBean.id] ?: 0
                        mReplyPageMap[dataBean.id] = replyPage + 1
                        loadReplyPage(dataBean.id)
                    }

                    // The reply is deleted only when the confirm button (ok_tv) is tapped; the
                    // cancel button just closes the popup.
                    override fun onDelete(dataBean: PaperPlaneReplyListBean.CommentBean, replyId: Long) {
                        val popup = CommonCenterPopup(this@PaperPlaneDetailActivity,
                            "删除回应",
                            "确定要删除回应吗？",
                            "取消",
                            "确定")
                        popup.mOnClickListener = object : DebouncedClickListener() {
                            override fun onDebouncedClick(view: View?) {
                                if (view?.id == R.id.ok_tv) {
                                    SocialApi.deletePlaneReply(this@PaperPlaneDetailActivity,
                                        replyId,
                                        dataBean)
                                }
                            }

                        }
                        popup.showPopup()
                    }
                })
                // Load-more is wired only when the first response reports more than PAGE_SIZE
                // items. The listener compares against that first response's total. Example: total
                // 45 loads pages of 20, 40 and then 45 rows, and the next trigger calls
                // loadMoreEnd.
                if ((bean?.data?.total ?: 0) > PAGE_SIZE) {
                    commentAdapter?.loadMoreModule?.setOnLoadMoreListener {
                        if (commentAdapter?.data?.size == bean?.data?.total) {
                            commentAdapter?.loadMoreModule?.loadMoreEnd(true)
                        } else {
                            page++
                            loadComments()
                        }
                    }
                }

                viewBinding?.commentRecyclerView?.adapter = commentAdapter
            } else {
                // A null page adds nothing but still clears the loading-more state.
                bean?.data?.data?.let { commentAdapter?.addData(it) }
                commentAdapter?.loadMoreModule?.loadMoreComplete()
            }
        }
    }

    override fun initData() {
        mTag = "PaperPlaneDetailActivity"
        planeId = intent.getLongExtra(EXTRA_PLANE_ID, -1)
        locReplyId = intent.getLongExtra(EXTRA_LOC_REPLY_ID, 0L)
        viewBinding?.commentRecyclerView?.apply {
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(this@PaperPlaneDetailActivity)
            // Disabling item animations lets notifyItemChanged and setData rebind rows in place.
            itemAnimator = null
        }

        refreshData()

        // The 300 ms delay gives the screen time to settle before the input screen opens, as if
        // the user had tapped the prompt.
        if (intent.getBooleanExtra(EXTRA_AUTO_SOFT_INPUT, false)) {
            viewBinding?.saySomethingText?.postDelayed({
                viewBinding?.saySomethingText?.callOnClick()
            }, 300)
        }
    }

    override fun initView() {
        super.initView()
        initHeaderView()
    }

    /**
     * A response without data leaves the screen empty; nothing is retried here.
     */
    fun onAnonInfoLoaded(bean: ResponseItem<AnonymityInfoBean>?){
        if (bean?.data != null) {
            loadPlaneDetail()
            loadReplyList()
        }
    }

    /**
     * A non-numeric id gives the event bean a null id. The event type 3 is posted before the
     * screen closes.
     */
    fun notifyPlaneDeleted(data:String, i:Int = 0){
        val bean = PaperAirplaneBean()
        bean.id = data.toLongOrNull()

        EventBus.getDefault().post(PaperAirplaneEvent(3, bean))
        onBackPressed()
    }

    /**
     * The count and flag are flipped locally without waiting for a fresh copy. hugNum must be
     * non-null whenever planeBean is set, because of the !!. The event is posted even when
     * planeBean is null.
     */
    fun toggleHug(){
        if(planeBean != null){
            if(planeBean?.huged == true){
                planeBean?.hugNum = planeBean?.hugNum!! - 1
            }else{
                planeBean?.hugNum = planeBean?.hugNum!! + 1
            }
            planeBean?.huged = !(planeBean?.huged ?: false)
            refreshPlaneView()
        }
        EventBus.getDefault().post(PaperAirplaneEvent(2, planeBean))
    }

    /**
     * The post is bound twice: immediately with whatever anonInfo already holds, and again once
     * the author's anonymous profile is found.
     */
    fun updatePlaneItem(bean: ResponseItem<PaperAirplaneBean>?){
        planeBean = bean?.data
        refreshPlaneView()
        planeBean?.userAnonId?.let { anonId ->
            AnonymityInfoDbHelper.requestDataByIdCodes(listOf(anonId.toString())) { list ->
                Log.i(mTag, "requestDataByIdCodes callback")
                if (!list.isNullOrEmpty()) {
                    anonInfo = list[0]
                    refreshPlaneView()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Only results from the comment input screen with RESULT_OK are handled; the text may
            // be null.
            if (requestCode == REQUEST_SUBMIT_REPLY) {
                val commentText = data?.getStringExtra("RESULT_TEXT")
                val imagePath = data?.getStringExtra("RESULT_IMAGE")
                imagePaths.clear()
                if (!imagePath.isNullOrEmpty()) {
                    imagePaths.add(imagePath)
                }

                val replyId = data?.getLongExtra("RESULT_REPLY_ID", 0L) ?: 0L
                // A positive RESULT_REPLY_ID makes a nested reply; otherwise commentReplySubmit's
                // default of -1 makes a top-level comment.
                if (replyId > 0L) {
                    commentReplySubmit(planeId, commentText, replyId)
                } else {
                    commentReplySubmit(planeId, commentText)
                }

                EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "纸飞机", "评论", planeId.toString() )
            }
        }
    }

    /**
     * The counters are written even when planeBean is null, so they show 0 until the post has
     * loaded.
     */
    private fun refreshPlaneView(){
        planeBean?.let { bean ->
            viewBinding?.planeItemView?.bindData(bean, anonInfo, PlaneItemView.ShowPosition.SHOW_DETAIL, object : PlaneItemView.PlaneItemListener{
                override fun onMoreAction(dataBean: PaperAirplaneBean, text: String) {
                    // Dispatches on the exact menu label text: the first label opens the report
                    // popup for the post id, the second asks for confirmation and deletes the
                    // post.
                    if(text == "举报"){
                        dataBean.id?.let { showReport(it) }
                    }  else if (text == "删除") {
                        // The popup is attached to whichever activity is on top, and nothing is
                        // shown if there is none.
                        val activity = ActivityUtils.getTopActivity()
                        activity?.let {
                            val popup = CommonCenterPopup(it,
                                "删除纸飞机",
                                "删除纸飞机后，会同时删除所有回应，确定删除吗？",
                                "取消",
                                "确定").apply {
                                mOnClickListener = object : DebouncedClickListener(){
                                    override fun onDebouncedClick(view: View?) {
                                        if (view?.id == R.id.ok_tv) {
                                            SocialApi.deletePlane(
                                                this@PaperPlaneDetailActivity,
                                                dataBean.id.toString(),
                                                0
                                            )
                                        }
                                    }
                                }
                            }
                            popup.showPopup()
                        }
                    }
                }

                override fun onAvatarClick(dataBean: PaperAirplaneBean, view: View?) {
                    // Uses the author id from planeBean rather than the dataBean passed in; with
                    // no author id, nothing happens.
                    planeBean?.userAnonId?.let {
                        jumpToAnonymityChat(this@PaperPlaneDetailActivity, it)
                    }
                }

            })
        }
        viewBinding?.commentNumText?.text = AppUtil.formatCount(planeBean?.replyNum ?: 0)
        viewBinding?.hugeNumText?.text = AppUtil.formatCount(planeBean?.hugNum ?: 0)
        viewBinding?.starNumText?.isActivated = planeBean?.stared == true
        viewBinding?.starNumText?.text = AppUtil.formatCount(planeBean?.starNum ?: 0)
        viewBinding?.hugeNumText?.isActivated = planeBean?.huged == true
        viewBinding?.hugeNumText?.text = AppUtil.formatCount(planeBean?.hugNum ?: 0)
        refreshReplyCount()
    }

    /**
     * Mirrors toggleHug for stars, with the same non-null requirement on starNum.
     */
    fun toggleStar(){
        if(planeBean != null){
            if(planeBean?.stared == true){
                planeBean?.starNum = planeBean?.starNum!! - 1
            }else{
                planeBean?.starNum = planeBean?.starNum!! + 1
            }
            planeBean?.stared = !(planeBean?.stared ?: false)
            refreshPlaneView()
        }
        EventBus.getDefault().post(PaperAirplaneEvent(2, planeBean))
    }

    fun deleteReply(bean: ResponseItem<JsonObject?>?, item: PaperPlaneReplyListBean.CommentBean, replyId: Long){

        // An id equal to the comment's own id removes the whole comment row. Otherwise only the
        // matching nested reply is removed and replies.total drops by one.
        if (item.id == replyId) {
            //删除评论
            commentAdapter?.removeComment(item)
        } else {
            //删除回复
            val reply = item.replies?.data?.find { it.id == replyId }
            if (reply != null) {
                item.replies?.data?.remove(reply)
                item.replies?.run { total -= 1 }

                commentAdapter?.let { adapter ->
                    for ((index, commentBean) in adapter.data.withIndex()) {
                        if (commentBean.id == item.id) {
                            // setData replaces the row so the adapter rebinds it with the
                            // shortened reply list.
                            adapter.setData(index, item)
                            break
                        }
                    }
                }
            }
        }

        planeBean?.replyNum?.let { replyNum ->
            planeBean?.replyNum = replyNum - (bean?.data?.get("delete_num")?.asInt ?: 1)
        }
        refreshReplyCount()

        EventBus.getDefault().post(PaperAirplaneEvent(2, planeBean))
    }

    /**
     * replyId equal to item.id toggles the comment itself; otherwise the matching nested reply is
     * toggled, and an unknown id changes nothing but still rebinds the row.
     */
    fun toggleCommentHug(item: PaperPlaneReplyListBean.CommentBean?, replyId: Long){
        if (item == null) return
        if (item.id == replyId) {
            if (item.huged) {
                item.hug_num = item.hug_num - 1
            } else {
                item.hug_num = item.hug_num + 1
            }
            item.huged = !item.huged
        } else {
            val found = item.replies?.data?.find {
                it.id == replyId
            }
            if (found != null) {
                if (found.huged) {//取消抱抱
                    found.hug_num = found.hug_num.minus(1)
                } else {//抱抱
                    found.hug_num = found.hug_num.plus(1)
                }
                found.huged = !(found.huged)
            }
        }

        commentAdapter?.let { adapter ->
            adapter.data.forEachIndexed { index, commentBean ->
                if (commentBean.id == item.id) {
                    adapter.setData(index, item)
                    // return@let leaves forEachIndexed after the first matching row, so only one
                    // row is replaced.
                    return@let
                }
            }
        }

        //同步列表数据
        EventBus.getDefault().post(PaperAirplaneEvent(2))
    }

    /**
     * Same rules as toggleCommentHug, applied to the star count and flag.
     */
    fun toggleCommentStar(item: PaperPlaneReplyListBean.CommentBean?, replyId: Long){
        if (item == null) return
        if (item.id == replyId) {//是否点赞的是评论
            if (item.stared) {
                item.star_num = item.star_num - 1
            } else {
                item.star_num = item.star_num + 1
            }
            item.stared = !item.stared
        } else {
            val found = item.replies?.data?.find {
                it.id == replyId
            }
            if (found != null) {
                if (found.stared) {//取消点赞
                    found.star_num = found.star_num.minus(1)
                } else {//点赞
                    found.star_num = found.star_num.plus(1)
                }
                found.stared = !(found.stared)
            }
        }

        commentAdapter?.let { adapter ->
            adapter.data.forEachIndexed { index, commentBean ->
                if (commentBean.id == item.id) {
                    adapter.setData(index, item)
                    return@let
                }
            }
        }

        EventBus.getDefault().post(PaperAirplaneEvent(2))
    }

    /**
     * replyId >= 0 adds a nested reply under the matching comment. The default -1 inserts a new
     * top-level comment at the top. An empty list is reloaded from the server instead.
     */
    fun onReplySubmitted(bean: ResponseItem<SubmitReplyBean?>?, replyId: Long = -1, commentText: String?){
        imagePaths.clear()
        end(REQUEST_SUBMIT_REPLY)

        if (commentAdapter?.data?.isNotEmpty() == true) {
            val replyData = bean?.data
            if (replyData != null) {
                if (replyId >= 0) {
                    val size = commentAdapter?.data?.size ?: 0
                    var index = 0
                    var item: PaperPlaneReplyListBean.CommentBean? = null
                    for (i in 0 until size) {
                        val commentBean = commentAdapter?.data?.get(i)
                        if (commentBean != null && commentBean.id == replyId) {
                            index = i
                            item = commentBean
                            break
                        }
                    }
                    // 回复的是某条回应时，找到包含它的评论
                    if (item == null) {
                        for (i in 0 until size) {
                            val commentBean = commentAdapter?.data?.get(i)
                            if (commentBean?.replies?.data?.any { it.id == replyId } == true) {
                                index = i
                                item = commentBean
                                break
                            }
                        }
                    }
                    val replys = PaperPlaneReplyListBean.ReplyItemBean().apply {
                        id = replyData.id
                        content = commentText
                        created_at = replyData.created_at
                        user_anon_id = AppUtil.getAnonymityInfo()?.id ?: 0L
                        reply_user_anon_id = targetReplyUserId
                        author = (AppUtil.getAnonymityInfo()?.id ?: 0L) == planeBean?.userAnonId
                    }
                    // When no comment matched in either pass, item is null: the new replies object
                    // is built but not stored, and row 0 is notified.
                    if (item?.replies == null) {
                        val reply = PaperPlaneReplyListBean.ReplysBean().apply {
                            total = 1
                            data = mutableListOf(replys)
                        }
                        item?.replies = reply
                    } else {
                        // The new reply goes to the front of the nested list and the total grows
                        // by one.
                        item.replies?.total = item.replies?.total?.plus(1) ?: 1
                        item.replies?.data?.add(0, replys)
                    }
                    commentAdapter?.let { it.notifyItemChanged(index + it.headerLayoutCount) }
                } else {
                    val item = PaperPlaneReplyListBean.CommentBean().apply {
                        id = replyData.id
                        content = commentText
                        created_at = replyData.created_at
                        image = replyData.image
                        user_anon_id = AppUtil.getAnonymityInfo()?.id ?: 0L
                        reply_user_anon_id = targetReplyUserId
                        author = (AppUtil.getAnonymityInfo()?.id ?: 0L) == planeBean?.userAnonId
                    }

                    commentAdapter?.data?.add(0, item)
                    // The first data row sits right after the header rows, so its adapter position
                    // is headerLayoutCount.
                    commentAdapter?.let { it.notifyItemInserted(it.headerLayoutCount) }
                }
                refreshReplyCount()
            }
        } else {
            refreshData()
        }
        planeBean?.let {
            // The post's reply count grows by one on every call, including when no data came back.
            it.replyNum = (it.replyNum ?: 0) + 1
        }
        EventBus.getDefault().post(PaperAirplaneEvent(2, planeBean))
    }

    /**
     * Loading starts here and is ended by onReplySubmitted or error. Images over 1,572,864 bytes
     * (1.5 MiB) are shrunk to a JPEG of at most 1280x720, quality 80, within that size. Smaller
     * files with the lowercase extension webp are re-encoded as JPEG at quality 100. Anything else
     * is sent as is. Example: a 2,000,000-byte file is compressed, and a 1,000,000-byte webp is
     * re-encoded.
     */
    private fun commentReplySubmit(planeId: Long, commentText: String?, replyId: Long = -1L){
        start(REQUEST_SUBMIT_REPLY)
        if (imagePaths.size > 0) {//图片评论
            val originalFile = File(imagePaths[0])

            if (originalFile.length() > 1_572_864L) {
                LogUtils.d("processUploadImage--> before compress:${originalFile.length()}")
                // Compression is a suspend call, so it runs in lifecycleScope; if the activity is
                // destroyed first, the coroutine is cancelled and nothing is submitted.
                lifecycleScope.launch {
                    val compressedImageFile =
                        Compressor.compress(this@PaperPlaneDetailActivity, originalFile) {
                            resolution(1280, 720)
                            quality(80)
                            format(Bitmap.CompressFormat.JPEG)
                            size(1_572_864)
                        }
                    LogUtils.d("processUploadImage--> after compress:${compressedImageFile.length()}")

                    SocialApi.submitPlaneReply(this@PaperPlaneDetailActivity,
                        planeId,
                        commentText,
                        replyId,
                        compressedImageFile)
                }
            } else {
                if (originalFile.extension == "webp") {
                    LogUtils.d("processUploadImage--> webp, format to jpeg")
                    LogUtils.d("processUploadImage--> webp before compress:${originalFile.length()}")
                    lifecycleScope.launch {
                        val compressedImageFile =
                            Compressor.compress(this@PaperPlaneDetailActivity, originalFile) {
                                resolution(1280, 720)
                                quality(100)
                                format(Bitmap.CompressFormat.JPEG)
                            }
                        LogUtils.d("processUploadImage--> webp after compress:${compressedImageFile.length()}")

                        SocialApi.submitPlaneReply(this@PaperPlaneDetailActivity,
                            planeId,
                            commentText,
                            replyId,
                            compressedImageFile)
                    }
                } else {
                    SocialApi.submitPlaneReply(this, planeId, commentText, replyId, originalFile)
                }
            }
        } else {
            SocialApi.submitPlaneReply(this, planeId, commentText, replyId)
        }
    }

    private fun loadComments(
        replyId: Long = 0L,
        sortType: String = this.sortType,
        requestId: Int = REQUEST_LOAD_MORE,
    ) {
        // Always asks for PAGE_SIZE top-level items at the current page.
        SocialApi.getPlaneReplyList(this, planeId, 0L, replyId, sortType, page, PAGE_SIZE, requestId)
    }

    /**
     * Only submitting a reply shows the blocking loading indicator; list and detail loads do not.
     */
    override fun isLoadingEnable(requestId: Int) = (requestId == REQUEST_SUBMIT_REPLY)

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
    ): ActivityPaperPlaneDetailBinding = ActivityPaperPlaneDetailBinding.inflate(inflater, container, true)

    /**
     * A transparent status bar that the content draws under lets the header image reach the top
     * edge until onOffsetChanged switches the colours.
     */
    override fun initImmersionBar() {
        setImmersionBar(R.color.transparent, fitsSystemWindows = false, statusBarDarkFont = false, keyboardEnable = false)
    }

    /**
     * Pages of PAGE_SIZE_SMALL nested replies under one comment, using the page stored by
     * expandReplies (1 if none).
     */
    fun loadReplyPage(commentId: Long) {
        SocialApi.getPlaneReplyList(this, planeId, topReplyId = commentId, page = mReplyPageMap[commentId] ?: 1,
            size = PAGE_SIZE_SMALL, flag = REQUEST_REFRESH_REPLY)
    }

    /**
     * Keyed by comment id. It is not cleared when the list is refreshed, so counters carry over to
     * rebuilt rows.
     */
    private val mReplyPageMap: MutableMap<Long, Int> by lazy { mutableMapOf() }

    private fun loadPlaneDetail() {
        SocialApi.getPlaneItem(this@PaperPlaneDetailActivity, planeId)
    }

    /**
     * isPlane picks one of two report type codes, so the same popup serves both posts and replies.
     */
    private fun showReport(id: Long, isPlane: Boolean = true) {
       showReportPopup(if(isPlane){6}else{7},  id.toString())
    }

    /**
     * Header reply count comes from planeBean, so it shows 0 until the post has loaded.
     */
    private fun refreshReplyCount() {
        replyCountView?.text = "${planeBean?.replyNum ?: 0}"
    }
}

/*
 * Shows one comment, or one post reply, with its paged list of replies, and lets the user star,
 * reply to, delete or report either that comment or a single reply. initData rebuilds the comment
 * from the launching intent and calls loadReplies, which asks HttpUtil for a page. onRepliesLoaded
 * builds a new adapter for page one and appends for later pages, and handleLoadMore advances
 * pageNo. addReply, removeReply and toggleStar change the shared comment, replyListBean and
 * adapter state, then post a RefreshCommentDetailEvent addressed to CommentDetailActivity that
 * carries toJsonWithReplies. Reply text comes back from CommentInputActivity through
 * onActivityResult and goes out through sendReply.
 */
package com.valvavia.sly.android.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.lxj.xpopup.XPopup

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.adapter.GameDetailCommentReplyAdapter
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.event.RefreshCommentDetailEvent
import com.valvavia.sly.android.event.ReplyDeleteEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.splay.android.view.UserGrowthLevel

import kotlinx.android.synthetic.main.activity_reply_list.*

import callback.ClickListener
import callback.CommentActionListener
import callback.DebouncedClickListener

import com.scwang.smart.refresh.layout.api.RefreshLayout

import org.greenrobot.eventbus.EventBus

class ReplyListActivity : BaseActivity() {

    /**
     * Intent keys shared by start and initData, plus the page size used both for requests and for
     * deciding whether load-more is enabled.
     */
    companion object {
        const val EXTRA_COMMENT_ID = "comment_id"
        const val EXTRA_COMMENT_BEAN = "comment_bean"
        const val EXTRA_LOC_REPLY_ID = "loc_reply_id"
        const val EXTRA_GAME_ID = "game_id"
        const val EXTRA_COMMENT_TYPE = "comment_type"
        const val EXTRA_IS_POST = "is_post"
        const val PAGE_SIZE = 20

        /**
         * Opens the screen. The comment bean travels as a Gson JSON string rather than a
         * Parcelable, and initData parses it back. A locReplyId of 0 means no reply to locate, and
         * a gameId of 0 keeps the check-detail link hidden.
         */
        fun start(context: Activity,
                  commentId: Long,
                  dataBean: GameCommentReplyListBean.CommentBean,
                  locReplyId: Long = 0,
                  gameId: Long = 0,
                  commentType: Int = 0,
                  isPost: Boolean = false) {
            val intent = Intent(context, ReplyListActivity::class.java)
            intent.putExtra(EXTRA_COMMENT_ID, commentId)
            intent.putExtra(EXTRA_COMMENT_BEAN, GsonUtils.toJson(dataBean))
            intent.putExtra(EXTRA_LOC_REPLY_ID, locReplyId)
            intent.putExtra(EXTRA_GAME_ID, gameId)
            intent.putExtra(EXTRA_COMMENT_TYPE, commentType)
            intent.putExtra(EXTRA_IS_POST, isPost)
            context.startActivity(intent)
        }
    }

    /**
     * Id of a reply to locate. It is sent with the first load, and when both it and gameId are
     * positive, initData shows the check-detail link.
     */
    private var locReplyId: Long = 0
    private var gameId: Long = 0
    private var commentId: Long = 0
    private var commentType: Int = 0
    private var isPost: Boolean = false
    /**
     * One-based page counter. A refresh, or addReply on an empty list, resets it to 1, and
     * handleLoadMore increments it.
     */
    private var pageNo = 1
    /**
     * Set once in initData: the delete entry for the user's own comment, the report entry
     * otherwise.
     */
    private var menuItems: Array<String>? = null

    /**
     * Replaced with a fresh instance on every first-page load, so listeners and load-more wiring
     * are set up again each time.
     */
    private var adapter: GameDetailCommentReplyAdapter? = null
    /**
     * The top comment whose replies are listed. loadReplies does nothing while it is null, so
     * initData must parse it before loading.
     */
    private var comment: GameCommentReplyListBean.CommentBean? = null
    /**
     * Holds the most recent page response and is overwritten by every load, later pages included.
     * Its total drives the title and is adjusted locally when replies are added or removed.
     */
    private var replyListBean: GameCommentReplyListBean? = null

    /**
     * Pull-to-refresh restarts from page 1, so onRepliesLoaded rebuilds the adapter instead of
     * appending.
     */
    private fun handleRefresh(it: RefreshLayout) {
        pageNo = 1
        loadReplies()
    }

    /**
     * Stars the top comment. It passes a null bean and a trailing 0, while a reply's star in the
     * adapter listener passes the bean and 1.
     */
    private fun handleStarClick(view: View) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
        } else {
            comment?.let {
                HttpUtil.starReply(
                    this,
                    it.id,
                    null,
                    isPost, 0
                )
            }
        }
    }

    /**
     * Anchors a popup list of menuItems to the more button. The chosen entry's text, not its
     * index, decides the action.
     */
    private fun showMoreOperations(view: View) {
        XPopup.Builder(this)
            .hasShadowBg(false)
            .atView(iv_more_oper)
            .asAttachList(menuItems, null, { i, s -> handleMenuItemSelected(i, s) },
                R.layout.attach_list_view, R.layout.attach_list_item_view)
            .show()
    }

    private fun handleMenuItemSelected(i: Int, s: String) {
        handleMenuAction(s)
    }

    /**
     * Opens the input screen for replying to the top comment. The hint uses the remark name when
     * RemarkDBManager has one, otherwise the nickname it is given.
     */
    private fun handleReplyHintClick(view: View) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
            return
        }
        val displayName = RemarkDBManager.getInstance()?.getDisplayName(
            comment?.user?.id, comment?.user?.nickname
        )
        CommentInputActivity.startForResult(
            this@ReplyListActivity,
            replyId = comment?.id ?: 0,
            hint = "回复 $displayName："
        )
    }

    /**
     * Builds the JSON of the top comment with a reply preview for the comment-detail screen. It
     * returns an empty string until both the comment's replies container and a loaded page exist.
     * Totals are copied over, and up to three loaded replies are copied into new ReplyItemBeans.
     * With 5 loaded replies it returns after adding the third, and with a total of 0 the preview
     * is cleared.
     */
    fun toJsonWithReplies(): String {
        if (comment?.replies == null || replyListBean == null) {
            return "";
        }
        comment!!.replies!!.total = replyListBean!!.total
        comment!!.replies!!.per_page = replyListBean!!.per_page
        if (replyListBean!!.total > 0) {
            (comment!!.replies!!.data as MutableList?)?.clear()
            replyListBean!!.data?.forEach { bean ->
                val replyItemBean = GameCommentReplyListBean.ReplyItemBean()
                replyItemBean.id = bean.id
                replyItemBean.content = bean.content
                replyItemBean.replied_user = bean.replied_user
                replyItemBean.self = bean.self
                replyItemBean.user = bean.user
                (comment!!.replies!!.data as MutableList?)?.add(replyItemBean)
                if (comment!!.replies!!.data!!.size >= 3) {
                    return GsonUtils.toJson(comment)
                }
            }
        } else {
            (comment!!.replies!!.data as MutableList?)?.clear()
        }
        return GsonUtils.toJson(comment)
    }

    /**
     * Sends a reply to the post or game-comment endpoint depending on isPost. A loc_reply_id of
     * -1, the default, is passed when no specific reply id came back from the input screen.
     */
    fun sendReply(commentId: Long, content: String?, loc_reply_id: Long = -1) {
        val contentTrim = content?.trim()?.trim()
        // Blank or whitespace-only text stops here with a toast and is not sent.
        if (contentTrim.isNullOrEmpty()) {
            showToast("请输入内容")
            return
        }
        if (isPost) {
            HttpUtil.submitPostReply(this, commentId, contentTrim, loc_reply_id, null, 0, null)
        } else {
            HttpUtil.submitCommentReply(this, commentId, contentTrim, loc_reply_id, 0)
        }
    }

    /**
     * Handles the popup entry by its text: the delete entry asks for confirmation, and the report
     * entry reports the top comment. Both require a login token.
     */
    fun handleMenuAction(s: String) {
        if (s == "删除") {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                oneLoginRequestToken()
                return
            }
            mCommonPopupV2 = CommonPopupV2(this@ReplyListActivity,
                "删除回复",
                "确定要删除回复吗？",
                "取消", "确定")
            // Only the confirm button triggers deletion. It deletes the top comment with trailing
            // argument 0, unlike the per-reply path, which uses 1.
            mCommonPopupV2?.setClickListener(object : ClickListener {
                override fun onClick(view: View?) {
                    if (view?.id == R.id.ok_tv) {
                        HttpUtil.deleteReply(this@ReplyListActivity, comment?.id!!, comment, isPost, 0)
                    }
                }
            })
            // The confirmation can only be closed through its buttons, not by tapping outside or
            // pressing back.
            XPopup.Builder(this@ReplyListActivity).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(mCommonPopupV2)
                .show();
        } else if (s == "举报") {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                oneLoginRequestToken()
            } else {
                reportComment(comment!!)
            }
        }
    }

    /**
     * Report category 5 is used for posts and 3 for game comments. The id is sent as a string.
     */
    fun reportComment(dataBean: GameCommentReplyListBean.CommentBean) {
        showReportPopup(
            if (isPost) 5 else 3,
            dataBean.id.toString()
        )
    }

    /**
     * Requests page pageNo with PAGE_SIZE items for the top comment. Post replies use
     * loadPostReplyList with fixed all-sort and all-layer options. Game comments use getReplyList,
     * which also receives type, and addReply passes 1 there. reId is the reply to locate, which is
     * non-zero only on the initial load from initData.
     */
    fun loadReplies(type: Int = 0, reId: Long = 0) {
        comment?.let {
            if (isPost) {
                HttpUtil.loadPostReplyList(
                    this,
                    commentId,
                    it.id,
                    pageNo,
                    PAGE_SIZE,
                    sort = "all",
                    onlyPostOwner = false, layer = "all", requestId = 0, locReplyId = reId
                )
            } else {
                HttpUtil.getReplyList(
                    this,
                    commentId,
                    it.id,
                    pageNo,
                    PAGE_SIZE,
                    "all",
                    type, reId
                )
            }
        }
    }

    /**
     * Applies a loaded page. The title is always updated. With from equal to 1 the comment-detail
     * screen is notified. Page 1 either shows the empty view or builds a fresh adapter with all
     * listeners, and later pages append and finish the load-more spinner.
     */
    fun onRepliesLoaded(item: ResponseItem<GameCommentReplyListBean>?, from: Int = 0) {
        replyListBean = item?.data;
        updateTitle()
        if (from == 1) {
            EventBus.getDefault().post(
                RefreshCommentDetailEvent(
                    CommentDetailActivity::class.java,
                    toJsonWithReplies()
                )
            )
        }
        if (pageNo == 1) {
            // An empty first page hides the list. A null response falls through to the else branch
            // and builds an adapter with null data.
            if (item?.data?.data?.isEmpty() == true) {
                recycler_view.visibility = View.GONE
                empty_view.visibility = View.VISIBLE
            } else {
                recycler_view.visibility = View.VISIBLE
                empty_view.visibility = View.GONE
                // A comment with no user passes author id 0.
                adapter = GameDetailCommentReplyAdapter(
                    R.layout.item_comment_reply_list,
                    item?.data?.data?.toMutableList(),
                    commentId,
                    this@ReplyListActivity,
                    comment?.user?.id ?: 0L,
                    isPost
                )
                // Every listener action first requires a login token. Long-pressing a reply opens
                // its author's personal page.
                adapter?.setOnMyClickListener(object : CommentActionListener {
                    override fun onCommentLongClick(dataBean: GameCommentReplyListBean.CommentBean) {
                        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            oneLoginRequestToken()
                        } else {
                            PersonalPageActivity.start(
                                this@ReplyListActivity,
                                dataBean.user?.id.toString()
                            )
                        }
                    }

                    // Deleting a single reply goes through DeleteReplyClickListener, which carries
                    // the adapter's position and bean to HttpUtil.deleteReply.
                    override fun onRemove(dataBean: GameCommentReplyListBean.CommentBean, position: Long) {
                        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            oneLoginRequestToken()
                            return
                        }
                        mCommonPopupV2 = CommonPopupV2(this@ReplyListActivity,
                            "删除回复",
                            "确定要删除回复吗？",
                            "取消", "确定")
                        mCommonPopupV2?.setClickListener(
                            DeleteReplyClickListener(
                                this@ReplyListActivity,
                                position, dataBean
                            )
                        )
                        XPopup.Builder(this@ReplyListActivity).dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(mCommonPopupV2)
                            .show();
                    }

                    override fun onReport(dataBean: GameCommentReplyListBean.CommentBean, reportedUserId: Long) {
                        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            oneLoginRequestToken()
                        } else {
                            reportComment(dataBean)
                        }
                    }

                    // Replies to a specific reply. Its id becomes replyId, so onActivityResult
                    // later sends it as loc_reply_id.
                    override fun onReply(reppliedUser: UserProfile?, id: Long) {
                        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            oneLoginRequestToken()
                        } else {
                            val displayName = RemarkDBManager.getInstance()?.getDisplayName(
                                reppliedUser?.id, reppliedUser?.nickname
                            )
                            CommentInputActivity.startForResult(
                                this@ReplyListActivity,
                                replyId = id,
                                hint = "回复 $displayName："
                            )
                        }
                    }

                    override fun onStar(dataBean: GameCommentReplyListBean.CommentBean, position: Long) {
                        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            oneLoginRequestToken()
                        } else {
                            HttpUtil.starReply(
                                this@ReplyListActivity,
                                dataBean.id,
                                dataBean, isPost,
                                1
                            )
                        }
                    }
                })
                // Load-more is wired only when the first page's total exceeds PAGE_SIZE. For
                // example, a total of 20 never pages, while 21 does.
                if ((item?.data?.total ?: 0) > PAGE_SIZE) {
                    adapter?.loadMoreModule?.setOnLoadMoreListener {
                        // The first-page response is captured here, so handleLoadMore always
                        // compares against that page's total.
                        handleLoadMore(item)
                    }
                }
                recycler_view.adapter = adapter
            }
        } else {
            // Later pages are appended, and the spinner is stopped even when the page held no
            // data.
            item?.data?.data?.let {
                adapter?.addData(it)
            }
            adapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    /**
     * Fills the header from comment and does nothing while it is null. A user status of 1 shows
     * the status badge and also suppresses the growth level.
     */
    @SuppressLint("ResourceAsColor")
    fun updateCommentUI() {
        if (comment == null) {
            LogUtils.d("CommentDetailActivity-->updateGameCommentItemUI,mGameCommentItemBeanParent is null, return")
            return
        }
        val isStarLoserStatus = comment?.user != null && comment?.user?.status == 1
        user_status.visibility = if (isStarLoserStatus) View.VISIBLE else View.GONE
        GlideImageLoader.instance.displayPlaceholder(this,
            comment?.user?.avatar,
            avatar.getChildView(256) as ImageView?,
            R.drawable.place_holder_avatar)
        avatar?.setAvatarFrame(comment?.user?.avatarFrame,
            comment?.user?.status)
        tv_user_name.text = comment?.user?.nickname

        // A missing level defaults to -1, so the level view stays hidden unless a level of 0 or
        // more and a nameplate are both present.
        val simpleGrowthLevel = comment?.user?.simpleGrowthLevel ?: -1
        val nameplate = comment?.user?.nameplate
        val isShowGrowthLevel =
            simpleGrowthLevel >= 0 && !TextUtils.isEmpty(nameplate) && !isStarLoserStatus;
        findViewById<UserGrowthLevel>(R.id.ugl_level)?.also {
            if (isShowGrowthLevel) {
                it.setVisibility(View.VISIBLE)
                it.setImageLevel(simpleGrowthLevel)
            } else {
                it.setVisibility(View.GONE)
            }
        }
        // The author tag is evaluated only when the comment is not the user's own.
        if (comment?.self!!) {
            iv_self.visibility = View.VISIBLE
        } else {
            iv_self.visibility = View.GONE
            author_tv.visibility = if (comment?.author == true) View.VISIBLE else View.GONE
        }
        // The first-reply badge shows only for first_reply equal to 1, and any other value hides
        // it.
        first_review_img.visibility = if (comment?.first_reply != 1) View.GONE
        else View.VISIBLE
        tv_create_time.text =
            AppUtil.formatTime(comment?.updated_at) + AppUtil.formatRegion(comment?.region)
        // The text is set first and then parsed in place, so mention spans and GIF face spans are
        // applied to the same TextView content.
        tv_comment.setText(comment?.content)
        AitSpanUtils.parseAitText(tv_comment)
        FaceSpanUtil.parseGifText(tv_comment)
        tv_star_num.text = AppUtil.formatCount(comment?.star_num!!)
        // A starred comment gets the accent color and filled icon, and an unstarred one gets gray.
        if (comment?.stared!!) {
            tv_star_num.setTextColor(resources.getColor(R.color.colorAccent))
            iv_star_status.setImageResource(R.mipmap.gd_comment_stared_tag)
        } else {
            tv_star_num.setTextColor(resources.getColor(R.color.comment_test_gray))
            iv_star_status.setImageResource(R.mipmap.gd_comment_star_tag_gray)
        }
        if (TextUtils.isEmpty(comment?.image)) {
            iv_comment_image.visibility = View.GONE
        } else {
            iv_comment_image.visibility = View.VISIBLE
            AppUtil.loadImage(this, comment?.image!!, iv_comment_image)
            // The viewer opens from whatever activity is on top and casts it to FragmentActivity.
            iv_comment_image.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    val activity = ActivityUtils.getTopActivity()
                    if (activity != null) {
                        AppUtil.showImageViewer(activity as FragmentActivity,
                            view as ImageView, images = listOf(comment?.image!!))
                    }
                }
            })
        }
        //flag 0：普通评论 1：官方神评，2：使用过，3：同团
        if (comment!!.flag > 0) {
            iv_flag.visibility = View.VISIBLE
            // Flag values 1 to 3 each pick an icon, and only positive flags make the view visible.
            when (comment?.flag?:0) {
                1 -> iv_flag.setImageResource(R.mipmap.icon_god_reply);
                2 -> iv_flag.setImageResource(R.mipmap.icon_comment_use);
                3 -> iv_flag.setImageResource(R.mipmap.icon_comment_party);
            }
        } else {
            iv_flag.visibility = View.GONE
        }
        iv_top_tag.visibility = if (comment?.top == 1) View.VISIBLE else View.GONE
    }

    /**
     * With from equal to 1, a single reply is dropped from the adapter and the local list. Both
     * totals are decremented, for example from 4 to 3, the title is refreshed, the empty view is
     * shown when no rows remain, and the detail screen is notified. Any other from means the top
     * comment itself went away: a ReplyDeleteEvent with its id is posted to the post- or
     * comment-detail screen, and this screen closes.
     */
    fun removeReply(dataBean: GameCommentReplyListBean.CommentBean, from: Int = 0) {
        if (from == 1) {
            adapter?.removeItem(dataBean)
            (replyListBean?.data as MutableList?)?.remove(dataBean)
            comment?.replies?.total = comment?.replies?.total!! - 1
            replyListBean?.total = replyListBean?.total!! - 1
            updateTitle()
            if ((adapter?.data?.size ?: 0) <= 0) {
                recycler_view.visibility = View.GONE
                empty_view.visibility = View.VISIBLE
            }
            EventBus.getDefault().post(
                RefreshCommentDetailEvent(
                    CommentDetailActivity::class.java,
                    toJsonWithReplies()
                )
            )
        } else {
            if (isPost) {
                EventBus.getDefault()
                    .post(ReplyDeleteEvent(PostDetailActivity::class.java, dataBean.id))
            } else {
                EventBus.getDefault()
                    .post(ReplyDeleteEvent(CommentDetailActivity::class.java, dataBean.id))
            }
            onBackPressed()
        }
    }

    /**
     * Wires the header and toolbar controls. Star, more, reply and avatar actions all act on the
     * top comment.
     */
    override fun applyEvent() {
        back_img?.setOnClickListener { view ->
            handleBackClick(view)
        }
        swipeRefreshLayout?.setOnRefreshListener {
            handleRefresh(it)
        }
        vg_star?.setOnClickListener { view ->
            handleStarClick(view)
        }
        iv_more_oper.setOnClickListener { view ->
            showMoreOperations(view)
        }
        tv_reply_hint.setOnClickListener { view ->
            handleReplyHintClick(view)

        }
        // The debounced listener keeps rapid taps on the avatar from opening several profile
        // pages.
        avatar?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    oneLoginRequestToken()
                } else {
                    PersonalPageActivity.start(
                        this@ReplyListActivity,
                        comment?.user?.id.toString())
                }
            }
        })
    }

    private fun handleBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Toggles a star locally and redraws. With from equal to 0 it updates the top comment: for
     * example, star_num 7 and not starred becomes 8 and starred, with the Lottie animation played
     * only when starring. Other from values update the given reply and return early when it is
     * null, so no event is posted then. Every completed toggle ends by posting the refreshed JSON
     * to the comment-detail screen.
     */
    fun toggleStar(
        dataBean: GameCommentReplyListBean.CommentBean?,
        from: Int = 0,
    ) {
        if (from == 0) {
            if (comment?.stared!!) {
                comment!!.star_num--
            } else {
                comment!!.star_num++
                lav_star?.let {
                    AppUtil.playLottieThenShowImage(
                        it,
                        iv_star_status
                    )
                }
            }
            comment!!.stared = comment!!.stared != true
            updateCommentUI()
        } else {
            val data = dataBean ?: return
            var modify = false
            // modify records whether this toggle starred the reply. Starring only refreshes the
            // count, while unstarring replaces the whole row at its index.
            if (data.stared == true) {
                modify = false
                data.star_num--
            } else {
                modify = true
                data.star_num++
            }
            data.stared = !data.stared!!;
            adapter?.data?.forEachIndexed { index, item ->
                if (item.id == data.id) {
                    if (modify) {
                        adapter?.refreshStarCount(data)
                    } else {
                        adapter?.setData(index, data)
                    }
                    return@forEachIndexed
                }
            }
        }

        EventBus.getDefault().post(
            RefreshCommentDetailEvent(
                CommentDetailActivity::class.java,
                toJsonWithReplies()
            )
        )
    }

    /**
     * Places a newly posted reply at the top of an already filled list and raises both totals by
     * one. When the list is empty or missing, it reloads page 1 with type 1 instead, and
     * onRepliesLoaded handles that reload.
     */
    fun addReply(item: ResponseItem<GameCommentReplyListBean.CommentBean>?) {
        item?.data?.let {
            if (adapter?.data?.isNotEmpty() == true) {
                adapter?.data!!.add(0, it)
                adapter?.notifyDataSetChanged()
                comment?.replies?.total = comment!!.replies!!.total + 1
                replyListBean?.total = replyListBean?.total!! + 1
                updateTitle()
                EventBus.getDefault().post(
                    RefreshCommentDetailEvent(
                        CommentDetailActivity::class.java,
                        toJsonWithReplies()
                    )
                )
            } else {
                pageNo = 1
                loadReplies(1)
            }
        }
    }

    /**
     * A comment with a floor value shows a floor title. Otherwise the title shows the reply total
     * from the latest loaded page.
     */
    fun updateTitle() {
        if (TextUtils.isEmpty(comment?.floor)) {
            tv_title_main.text = "${replyListBean?.total}条回复"
        } else {
            tv_title_main.text = "${comment?.floor}楼评论"
        }
    }

    /**
     * Runs after the base class's end handling and also stops the pull-to-refresh animation.
     */
    override fun end(i: Int) {
        super.end(i)
        swipeRefreshLayout?.finishRefresh()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_reply_list
    }

    /**
     * Order matters here. The layout manager is set before any adapter can arrive, and the comment
     * and all extras are read before loadReplies, which does nothing without a comment and uses
     * commentId and isPost.
     */
    override fun initData() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        comment = GsonUtils.fromJson(
            intent.getStringExtra(EXTRA_COMMENT_BEAN),
            GameCommentReplyListBean.CommentBean::class.java
        )

        locReplyId = intent.getLongExtra(EXTRA_LOC_REPLY_ID, 0);
        gameId = intent.getLongExtra(EXTRA_GAME_ID, 0);
        commentId = intent.getLongExtra(EXTRA_COMMENT_ID, 0);
        commentType = intent.getIntExtra(EXTRA_COMMENT_TYPE, 0);
        isPost = intent.getBooleanExtra(EXTRA_IS_POST, false);

        setUpToolbar()
        loadReplies(reId = locReplyId)
        // The menu offers delete for the user's own comment and report for anyone else's.
        menuItems = (if (comment?.self!!) arrayOf("删除")
        else arrayOf("举报")) as Array<String>?
        val displayName = RemarkDBManager.getInstance()?.getDisplayName(
            comment?.user?.id,
            comment?.user?.nickname
        )
        tv_reply_hint.hint = "回复 " + (displayName ?: "") + ':'
        updateCommentUI()
        // The check-detail link appears only when a reply is being located and a game id is known.
        if (locReplyId > 0) {
            if (gameId > 0) {
                tv_check_detail.visibility = View.VISIBLE
                tv_check_detail.setOnClickListener { view ->
                    handleCheckDetailClick(view)
                }
            } else {
                tv_check_detail.visibility = View.GONE
            }
        } else {
            tv_check_detail.visibility = View.GONE
        }
    }

    /**
     * Opens the full comment detail at the located reply. gameId is not passed on.
     */
    private fun handleCheckDetailClick(view: View) {
        CommentDetailActivity.start(
            this,
            commentId,
            commentType,
            locReplyId
        )
    }

    /**
     * Uses dark status-bar icons and system-window fitting. keyboardEnable lets the layout adjust
     * when the soft keyboard opens.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .init()
    }

    /**
     * Only results with request code 65537 and RESULT_OK are handled. The text and an optional
     * reply id are read from the returned extras, and a reply id that is missing or not positive
     * falls back to sendReply's default of -1.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 65537) {
            val reContent = data?.getStringExtra("RESULT_TEXT")
            val replyId = data?.getLongExtra("RESULT_REPLY_ID", 0) ?: 0
            if (replyId > 0) {
                sendReply(commentId, reContent, replyId)
            } else {
                sendReply(commentId, reContent)
            }
        }
    }

    /**
     * Stops paging once the adapter holds as many rows as the captured total, then ends load-more
     * and adds a footer view. Otherwise it requests the next page. For example, with a total of 45
     * it loads pages 2 and 3, and at 45 rows it ends.
     */
    private fun handleLoadMore(item: ResponseItem<GameCommentReplyListBean>?) {
        if (adapter?.data?.size == item?.data?.total) {
            adapter?.loadMoreModule?.loadMoreEnd(true)
            adapter?.let {
                val view: View =
                    LayoutInflater.from(this).inflate(
                        R.layout.footer_view_v2,
                        recycler_view,
                        false
                    )
                it.addFooterView(view)
            }
        } else {
            pageNo++
            loadReplies()
        }
    }

    /**
     * A nested class, not an inner one, so it holds the activity explicitly. It can still read the
     * private isPost because it is declared inside the activity.
     */
    class DeleteReplyClickListener(
        private val activity: ReplyListActivity,
        private val position: Long,
        private val dataBean: GameCommentReplyListBean.CommentBean
    ) : ClickListener {
        override fun onClick(view: View?) {
            // Only the confirm button deletes. It forwards position and dataBean with a trailing
            // 1, the per-reply variant of the delete call.
            if (view?.getId() == R.id.ok_tv) {
                HttpUtil.deleteReply(
                    activity,
                    position, dataBean, activity.isPost, 1,
                )
            }
        }
    }
}

/*
 * Shows one review or discussion with its reply thread: the header is filled from a fetched
 * GameCommentItemBean and replies are paged into a GameDetailCommentReplyAdapter. initData starts
 * both requests, and public methods such as showCommentItem, renderReplies, insertReply and
 * removeReply take the fetched results and update the shared state in mCommentBean, mAdapter,
 * pageIndex and gameId. The EXTRA_COMMENT_TYPE extra splits the behaviour throughout: 0 is a
 * plain-text review with a rating, and any other value is a rich-text discussion shown in a
 * read-only editor. Most user actions first check for a stored token and ask for login when it is
 * empty. Header changes are broadcast over EventBus so other screens can refresh their copies.
 */
package com.valvavia.sly.android.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.lxj.xpopup.XPopup

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GameDetailCommentReplyAdapter
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.comment.GameCommentItemBean
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.event.CommentTestDeleteEvent
import com.valvavia.sly.android.event.DiscussDeleteEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.PersonCommentRefreshEvent
import com.valvavia.sly.android.event.PersonDiscussRefreshEvent
import com.valvavia.sly.android.event.PublishDiscussSuccessEvent
import com.valvavia.sly.android.event.RefreshCommentDetailEvent
import com.valvavia.sly.android.event.RefreshCommentFragmentEvent
import com.valvavia.sly.android.event.RefreshDiscussFragmentEvent
import com.valvavia.sly.android.event.ReplyDeleteEvent
import com.valvavia.sly.android.event.ScoreSuccessEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ContentFormatter
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment

import kotlinx.android.synthetic.main.activity_comment_detail.*

import callback.ClickListener
import callback.CommentActionListener
import callback.DebouncedClickListener

import org.greenrobot.eventbus.EventBus

class CommentDetailActivity : BaseActivity() {

    /**
     * 1-based page of replies. At 1, renderReplies builds a fresh adapter; at any higher value it
     * appends rows. refreshComments resets it and loadMoreReplies advances it.
     */
    private var pageIndex = 1
    /**
     * Game of the shown comment, taken from each fetched header in showCommentItem. It stays 0
     * until the first header arrives, so play and edit actions before then use 0.
     */
    private var gameId = 0L

    /**
     * Header data currently on screen. It is null until showCommentItem stores a result, and
     * updateCommentUI returns early while it is null.
     */
    private var mCommentBean: GameCommentItemBean? = null

    /**
     * Labels for the more-actions popup, rebuilt in updateCommentUI from self and collected. Each
     * label must match a branch in handleMoreOperation exactly, or selecting it does nothing.
     */
    private var menuItems: Array<String>? = null

    /**
     * Created only when the first page has replies. It stays null when that page is empty, and
     * insertReply treats that as a reason to reload everything.
     */
    private var mAdapter: GameDetailCommentReplyAdapter? = null

    /**
     * Reply id from the launching intent. It is passed to the first reply request only; later page
     * loads and refreshes send the default of 0.
     */
    private var mLocReplyId = 0L

    companion object {
        /**
         * Replies per page. A reported total above this value is what turns on load-more in
         * renderReplies.
         */
        const val PAGE_SIZE = 20

        const val EXTRA_COMMENT_ID = "comment_id"
        const val EXTRA_LOC_REPLY_ID = "loc_reply_id"
        const val EXTRA_COMMENT_TYPE = "comment_type"

        /**
         * Launches this screen with the comment id, its type (0 for a review, otherwise a
         * discussion) and an optional reply id to locate, which defaults to 0.
         */
        fun start(
            activity: Activity, commentId: Long,
            commentType: Int, locReplyId: Long = 0L
        ) {
            val intent = Intent(activity, CommentDetailActivity::class.java)
            intent.putExtra(EXTRA_COMMENT_ID, commentId)
            intent.putExtra(EXTRA_COMMENT_TYPE, commentType)
            intent.putExtra(EXTRA_LOC_REPLY_ID, locReplyId)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutResId() = R.layout.activity_comment_detail

    /**
     * Dark status bar icons with content fitted to the system windows; keyboardEnable is set so
     * the bar handling takes the soft keyboard into account.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .init()
    }

    /**
     * Order matters here. The layout manager is set before any adapter, mLocReplyId is read before
     * the first reply request, and the editor is configured before content can be pushed into it.
     * Only then are the header and the first reply page requested.
     */
    override fun initData() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        mLocReplyId = intent.getLongExtra(EXTRA_LOC_REPLY_ID, 0L)
        setUpToolbar()
        setupTitleByType()
        setupEditor()
        // Points the rich editor at HttpUtil.articleDetailUrl; discussion HTML is later set into
        // it by updateCommentUI.
        rich_Editor.setLoadURL(HttpUtil.articleDetailUrl)
        // A missing comment id extra falls back to 0, here and in every later request.
        HttpUtil.getCommentItem(this, intent.getLongExtra(EXTRA_COMMENT_ID, 0L), 0)
        loadComments(locReplyId = mLocReplyId)
    }

    override fun applyEvent() {
        back_img.setOnClickListener(::onBackClick)
        // game_status 0 matches the outlined check button drawn in updateCommentUI and opens the
        // game detail page. Any other status starts the game, but only for a logged-in user.
        btn_play.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (mCommentBean?.game_status == 0) {
                    GameDetailActivity.start(
                        this@CommentDetailActivity,
                        gameId
                    )
                } else {
                    if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                        oneLoginRequestToken()
                    } else
                        GameManager.getInstance().startGame(gameId, false, false, false, false, false, false, false, null, null, 0)
                }
            }

        })
        tv_comment_reply.setOnClickListener(::onReplyClick)
        // The top and bottom star buttons send the same request for this comment and differ only
        // in the last argument: 0 here and 1 below. playStarAnimation likewise takes 0 for the top
        // views and 1 for the bottom ones.
        vg_star.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    oneLoginRequestToken()
                } else
                    HttpUtil.starGameComment(this@CommentDetailActivity, intent.getLongExtra(
                        EXTRA_COMMENT_ID, 0L), null, 0)
            }
        })
        vg_star_bottom.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    oneLoginRequestToken()
                } else
                    HttpUtil.starGameComment(this@CommentDetailActivity,intent.getLongExtra(
                        EXTRA_COMMENT_ID, 0L), null, 1)
            }
        })
        iv_more_oper.setOnClickListener { onMoreClick(this, it) }
        // Pull-to-refresh reloads the header and restarts the reply list at page 1; end stops the
        // spinner.
        swipeRefreshLayout?.setOnRefreshListener { refreshComments() }
        // Opens the comment author's page. The id is built by string interpolation, so a missing
        // user turns into the text null.
        avatar.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    oneLoginRequestToken()
                } else
                    PersonalPageActivity.start(
                        this@CommentDetailActivity,
                        "${mCommentBean?.user?.id}"
                    )
            }
        })
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Opens the input screen for a top-level reply; the text it returns is handled in
     * onActivityResult.
     */
    private fun onReplyClick(view: View) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
        } else
            CommentInputActivity.startForResult(this, showImage = false)
    }

    /**
     * Shows menuItems as a list attached to iv_more_oper, which is always the anchor. iv_more_oper
     * is made visible only in showCommentItem, in the same call that builds menuItems.
     */
    private fun onMoreClick(
        ctx: Context,
        view: View
    ) {
        XPopup.Builder(ctx)
            .hasShadowBg(false)
            .atView(iv_more_oper)
            .asAttachList(menuItems, null, { position, name -> onMoreActionSelected(position, name) },
                R.layout.attach_list_view, R.layout.attach_list_item_view)
            .show()
    }

    /**
     * Dispatches on the label text, so the order of items in the menu does not matter.
     */
    private fun onMoreActionSelected(index: Int, name: String) {
        handleMoreOperation(name)
    }

    /**
     * Each handled event is acted on only when its activityClass is this class, so events aimed at
     * other screens pass through unchanged.
     */
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is ReplyDeleteEvent) {
            if (CommentDetailActivity::class.java == messageEvent.activityClass) {
                // The reply is removed locally first, and the header is then refetched so counts
                // such as reply_num catch up.
                mAdapter?.removeById(messageEvent.replyID)
                HttpUtil.getCommentItem(
                    this,
                    intent.getLongExtra(EXTRA_COMMENT_ID, 0L),
                    1
                )
            }
        }

        if (messageEvent is RefreshCommentDetailEvent) {
            if (CommentDetailActivity::class.java == messageEvent.activityClass) {
                HttpUtil.getCommentItem(
                    this,
                    intent.getLongExtra(EXTRA_COMMENT_ID, 0L),
                    1
                )
                // commentBean arrives as JSON text. It is parsed into a reply bean that replaces
                // the matching adapter item.
                val bean = GsonUtils.fromJson(
                    messageEvent.commentBean,
                    GameCommentReplyListBean.CommentBean::class.java
                )

                mAdapter?.replaceItem(bean)
            }
        }

        // A score event for this screen only refetches the header.
        if (messageEvent is ScoreSuccessEvent) {
            if (CommentDetailActivity::class.java == messageEvent.activityClass) {
                HttpUtil.getCommentItem(
                    this,
                    intent.getLongExtra(EXTRA_COMMENT_ID, 0L),
                    1
                )
            }
        }
    }

    override fun end(type: Int) {
        super.end(type)
        // Stops the pull-to-refresh indicator on top of the base handling.
        swipeRefreshLayout?.finishRefresh()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode:
        Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with this request code is handled. A reply id above 0 sends a
        // reply to that reply. Anything else, including a missing extra that reads as 0, sends the
        // text as a top-level reply using sendReply's default of -1.
        if (resultCode == Activity.RESULT_OK && requestCode == 65537) {
            val input = data?.getStringExtra("RESULT_TEXT")
            val replyId = data?.getLongExtra("RESULT_REPLY_ID", 0L) ?: 0L
            if (replyId > 0L)
                sendReply(intent.getLongExtra(EXTRA_COMMENT_ID, 0L), input, replyId)
            else
                sendReply(intent.getLongExtra(EXTRA_COMMENT_ID, 0L), input)


        }
    }

    /**
     * Fetches the header again and restarts paging at 1, so the next renderReplies builds a new
     * adapter. The reply id to locate is not sent again.
     */
    fun refreshComments() {
        HttpUtil.getCommentItem(this, intent.getLongExtra(EXTRA_COMMENT_ID, 0L), 0)
        pageIndex = 1
        loadComments()
    }

    /**
     * Flips the local collected flag, which must be non-null or !! throws. It then re-renders so
     * the menu switches between the collect and cancel-collect labels. Reviews (type 0) and
     * discussions send different refresh events, each to the game detail, personal page and
     * collection screens.
     */
    fun toggleCollect() {
        mCommentBean?.apply {
            collected = !collected!!
        }

        // The toast text follows the new state: collect succeeded when true, and cancel succeeded
        // when false.
        if (mCommentBean?.collected!!) {
            showToast("收藏成功", R.mipmap.icon_tips_success)
        } else {
            showToast("取消收藏成功", R.mipmap.icon_tips_success)
        }

        updateCommentUI()
        if (intent.getIntExtra(EXTRA_COMMENT_TYPE, 0) == 0) {
            EventBus.getDefault().post(ScoreSuccessEvent(GameDetailActivity::class.java))
            EventBus.getDefault().post(PersonCommentRefreshEvent(PersonalPageFragment::class.java))
            EventBus.getDefault().post(PersonCommentRefreshEvent(MyCollectActivity::class.java))
        } else {
            EventBus.getDefault().post(PublishDiscussSuccessEvent(GameDetailActivity::class.java))
            EventBus.getDefault().post(PersonDiscussRefreshEvent(PersonalPageFragment::class.java))
            EventBus.getDefault().post(PersonDiscussRefreshEvent(MyCollectActivity::class.java))
        }
    }

    /**
     * Tells the game detail screen which comment id was deleted, asks the personal and collection
     * screens to refresh, then leaves this screen.
     */
    fun onCommentDeleted() {
        if (intent.getIntExtra(EXTRA_COMMENT_TYPE, 0) == 0) {
            EventBus.getDefault().post(CommentTestDeleteEvent(GameDetailActivity::class.java, intent.getLongExtra(EXTRA_COMMENT_ID, 0L)))
            EventBus.getDefault().post(PersonCommentRefreshEvent(PersonalPageFragment::class.java))
            EventBus.getDefault().post(PersonCommentRefreshEvent(MyCollectActivity::class.java))
        } else {
            EventBus.getDefault().post(DiscussDeleteEvent(GameDetailActivity::class.java,intent.getLongExtra(EXTRA_COMMENT_ID, 0L)))
            EventBus.getDefault().post(PersonDiscussRefreshEvent(PersonalPageFragment::class.java))
            EventBus.getDefault().post(PersonDiscussRefreshEvent(MyCollectActivity::class.java))
        }
        onBackPressed()
    }

    /**
     * Requests page pageIndex of PAGE_SIZE replies for this comment. locReplyId is non-zero only
     * on the first load from initData.
     */
    fun loadComments(locReplyId: Long = 0L) {
        HttpUtil.getReplyList(
            this,
            intent.getLongExtra(EXTRA_COMMENT_ID, 0L),
            -1L,
            pageIndex,
            PAGE_SIZE,
            "top",
            0,
            locReplyId
        )
    }

    /**
     * Paging stops once the adapter holds as many rows as the total reported with the first page;
     * that first page is the item captured by the listener in renderReplies. With a total of 45:
     * at 20 rows page 2 is requested, at 40 rows page 3, and at 45 the list ends and the footer is
     * added.
     */
    private fun loadMoreReplies(item: ResponseItem<GameCommentReplyListBean>?) {
        // All replies are loaded: stop paging and show the footer
        if (mAdapter?.data?.size == item?.data?.total) {
            mAdapter?.loadMoreModule?.loadMoreEnd(true)
            mAdapter?.let {
                val footer = LayoutInflater.from(this)
                    .inflate(R.layout.footer_view_v2, recycler_view, false)
                it.addFooterView(footer)
            }
        } else {
            // Otherwise the next page is requested. Rows that arrive while pageIndex is above 1
            // are appended in renderReplies rather than replacing the list.
            pageIndex++
            loadComments()
        }
    }

    /**
     * A null item or null data leaves the screen unchanged. Otherwise the header is stored and
     * drawn, and gameId is taken from it; a null game_id throws through !!. The JSON of the whole
     * bean is then sent to the game detail screen together with the comment id, plus refresh
     * events for the personal and collection screens.
     */
    fun showCommentItem(item: ResponseItem<GameCommentItemBean>?, type: Int = 0) {
        if (item?.data != null) {
            // The more button appears only once a header exists, so menuItems is built before it
            // can be tapped.
            iv_more_oper.visibility = View.VISIBLE
            mCommentBean = item.data
            gameId = item.data?.game_id!!
            updateCommentUI()
            if (intent.getIntExtra(EXTRA_COMMENT_TYPE, 0) == 0) {
                EventBus.getDefault().post(
                    RefreshCommentFragmentEvent(
                        GameDetailActivity::class.java,
                        GsonUtils.toJson(mCommentBean),
                        intent.getLongExtra(EXTRA_COMMENT_ID, 0L)
                    )
                )
                EventBus.getDefault().post(PersonCommentRefreshEvent(PersonalPageFragment::class.java))
                EventBus.getDefault().post(PersonCommentRefreshEvent(MyCollectActivity::class.java))
            } else {
                EventBus.getDefault().post(
                    RefreshDiscussFragmentEvent(
                        GameDetailActivity::class.java,
                        GsonUtils.toJson(mCommentBean),
                        intent.getLongExtra(EXTRA_COMMENT_ID, 0L)
                    )
                )
                EventBus.getDefault().post(PersonDiscussRefreshEvent(PersonalPageFragment::class.java))
                EventBus.getDefault().post(PersonDiscussRefreshEvent(MyCollectActivity::class.java))
            }
        }
    }

    /**
     * Draws the whole header from mCommentBean and rebuilds menuItems, so it must run again after
     * any local change to the bean. Fields read with !! must be non-null or a NullPointerException
     * is thrown: self, play_time, score, star_num and collected, plus game_score_total and
     * game_score when the score is shown.
     */
    @SuppressLint("ResourceAsColor")
    fun updateCommentUI() {
        if (mCommentBean == null) {
            LogUtils.d("CommentDetailActivity-->updateGameCommentItemUI,mGameCommentItemBean is null, return")
            return
        }

        // A user.status of 1 marks a new user: the status badge shows, the member badge hides, and
        // the name colour lookup gets 4 instead of 1.
        val newUser = mCommentBean?.user?.status == 1
        user_status.visibility = if (newUser) View.VISIBLE else View.GONE
        GlideImageLoader.instance.displayPlaceholder(
            this, mCommentBean?.user?.avatar, avatar?.getChildView(256) as ImageView?,
            R.drawable.place_holder_avatar
        )
        avatar?.setAvatarFrame(
            avatarFrame = mCommentBean?.user?.avatarFrame,
            userStatus = mCommentBean?.user?.status,
        )

        // A remark name stored locally for this user id replaces the nickname when one exists;
        // otherwise the nickname is shown. When the nickname is null, the name view is left as it
        // was.
        mCommentBean?.user?.nickname?.let { it1 ->
            var remarkName = it1
            val dbm = RemarkDBManager.getInstance()
            if (dbm != null) {
                remarkName = dbm.getDisplayName(mCommentBean?.user?.id, it1) ?: it1
            }
            SpanUtils.with(tv_user_name)
                .append(remarkName)
                .setForegroundColor(
                    AppUtil.getMemberTextColor(
                        applicationContext,
                        mCommentBean?.user?.memberUsing,
                        if (newUser) 4 else 1,
                        R.color.color_333333
                    )
                )
                .create()
        }
        // Member badge rules: it is hidden when there is no membership or the user is new. Level 2
        // is used for hvip, vvip and tyvip, and level 1 for vip and tyschvip, compared ignoring
        // case. Any other value shows the badge without changing its level.
        findViewById<ImageView>(R.id.user_member)?.apply {
            if (mCommentBean?.user?.memberUsing == null || TextUtils.isEmpty(mCommentBean?.user?.memberUsing)
            ) {
                visibility = View.GONE
            } else {
                visibility = if (newUser) View.GONE else View.VISIBLE
                when {
                    mCommentBean?.user?.memberUsing.equals("hvip", true) ||
                            mCommentBean?.user?.memberUsing.equals("vvip", true) -> {
                        setImageLevel(2)
                    }
                    mCommentBean?.user?.memberUsing.equals("vip", true) -> {
                        setImageLevel(1)
                    }
                    mCommentBean?.user?.memberUsing.equals("tyvip", true) -> {
                        setImageLevel(2)
                    }
                    mCommentBean?.user?.memberUsing.equals("tyschvip", true) -> {
                        setImageLevel(1)
                    }
                }
            }
        }

        if (mCommentBean?.self!!) {
            iv_self.visibility = View.VISIBLE
        } else {
            iv_self.visibility = View.GONE
        }
        if (mCommentBean?.flag == 2) {
            iv_cream_tag.visibility = View.VISIBLE
        } else {
            iv_cream_tag.visibility = View.GONE
        }

        if (mCommentBean?.top == 1) {
            iv_top_tag.visibility = View.VISIBLE
        } else {
            iv_top_tag.visibility = View.GONE
        }
        // Play time shows only on reviews. A value of 0 or more is formatted; a negative one hides
        // the text but keeps its space (INVISIBLE). Discussions remove the view entirely (GONE).
        if (intent.getIntExtra(EXTRA_COMMENT_TYPE, 0) == 0) {
            if (mCommentBean?.play_time!! >= 0) {
                tv_play_time.text = AppUtil.formatPlayTime(mCommentBean?.play_time!!)
                tv_play_time.visibility = View.VISIBLE
            } else {
                tv_play_time.visibility = View.INVISIBLE
            }
        } else {
            tv_play_time.visibility = View.GONE
        }
        // The time shown is updated_at, followed directly by the formatted region.
        tv_create_time.text =
            AppUtil.formatTime(mCommentBean?.updated_at) + AppUtil.formatRegion(
                mCommentBean?.region
            )
        if (intent.getIntExtra(EXTRA_COMMENT_TYPE, 0) == 0) {
            // 评测是文本，讨论是富文本
            tv_comment.text = ContentFormatter.format(mCommentBean?.content)
        } else {
            val html = mCommentBean?.content
            html?.let { rich_Editor.setHtml(it) }
        }

        // A discussion still sets the rating, although setupTitleByType keeps the bar INVISIBLE
        // for it.
        ratingBar.rating = mCommentBean?.score!!.toFloat()
        tv_star_num.text = AppUtil.formatCount(mCommentBean?.star_num!!)
        // The starred state colours both the header and bottom-bar star views. The unstarred
        // colours differ between the two: gray on top, dark at the bottom.
        if (mCommentBean?.stared!!) {
            tv_star_num.setTextColor(resources.getColor(R.color.colorAccent))
            iv_star_status.setImageResource(R.mipmap.gd_comment_stared_tag)

            tv_star_num_bottom.setTextColor(resources.getColor(R.color.colorAccent))
            iv_star_status_bottom.setImageResource(R.mipmap.gd_comment_stared_tag)
        } else {
            tv_star_num.setTextColor(resources.getColor(R.color.comment_test_gray))
            iv_star_status.setImageResource(R.mipmap.gd_comment_star_tag_gray)

            tv_star_num_bottom.setTextColor(resources.getColor(R.color.color_333333))
            iv_star_status_bottom.setImageResource(R.mipmap.gd_comment_star_tag_black)
        }
        // The author gets collect, edit and delete; others get collect and report. The collect
        // label flips with collected.
        if (mCommentBean?.self!!) {
            menuItems = if (mCommentBean?.collected!!) {
                arrayOf("取消收藏", "编辑", "删除")
            } else {
                arrayOf("收藏", "编辑", "删除")
            }
        } else {
            menuItems = if (mCommentBean?.collected!!) {
                arrayOf("取消收藏", "举报")
            } else {
                arrayOf("收藏", "举报")
            }
        }

        // reply_num comes from the header, so it only changes when the header is refetched, as
        // after delete and refresh events.
        tv_reply_title.text = "评论 ${mCommentBean?.reply_num}"

        GlideImageLoader.instance.displayPlaceholder(
            this, mCommentBean?.game_logo, riv_game_img,
        )

        tv_game_name.text = mCommentBean?.game_name
        // game_status 0 turns the play button into an outlined check button and hides the game
        // score. The click handler in applyEvent uses the same test.
        if (mCommentBean?.game_status == 0) {
            btn_play.text = resources.getString(R.string.search_check)
            btn_play.setTextColor(resources.getColor(R.color.colorAccent))
            btn_play.setBackgroundResource(R.drawable.bg_shape_stroke_24)
            tv_game_score_view.visibility = View.GONE
        } else {
            btn_play.text = resources.getString(R.string.search_play)
            btn_play.setTextColor(resources.getColor(R.color.white))
            btn_play.setBackgroundResource(R.drawable.bg_button_sign_shape)
            tv_game_score_view.visibility = View.VISIBLE

            // Too few ratings or a low score shows the few-reviews label instead of a number. For
            // example, 12 ratings at 5.8 shows the label, 12 ratings at 7.24 shows 7.2, and 9
            // ratings at 8.0 shows the label.
            if (mCommentBean?.game_score_total!! < 10 || mCommentBean?.game_score!! < 6f) {
                tv_game_score.text = "评测较少"
            } else {
                tv_game_score.text = String.format("%.1f", mCommentBean?.game_score)
            }
        }
        // This is an exact, case-sensitive match, unlike the user badge above; vvip and hvip share
        // one icon.
        when (mCommentBean?.game_member_type) {
            "vip" -> {
                member_type_icon.visibility = View.VISIBLE
                member_type_icon.setImageResource(R.drawable.icon_vip_42)
            }

            "vvip", "hvip" -> {
                member_type_icon.visibility = View.VISIBLE
                member_type_icon.setImageResource(R.drawable.icon_vvip_42)
            }
            else -> {
                member_type_icon.visibility = View.GONE
            }
        }
    }

    /**
     * Page 1 decides between the empty view and a new adapter; later pages are appended and the
     * load-more state is completed. Any exception is printed and the screen stays as it was.
     */
    fun renderReplies(item: ResponseItem<GameCommentReplyListBean>?) {
        try {
            if (pageIndex == 1) {
                // Only a non-null, empty list counts as empty here; a null list goes to the
                // adapter branch.
                val empty = item?.data?.data?.isEmpty() == true
                if (empty) {
                    recycler_view.visibility = View.GONE
                    empty_view.visibility = View.VISIBLE
                } else {
                    recycler_view.visibility = View.VISIBLE
                    empty_view.visibility = View.GONE
                    val replyList = item?.data?.data
                    val list = replyList?.toMutableList()
                    mAdapter = GameDetailCommentReplyAdapter(
                        R.layout.item_comment_reply_list,
                        list,
                        intent.getLongExtra(EXTRA_COMMENT_ID, 0L),
                        this
                    )
                    // Every row action first checks for a login token, as the header actions do.
                    mAdapter!!.setOnMyClickListener(object : CommentActionListener {
                        // Deleting a reply asks for confirmation in a dialog that only its buttons
                        // can close, and only the ok_tv button sends the delete.
                        override fun onRemove(dataBean: GameCommentReplyListBean.CommentBean, id: Long) {
                            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                                oneLoginRequestToken()
                            } else {
                                mCommonPopupV2 = CommonPopupV2(this@CommentDetailActivity,
                                    "删除评论",
                                    "确定要删除评论吗？",
                                    "取消",
                                    "确定")
                                mCommonPopupV2?.setClickListener(object : ClickListener {
                                    override fun onClick(view: View?) {
                                        if (view != null) {
                                            when (view.id) {
                                                R.id.ok_tv -> {
                                                    HttpUtil.deleteCommentReply(this@CommentDetailActivity, id, dataBean)
                                                }
                                            }
                                        }
                                    }
                                })
                                XPopup.Builder(this@CommentDetailActivity)
                                    .dismissOnTouchOutside(false)
                                    .dismissOnBackPressed(false)
                                    .asCustom(mCommonPopupV2)
                                    .show()
                            }
                        }

                        // The input hint names the replied user, preferring a stored remark name,
                        // and the reply id is passed to the input screen along with it.
                        override fun onReply(profile: UserProfile?, id: Long) {
                            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                                oneLoginRequestToken()
                            } else {
                                var name: String? = profile?.nickname
                                val dbm = RemarkDBManager.getInstance()
                                if (dbm != null) {
                                    name = dbm.getDisplayName(profile?.id, profile?.nickname) ?: profile?.nickname
                                }
                                CommentInputActivity.startForResult(
                                    this@CommentDetailActivity,
                                    replyId = id,
                                    hint = "回复 $name：",
                                    showImage = false
                                )
                            }
                        }

                        override fun onReport(dataBean: GameCommentReplyListBean.CommentBean, id: Long) {
                            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                                oneLoginRequestToken()
                            } else {
                                reportReply(dataBean)
                            }
                        }

                        override fun onCommentClick(bean: GameCommentReplyListBean.CommentBean) {
                            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                                oneLoginRequestToken()
                            } else
                                PersonalPageActivity.start(
                                    this@CommentDetailActivity,
                                    "${bean.user?.id}"
                                )
                        }

                        override fun onStar(dataBean: GameCommentReplyListBean.CommentBean, id: Long) {
                            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                                oneLoginRequestToken()
                            } else
                                HttpUtil.starCommentReply(this@CommentDetailActivity, id, dataBean)
                        }
                    })

                    // Load-more is wired only when the first page reports more than PAGE_SIZE
                    // replies; with a total of 20 or fewer, the list never asks for page 2.
                    val total = item?.data?.total ?: 0
                    /********************* 处理是否开启下拉分页 *********************/
                    if (total > PAGE_SIZE) {
                        mAdapter?.loadMoreModule?.apply {
                            setOnLoadMoreListener {
                                loadMoreReplies(item)
                            }
                        }
                    }
                    // Attaching a new adapter replaces any rows left from an earlier refresh.
                    recycler_view.adapter = mAdapter
                }
            } else {
                // For later pages, rows are appended and the loading state is cleared for the next
                // scroll.
                item?.data?.data?.let { mAdapter?.addData(it) }
                mAdapter?.loadMoreModule?.loadMoreComplete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Refetches the header. The star animation plays only when the held bean is not yet starred,
     * on the chosen pair of views: 0 for the top ones, 1 for the bottom bar, and any other value
     * plays nothing.
     */
    fun playStarAnimation(whichStarAnim: Int = 0) {
        HttpUtil.getCommentItem(this,intent.getLongExtra(EXTRA_COMMENT_ID, 0L), 0)
        // 首次点赞操作 需要播放动画
        if (mCommentBean?.stared == false) {
            when (whichStarAnim) {
                0 -> {
                    lav_star?.let { lottieAnim ->
                        AppUtil.playLottieThenShowImage(
                            lottieAnim,
                            iv_star_status
                        )
                    }
                }
                1 -> {
                    lav_star_bottom?.let { lottieAnim ->
                        AppUtil.playLottieThenShowImage(
                            lottieAnim,
                            iv_star_status_bottom
                        )
                    }
                }
            }
        }
    }

    /**
     * Reviews show plain text and the rating bar under the detail title string. Discussions show
     * the rich editor, hide the rating bar while keeping its space, and use the discussion title.
     */
    fun setupTitleByType() {
        if (intent.getIntExtra(EXTRA_COMMENT_TYPE, 0) == 0) {
            tv_comment.visibility = View.VISIBLE
            ratingBar.visibility = View.VISIBLE

            rich_Editor.visibility = View.GONE
            tv_title_111.text = resources.getString(R.string.lable_title_comment_detail)
        } else {
            tv_comment.visibility = View.GONE
            rich_Editor.visibility = View.VISIBLE

            ratingBar.visibility = View.INVISIBLE
            tv_title_111.text = "讨论详情"
        }
    }

    /**
     * Configures the rich editor as a read-only viewer: input is disabled and JavaScript is on.
     * File access is allowed, but file URLs may not reach other files or other origins.
     */
    fun setupEditor() {
        rich_Editor.apply {
            setEditorFontSize(16)
            setEditorFontColor(resources.getColor(R.color.color_333333))
            setEditorBackgroundColor(Color.WHITE)
            setPadding(10, 10, 10, 10)
            settings.allowFileAccess = true
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
            settings.javaScriptEnabled = true
            setInputEnabled(false)
        }
    }

    /**
     * The labels must match the strings set in updateCommentUI, and every branch requires a login
     * first.
     */
    fun handleMoreOperation(name: String) {
        when (name) {
            "举报" -> {
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    oneLoginRequestToken()
                } else
                    reportComment()
            }

            "删除" -> {
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    oneLoginRequestToken()
                } else {
                    // The delete wording differs between review and discussion, and both warn that
                    // all replies are deleted with it. The dialog closes only through its buttons,
                    // and only ok_tv deletes.
                    if (intent.getIntExtra(EXTRA_COMMENT_TYPE, 0) == 0) {
                        mCommonPopupV2 = CommonPopupV2(this,
                            "删除评测",
                            "删除评测后，会同时删除所有评论，确定删除评测吗？",
                            "取消",
                            "确定")
                    } else {
                        mCommonPopupV2 = CommonPopupV2(this,
                            "删除讨论",
                            "删除讨论后，会同时删除所有评论，确定删除讨论吗？",
                            "取消",
                            "确定")
                    }
                    mCommonPopupV2?.setClickListener(object : ClickListener {
                        override fun onClick(view: View?) {
                            if (view != null) {
                                when (view.id) {
                                    R.id.ok_tv -> {
                                        HttpUtil.deleteGameComment(this@CommentDetailActivity, intent.getLongExtra(EXTRA_COMMENT_ID, 0L), null, 0)
                                    }
                                }
                            }
                        }
                    })
                    XPopup.Builder(this)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asCustom(mCommonPopupV2)
                        .show()
                }}
            "编辑" -> {
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    oneLoginRequestToken()
                } else {
                    // Only reviews (type 0) open an editor, which is keyed by gameId.
                    if (intent.getIntExtra(EXTRA_COMMENT_TYPE, 0) == 0) {
                        CommentTestActivity.start(
                            this@CommentDetailActivity,
                            gameId = gameId
                        )
                    }
                }}
            "收藏" -> {
                // Collect and cancel-collect send the identical request; the label only reflects
                // the current collected state.
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    oneLoginRequestToken()
                } else
                    HttpUtil.collectComment(this, intent.getLongExtra(EXTRA_COMMENT_ID, 0L), null, 0)
            }
            "取消收藏" -> {
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    oneLoginRequestToken()
                } else
                    HttpUtil.collectComment(this, intent.getLongExtra(EXTRA_COMMENT_ID, 0L), null, 0)
            }
        }

    }

    /**
     * The two report methods differ only in the first argument, 2 for the comment and 3 for a
     * reply, and both pass the id as text.
     */
    fun reportComment() {
        showReportPopup(2, intent.getLongExtra(EXTRA_COMMENT_ID, 0L).toString())
    }

    fun reportReply(reply: GameCommentReplyListBean.CommentBean) {
        showReportPopup(3, reply.id.toString())
    }

    /**
     * With no rows yet, everything is reloaded instead, which also creates the adapter. A
     * locReplyId of 0 or more files the new reply under the row with that id; the default of -1
     * puts it at the top of the list.
     */
    fun insertReply(
        item: ResponseItem<GameCommentReplyListBean.CommentBean>?,
        locReplyId: Long = -1L
    ) {
        if (mAdapter?.data.isNullOrEmpty())  refreshComments()
        else {
            item?.data?.let {
                if (locReplyId>=0L) {
                    val bean = mAdapter?.data?.first { it1 -> it1.id == locReplyId }
                    // Copies id, content, replied user, self and user from the returned bean into
                    // a nested reply item.
                    val replyItemBean = GameCommentReplyListBean.ReplyItemBean()
                    replyItemBean.id = it.id
                    replyItemBean.content = it.content
                    replyItemBean.replied_user = it.replied_user
                    replyItemBean.self = it.self
                    replyItemBean.user = it.user
                    // The first nested reply creates the container with a total of 1.
                    if (bean?.replies==null) {
                        val replysBean = GameCommentReplyListBean.ReplysBean()
                        replysBean.total = 1
                        replysBean.data = mutableListOf(replyItemBean)
                        bean?.replies = replysBean
                    } else {
                        // Otherwise the total grows by one, the new reply goes first, and the
                        // preview is trimmed back to 3. For example, 3 shown with a total of 7
                        // becomes 3 shown with a total of 8.
                        bean.replies?.total = (bean.replies?.total?:0)+1
                        (bean.replies?.data as MutableList?)?.add(0, replyItemBean)
                        if (bean.replies?.data?.size?:0 > 3) (bean.replies?.data as MutableList?)?.removeLast()
                    }
                    // Rows are changed in place, so the whole list is redrawn.
                    mAdapter?.notifyDataSetChanged()
                } else {
                    mAdapter?.data?.add(0, it)
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Blank or whitespace-only text only shows a prompt toast. Otherwise the trimmed text is
     * submitted: a replyId of -1 is a top-level reply, and a positive id is a reply to that reply.
     */
    fun sendReply(commentId: Long, text: String?, replyId: Long = -1L) {
        val trimInput = text?.trim()
        if (TextUtils.isEmpty(trimInput)) return showToast("请输入内容")
        val content_text = text?.trim()?.trim()
        if (content_text != null) {
            HttpUtil.submitCommentReply(this, commentId, content_text, replyId, 0)
        }
    }

    /**
     * Removes the row locally and switches to the empty view when none are left. It then refetches
     * the header so its reply count follows.
     */
    fun removeReply(bean: GameCommentReplyListBean.CommentBean) {
        mAdapter?.removeItem(bean)
        if ((mAdapter?.data?.size ?: 0) <= 0) {
            recycler_view.visibility = View.GONE
            empty_view.visibility = View.VISIBLE
        }
        HttpUtil.getCommentItem(this, intent.getLongExtra(EXTRA_COMMENT_ID, 0L), 0)
    }

    /**
     * A null bean does nothing. Otherwise stared is flipped and star_num moves by one in the given
     * bean. Then the first row with the same id is updated and the method returns: a new star goes
     * through refreshStarCount, and an unstar replaces the row through setData.
     */
    fun toggleReplyStar(dataBean: GameCommentReplyListBean.CommentBean?) {
        if (dataBean == null) return
        var isStar = 0
        if (dataBean.stared) {
            dataBean.star_num--
            isStar = 0
        } else {
            dataBean.star_num++
            isStar = 1
        }
        dataBean.stared = !dataBean.stared
        mAdapter?.data?.forEachIndexed { index, commentBean ->
            if (commentBean.id == dataBean.id) {
                if (isStar == 1) {
                    mAdapter?.refreshStarCount(dataBean)
                } else {
                    mAdapter?.setData(index, dataBean)
                }

                return
            }
        }
    }

}

package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.h_2
import com.bumptech.glide.request.RequestListener
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.RoomDetailActivityV2
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.databinding.ActivityGameDetailV3Binding
import com.valvavia.sly.android.db.MyAccountDBInfo
import com.valvavia.sly.android.db.MyAccountDBManager
import com.valvavia.sly.android.dialog.GDMarketFloatPopup
import com.valvavia.sly.android.event.CommentTestDeleteEvent
import com.valvavia.sly.android.event.DiscussDeleteEvent
import com.valvavia.sly.android.event.GameSelectSubEvent
import com.valvavia.sly.android.event.GameStatusEvent
import com.valvavia.sly.android.event.LaunchGameEvent
import com.valvavia.sly.android.event.LoginSuccessEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.NoticeH5Event
import com.valvavia.sly.android.event.PublishDiscussSuccessEvent
import com.valvavia.sly.android.event.RefreshCommentFragmentEvent
import com.valvavia.sly.android.event.RefreshDiscussFragmentEvent
import com.valvavia.sly.android.event.RefreshGDRecommendGameEvent
import com.valvavia.sly.android.event.RefreshMyRoomEvent
import com.valvavia.sly.android.event.RefreshStartGameButtonEvent
import com.valvavia.sly.android.event.RoomRelayRefreshEvent
import com.valvavia.sly.android.event.ScoreSuccessEvent
import com.valvavia.sly.android.event.SwitchGameEvent
import com.valvavia.sly.android.fragment.GameDetailCommentFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.player.VideoPlayer
import com.umeng.socialize.UMShareAPI
import y40.c_2

class GameDetailActivity : VbBaseActivity<ActivityGameDetailV3Binding>() {

    var isFirstLoad = false

    var gameType: Int = 0

    var gameId: Long = 0

    private var currentPosition = 0

    var gameDetail: GameDetailBean? = null

    var currentTab = 1

    var lastSelectedTab = -1

    private var roomListFragment: Fragment? = null

    private var commentFragment3: Fragment? = null

    private var rankingFragment: Fragment? = null

    private var commentFragment: Fragment? = null

    private var communityFragment: Fragment? = null

    private var fragmentStrategy: Fragment? = null

    private var commentFragment2: Fragment? = null

    val pagerAdapter by lazy {
        MyViewPager2Adapter(this)
    }

    var marketFloatPopup: GDMarketFloatPopup? = null

    private val resumeTask: Runnable = Runnable {
        loadModFragment()
        updateLayoutVisibility()
        loadMarketInfo()
    }

    private val refreshTask: Runnable = Runnable {
        updateBottomButtons()
        requestGameInfo()
    }

    companion object Launcher {

        /**
         * The "others" bundle is added only when non-null. tab_index defaults to 0.
         */
        fun start(activity: Activity, gameID: Long?, showFastIn: Boolean = false, bundle: Bundle? = null, tabIndex: Int = 0) {
            val intent = Intent(activity, GameDetailActivity::class.java)
            intent.putExtra("game_id", gameID)
            intent.putExtra("show_fast_in", showFastIn)
            intent.putExtra("tab_index", tabIndex)
            bundle?.let { intent.putExtra("others", it) }
            activity.startActivity(intent)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        com.blankj.utilcode.util.k_2.n("CATCH_APPLY_RELAY")
        UMShareAPI.get(this).release()
        // Only child views currently attached to the list are visited. Each releases its
        // VideoPlayer before the adapter is detached.
        viewBinding?.detailRecyclerView?.run {
            children.forEach {
                val videoPlayer = it.findViewById<VideoPlayer>(R.id.video_player)
                videoPlayer?.release()
            }
            adapter = null
        }
        // pagerAdapter is lazy, so this call creates it here if it was never used before.
        pagerAdapter.release()
        roomListFragment = null
        commentFragment3 = null
        rankingFragment = null
        commentFragment = null
        communityFragment = null
        fragmentStrategy = null
        commentFragment2 = null
        c_2.f().q(LaunchGameEvent(RoomDetailActivityV2::class.java))
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)

        // Every branch but GameStatusEvent requires activityClass to be this activity, so events
        // aimed at other screens fall through without effect.
        if (messageEvent is ScoreSuccessEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            refreshCommentFragment()
        } else if (messageEvent is LoginSuccessEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            // A login changes account-bound data, so this reruns everything resumeTask and
            // refreshTask do, plus the room, comment and community reloads.
            refreshMyRoom()
            refreshCommentFragment()
            refreshCommunity()
            updateBottomButtons()
            requestGameInfo()
            loadMarketInfo()
            updateLayoutVisibility()
            loadModFragment()
        } else if (messageEvent is NoticeH5Event &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            refreshRanking()
        } else if (messageEvent is SwitchGameEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            LogUtils.l("GameDetailActivity -> SwitchGameEvent")
            switchGame(messageEvent.gameId, messageEvent.gameType, messageEvent.gameStart)
        } else if (messageEvent is RefreshMyRoomEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            LogUtils.l("GameDetailActivity -> RefreshMyRoomEvent")
            refreshMyRoom()
        } else if (messageEvent is GameSelectSubEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            LogUtils.l("GameDetailActivity -> GameSelectSubEvent")
            // The current gameId goes into the query string, so the page opens for the game shown
            // at the time of the event.
            val gameSelectSubUrl = HttpUtil.buildWebH5Url("/selectSubscribe?gameId=$gameId")
            WebViewActivity.start(
                this,
                gameSelectSubUrl,
                getString(R.string.seletct_subscription)
            )
        } else if (messageEvent is CommentTestDeleteEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            (commentFragment3 as GameDetailCommentFragment).onCommentDeleted(messageEvent.commentID)
        } else if (messageEvent is DiscussDeleteEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            // 不处理
        } else if (messageEvent is RefreshCommentFragmentEvent
            && GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            (commentFragment3 as GameDetailCommentFragment).onCommentSent(
                messageEvent.commentBean,
                messageEvent.commentID
            )
        } else if (messageEvent is RefreshDiscussFragmentEvent
            && GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            // 不处理
        } else if (messageEvent is PublishDiscussSuccessEvent
            && GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            refreshCommunity()
        } else if (messageEvent is RefreshStartGameButtonEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            setButtonEnabled(messageEvent.stateEnabled)
        } else if (messageEvent is RoomRelayRefreshEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            // Relay refreshes for any other game are dropped here, and the return leaves
            // onMessageEvent.
            if (messageEvent.gameId != this.gameId) return
            postRefresh()
        } else if (messageEvent is RefreshGDRecommendGameEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            LogUtils.l("GameDetailActivity -> RefreshGDRecommendGameEvent")
            // 延迟刷新
            handler?.removeCallbacks(refreshTask)
            // Removing then re-posting merges a burst of these events into one refreshTask run,
            // 100 ms after the last event.
            handler?.postDelayed(refreshTask, 100)
        } else if (messageEvent is GameStatusEvent) {
            changeButtonText()
        }
    }

    override fun onNewIntent(intent: Intent) {
        LogUtils.l("GameDetailActivity --> onNewIntent()")
        super.onNewIntent(intent)
        // Replacing the stored intent lets readIntentExtras see the new extras instead of the ones
        // from the original launch.
        this.intent = intent
        // gameId must be saved before readIntentExtras overwrites it, or the change check below
        // could never be true.
        val oldId = gameId // 先备份当前游戏ID
        readIntentExtras()
        // 游戏ID变化时刷新
        if (gameId != oldId) {
            refreshMyRoom()
            refreshCommentFragment() // 评论list
        }
        // After -1 the next tab selection is never treated as a repeat of an earlier one.
        lastSelectedTab = -1
    }

    override fun onResume() {
        super.onResume()
        updateBindStatus()

        // Removing before posting keeps repeated resumes from stacking extra runs. resumeTask runs
        // on the next loop pass, and refreshTask follows 10 ms later, so fragments and layout are
        // set before the buttons and game info refresh.
        handler.removeCallbacks(resumeTask)
        handler.post(resumeTask)
        handler.removeCallbacks(refreshTask)
        handler.postDelayed(refreshTask, 10)

    }

    override fun onStop() {
        super.onStop()
        // Posts an enabled state for this screen's start button, which the
        // RefreshStartGameButtonEvent branch passes to setButtonEnabled.
        c_2.f().q(RefreshStartGameButtonEvent(GameDetailActivity::class.java, true))
    }

    fun updateBindStatus() {
        if (isFastInEnabled) {
            val myAccountDBManager =
                MyAccountDBManager.getInstance()
            val queryGameAccountInfos: List<MyAccountDBInfo>? =
                myAccountDBManager?.findByGameId(gameId)
            // 更新绑定状态文本
            if ((queryGameAccountInfos?.size ?: 0) == 0) {
                viewBinding?.gameAccountBindText?.text = "未绑定"
                viewBinding?.gameAccountBindShortText?.text = "未绑定"
            } else {
                viewBinding?.gameAccountBindText?.text = "已绑定"
                viewBinding?.gameAccountBindShortText?.text = "已绑定"
            }
        }
    }

    fun showLatestComment(entity: ResponseItem<JsonObject>?) {
        // A null response or null data hides the changelog block. Missing "created_at" or
        // "content" fields become null rather than throwing.
        if (entity?.data != null) {
            viewBinding?.changelogLayout?.visibility = View.VISIBLE
            val dataObject = entity.data!!
            val createdAt = dataObject["created_at"]?.asString
            val content = dataObject["content"]?.asString
            viewBinding?.changelogDateText?.text = AppUtil.formatUpdateMonthDay(createdAt)
            viewBinding?.changelogText?.text = content
        } else {
            viewBinding?.changelogLayout?.visibility = View.GONE
        }
    }

    fun refreshCommentFragment() {
        // Comments reload only while the fragment is attached. Otherwise the call does nothing.
        if (commentFragment3?.isAdded == true) {
            (this.commentFragment3 as GameDetailCommentFragment).reloadComments()
        }
    }

    fun onCollectSuccess(entity: ResponseItem<JsonObject>?) {
        showToast(
            resources.getString(R.string.collect_success),
            R.mipmap.icon_tips_success
        )
        // The flag only flips from false to true, so a repeated success does not rerun
        // updateCollectedState.
        if (gameDetail != null && !gameDetail?.collected!!) {
            gameDetail?.collected = true
            updateCollectedState()
        }
    }

    fun updateCommentCount(commentCount: Int, data: GameCommentListBean.CommentBean?) {
        // Tab index 2 holds the comment count in both tab layouts. A count of zero or less hides
        // the badge.
        viewBinding?.detailTabLayout?.getTabAt(2)?.customView?.run {
            findViewById<TextView>(R.id.contentDes)?.let {
                if (commentCount > 0) {
                    it.text = AppUtil.formatCount(commentCount)
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
        }

        viewBinding?.detailTabTwo?.getTabAt(2)?.customView?.run {
            findViewById<TextView>(R.id.contentDes)?.let {
                if (commentCount > 0) {
                    it.text = AppUtil.formatCount(commentCount)
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
        }

        // The summary list and count text are only updated for a positive count. Zero hides the
        // whole comment block.
        if (commentCount > 0) {
            bindCommentList(data)
            viewBinding?.commentCountText?.text = AppUtil.formatCount(commentCount)
        } else {
            viewBinding?.commentViewLayout?.visibility = View.GONE
        }

    }

    fun onCancelCollectSuccess(entity: ResponseItem<JsonObject>?) {
        showToast(
            resources.getString(R.string.cancel_collect),
            R.mipmap.icon_tips_success
        )
        // The flag only flips from true to false, mirroring onCollectSuccess.
        if (gameDetail != null && gameDetail?.collected!!) {
            gameDetail?.collected = false
            updateCollectedState()
        }
    }

    fun onGameDetailLoaded(item: ResponseItem<GameDetailBean>?, action: Int) {
        // A null item still replaces gameDetail, so the steps below run with no detail.
        gameDetail = item?.data
        refreshGameState()
        loadMarketInfo()
        LogUtils.E(
            "SlyApp-GameDetailActivity",
            "post GameStatusEvent to BaseStartGameActivity"
        )
        c_2.f()
            .q(GameStatusEvent())

        //设置背景
        Glide.with(this)
            .load(gameDetail?.image_vertical)
            .priority(Priority.HIGH)
            .diskCacheStrategy(h_2.c)
            .V0(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: xb.p_2<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {

                    if (resource != null) {


                        //设置图片
                        runOnUiThread {
                            setRoundedImage(this@GameDetailActivity, resource)
                        }

                        //设置透明度
                        val blackColor =
                            ColorDrawable(resources.getColor(R.color.black_40)) // 黑色半透明

                        // 设置高斯模糊背景
                        val blurBitmap = ImageUtils.fastBlur(resource.toBitmap(resource.intrinsicWidth, resource.intrinsicHeight), 0.25f, 25f)
                        val blurredDrawable = BitmapDrawable(resources, blurBitmap)
                        // Later layers draw on top: the blurred copy covers the original, and the
                        // 40% black layer dims both.
                        val layerDrawable = LayerDrawable(
                            arrayOf<Drawable>(
                                resource,
                                blurredDrawable,
                                blackColor
                            )
                        )
                        viewBinding?.backgroundLayout?.post {
                            setBlurBackground(
                                this@GameDetailActivity,
                                layerDrawable
                            )
                        }
                    }
                    // Returning false lets the request's own target still receive the resource.
                    return false
                }

                fun setRoundedImage(activity: GameDetailActivity, drawable: Drawable) {
                    activity.viewBinding?.marketRoundImage?.setImageDrawable(drawable)
                }

                fun setBlurBackground(activity: GameDetailActivity, drawable: LayerDrawable) {
                    activity.viewBinding?.backgroundLayout?.background = drawable
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: xb.p_2<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves failure handling to the request's default path.
                    return false
                }
            })
            .E1()

        updateGameType()
        bindGameDetail(item?.data)

        updateBottomButtons()

        requestGameInfo()
        updateCollectedState()
        updateLayoutVisibility()

        // The flag is cleared before posting, so later loads never show the restore tips again.
        if (isFirstLoad) {
            isFirstLoad = false
            handler.postDelayed({ showRestoreTips() }, 100)
        }
        // This runs on every load, 500 ms later, after the bindings above have been applied.
        handler.postDelayed({ toggleAppBarOrTab() }, 500)
    }
}

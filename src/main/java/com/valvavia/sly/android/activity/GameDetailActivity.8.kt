package com.valvavia.sly.android.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import bj.b_2
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.w0_2
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.adapter.GameDetailCommentCenterAdapter
import com.valvavia.sly.android.adapter.GameDetailPreviewAdapter
import com.valvavia.sly.android.bean.DetailPreview
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.MarketGameInfoBean
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.databinding.ActivityGameDetailV3Binding
import com.valvavia.sly.android.dialog.GDMarketFloatPopup
import com.valvavia.sly.android.fragment.GameDetailCommentFragment
import com.valvavia.sly.android.fragment.GameDetailRankingFragment
import com.valvavia.sly.android.fragment.GameDetailReserveFragment
import com.valvavia.sly.android.fragment.GameDetailRoomListFragment
import com.valvavia.sly.android.fragment.community.CommunityGameDetailFragment
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import callback.ClickListener
import org.json.JSONObject

class GameDetailActivity : VbBaseActivity<ActivityGameDetailV3Binding>() {

    private var isFirstLoad = false
    private var tabIndex = 0
    private var gameId: Long = 0
    private var gameType: Int = 0
    private var gameDetail: GameDetailBean? = null
    private var society: MySocietyBean? = null


    private var roomListFragment: Fragment? = null
    private var commentFragment3: Fragment? = null
    private var rankingFragment: Fragment? = null
    private var communityFragment: Fragment? = null
    private var reserveFragment: Fragment? = null
    private var reserveSecondFragment: Fragment? = null
    private var reserveThirdFragment: Fragment? = null


    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private var marketGameInfo: MarketGameInfoBean? = null
    private var marketFloatPopup: GDMarketFloatPopup? = null

    private var gameLibraryList: List<GameLibraryBean.DataBean>? = null

    override fun initData() {
        super.initData()
        readIntentExtras()
        viewBinding?.detailRecyclerView?.let {
            it.setHasFixedSize(true)
            it.isNestedScrollingEnabled = false
            it.layoutManager = object : LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false) {}
            snapHelper.attachToRecyclerView(it)

            //通过反射修改父类的mMinFlingVelocity参数
            try {
                // The field is looked up on the immediate superclass of the view's runtime class;
                // if it is not declared there or access fails, the exception is swallowed and the
                // default fling velocity stays.
                val mMinFlingVelocity = it.javaClass.superclass.getDeclaredField("mMinFlingVelocity")
                mMinFlingVelocity.isAccessible = true
                mMinFlingVelocity.set(it, it.resources.getDimensionPixelSize(R.dimen.config_viewMinFlingVelocity))
            } catch (e: Exception) {
            }
            it.adapter = GameDetailPreviewAdapter(arrayListOf(DetailPreview("default")))
        }
        loadPage(0)
        initListeners()

    }

    /**
     * Property initializers run at construction, before initData, so snapHelper is ready when
     * attached above.
     */
    private val snapHelper = LinearSnapHelper()

    override fun error(t: Throwable?, requestCode: Int) {
        when (requestCode) {
            1 -> viewBinding?.marketAdBanner?.visibility = View.GONE
            262144 -> setErrorState(true)
            524288 -> reloadStatus()
            else -> super.error(t, requestCode)
        }
    }

    fun showMarketFloatPopup() {
        // The stored value is read as epoch millis; if it falls on today, the popup is skipped, so
        // it shows at most once per day per game.
        if (DateUtils.isToday(SharedPreferenceUtil.getMarketGameInfo(gameId))) {
            return
        }
        // The popup is anchored to marketTitleImage, so there is nothing to show against when it
        // is hidden.
        if (viewBinding?.marketTitleImage?.visibility == View.GONE) {
            return
        }
        // Dismiss any popup already showing so only one is on screen.
        if (marketFloatPopup?.isShow == true) {
            marketFloatPopup?.dismiss()
        }
        marketGameInfo?.let {
            marketFloatPopup = GDMarketFloatPopup(this, gameId, it)
            marketFloatPopup!!.setOnMyClickListener(object : ClickListener {
                override fun onClick(view: View?) {
                    if (view?.id == R.id.tv_buy) {
                        // Buying needs a login token; without one, the login flow starts instead.
                        if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
                            oneLoginRequestToken()
                        } else {
                            requestThirdMarketSwitchConfig(it.url)
                        }
                    }
                }
            })
            b_2.b_3(this)
                    .V(true)
                    .Z(true)
                    .f0(true)
                    .F(viewBinding?.marketTitleImage)
                    .m0(-w0_2.b(8f))
                    .n0(-w0_2.b(20f))
                    .S(false)
                    .N(true)
                    .r(marketFloatPopup?.setBubbleBgColor(Color.TRANSPARENT))
                    .show()
            // The popup closes itself after 3 s; the lambda reads the field when it fires, so it
            // dismisses whichever popup is current then.
            handler.postDelayed({ marketFloatPopup?.dismiss() }, 3000L)
        }
    }

    fun getTabTitles(): ArrayList<String> {
        // Type 2 (reported as a mini game in onStartGameClick) gets a single untitled tab instead
        // of four.
        return if (gameType == 2) {
            arrayListOf("")
        } else {
            arrayListOf(
                    getString(R.string.gd_fragment_room),
                    getString(R.string.gd_fragment_ranking),
                    getString(R.string.gd_fragment_comment_test),
                    getString(R.string.gd_fragment_discuss)
            )
        }
    }

    fun onWriteReviewClick() {
        // Reviewing needs login; with a token but no attached comment fragment, the tap does
        // nothing.
        if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
            oneLoginRequestToken()
        } else if (commentFragment3?.isAdded == true) {
            EventReporter.trackEvent(this, null, "游戏详情页", "撰写评测", "")
            (commentFragment3 as GameDetailCommentFragment).writeReview()
        }
    }

    fun getSupportText(): String {
        val chineseText = if (gameDetail?.support_chinese == true) {
            "支持中文"
        } else {
            "不支持中文"
        }
        // Null detail reads as unsupported for both, giving "不支持中文｜不支持手柄".
        return if (gameDetail?.support_handle == true) {
            "$chineseText｜支持手柄"
        } else {
            "$chineseText｜不支持手柄"
        }
    }

    fun onReserveClick() {
        if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
            oneLoginRequestToken()
        } else {
            reserve()
        }
    }

    fun onStartGameClick() {
        val text = viewBinding?.startGameText?.text
        // The button label decides quit or start, so this literal must match the text set on
        // startGameText exactly.
        if (text.toString() == "退出游戏") {
            GameManager.instance.quitGame()
        } else {
            GameManager.instance.startGame(gameId, gameType)
            if (gameType == 2) {
                // A missing "others" bundle or key counts as not random.
                val isRandom = intent.getBundleExtra("others")?.getBoolean("mini_game_random", false) == true
                val json = JSONObject()
                json.put("category", "小游戏")
                json.put("action", "click")
                json.put("label", if (isRandom) "随机小游戏启动" else "小游戏详情启动")
                val value = JSONObject()
                value.put("game_code", gameId)
                value.put("turnover", EventReporter.getTurnover(gameId))
                json.put("value", value)
                EventReporter.trackJsonEvent(json = json)
            }
        }
    }

    fun initFragments() {
        if (roomListFragment == null) {
            roomListFragment = GameDetailRoomListFragment.newInstance()
        }
        if (rankingFragment == null) {
            rankingFragment = GameDetailRankingFragment.newInstance()
        }
        if (commentFragment3 == null) {
            commentFragment3 = GameDetailCommentFragment.newInstance()
        }
        // Always recreated, unlike the fragments above, so it picks up the current zone_id (0 when
        // detail is absent).
        communityFragment = CommunityGameDetailFragment.create(gameDetail?.zone_id ?: 0)
    }

    fun handleGameStart(gameStart: Boolean?) {
        // An explicit argument wins, then the intent's "others" bundle, then false.
        val start = gameStart ?: intent?.getBundleExtra("others")?.getBoolean("gameStart") ?: false
        if (start) {
            closeDialog()
            // Start is delayed 500 ms after the dialog is closed.
            mBaseH.postDelayed({ onStartGameClick() }, 500L)
        }
    }

    fun initReserveFragments() {
        if (reserveFragment == null) {
            reserveFragment = GameDetailReserveFragment.newInstance()
        }
        if (reserveThirdFragment == null) {
            reserveThirdFragment = GameDetailReserveFragment.newInstance(2)
        }
        if (reserveSecondFragment == null) {
            reserveSecondFragment = GameDetailReserveFragment.newInstance(1)
        }
        communityFragment = CommunityGameDetailFragment.create(gameDetail?.zone_id ?: 0)
    }

    fun openMaintainPost() {
        // A post id of 0 means there is no post to open; if gameDetail is null, neither branch
        // does anything.
        if (gameDetail?.maintain_post_id == 0L) {
            showToast("游戏更新维护中，请稍后再试")
        } else {
            gameDetail?.let {
                PostDetailActivity.start(this, it.maintain_post_id)
            }
        }
    }

    fun updateFabIcon(index: Int) {
        // A non-Boolean or missing tag reads as null: tabs 0, 2 and 3 then show their normal icon,
        // but tab 1 needs the tag to be exactly false.
        val tag = viewBinding?.fabAction?.tag as? Boolean
        val refreshIcon = R.drawable.icon_fb_refresh
        when (index) {
            0 -> viewBinding?.fabAction?.setImageResource(if (tag != true) R.drawable.icon_fb_room else refreshIcon)
            1 -> {
                if (rankingFragment?.isAdded == true && tag == false) {
                    if ((rankingFragment as GameDetailRankingFragment).isCreateSocietyVisible()) {
                        viewBinding?.fabAction?.setImageResource(R.drawable.icon_fb_create_society)
                        return
                    }
                }
                viewBinding?.fabAction?.setImageResource(R.drawable.icon_fb_refresh)
            }
            2 -> viewBinding?.fabAction?.setImageResource(if (tag != true) R.drawable.icon_fb_review else refreshIcon)
            3 -> viewBinding?.fabAction?.setImageResource(if (tag != true) R.drawable.ic_group_post else refreshIcon)
        }
    }

    @SuppressLint("WrongConstant")
    fun openRoom(roomID: String, roomMode: String) {
        LogUtils.l("GameDetailActivity -> openRoom(): $roomID")
        if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
            oneLoginRequestToken()
            return
        }
        mOpenRoomId = roomID
        mOpenRoomMode = roomMode
        // Both fields are stored even when one is empty; the game starts only when id and mode are
        // both non-empty.
        if (!TextUtils.isEmpty(mOpenRoomMode) && !TextUtils.isEmpty(mOpenRoomId)) {
            runOnUiThread { onStartGameClick() }
            return
        }
        LogUtils.l("GameDetailActivity -> room mode is null or room id is null")
    }

    fun switchGame(newGameID: Long, gameType: Int?, gameStart: Boolean?) {
        // A negative id or the same game skips the reload, but a pending start request is still
        // handled.
        if (newGameID >= 0L && gameId != newGameID) {
            gameId = newGameID
            this.gameType = gameType ?: 0
            requestData(131072)
            GameFloatBallManager.instance.refreshFloatBall()
            setGameStarted(false)
            resetViews()
            reloadGameData()
            handleGameStart(gameStart)
            return
        }
        handleGameStart(gameStart)
    }

    fun readIntentExtras() {
        gameId = intent.getLongExtra("game_id", 0L)
        isFirstLoad = intent.getBooleanExtra("show_fast_in", false)
        tabIndex = intent.getIntExtra("tab_index", 0)
        viewBinding?.tabLayout?.let { layout ->
            if (layout.tabCount == 0) {
                for (title in getTabTitles()) {
                    val tab = layout.newTab()
                    tab.customView?.findViewById<TextView>(R.id.content)?.text = title
                    layout.addTab(tab)
                }
            }
        }
        loadGameDetail()
    }

    fun updateExpandVisibility() {
        val contentLayout = viewBinding?.contentLayout
        if (contentLayout != null) {
            // Content is made at least as tall as its container before comparing. For example,
            // with a 300 px container, 300 px of content hides the expand control and 420 px shows
            // it.
            contentLayout.minimumHeight = viewBinding?.contentContainer?.height ?: 0
        }
        val contentHeight = viewBinding?.contentLayout?.height ?: 0
        val containerHeight = viewBinding?.contentContainer?.height ?: 0
        if (contentHeight <= containerHeight) {
            viewBinding?.expandLayout?.visibility = View.GONE
        } else {
            viewBinding?.expandLayout?.visibility = View.VISIBLE
        }
    }

    fun showFirstCommentData(data: GameCommentListBean.CommentBean) {
        LogUtils.l("showFirstCommentData 3")
        (viewBinding?.commentRecyclerView?.adapter as? GameDetailCommentCenterAdapter)?.setFirstComment(data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            Log.i(TAG, "onActivityResult $data")
            // Request code 1 returns a society number to open; other codes and cancelled results
            // are ignored here.
            if (requestCode == 1 && data != null) {
                data.getStringExtra("societyNo")?.let {
                    SocietyMainActivity.start(this, it)
                }
            }
        }
    }

    private fun getQueueStatusText(): String {
        val user = AppUtil.getCurrentUser()
        // The fast-enter text applies only to a logged-in user with a positive
        // fast_enter_expires_in.
        return if (user != null && user.fast_enter_expires_in > 0L) {
            "排队速进中"
        } else {
            "排队中"
        }
    }

}

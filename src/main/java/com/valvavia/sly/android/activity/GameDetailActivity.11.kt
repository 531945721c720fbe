package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearSnapHelper
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.databinding.ActivityGameDetailV3Binding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil

class GameDetailActivity : VbBaseActivity<ActivityGameDetailV3Binding>() {

    companion object {
        fun start(
            activity: Activity,
            gameID: Long?,
            showFastIn: Boolean = false,
            bundle: Bundle? = null,
            tabIndex: Int = 0
        ) {
            activity.startActivity(Intent(activity, GameDetailActivity::class.java).apply {
                // gameID is nullable, so it is stored as a boxed value; a null id is stored as a
                // null extra rather than left out.
                putExtra("game_id", gameID)
                putExtra("show_fast_in", showFastIn)
                putExtra("tab_index", tabIndex)
                // The "others" extra is only present when a bundle was passed, so readers must
                // handle its absence.
                bundle?.let {
                    putExtra("others", bundle)
                }
            })
        }
    }

    private var tabIndex = 0

    // 游戏ID
    var gameId: Long = 0L

    // 游戏详情
    private var gameDetail: GameDetailBean? = null

    private var currentFragment: Fragment? = null

    /**
     * -1 means no position has been selected yet.
     */
    private var selectedPosition = -1

    private val pagerAdapter: MyViewPager2Adapter by lazy {
        MyViewPager2Adapter(this)
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    val relayRoomList: MutableList<RoomRelayListBean.Rows> = ArrayList()

    val snapHelper = LinearSnapHelper()

    private val mResultBeanConsumer: Consumer<Any> by lazy {
        Consumer<Any> {
            updateCollectState()
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup
    ): ActivityGameDetailV3Binding = ActivityGameDetailV3Binding.inflate(inflater, container, true)

    override fun initImmersionBar() {
        setImmersionBar(android.R.color.transparent, android.R.color.transparent, false, false)
    }

    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    private fun enterOpenRoom() {
        checkEnterRoom("2", mOpenRoomId!!)
    }

    private fun openAssistant() {
        AssistantActivity.start(this)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    private fun postDelayedRefresh() {
        val activity = this
        Handler().postDelayed({
            activity.setButtonEnabled(true)
        }, 300) // 延迟 300 毫秒执行
    }

    private fun fetchGameDetail() {
        HttpUtil.getGameChangelogItem(this, gameId, 0)
    }

    private fun fetchGameStatus() {
        HttpUtil.loadGameShareLinks(this, gameId, 2)
    }

    private fun storeSteamCdkState(state: Int) {
        // The key includes gameId, so each game keeps its own state.
        HttpUtil.getSectionImage2(this, "steam_cdk1_$gameId", state)
    }

    private fun setButtonEnabled(enabled: Boolean) {
        viewBinding?.startGameLayout?.isEnabled = enabled
    }

    private fun fetchGameRelay() {
        HttpUtil.forwardLongFlagsWithDefaults(this, gameId, false, false, 2)
    }

    fun requestPageData() {
        HttpUtil.requestPageData(this)
    }

    /**
     * Both checks are false while gameDetail is null, because null never equals 0.
     */
    private val isNotStarted: Boolean
        get() = gameDetail?.start_status == 0
    private val isNotOpen: Boolean
        get() = gameDetail?.status == 0

    /**
     * With no detail loaded, attr counts as 0, so flag 1 is unset; TextUtils.isEmpty also treats a
     * null saved string as empty.
     */
    fun isAttrEnabledAndSaved(): Boolean =
        AppUtil.hasFlag(gameDetail?.attr ?: 0, 1) && !TextUtils.isEmpty(SharedPreferenceUtil.getSavedString())

    /**
     * False when the detail, its versions, or the versions list is null or empty.
     */
    fun hasVersions(): Boolean =
        gameDetail?.versions != null && (gameDetail?.versions?.size ?: 0) > 0

    fun updateCollectState() {
        viewBinding?.collect?.isActivated = gameDetail?.collected!!
    }

}

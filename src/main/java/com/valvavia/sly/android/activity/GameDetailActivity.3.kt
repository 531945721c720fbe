package com.valvavia.sly.android.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.databinding.ActivityGameDetailV3Binding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil

class GameDetailActivity : VbBaseActivity<ActivityGameDetailV3Binding>() {

    companion object Launcher {
        const val MODE_SCROLL = 3

        const val MODE_FULL = 4

        const val MODE_SINGLE = 1

    }

    private var gameId: Long = 0

    private var gameType = 0

    private var gameDetail: GameDetailBean? = null

    private var roomListFragment: Fragment? = null

    private var commentFragment3: Fragment? = null

    private var rankingFragment: Fragment? = null

    private var commentFragment: Fragment? = null

    private var fragmentStrategy: Fragment? = null

    private var commentFragment2: Fragment? = null

    private var communityFragment: Fragment? = null

    private var state = 0

    private var currentTab = 1

    private val relayRows = ArrayList<RoomRelayListBean.Rows>()

    private val pagerAdapter: MyViewPager2Adapter by lazy { MyViewPager2Adapter(this) }

    // 更新游戏类型
    fun updateGameType() {
        gameDetail?.apply {
            val tempType = associated_type
            Log.d(TAG, "updateGameType $gameType, $tempType")
            // Not-yet-open games are forced to -1 whatever associated_type says. Only -1, 1 and 2
            // are handled below, so any other value leaves the tabs and layout unchanged.
            gameType = if (isNotOpen()) -1 else tempType
            if (gameType == 2) {
                pagerAdapter.clearFragments()
                viewBinding?.detailTabContainer?.visibility = View.GONE
                viewBinding?.detailTabContainerTwo?.visibility = View.GONE
                (viewBinding?.detailLayout?.layoutParams as AppBarLayout.LayoutParams).run {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                    // Assigning the params back makes the new scroll flags take effect. Changing
                    // the flags alone does not relayout the view.
                    viewBinding?.detailLayout?.layoutParams = this
                }
                viewBinding?.gameDescriptionText?.visibility = View.VISIBLE
                viewBinding?.gameTagText?.visibility = View.GONE
                showHint("")
                postRefresh()
            } else if (gameType == 1) {
                // Must run before the array is built: the fragment fields are dereferenced with !!
                // and would throw if still null.
                initFragments()
                pagerAdapter.clearFragments()
                pagerAdapter.addFragmentArray(
                    arrayOf<Fragment>(
                        roomListFragment!!,
                        rankingFragment!!,
                        commentFragment3!!, communityFragment!!
                    )
                )
                viewBinding?.detailTabContainer?.visibility = View.VISIBLE
                (viewBinding?.detailLayout?.layoutParams as AppBarLayout.LayoutParams).run {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    viewBinding?.detailLayout?.layoutParams = this
                }
                initTabs()
                viewBinding?.gameDescriptionText?.visibility = View.GONE
                viewBinding?.coordinatorLayout?.post {
                    onRefreshGameDetail(this@GameDetailActivity)
                }
            } else if (gameType == -1) {
                // Same ordering rule as the type-1 branch: the reserve fragments must exist before
                // the !! dereferences below.
                initReserveFragments()
                pagerAdapter.clearFragments()
                pagerAdapter.addFragmentArray(
                    arrayOf<Fragment>(
                        commentFragment!!,
                        commentFragment2!!, fragmentStrategy!!,
                        communityFragment!!
                    )
                )
                viewBinding?.detailTabContainer?.visibility = View.VISIBLE
                (viewBinding?.detailLayout?.layoutParams as? AppBarLayout.LayoutParams).run {
                    this?.scrollFlags =
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                }

                // Reassigning the same params object makes the flag change above take effect.
                viewBinding?.detailLayout?.layoutParams = (viewBinding?.detailLayout?.layoutParams as? AppBarLayout.LayoutParams)
                initTabs()
                viewBinding?.gameDescriptionText?.visibility = View.GONE
                viewBinding?.appBarLayout?.post(fun() {
                    onRetryGameDetail(this@GameDetailActivity)
                })
                postRefresh()
            }
        }
    }


    fun requestGameInfo() {
        // Only a logged-in user on a type-1 game gets the play-time request. Every other case
        // hides the play-time row.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token) || 1 != gameType) {
            viewBinding?.userGameTimeLayout?.visibility = View.GONE
            return
        }
        HttpUtil.callVgWithDefaults(this, gameId)

    }

    /**
     * 尝试展示急速入场弹窗, 返回在展示后有无
     */
    fun tryShowFastInPopup(): Boolean {
        val holder = GameFloatBallManager.instance
        // Returns false when there is no float bean, the online game is not in status 1, or it
        // belongs to another game. Otherwise it returns true whether the popup was just built or
        // already existed.
        val karpGame = holder.gameFloatBean ?: return false
        if (karpGame.onlineGame?.status != 1) {
            return false
        }
        if (karpGame.onlineGame?.gameId != gameId) {
            return false
        }
        if (null == fastInBottomPopup) {
            showFastInPopup(
                karpGame.onlineGame?.gameId!!,
                karpGame.onlineGame?.sort!!.toLong(),
                karpGame.onlineGame?.isFast() ?: 0,
                karpGame.onlineGame?.fastPreSort ?: 0
            )
        } else {
            // An existing popup is reused. Its sort info is refreshed only when it is hidden, so a
            // visible popup is left untouched.
            fastInBottomPopup?.let {
                if (!it.isShow()) {
                    it.refreshSortInfo()
                    it.show()
                }
            }
        }
        return true
    }

    fun isGameOnlineRunning(): Boolean {
        val bean = GameFloatBallManager.instance.gameFloatBean
        val onlineGame = bean?.onlineGame
        return onlineGame?.run {
            // Any game online other than this one counts as running. For this game, it counts only
            // in status 5 with a non-empty room ddRid. A missing bean or online game yields false.
            if (!isHasGameOnline) {
                return@run false
            }
            if (gameId != this@GameDetailActivity.gameId) {
                return@run true
            }
            status == 5 && !TextUtils.isEmpty(bean.onlineRoom?.ddRid)
        } ?: false
    }

    fun updateBottomButtons() {
        // The start buttons are hidden both when the game is not open and when it is not yet
        // started. Only the not-open case offers reserving and queries the online status.
        val isNotOpen = isNotOpen();
        if (isNotOpen || isNotStarted()) { // 未开放或即将开放
            viewBinding?.startGameLayout?.visibility = View.GONE
            viewBinding?.startGameAfterLayout?.visibility = View.GONE
            if (isNotOpen()) { // 暂未开放
                viewBinding?.reserveGameText?.visibility = View.VISIBLE
                viewBinding?.maintainGameText?.visibility = View.GONE
                viewBinding?.startGameTitleButton?.visibility = View.VISIBLE
                viewBinding?.startGameTitleButton?.text = viewBinding?.reserveGameText?.text
                if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    HttpUtil.requestGameOnlineStatus(this, gameId)
                }
            } else { // 即将上线
                viewBinding?.reserveGameText?.visibility = View.GONE
                viewBinding?.startGameTitleButton?.visibility = View.GONE
                viewBinding?.maintainGameText?.visibility = View.VISIBLE
            }
        } else { // 开放游玩
            viewBinding?.reserveGameText?.visibility = View.GONE
            viewBinding?.maintainGameText?.visibility = View.GONE
            // The button's current label decides which layout shows. The "退出游戏" label means a
            // session is active, so the after-start layout is used.
            if (TextUtils.equals(viewBinding?.startGameText?.text, "退出游戏")) {
                viewBinding?.startGameLayout?.visibility = View.GONE
                viewBinding?.startGameAfterLayout?.visibility = View.VISIBLE

            }else{
                viewBinding?.startGameLayout?.visibility = View.VISIBLE
                viewBinding?.startGameAfterLayout?.visibility = View.GONE
            }

            viewBinding?.startGameTitleButton?.visibility = View.VISIBLE
            viewBinding?.startGameTitleButton?.text = viewBinding?.startGameText?.text

            viewBinding?.startGameTitleButton?.setBackgroundResource(R.drawable.bg_outfit_confirm_button_24)
            viewBinding?.startGameTitleButton?.setTextColor(resources.getColor(R.color.white))

        }

    }

    fun openPublishDiscuss(item: ResponseItem<CommunityGroup>?) {
        // Does nothing when the response or its data is null. A missing zone_id is sent as 0.
        item ?: return
        val data = item.data ?: return
        PublishDiscussActivity.openDiscuss(
            this,
            gameDetail?.zone_id?.toLong() ?: 0,
            tab = currentTab,
            gameId = gameId,
            bundle = Bundle().apply {
                putSerializable("discuss_group", data)
            })
    }

    fun isRoomInProgress(): Boolean {
        val karpGame = GameFloatBallManager.instance.gameFloatBean
        // A room counts as in progress only with a non-empty ddRid and a room gameType of 3 or 4.
        return if (TextUtils.isEmpty(karpGame?.onlineRoom?.ddRid)) {
            false
        } else {
            when (karpGame?.onlineRoom?.gameType) {
                3, 4 -> true
                else -> false
            }
        }
    }

    fun updateRoomRelayList(item: ResponseItem<RoomRelayListBean>?) {
        // Cleared first, so a null response or null rows leaves the list empty rather than stale.
        relayRows.clear()
        item?.data?.let {
            relayRows.addAll(it.rows ?: arrayListOf())
        }
    }
}

package com.valvavia.sly.android.activity

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import bj.Popup
import callback.DebouncedClickListener
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.databinding.ActivityGameDetailV3Binding
import com.valvavia.sly.android.dialog.GameChangelogPopup
import com.valvavia.sly.android.dialog.UploadGameUserPopup
import com.valvavia.sly.android.fragment.GameDetailRankingFragment
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil

/**
 * This is the game detail screen. applyEvent wires every control, and every view is reached
 * through the nullable binding, so an absent view is simply skipped.
 */
class GameDetailActivity : VbBaseActivity<ActivityGameDetailV3Binding>() {


    companion object {
        const val TAB_OTHERS = "others"
        const val PAGE_LIMIT = 2
        const val PAGE_FIVE = 5
        const val PAGE_SEVEN = 7
        const val SHOW_FAST_IN = "show_fast_in"
    }

    var currentFragment: Fragment? = null
    var gameLibraryList: List<GameLibraryBean.DataBean>? = null
    var gameType = 0
    var societyBean: MySocietyBean? = null
    var selectedTabIndex = -1
    var gameDetail: GameDetailBean? = null
    lateinit var viewCache: Map<Int, View>
    lateinit var uploadUserRunnable: Runnable
    lateinit var scListener: Runnable
    lateinit var pendingRunnable: Runnable
    lateinit var lazyDelegate: Lazy<*>
    var currentPageIndex = -1
    var lastPosition = 0

    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.emptyBackImage?.setOnClickListener {
            onBackClicked(this, it)
        }
        viewBinding?.headerImage?.setOnClickListener {
            onBackButtonClicked(this, it)
        }
        viewBinding?.shortcutIcon?.setOnClickListener {
            showAddShortcutDialog(this, it)
        }

        viewBinding?.shortcutImage?.setOnClickListener {
            onShareClick(this, it)
        }
        viewBinding?.coverImage?.setOnClickListener {
            onCollectClick(this, it)
        }

        viewBinding?.startGameLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                startOrExitGame()
            }

        })

        // This routes through startGameLayout's listener, so exiting shares the startOrExitGame
        // path.
        viewBinding?.exitGameButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                viewBinding?.startGameLayout?.callOnClick()
            }

        })
        viewBinding?.returnGameButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                //返回游戏
                GameManager.instance().startGame(gameId, isReturnGame = true)
            }

        })


        viewBinding?.uploadAvatar?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val gameDetailBean = getGameDetail(this@GameDetailActivity ?: this@GameDetailActivity)
                // The name is null when source, user or tip is absent, and the popup is then
                // skipped.
                val name =
                    if (gameDetailBean != null && gameDetailBean.source != null && gameDetailBean.source.user != null && gameDetailBean.source.user.tip != null) {
                        AppUtil.formatUploadTip(gameDetailBean.source.user.tip)
                    } else {
                        null
                    }
                // The popup is shown only for a non-empty formatted tip, so a tip that formats to
                // an empty string shows nothing.
                if (!TextUtils.isEmpty(name)) {
                    val gameUserPop = UploadGameUserPopup(this@GameDetailActivity, name!!)
                    gameUserPop.showPopupAt(viewBinding?.uploadAvatar!!)
                }
            }

        })



        // This is posted so it runs once the app bar has been attached and laid out.
        viewBinding?.appBarLayout?.post {
           disableAppBarDrag(this)
        }

        viewBinding?.appBarLayout?.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                onOffsetChanged(this, appBarLayout, verticalOffset)
            })

        viewBinding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        })

        // detailTabLayout and detailTabTwo are kept in step. A change on either one is pushed to
        // the other and to updateSelectedTab, and the app bar is collapsed.
        viewBinding?.detailTabLayout?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                LogUtils.l("OnTabSelectedListener -> onTabSelected,position:${tab.position}")

                if (getTabIndex(this@GameDetailActivity) != -1) {
                    // Selecting the mirrored tab fires detailTabTwo's own listener, which selects
                    // this tab again. That second select is a reselect, which only collapses the
                    // app bar, so the two layouts settle after one round instead of looping.
                    viewBinding?.detailTabTwo?.getTabAt(tab.position)?.select()
                    updateSelectedTab(this@GameDetailActivity, tab.position)
                    viewBinding?.appBarLayout?.setExpanded(false)
                }


            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                LogUtils.l("OnTabSelectedListener -> onTabUnselected,position:${tab.position}")

                // TabLayout dispatches unselect before select, so setTabIndex records the position
                // being left before onTabSelected reads getTabIndex. Selection is only mirrored
                // while that index is not -1.
                setTabIndex(this@GameDetailActivity, tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                LogUtils.l("OnTabSelectedListener -> onTabReselected,position:${tab.position}")
                viewBinding?.appBarLayout?.setExpanded(false)
            }
        })


        viewBinding?.detailTabTwo?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                LogUtils.l("OnTabSelectedListener -> onTabSelected,position:${tab.position}")

                if (getTabIndex(this@GameDetailActivity) != -1) {
                    // Same mirroring as in detailTabLayout. A reselect on the other layout stops
                    // the echo, so both layouts always end on the same position.
                    viewBinding?.detailTabLayout?.getTabAt(tab.position)?.select()
                    updateSelectedTab(this@GameDetailActivity, tab.position)
                    viewBinding?.appBarLayout?.setExpanded(false)
                }


            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                LogUtils.l("OnTabSelectedListener -> onTabUnselected,position:${tab.position}")

                setTabIndex(this@GameDetailActivity, tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                LogUtils.l("OnTabSelectedListener -> onTabReselected,position:${tab.position}")
                viewBinding?.appBarLayout?.setExpanded(false)
            }
        })


        viewBinding?.fabButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // A missing or non-Boolean tag reads as null, and toggle is then false.
                val tagValue = viewBinding?.fabButton?.tag as? Boolean
                val toggle = tagValue == true

                if (toggle) {
                    viewBinding?.appBarLayout?.setExpanded(false)
                }
                val pageIndex = viewBinding?.pager?.currentItem
                // A null current item, or a page beyond 3, leaves the click with no effect apart
                // from the collapse above.
                when (pageIndex) {
                    0 -> {
                        if (toggle) {
                            exitGame()
                        } else {
                            createRoom()
                        }
                    }

                    // 点击社区
                    1 -> {
                        val currentFragment = getCurrentFragment(this@GameDetailActivity ?: this@GameDetailActivity)
                        // This needs the tag to be exactly false, so a missing tag skips this
                        // branch even though it counts as not toggled above. The cast assumes page
                        // 1 hosts a GameDetailRankingFragment.
                        if (currentFragment?.isAdded == true && tagValue == false) {
                            if ((getCurrentFragment(this@GameDetailActivity ?: this@GameDetailActivity) as GameDetailRankingFragment).isSocietyTabChecked()) {
                                (getCurrentFragment(this@GameDetailActivity ?: this@GameDetailActivity) as GameDetailRankingFragment).onCreateSocietyClick()
                                // Returns so that handleCommunityFabClick does not also run when
                                // the society tab handles the click.
                                return
                            }
                        }


                        handleCommunityFabClick(this@GameDetailActivity ?: this@GameDetailActivity)
                    }

                    2 -> {
                        if (toggle) {
                            handleCommentFabToggle(this@GameDetailActivity ?: this@GameDetailActivity)
                        } else {
                            openCommentEditor()
                        }
                    }

                    3 -> {
                        if (toggle) {
                            handleDefaultTabFabToggle(this@GameDetailActivity ?: this@GameDetailActivity)
                        } else {
                            openDefaultTab()
                        }
                    }
                }

            }

        })

        viewBinding?.startGameTitleButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Booking is checked before maintenance, so a game in both states opens the
                // booking flow.
                if (needsBooking(this@GameDetailActivity ?: this@GameDetailActivity) || isUnderMaintenance(this@GameDetailActivity ?: this@GameDetailActivity)) {
                    if (needsBooking(this@GameDetailActivity ?: this@GameDetailActivity)) {
                        //点击预约游戏
                        onBookClick()
                    } else {
                        onMaintainClick(this@GameDetailActivity ?: this@GameDetailActivity)
                    }
                } else {
                    val buttonText = viewBinding?.startGameTitleButton?.text
                    // The branch depends on the literal button label. If the displayed text
                    // differs even slightly, the click goes to startGameLayout instead of
                    // returning to the game.
                    if (TextUtils.equals(buttonText, "返回游戏")) {
                        viewBinding?.returnGameButton?.callOnClick()
                    } else {
                        viewBinding?.startGameLayout?.callOnClick()
                    }


                }
            }

        })

        viewBinding?.reserveGameText?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                //点击预约游戏
                onBookClick()
            }

        })

        viewBinding?.maintainGameText?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                //点击维护
                onMaintainClick(this@GameDetailActivity ?: this@GameDetailActivity)
            }

        })

        viewBinding?.gameVersionsLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onVersionClick(this@GameDetailActivity ?: this@GameDetailActivity) //点击版本
            }

        })

        viewBinding?.gameVersionsShortLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onVersionClick(this@GameDetailActivity ?: this@GameDetailActivity) //点击版本
            }

        })


        viewBinding?.gameAccountHelpLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                openAssistantStatic(this@GameDetailActivity ?: this@GameDetailActivity) //点击助手
            }

        })

        viewBinding?.gameAccountHelpShortLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                openAssistantStatic(this@GameDetailActivity ?: this@GameDetailActivity) //点击助手
            }

        })

        viewBinding?.commentHeaderLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                //点击全部评论
                openAllComments(this@GameDetailActivity ?: this@GameDetailActivity)
            }

        })

        viewBinding?.marketTitleImage?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // With no stored token, the one-login request is made and the market switch config
                // is never requested.
                if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
                    oneLoginRequestToken()
                    return
                }

                val marketGameInfo = getMarketGameInfo(this@GameDetailActivity)
                // When no market game info is available, the click does nothing.
                if (marketGameInfo != null) {
                    requestThirdMarketSwitchConfig(marketGameInfo.url)

                }
            }

        })

        viewBinding?.changelogLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val changeLogPop = GameChangelogPopup(this@GameDetailActivity, gameId)
                // Neither back nor an outside touch dismisses this popup, so it has to be closed
                // from within its own view.
                Popup.Builder(this@GameDetailActivity).setCancelable(false)
                    .setCanceledOnTouchOutside(false).setCustomView(changeLogPop).show()
            }

        })
        
    }

}

package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.room.RoomAdsBannerAdapter
import com.valvavia.sly.android.bean.Category
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.bean.GameModBean
import com.valvavia.sly.android.bean.MarketGameInfoBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.databinding.ActivityGameDetailV3Binding
import com.valvavia.sly.android.dialog.GDMarketFloatPopup
import com.valvavia.sly.android.dialog.GameOtherVersionsPopup
import com.valvavia.sly.android.event.RefreshStartGameButtonEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import callback.DataClickListener
import org.greenrobot.eventbus.EventBus

class GameDetailActivity : VbBaseActivity<ActivityGameDetailV3Binding>() {

    companion object {

        fun start(
            activity: Activity,
            gameID: Long?,
            showFastIn: Boolean = false,
            bundle: Bundle? = null, tabIndex: Int = 0
        ) {
            activity.startActivity(Intent(activity, GameDetailActivity::class.java).apply {
                putExtra("game_id", gameID)
                putExtra("show_fast_in", showFastIn)
                putExtra("tab_index", tabIndex)
                if (bundle != null) {
                    putExtra("others", bundle)
                }
            })
        }

    }

    var isFollowed = false
    var pageState: Int = 0
    var gameId: Long = 0
    var gameDetail: GameDetailBean? = null
    var society: MySocietyBean? = null
    var tabIndex: Int = 0
    var currentTab: Int = 1

    var commentFragment3: Fragment? = null
    var rankingFragment: Fragment? = null

    var communityFragment: Fragment? = null
    var roomListFragment: Fragment? = null
    var marketGameInfo: MarketGameInfoBean? = null
    var marketFloatPopup: GDMarketFloatPopup? = null

    fun showModEntry(bean: GameModBean?, index: Int) {
        // A null bean or a total of zero or less hides the block. The "more" arrow appears only
        // when total exceeds 3.
        if (bean != null && bean.total > 0) {
            getViewBinding()?.leWanLayout?.visibility = View.VISIBLE
            getViewBinding()?.leCountText?.text = "${bean.total}"
            getViewBinding()?.leMoreImage?.visibility = if (bean.total > 3) View.VISIBLE else View.GONE
        } else {
            getViewBinding()?.leWanLayout?.visibility = View.GONE
        }
        // Listeners are set even when the block is hidden, and they may receive a null bean.
        getViewBinding()?.leTitleLayout?.setOnClickListener { v ->
            openGameModList(bean, this, v)
        }
        getViewBinding()?.leExplanationImage?.setOnClickListener {
            openModExplanation(this, it)
        }
    }

    fun changeButtonText() {
        LogUtils.l("GameDetailActivity -> changeButtonText")
        val instance = GameFloatBallManager.instance
        val floatBean = instance.gameFloatBean ?: return
        val isHasGameOnline =
            null != floatBean.onlineGame && floatBean.onlineGame?.isHasGameOnline == true
        if (isHasGameOnline == true) {
            val status = floatBean.onlineGame?.status
            // Only statuses 1, 3, 4 and 5 update the button. Any other status with an online game
            // leaves the current text unchanged.
            if (status == 1) {
                val isSame = floatBean.onlineGame?.gameId?.let {
                    it == gameId
                }
                // A null online game id makes isSame null, so it is treated as a different game
                // and offers a switch.
                if (isSame == true) {
                    val btnTextContent = getQueueStatusText()
                    // While queued, the second text shows the queue position from sort instead of
                    // the price.
                    updateDetailsButton(btnTextContent, "${floatBean.onlineGame?.sort}")
                } else {
                    updateDetailsButton("切换游戏", gameDetail?.price_txt ?: "")
                }
            } else if (status == 3) {
                val isSame = floatBean.onlineGame?.gameId?.let {
                    it == gameId
                }
                if (isSame == true) {
                    val btnTextContent =
                        if (instance.isGameOnAndroid) "等待连接" else getString(
                            R.string.st_game_start
                        )

                    val priceText =
                        if (instance.isGameOnAndroid) {
                            ""
                        } else {
                            gameDetail?.price_txt ?: ""
                        }

                    updateDetailsButton(btnTextContent, priceText)
                } else {
                    updateDetailsButton("切换游戏", gameDetail?.price_txt ?: "")
                }
            } else if (status == 4 || status == 5) {
                val isSame = floatBean.onlineGame?.gameId?.let {
                    it == gameId
                }
                if (isSame == true) {
                    val btnTextContent =
                        if (instance.isGameOnAndroid) "退出游戏" else "返回游戏"
                    updateDetailsButton(btnTextContent)
                } else {
                    updateDetailsButton("切换游戏", gameDetail?.price_txt ?: "")
                }
            }
        } else {
            val btnTextContent = getString(R.string.st_game_start)
            val priceText = gameDetail?.price_txt ?: ""
            updateDetailsButton(btnTextContent, priceText)
            // Only the no-online-game path posts the refresh event.
            EventBus.getDefault()
                .post(RefreshStartGameButtonEvent(GameDetailActivity::class.java, true))
        }
    }

    fun loadZoneTab(i: Int) {
        if (gameDetail == null) return
        // Without a zone id the tab stays unchanged and nothing is requested.
        val zoneId = gameDetail?.zone_id ?: return
        currentTab = i
        HttpUtil.loadZoneList(this, zoneId)
    }

    fun setMarketAdVisibility(vis: Int) {
        Log.i(TAG, "changeVis vis=$vis")
        getViewBinding()?.backgroundLayout?.visibility = vis
    }

    fun showOtherVersions() {
        val versions: List<Category> = gameDetail?.versions ?: return
        GameOtherVersionsPopup(this, "查看其他版本", versions).apply {
            setOnMyClickListener(object : DataClickListener<Category> {
                override fun onDataClick(view: View?, data: Category) {
                    // Passing -1 before opening the other version, then finishing this page,
                    // leaves a single detail page on the stack.
                    setTabIndex(this@GameDetailActivity, -1)
                    start(this@GameDetailActivity, data.id.toLong())
                    finish()
                }
            })
        }.showPopup()
    }

    fun loadMarketInfo() {
        // Clear the old info first so stale data cannot unlock market ads or the title image. Only
        // a non-null response in updateMarketGameInfo sets it again.
        marketGameInfo = null
        getViewBinding()?.marketTitleImage?.visibility = View.GONE
        HttpUtil.requestMarketGameInfo(gameId, this, 524288)
    }

    fun updateMarketAds(item: ResponseItem<SectionImageBean>?) {
        LogUtils.l(
            TAG + " updateMarketADData：" + item?.data?.images?.size
        )
        val images = item?.data?.images ?: return
        // market entries are only shown once the market game info is known
        val newData = images.filter {
            // loadMarketInfo clears marketGameInfo, so ads that arrive before the new info does
            // will hide every target_type "6" entry.
            !(it.target_type == "6" && marketGameInfo == null)
        }
        LogUtils.l(TAG + " updateMarketADData2：" + newData.size)
        if (newData.isNotEmpty()) {
            getViewBinding()?.rivMarketAd?.visibility = View.VISIBLE
            getViewBinding()?.rivMarketAd?.setIntercept(false)
            val banner_main_road =
                getViewBinding()?.detailLayout?.findViewById<Banner<SectionImageBean.SectionBean, RoomAdsBannerAdapter>>(
                    R.id.riv_market_ad
                )
            banner_main_road?.addBannerLifecycleObserver(this)//添加生命周期观察者
            banner_main_road?.setAdapter(RoomAdsBannerAdapter(newData as MutableList<SectionImageBean.SectionBean>))
            banner_main_road?.setIndicator(RectangleIndicator(this))//设置指示器样式
            banner_main_road?.setOnBannerListener { data, position ->
                onBannerClick(
                    this,
                    data,
                    position
                )
            }
            val layoutParams = getViewBinding()?.rivMarketAd?.layoutParams
            layoutParams?.apply {
                // Height keeps a fixed 336:64 ratio to the banner's width, taken as the shorter
                // screen side minus both margins. Multiplying before dividing keeps integer
                // precision: with a 1080 side and 16+16 margins, (1080 - 32) * 64 / 336 = 199.
                height =
                    (ScreenUtils.getScreenWidth().coerceAtMost(ScreenUtils.getScreenHeight()) - (getViewBinding()?.rivMarketAd?.marginStart
                        ?: 0) - (getViewBinding()?.rivMarketAd?.marginEnd ?: 0)) * (64) / 336//比例固定
            }

            getViewBinding()?.rivMarketAd?.layoutParams = layoutParams
        } else {
            getViewBinding()?.rivMarketAd?.visibility = View.GONE
        }
    }

    fun switchToComments() {
        var b = false
        getViewBinding()?.pager?.run {
            // Page 2 is the comments tab.
            b = this.currentItem == 2
        }
        // If comments are already showing, collapse the header and report the click. Otherwise
        // just switch pages, with no report.
        if (b) {
            getViewBinding()?.appBarLayout?.setExpanded(false)
            EventReporter.trackClick(
                ActivityUtils.getTopActivity(),
                null,
                "游戏详情页",
                "评测",
                ""
            )
        } else {
            getViewBinding()?.pager?.currentItem = 2
        }
    }

    fun createRoom() {
        // Without a token, start login and stop. No game or room request is made.
        if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
            oneLoginRequestToken()
            return
        }
        LogUtils.l("GameDetailActivity", "createRoom")
        val instance = GameFloatBallManager.instance
        val floatBean = instance.gameFloatBean
        val isHasGameOnline =
            null != floatBean?.onlineGame && floatBean.onlineGame?.isHasGameOnline == true
        val status = floatBean?.onlineGame?.status
        val isQueueReady = status == 5
        // Resuming needs all of these: an online game, status 5 and a non-empty room id. In every
        // other case a fresh start is requested with 262.
        if (floatBean != null && isHasGameOnline && isQueueReady && !TextUtils.isEmpty(floatBean.onlineRoom?.ddRid)) {
            // On Android the room is re-entered by login. Otherwise control goes back to the
            // running game.
            if (GameFloatBallManager.instance.isGameOnAndroid) {
                requestRoomLogin(
                    "2",
                    floatBean.onlineRoom?.ddRid
                )
            } else {
                GameManager.getInstance().backToGame(floatBean)
            }
            return
        }
        GameManager.getInstance().startGame(gameId, 262)
    }

    fun toggleFollow(status: Boolean) {
        if (status) {
            HttpUtil.requestFollowState(this, gameId)
        } else {
            setupRecommendList()
        }
    }

    fun updateMarketGameInfo(item: ResponseItem<MarketGameInfoBean>?) {
        val data = item?.data
        if (data != null) {
            marketGameInfo = data
            getViewBinding()?.marketTitleImage?.visibility = View.VISIBLE
            // The popup appears 3000 ms after the info arrives. The page reloads even when the
            // data is null.
            getHandler().postDelayed({ showMarketFloatPopup() }, 3000L)
        }
        onPageReload()
    }

    fun onBookClick() {
        // Only the "预约" label triggers booking. Any other label makes the click do nothing.
        if (TextUtils.equals(getViewBinding()?.reserveGameText?.text, "预约")) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
                oneLoginRequestToken()
            } else {
                HttpUtil.bindGameBook(this, gameId)
            }
        }
    }

    fun updateSociety(record: ResponseItem<MySocietyBean>?) {
        // A null record clears society, but the game status is fetched either way.
        society = record?.data
        fetchGameStatus()
    }

}

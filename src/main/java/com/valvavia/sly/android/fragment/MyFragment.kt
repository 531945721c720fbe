/*
 * Builds the personal page: it sends profile, membership, asset, pass-card, medal, society, market
 * and recent-play requests through HttpUtil, passing this fragment, and its public update and
 * on…Loaded methods turn the responses into view state. A non-empty SharedPreferenceUtil.token is
 * the logged-in test throughout; without it many click handlers call oneLoginRequestToken, and
 * updateUserUi draws a zeroed guest header whenever AppUtil.getCurrentUser() is null. The day and
 * night pass cards come from a two-step chain, the night-play list and then the section goods.
 * Their results are cached in userNightPlayList and sectionGoodList and merged by
 * updateContentVisibility. initData registers with EventBus and PlayManager,
 * onActivityCreatedExtra wires every click, and onDestroy removes the PlayManager listener.
 */
package com.valvavia.sly.android.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.recyclerview.widget.LinearLayoutManager
import org.greenrobot.eventbus.EventBus
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BridgeWebViewActivity
import com.valvavia.sly.android.activity.CommonActivity
import androidx.core.os.bundleOf
import com.valvavia.sly.android.activity.CommonActivity2
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.IndexScanningActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MineGameInstallActivity
import com.valvavia.sly.android.activity.MineSettingAboutActivity
import com.valvavia.sly.android.activity.MineSettingListActivity
import com.valvavia.sly.android.activity.MobileGameDetailActivity
import com.valvavia.sly.android.activity.MyCollectActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.activity.society.SocietySquareActivity
import com.valvavia.sly.android.adapter.RecentPlayAdapter
import com.valvavia.sly.android.adapter.room.RoomAdsBannerAdapter
import com.valvavia.sly.android.bean.MemberInfoBean
import com.valvavia.sly.android.bean.RecentPlayBean
import com.valvavia.sly.android.bean.SectionBatchRequest
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.SectionImageBean.SectionBean
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.bean.UserNightPlayBean
import com.valvavia.sly.android.bean.outfit.DressNewBean
import com.valvavia.sly.android.bean.person.MedalBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.event.DissolveOrExitSocietyEvent
import com.valvavia.sly.android.event.HomeSuperMarketEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.MessageNewReadEvent
import com.valvavia.sly.android.event.RefreshRealNameAuthEvent
import com.valvavia.sly.android.event.person.PersonMedalUpdateEvent
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ChannelUtil
import com.valvavia.sly.android.util.PlayManager
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.BindPhoneFloat
import com.valvavia.sly.android.view.widget.Avatar
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import kotlinx.android.synthetic.main.fragment_my.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.permissionx.guolindev.PermissionX
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Implements PlayManager.OnPlayEventListener so that onFastEnterExpires receives countdown
 * changes. initData adds the listener and onDestroy removes it, so the two calls must stay paired.
 */
class MyFragment : BaseFragment(), PlayManager.OnPlayEventListener {
    private val tag = "MyFragment"
    /**
     * Null until updateMarketConfig runs, then the "steam_proxy_addr" value, or "" when the key is
     * absent. It is handed to BridgeWebViewActivity when the market row is tapped.
     */
    private var steamProxyAddr: String? = null
    /**
     * These two strings are compared with UserNightPlayBean.type in updateContentVisibility to
     * pick the day or the night card; any other type value is ignored there.
     */
    private val dailyType = "daily"
    private val nightType: String = "night"

    /**
     * Request codes for the two steps of the card chain. error() checks these values to keep the
     * chain going after a failure, and any other code falls through to BaseFragment.error.
     */
    private val requestCodeShopCard: Int = 101
    private val requestCodeNightPlay: Int = 105
    /**
     * Created on the first updateRecentPlayAlias call and reused afterwards, so later responses
     * replace the list through setList instead of building a new adapter.
     */
    private var recentPlayAdapter: RecentPlayAdapter? = null
    /**
     * Time in milliseconds of the last accepted recent-play tap. onRecentPlayItemClick drops taps
     * that come less than 1000 ms after it and updates it only when it accepts a tap.
     */
    private var lastClickTime: Long = 0
    /**
     * At most one float is kept: updateBindPhoneFloat removes and clears the old one before it
     * creates a new one for the current activity.
     */
    private var bindPhoneFloat: BindPhoneFloat? = null
    /**
     * The last society response stored by updateSociety, or null after a logged-out loadSociety.
     * The society click reads societyNo from it to choose between the society's main page and a
     * fresh load.
     */
    private var mySocietyBean: MySocietyBean? = null
    /**
     * Written by updateMarketConfig from "market_url_pro", or "" when the key is missing. The
     * market click handler reads AppUtil.getMarketUrl() through a local variable with the same
     * name, not this field.
     */
    private var marketUrl: String? = null
    /**
     * Both caches are set to null by reloadData before each card chain. A null value means "not
     * loaded", which updateContentVisibility treats the same as an empty list.
     * updateContentVisibility can also remove day or night entries from sectionGoodList in place.
     */
    private var userNightPlayList: List<UserNightPlayBean>? = null
    private var sectionGoodList: List<SectionGoodBean>? = null

    companion object {
        fun newInstance(): MyFragment {
            return MyFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my
    }

    /**
     * The listener added in initData is removed here, before the base teardown, so
     * onFastEnterExpires is no longer delivered to this fragment once it is destroyed.
     */
    override fun onDestroy() {
        // 释放畅玩监听
        PlayManager.getInstance().removeOnPlayEventListener(this)
        super.onDestroy()
    }

    /**
     * Hides the bind-phone float while another page covers this fragment and shows it again on
     * return. When no float exists the call does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        setBindPhoneFloatVisible(!hidden)
        super.onHiddenChanged(hidden)
    }

    /**
     * Runs on the main thread, so each branch may touch views directly. Each event type triggers
     * one targeted reload: society, the settings dot, market config or medals. Other MessageEvent
     * subclasses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event is DissolveOrExitSocietyEvent) {
            requestEmptyRefresh()
        } else if (event is RefreshRealNameAuthEvent) {
            updateNewSettingDot()
        } else if (event is HomeSuperMarketEvent) {
            requestHomeSuperMarket()
        } else if (event is PersonMedalUpdateEvent) {
            requestUserMedalList()
        }
    }

    /**
     * Divides the received value by 1000 before storing it in the cached user JSON, for example
     * 90000 becomes 90, and integer division drops any remainder (90500 also gives 90).
     * updateUserUi multiplies it by 1000 again to restart the countdown, so both sides must keep
     * the same units. Does nothing when there is no current user.
     */
    override fun onFastEnterExpires(expires: Long) {
        AppUtil.getCurrentUser()?.run {
            fast_enter_expires_in = expires / 1000
            SharedPreferenceUtil.user = GsonUtils.toJson(this)
        }
    }

    /**
     * Runs each time the page returns to the foreground. Each of these three requests checks the
     * token itself and is skipped for guests.
     */
    override fun onResume() {
        super.onResume()
        // 初始化用户信息
        requestUserInfo()
        requestMemberInfo()
        requestUserAssets()
    }

    /**
     * Touches views through synthetic properties, so it must run after the layout is inflated. It
     * casts the host to BaseActivity for PlayManager, and that cast throws for any other host.
     */
    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Registration happens here; every post of a matching MessageEvent from then on reaches
        // onMessageEvent.
        EventBus.getDefault().register(this)
        // 注册畅玩监听
        PlayManager.getInstance().activity = activity as BaseActivity
        PlayManager.getInstance().addOnPlayEventListener(this)
        // Draws the cached user at once and, through reloadData and requestPageSections, starts
        // the card chain and every page section request before the rest of the setup below.
        updateUserUi()

        recycler_recent_play_list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        my_bottom_view?.text = "用户交流QQ群：${AppUtil.getQqGroupNumber()}"
        avatar.setCircleTransform(resources.getColor(R.color.my_head_normal_color))

        // 按渠道控制QQ群入口显示
        val obj = JsonParser.parseString(SharedPreferenceUtil.joinQqGroup).asJsonObject
        // joinQqGroup must hold the text of a JSON object keyed by channel, or asJsonObject
        // throws. The row is hidden only when the current channel's key exists and is false. A
        // missing key or a true value shows it. For example, with {"a":false} the row is hidden on
        // channel "a" and shown on any other channel.
        if (obj.has(ChannelUtil.resolveChannel(context)) && !obj.get(ChannelUtil.resolveChannel(context)).asBoolean) {
            my_bottom_view.visibility = View.GONE
        } else {
            my_bottom_view.visibility = View.VISIBLE
        }
        // These two rows are mutually exclusive: isLeleCloudGame shows lele_0 and hides the
        // mobile-game row, and the opposite otherwise. The third-row count just below must run
        // after this so it sees these flags.
        lele_0?.visibility = if (AppUtil.isLeleCloudGame()) View.VISIBLE else View.GONE
        rl_mobile_game?.visibility = if (AppUtil.isLeleCloudGame()) View.GONE else View.VISIBLE

        // 处理第三行显示
        updateLineVisibility(3)
    }

    /**
     * Four rows use DebouncedClickListener: growth value, society, market and ID copy. The others
     * use plain method references, and most of those check the token themselves. Recent-play items
     * use their own 1000 ms gate instead.
     */
    override fun onActivityCreatedExtra() {
        avatar.setOnClickListener(this::onAvatarClick)
        swipeRefreshLayout?.setOnRefreshListener(this::onRefresh)
        sign_in_img.setOnClickListener(this::onSignInClick)
        iv_home_scan.setOnClickListener(this::onScanClick)

        // 个人资产
        ll_personal_assets.setOnClickListener(this::onPersonalAssetsClick)
        rl_member_jump?.setOnClickListener(this::onMemberJumpClick)
        rl_member_content_view.setOnClickListener(this::onMemberContentClick)
        rl_night_content_view?.setOnClickListener(this::onNightContentClick)
        rl_day_content_view?.setOnClickListener(this::onDayContentClick)

        // 成长值
        ll_growth_value.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                (activity as? SlyActivity)?.jumpTo(10006)
                EventReporter.trackClick(activity, ll_growth_value, "我的", "我的成长值", "")
            }
        })
        // 好友
        item_friends.setOnClickListener(this::onFriendsClick)
        // 关注
        item_like.setOnClickListener(this::onLikeClick)
        // 粉丝
        item_fans.setOnClickListener(this::onFansClick)
        // 收藏
        item_collect.setOnClickListener(this::onCollectClick)
        // No login check. Guests cannot reach it because updateUserUi hides the row for them, and
        // updateRecentPlayAlias hides it when the list is empty.
        ll_recent_play_list.setOnClickListener { CommonActivity2.start(requireActivity(), CommonActivity2.TYPE_RECENT_PLAY, Bundle().apply { putString("title", "最近玩过") }) }
        // 社团
        rl_society.setOnClickListener(object : DebouncedClickListener() {
            // Tracks every tap, including taps that only trigger a load.
            override fun onDebouncedClick(v: View?) {
                EventReporter.trackClick(activity, rl_society, "我的", "社团", "")
                // With no cached societyNo, loadSociety(true) marks the result with request code
                // 1, and updateSociety then opens the society square when the user still has no
                // society. When logged out, loadSociety calls updateSociety(null, 1) directly,
                // which also opens the square.
                val societyNo = mySocietyBean?.societyInfoResult?.society?.societyNo
                if (TextUtils.isEmpty(societyNo)) {
                    loadSociety(true)
                } else {
                    SocietyMainActivity.start(activity as BaseActivity, societyNo!!)
                }
            }
        })
        // 客服
        rl_customer_service.setOnClickListener(this::onCustomerServiceClick)
        // 设置
        rl_setting.setOnClickListener(this::onSettingClick)
        // 关于
        rl_setting_about.setOnClickListener(this::onSettingAboutClick)
        // 未登录
        ll_need_login_in.setOnClickListener(this::onNeedLoginClick)
        // 游戏时长：时长套餐
        my_game_hour.setOnClickListener(this::onGameTimeClick)
        my_game_minute.setOnClickListener(this::onGameTimeClick)
        // 卡包
        my_wallet_rl.setOnClickListener(this::onWalletClick)
        // 福利中心
        my_welfare.setOnClickListener (this::onWelfareClick)
        // 小金库
        my_money.setOnClickListener(this::onGoldCoinClick)
        // 装扮
        my_outfit.setOnClickListener(this::onOutfitClick)
        rl_setting_test.visibility = View.GONE
        rl_setting_test.setOnClickListener(this::onTestSettingClick)
        // 个人荣誉
        rl_personal_honor?.setOnClickListener(this::onPersonalHonorClick)
        // 移动游戏
        rl_mobile_game?.setOnClickListener(this::onMobileGameClick)
        // 用户交流群
        my_bottom_view.setOnClickListener(this::onBottomViewClick)
        // 进入个人主页
        person_main_press.setOnClickListener(this::onPersonalPageClick)
        // 充值
        my_recharge_tv.setOnClickListener(this::onRechargeClick)

        // Does nothing when AppUtil.getMarketUrl() is empty, and the analytics event fires only
        // after the page is opened. steamProxyAddr is whatever the last market config stored, or
        // null before any config has arrived.
        rl_third_market.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val marketUrl: String? = AppUtil.getMarketUrl()
                if (!TextUtils.isEmpty(marketUrl)) {
                    BridgeWebViewActivity.start(requireActivity(), marketUrl, steamProxyAddr = steamProxyAddr)
                    // 【超市】
                    ValvaviaDataAPI.sharedInstance().onEvent(activity, rl_third_market, "超市", "click", "超市", null)
                }
            }
        })
        fans_group.setOnClickListener(this::onFansGroupClick)
        // Copies the uid as text and shows the toast only when a current user exists; for guests
        // the tap does nothing, and the icon is hidden for guests anyway.
        iv_userid_copy_tag.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                AppUtil.getCurrentUser()?.let {
                    AppUtil.copyToClipboard(activity as BaseActivity, it.uid.toString(), "user_id")
                    showToastWithIcon("ID复制成功", 0)
                }
            }
        })
        person_medal_my_container?.setOnClickListener(this::onMedalContainerClick)
    }

    /**
     * Keeps the card chain alive: a failed night-play request still requests the shop cards, with
     * userNightPlayList left null by reloadData, and a failed shop-card request still calls
     * updateContentVisibility with whatever is cached. These two codes never reach
     * BaseFragment.error.
     */
    override fun error(throwable: Throwable?, requestCode: Int) {
        if (requestCode == requestCodeNightPlay) {
            requestShopCards(requestCodeShopCard)
        } else if (requestCode == requestCodeShopCard) {
            updateContentVisibility()
        } else {
            super.error(throwable, requestCode)
        }
    }

    /**
     * Stops the pull-to-refresh animation for every request code, not only for requests started by
     * onRefresh.
     */
    override fun end(requestCode: Int) {
        super.end(requestCode)
        if (swipeRefreshLayout?.isRefreshing() == true) swipeRefreshLayout?.finishRefresh()
    }

    /**
     * Starts login only when there is no token; when logged in, a tap does nothing.
     */
    private fun onNeedLoginClick(v: View?) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
        }
    }

    /**
     * Opens the subscription list with no login check. Both the hour and the minute views share
     * this handler.
     */
    private fun onGameTimeClick(v: View?) {
        CommonActivity.start(requireActivity(), CommonActivity.subscription, bundleOf("title" to getString(R.string.seletct_subscription)))
    }

    /**
     * The click is tracked before the login check, so guest taps are counted too. The as? cast
     * makes jumpTo a no-op when the host is not a SlyActivity.
     */
    private fun onWalletClick(v: View?) {
        EventReporter.trackClick(activity, my_wallet_rl, "我的", "卡包", "")
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }
        (activity as? SlyActivity)?.jumpTo(2)
    }

    /**
     * No login check. updateUserUi hides fans_group for guests and shows it for logged-in users.
     */
    private fun onFansGroupClick(v: View?) {
        val bundle = Bundle()
        bundle.putString("title", "粉丝团管理")
        CommonActivity.start(
            requireActivity(),
            "FansGroupManage",
            bundle
        )
    }

    /**
     * data must be a SectionBean, which holds because updateBanner builds the banner from a list
     * of SectionBean. Login is requested only when need_login is exactly true, so a null value
     * counts as false. A null target_type falls back to 0. The tracking call runs in both
     * branches, so login prompts are tracked as well.
     */
    private fun onBannerClick(baseReferer: String?, banner: Banner<*, *>, data: Any?, position: Int) {
        val sectionBean = data as SectionBean
        if (sectionBean.need_login == true && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
        } else {
            AppUtil.jumpToTarget(activity, sectionBean.target_type?.toInt() ?: 0, sectionBean.title, sectionBean.target_value, baseReferer)
        }
        EventReporter.trackClick(activity, banner, "我的", "banner", sectionBean.target_value)
    }

    private fun onPersonalPageClick(v: View?) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
        } else {
            PersonalPageActivity.start(activity as BaseActivity)
        }
    }

    /**
     * Opens the chat for the configured group key with no login check; initData decides per
     * channel whether this row is shown.
     */
    private fun onBottomViewClick(v: View?) {
        AppUtil.openQqChat(activity as BaseActivity, AppUtil.getQqGroupKey())
    }

    /**
     * Handles four cases. Zero hours and zero minutes shows only a "0" minute value. Both positive
     * shows both. Only hours positive hides the minute views, and only minutes positive hides the
     * hour views. Negative input matches no branch and leaves the views as they were. For example
     * (2, 0) shows "2" hours only, and (0, 45) shows "45" minutes only.
     */
    private fun updateGameTime(hour: Long, minute: Long) {
        if (minute == 0L && hour == 0L) {
            my_game_hour.visibility = View.GONE
            my_game_hour_unit.visibility = View.GONE
            my_game_minute.visibility = View.VISIBLE
            my_game_minute_unit.visibility = View.VISIBLE
            my_game_minute?.text = "0"
        } else if (hour > 0 && minute > 0) {
            my_game_hour.visibility = View.VISIBLE
            my_game_hour_unit.visibility = View.VISIBLE
            my_game_minute.visibility = View.VISIBLE
            my_game_minute_unit.visibility = View.VISIBLE
            my_game_hour?.text = hour.toString()
            my_game_minute?.text = minute.toString()
        } else if (hour > 0) {
            my_game_hour.visibility = View.VISIBLE
            my_game_hour_unit.visibility = View.VISIBLE
            my_game_minute.visibility = View.GONE
            my_game_minute_unit.visibility = View.GONE
            my_game_hour?.text = hour.toString()
        } else if (minute > 0) {
            my_game_hour.visibility = View.GONE
            my_game_hour_unit.visibility = View.GONE
            my_game_minute.visibility = View.VISIBLE
            my_game_minute_unit.visibility = View.VISIBLE
            my_game_minute?.text = minute.toString()
        }
    }

    private fun onOutfitClick(v: View?) {
        EventReporter.trackClick(activity, my_outfit, "我的", "装扮", "")
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }
        (activity as? SlyActivity)?.jumpTo(7)
    }

    /**
     * Guests are sent to login. A logged-in tap is ignored when it comes within 1000 ms of the
     * last accepted one, and ignored taps do not reset lastClickTime. For example, taps at t,
     * t+600 and t+1200 ms open the first and the third. Items whose available flag is false never
     * open anything.
     */
    private fun onRecentPlayItemClick(recentAdapter: RecentPlayAdapter, baseQuickAdapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
        } else {
            // lastClickTime starts at 0 while now is epoch milliseconds, so the first tap always
            // passes the gate.
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= 1000) {
                lastClickTime = now
                val item = recentPlayAdapter?.data?.get(position)
                if (item!!.available) {
                    // associated_type 3 opens the mobile game detail page; any other value opens
                    // GameDetailActivity with the id in the "game_id" extra. The item is read
                    // through recentPlayAdapter, which updateRecentPlayAlias sets to the same
                    // adapter passed in here.
                    if (recentAdapter.data[position].associated_type != 3) {
                        val intent = Intent(activity, GameDetailActivity::class.java)
                        intent.putExtra("game_id", recentPlayAdapter?.data?.get(position)?.id!!)
                        activity?.startActivity(intent)
                    } else {
                        // 移动游戏详情
                        MobileGameDetailActivity.start(requireContext(), recentPlayAdapter?.data?.get(position)?.id!!)
                    }
                }
            }
        }
    }

    /**
     * For each cached section, a "shop_card_day" or "shop_card_night" entry with at least one good
     * shows its card with the buy text and the default message, and one with no goods hides that
     * card. Sections with other keys are skipped, a card whose key is absent keeps its current
     * visibility, and a null list does nothing.
     */
    private fun updateSectionGoodsViews() {
        sectionGoodList?.forEach {
            if (it.sectionKey == "shop_card_day") {
                if ((it.goods?.size ?: 0) > 0) {
                    rl_day_content_view?.visibility = View.VISIBLE
                    tv_day_jump?.text = "立即开通"
                    tv_day_content_message?.text = resources.getString(R.string.my_fragment_day_play_message)
                } else {
                    rl_day_content_view?.visibility = View.GONE
                }
            } else if (it.sectionKey == "shop_card_night") {
                if ((it.goods?.size ?: 0) > 0) {
                    rl_night_content_view?.visibility = View.VISIBLE
                    tv_night_jump?.text = "立即开通"
                    tv_night_content_message?.text = resources.getString(R.string.my_fragment_night_play_message)
                } else {
                    rl_night_content_view?.visibility = View.GONE
                }
            }
        }
    }

    private fun onAvatarClick(v: View?) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }
        activity?.let {
            PersonalPageActivity.start(it)
        }
    }

    /**
     * fromClick becomes request code 1, and only that code lets updateSociety navigate, so
     * background loads never open a page. Without a token it clears mySocietyBean and calls
     * updateSociety itself, with no request.
     */
    private fun loadSociety(fromClick: Boolean = false) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            mySocietyBean = null
            updateSociety(null, if (fromClick) 1 else 0)
            return
        }
        HttpUtil.getMySociety(this@MyFragment, if (fromClick) 1 else 0)
    }

    /**
     * Logged in: refreshes unread messages, which are sent with code -4, the float ball, user
     * info, membership and summary, and leaves the spinner for end() to close. Logged out: closes
     * the spinner at once and reruns only the guest card chain and the user-middle request.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            EventBus.getDefault().post(MessageNewReadEvent(MainActivity::class.java))
            HttpUtil.requestMessageUnread(activity as BaseActivity, -4)
            GameFloatBallManager.getInstance().updateWithThrottle()
            requestUserInfo()
            requestMemberInfo()
            requestUserSummary()
        } else {
            // The guest branch closes the spinner here because none of the guest requests below is
            // guaranteed to pass through end() before the user sees it.
            swipeRefreshLayout?.finishRefresh()
            reloadData()
            requestUserMiddle()
        }
    }

    private fun onSignInClick(v: View?) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }
        WebViewActivity.start(
            activity as BaseActivity,
            HttpUtil.buildCommonH5Url("/everyTask")
        )
    }

    /**
     * Guests are sent to login first; the camera permission flow only starts for logged-in users.
     */
    private fun onScanClick(v: View?) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }
        requestCameraPermission()
    }

    /**
     * The checkSelfPermission and rationale branches only write logs and change nothing. When the
     * permission is not yet granted, an explanatory title toast is shown before the PermissionX
     * request, and the request itself runs whether or not activity is null.
     */
    private fun requestCameraPermission() {
        activity?.let {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.CAMERA
                    )
                ) {
                    LogUtils.d("Permission:ret1")
                } else {
                    LogUtils.d("Permission:ret2")
                }
            } else {
                LogUtils.d("Permission:PERMISSION_GRANTED")
            }
            // Shows the explanation only when the permission is still missing, so users who
            // already granted it see no toast.
            if (!PermissionX.isGranted(it, Manifest.permission.CAMERA)) {
                val title: String = getString(R.string.permission_camera_float_title)
                val description: String = getString(R.string.permission_camera_float_desc)

                AppUtil.showTitleToast(title, description)
            }
        }

        // The callback calls dismissFloatWindow in both outcomes and opens the scanner only when
        // every requested permission is granted; otherwise it shows the camera permission message.
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .request { allGranted, grantedList, deniedList ->
                AppUtil.dismissFloatWindow()
                if (allGranted) {
                    IndexScanningActivity.launch(activity as BaseActivity)
                } else {
                    showHostToast(getString(R.string.permission_camera))
                }
            }
    }

    /**
     * Guests are sent to login; logged-in users get the assets page built with buildWebH5Url and a
     * title taken from a string resource.
     */
    private fun onPersonalAssetsClick(v: View?) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
        } else {
            WebViewActivity.start(
                activity as BaseActivity,
                HttpUtil.buildWebH5Url("/myAssets"),
                getString(R.string.personal_assets)
            )
        }
    }

    /**
     * Both membership entries route to onMemberClick, so a change there affects both the jump row
     * and the content card.
     */
    private fun onMemberJumpClick(v: View?) {
        onMemberClick()
    }

    private fun onMemberContentClick(v: View?) {
        onMemberClick()
    }

    /**
     * There is no login check here. A guest has no member_info, so the negated checks are true and
     * the guest gets the VIP centre page.
     */
    private fun onMemberClick() {
        EventReporter.trackClick(activity, ll_growth_value, "我的", "开通会员", "")
        val user: User? = AppUtil.getCurrentUser()
        // Kotlin's nullable equals returns false for null, so a null user or a null using counts
        // as "neither". For example, "VIP" opens /vipCenter with a payment click event, while
        // "TYVIP" or "tyschvip", matched ignoring case, open /eSurfingIndex.
        if (!user?.member_info?.using.equals("tyvip", ignoreCase = true) && !user?.member_info?.using.equals("tyschvip", ignoreCase = true)) {
            ActivityUtils.getTopActivity()?.let {
                ValvaviaDataAPI.sharedInstance().onEvent(it, null, "付费", "click", "我的界面开通会员", HttpUtil.buildCommonH5Url("/vipCenter"))
            }
            WebViewActivity.start(activity as BaseActivity, HttpUtil.buildCommonH5Url("/vipCenter"))
            return
        }
        WebViewActivity.start(activity as BaseActivity, HttpUtil.buildWebH5Url("/eSurfingIndex"), "天翼会员中心")
    }

    /**
     * Tracks before the login check. The page is built with buildCommonH5Url, while the night page
     * below uses buildWebH5Url and a title.
     */
    private fun onDayPlayClick() {
        EventReporter.trackClick(activity, ll_growth_value, "我的", "包日畅玩", "")
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }
        WebViewActivity.start(
            activity as BaseActivity,
            HttpUtil.buildCommonH5Url("/land/dayPlay")
        )
    }

    private fun onNightPlayClick() {
        EventReporter.trackClick(activity, ll_growth_value, "我的", "包夜畅玩", "")
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }
        WebViewActivity.start(
            activity as BaseActivity,
            HttpUtil.buildWebH5Url("/land/nightPlay"),
            getString(R.string.my_fragment_night_play)
        )
    }

    /**
     * Returns expired_at of the first item whose type equals member_info.using. This comparison is
     * case-sensitive, unlike the ignoreCase checks elsewhere. For example, with using "vip" and
     * items [svip, vip(X)] it returns X. It returns "" when there is no user, there are no items
     * or nothing matches, and the matching item's expired_at may itself be null.
     */
    fun getMemberExpiredAt(): String? {
        val user: User? = AppUtil.getCurrentUser()
        if ((user?.member_info?.items?.size ?: 0) > 0) {
            var i = 0
            val size: Int = user?.member_info?.items?.size ?: 0
            while (i < size) {
                val type: String? = user?.member_info?.items?.get(i)?.type
                // Kotlin's String?.equals treats two nulls as equal, so an item with a null type
                // matches a null using.
                if (type.equals(user?.member_info?.using)) {
                    return user?.member_info?.items?.get(i)?.expired_at
                }
                i++
            }
        }
        // The empty result makes the expiry text in updateUserUi read " 到期" with nothing before
        // it.
        return ""
    }

    /**
     * Friends, follows and fans all open the same jumpTo(8) target; only the login check comes
     * first.
     */
    private fun onFriendsClick(v: View?) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }
        (activity as? SlyActivity)?.jumpTo(8)
    }

    private fun onLikeClick(v: View?) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }
        (activity as? SlyActivity)?.jumpTo(8)
    }

    private fun onFansClick(v: View?) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }
        (activity as? SlyActivity)?.jumpTo(8)
    }

    private fun onCollectClick(v: View?) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }
        MyCollectActivity.start(activity as BaseActivity)
    }

    /**
     * The help-centre path is sent without a user identifier for guests.
     */
    private fun onCustomerServiceClick(v: View?) {
        // 集成用户标识
        var managerUrl = "/helpCenter/new"
        // A query parameter with the current uid is appended only when a token exists, so
        // logged-in users open the help centre with partnerId set.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            managerUrl += "?partnerId=${AppUtil.getCurrentUser()?.uid}"
        }
        WebViewActivity.start(activity as BaseActivity, HttpUtil.buildCommonH5Url(managerUrl))
    }

    /**
     * Opens the settings list for everyone, then, for logged-in users only, fetches setting info
     * when AppUtil has none cached. The request is therefore skipped while a cached value exists.
     */
    private fun onSettingClick(v: View?) {
        MineSettingListActivity.start(activity as BaseActivity)
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            return
        }
        if (AppUtil.getSettingInfo() == null) {
            HttpUtil.requestSettingInfo(this@MyFragment)
        }
    }

    private fun onSettingAboutClick(v: View?) {
        MineSettingAboutActivity.start(activity as BaseActivity)
    }

    private fun onTestSettingClick(v: View?) {
    }

    /**
     * Public entry point. It closes the spinner if it is running, then redraws through
     * updateUserUi, which also restarts the card chain and every page-section request.
     */
    fun finishRefresh() {
        if (swipeRefreshLayout?.isRefreshing() == true) {
            swipeRefreshLayout?.finishRefresh()
        }
        updateUserUi()
    }

    /**
     * The analytics event records the full URL built by buildCommonH5Url, while the popup receives
     * only the path with the shop_card_yoodo key.
     */
    private fun onRechargeClick(v: View?) {
        EventReporter.trackClick(activity, my_recharge_tv, "我的", "充值", "")
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
        } else {
            ActivityUtils.getTopActivity()?.let {
                ValvaviaDataAPI.sharedInstance().onEvent(it, null, "付费", "click", "我的界面油豆充值", HttpUtil.buildCommonH5Url("/fastPay?key=shop_card_yoodo"))
            }
            (activity as BaseActivity).showWebViewPopup("/fastPay?key=shop_card_yoodo")
        }
    }

    /**
     * Delegates to the medal container's own click listener, set in onActivityCreatedExtra, so
     * both entries open the same jumpTo(4) target. Guests stop at the login request.
     */
    private fun onPersonalHonorClick(v: View?) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as? BaseActivity)?.oneLoginRequestToken()
            return
        }
        // callOnClick runs only the listener; it does not play the click sound or show pressed
        // state.
        person_medal_my_container?.callOnClick()
    }

    private fun onMobileGameClick(v: View?) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as? BaseActivity)?.oneLoginRequestToken()
            return
        }
        context?.let {
            MineGameInstallActivity.start(it)
        }
    }

    private fun onMedalContainerClick(v: View?) {
        (activity as? SlyActivity)?.jumpTo(4)
    }

    private fun onDayContentClick(v: View?) {
        onDayPlayClick()
    }

    private fun onNightContentClick(v: View?) {
        onNightPlayClick()
    }

    /**
     * The gold-coin page is built with buildWebH5Url and titled from R.string.my_gold_coin;
     * tracking runs before the login check.
     */
    private fun onGoldCoinClick(v: View?) {
        EventReporter.trackClick(activity, my_money, "我的", "小金库", "")
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }
        WebViewActivity.start(
            activity as BaseActivity,
            HttpUtil.buildWebH5Url("/goldCoin/index"),
            getString(R.string.my_gold_coin)
        )
    }

    /**
     * Opens the same "/everyTask" path as the sign-in icon, and this tap is also tracked against
     * the my_money view.
     */
    private fun onWelfareClick(v: View?) {
        EventReporter.trackClick(activity, my_money, "我的", "福利中心", "")
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }
        WebViewActivity.start(
            activity as BaseActivity, HttpUtil.buildCommonH5Url("/everyTask")
        )
    }

    /**
     * Starts with reloadData and the settings dot, then draws either the cached user or the guest
     * defaults, and ends with requestPageSections. Each call therefore issues a full round of page
     * requests. It is called from initData, finishRefresh and updateLoginState.
     */
    @SuppressLint("SetTextI18n")
    private fun updateUserUi() {
        reloadData()
        updateNewSettingDot()
        AppUtil.getCurrentUser()?.let {
            // status 1 shows the user_status label and hides the society row; updateMemberInfo
            // hides the member badge for the same status.
            val isDestroy: Boolean = it.status == 1
            user_status.visibility = if (isDestroy) View.VISIBLE else View.GONE

            (avatar.getChildView(256) as ImageView?)?.let { avatarView ->
                GlideImageLoader.instance.displayPlaceholder(requireActivity(), it.avatar, avatarView, R.drawable.place_holder_avatar)
            }
            avatar.setAvatarFrame(it.avatar_frame, it.status)
            user_gender?.run {
                // Gender 1 and 2 pick their icons; any other value, including 0, hides the view.
                when (it.gender) {
                    1 -> {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_man_dark)
                    }

                    2 -> {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_women_dark)
                    }

                    else -> {
                        visibility = View.GONE
                    }
                }
            }
            user_society?.run {
                // A missing society gives level -1. The level is used as the index into the shadow
                // colour array, as the background drawable level and as the level image. With -1,
                // getOrNull returns null so no shadow is set, and the level image is hidden.
                val level: Int = it.society?.level ?: -1
                visibility = if (isDestroy) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.user_society_nameplate)?.run {
                    text = it.society?.nameplate
                    val colors = resources.getStringArray(R.array.ic_society_level_shadow_color)
                    // An entry that Color.parseColor cannot read yields null instead of an
                    // exception, so the nameplate is drawn without a new shadow.
                    val color = colors.getOrNull(level)?.run {
                        try {
                            Color.parseColor(this)
                        } catch (err: Exception) {
                            null
                        }
                    }
                    if (color != null) {
                        val shadowRadius = 1F
                        val shadowDx = 0F
                        val shadowDy = 0.5F
                        setShadowLayer(shadowRadius, shadowDx, shadowDy, color)
                    }
                    // The nameplate is hidden when its text is empty. The drawable level below is
                    // still applied to the hidden view.
                    visibility = if (TextUtils.isEmpty(it.society?.nameplate)) View.GONE else View.VISIBLE
                    background?.level = level
                }
                findViewById<ImageView>(R.id.user_society_level)?.run {
                    setImageLevel(level)
                    visibility = if (level >= 0) View.VISIBLE else View.GONE
                }
            }
            name_tv?.text = it.display_name
            uid_tv?.text = "ID:${it.uid}"

            item_friends_text?.text = "${it.friends}"
            item_like_text?.text = "${it.follows}"
            item_fans_text?.text = "${it.fancs}"
            item_collect_text?.text = "${it.collects}"
            my_yd_tv?.text = "${it.yoodo}"
            my_coin_tv?.text = it.balance
            // Splits play_time_total into hours and minutes. For example, 150 gives hour 2 and
            // minute 30, and 45 gives hour 0 and minute 45.
            val hour = if (it.play_time_total > 60) {
                it.play_time_total / 60
            } else {
                0L
            }
            val minute = it.play_time_total - hour * 60
            updateGameTime(hour, minute)

            ll_growth_value.visibility = View.VISIBLE
            tv_growth_value?.text = it.growth_value.toString()

            fans_group?.visibility = View.VISIBLE

            // The seconds stored by onFastEnterExpires are turned back into milliseconds; zero or
            // a negative value stops the countdown instead.
            if (it.fast_enter_expires_in > 0) {
                PlayManager.getInstance().startFastEnterCountdown(it.fast_enter_expires_in * 1000)
            } else {
                PlayManager.getInstance().stopFastEnterCountdown()
            }

            iv_member_level_identify_long.visibility = View.VISIBLE
            iv_member_level_identify_short.visibility = View.VISIBLE
            // A null member_info or an empty using draws the non-member styling; any non-empty
            // using goes to the branch below.
            if (it.member_info == null || TextUtils.isEmpty(it.member_info?.using)) {
                rl_member_jump?.setBackgroundResource(R.mipmap.member_time_bg_un_member)
                ll_head.setBackgroundResource(R.mipmap.my_fragment_header_bg_unmember)
                tv_privilege_vip.setTextColor(resources.getColor(R.color.white))
                tv_privilege_vip?.text = resources.getString(R.string.my_fragment_un_member_hint)
                tv_member_desc.setTextColor(resources.getColor(R.color.white))
                tv_member_desc?.text = resources.getString(R.string.my_fragment_member_message)
                iv_member_level_identify_long.setImageResource(R.mipmap.icon_unmember_identify)
                avatar.setCircleTransform(resources.getColor(R.color.my_head_normal_color))

                rl_member_content_view.setBackgroundResource(R.mipmap.icon_member_un_bg)
                iv_member_level_identify_short.setImageResource(R.mipmap.icon_unmember_identify)
                rl_member_content_title?.text = resources.getString(R.string.game_alert_member_sure)
                rl_member_content_title.setTextColor(resources.getColor(R.color.white))
                rl_member_content_message?.text = resources.getString(R.string.my_fragment_member_message)
                rl_member_content_message.setTextColor(resources.getColor(R.color.white))
            } else {
                // The expiry text is set before the when, so a using value outside the four
                // handled pairs still gets the expiry message while the other header views keep
                // their earlier styling.
                rl_member_content_message?.text = "${getMemberExpiredAt()} 到期"
                // Matching ignores case: "hvip" and "vvip" share the senior styling, and "vip",
                // "tyvip" and "tyschvip" each have their own branch.
                when {
                    it.member_info?.using.equals("hvip", ignoreCase = true) || it.member_info?.using.equals("vvip", ignoreCase = true) -> {
                        ll_head.setBackgroundResource(R.mipmap.my_fragment_header_bg_senior_member)
                        iv_member_level_identify_long.setImageResource(R.mipmap.icon_senior_member_identivy)

                        rl_member_jump?.setBackgroundResource(R.mipmap.member_time_bg_member_vvip)
                        avatar.setCircleTransform(resources.getColor(R.color.my_head_svip_color))
                        tv_privilege_vip.setTextColor(resources.getColor(R.color.my_fragment_senior_member_new))
                        tv_privilege_vip?.text = "高级会员VVIP"
                        tv_member_desc.setTextColor(resources.getColor(R.color.my_fragment_senior_member_new))
                        tv_member_desc?.text = "${getMemberExpiredAt()} 到期"

                        rl_member_content_view.setBackgroundResource(R.mipmap.icon_member_vvip_bg)
                        iv_member_level_identify_short.setImageResource(R.mipmap.icon_senior_member_identivy)
                        rl_member_content_title?.text = "高级会员VVIP"
                        rl_member_content_title.setTextColor(resources.getColor(R.color.my_fragment_senior_member_new))
                        rl_member_content_message.setTextColor(resources.getColor(R.color.my_fragment_senior_member_new))
                    }

                    it.member_info?.using.equals("vip", ignoreCase = true) -> {
                        ll_head.setBackgroundResource(R.mipmap.my_fragment_header_bg_standerd_member)
                        iv_member_level_identify_long.setImageResource(R.mipmap.icon_standard_member_identify)

                        rl_member_jump?.setBackgroundResource(R.mipmap.member_time_bg_member_vip)
                        avatar.setCircleTransform(resources.getColor(R.color.my_head_vip_color))
                        tv_privilege_vip.setTextColor(resources.getColor(R.color.white))
                        tv_privilege_vip?.text = "标准会员VIP"
                        tv_member_desc.setTextColor(resources.getColor(R.color.white))
                        tv_member_desc?.text = "${getMemberExpiredAt()} 到期"

                        rl_member_content_view.setBackgroundResource(R.mipmap.icon_member_vip_bg)
                        iv_member_level_identify_short.setImageResource(R.mipmap.icon_standard_member_identify)
                        rl_member_content_title?.text = "标准会员VIP"
                        rl_member_content_title.setTextColor(resources.getColor(R.color.white))
                        rl_member_content_message.setTextColor(resources.getColor(R.color.white_60))
                    }

                    it.member_info?.using.equals("tyvip", ignoreCase = true) -> {
                        ll_head.setBackgroundResource(R.mipmap.tianyi_vip_bg)
                        iv_member_level_identify_long.setImageResource(R.mipmap.tianyi_vip_icon)

                        rl_member_jump?.setBackgroundResource(R.mipmap.tianyi_member_bg)
                        avatar.setCircleTransform(resources.getColor(R.color.white))
                        tv_privilege_vip.setTextColor(resources.getColor(R.color.white))
                        tv_privilege_vip?.text = "天翼会员"
                        tv_member_desc.setTextColor(resources.getColor(R.color.white))
                        tv_member_desc?.text = "${getMemberExpiredAt()} 到期"

                        rl_member_content_view.setBackgroundResource(R.mipmap.icon_member_tianyi_bg)
                        iv_member_level_identify_short.setImageResource(R.mipmap.tianyi_vip_icon)
                        rl_member_content_title?.text = "天翼会员"
                        rl_member_content_title.setTextColor(resources.getColor(R.color.white))
                        rl_member_content_message.setTextColor(resources.getColor(R.color.white_60))
                    }

                    it.member_info?.using.equals("tyschvip", ignoreCase = true) -> {
                        ll_head.setBackgroundResource(R.mipmap.tianyi_vip_ch_bg)
                        iv_member_level_identify_long.setImageResource(R.mipmap.tianyi_vip_icon)

                        rl_member_jump?.setBackgroundResource(R.mipmap.tianyi_member_bg)
                        avatar.setCircleTransform(resources.getColor(R.color.white))
                        tv_privilege_vip.setTextColor(resources.getColor(R.color.white))
                        tv_privilege_vip?.text = "天翼校园会员"
                        tv_member_desc.setTextColor(resources.getColor(R.color.white))
                        tv_member_desc?.text = "${getMemberExpiredAt()} 到期"

                        rl_member_content_view.setBackgroundResource(R.mipmap.icon_member_tianyi_bg)
                        iv_member_level_identify_short.setImageResource(R.mipmap.tianyi_vip_icon)
                        rl_member_content_title?.text = "天翼校园会员"
                        rl_member_content_title.setTextColor(resources.getColor(R.color.white))
                        rl_member_content_message.setTextColor(resources.getColor(R.color.white_60))
                    }
                }
            }
            uid_tv.visibility = View.VISIBLE
            iv_userid_copy_tag.visibility = View.VISIBLE
        } ?: run {
            // Guest defaults: counters read "0", game time shows "0", and rows that need an
            // account are hidden. rl_member_jump is forced visible here so the join entry stays
            // reachable.
            iv_member_level_identify_long.visibility = View.VISIBLE
            iv_member_level_identify_short.visibility = View.VISIBLE
            rl_member_jump.visibility = View.VISIBLE
            rl_member_jump?.setBackgroundResource(R.mipmap.member_time_bg_un_member)
            ll_head.setBackgroundResource(R.mipmap.my_fragment_header_bg_unmember)
            tv_privilege_vip.setTextColor(resources.getColor(R.color.white))
            (avatar.getChildView(256) as ImageView?)?.setImageResource(R.drawable.place_holder_avatar)
            name_tv?.text = resources.getString(R.string.click_to_login)
            tv_privilege_vip?.text = resources.getString(R.string.my_fragment_un_member_hint)
            tv_member_desc.setTextColor(resources.getColor(R.color.white))
            tv_member_desc?.text = resources.getString(R.string.my_fragment_member_message)
            iv_member_level_identify_long.setImageResource(R.mipmap.icon_unmember_identify)
            avatar.setCircleTransform(resources.getColor(R.color.my_head_normal_color))
            user_gender?.visibility = View.GONE
            uid_tv.visibility = View.GONE
            item_friends_text?.text = "0"
            item_like_text?.text = "0"
            item_fans_text?.text = "0"
            item_collect_text?.text = "0"
            my_yd_tv?.text = "0"
            my_coin_tv?.text = "0"
            updateGameTime(0, 0)

            user_status.visibility = View.GONE
            avatar.getChildView(512)?.visibility = View.INVISIBLE

            rl_member_content_view.setBackgroundResource(R.mipmap.icon_member_un_bg)
            iv_member_level_identify_short.setImageResource(R.mipmap.icon_unmember_identify)
            rl_member_content_title?.text = resources.getString(R.string.game_alert_member_sure)
            rl_member_content_title.setTextColor(resources.getColor(R.color.white))
            rl_member_content_message?.text = resources.getString(R.string.my_fragment_member_message)
            rl_member_content_message.setTextColor(resources.getColor(R.color.white))
            my_wallet_count.visibility = View.GONE

            ll_growth_value.visibility = View.GONE
            user_society?.visibility = View.GONE
            fans_group?.visibility = View.GONE
            ll_recent_play_list.visibility = View.GONE
            user_member_myhead.visibility = View.GONE
            iv_userid_copy_tag.visibility = View.GONE

            // Passing null hides all three medal slots, and updateMedalImages hides the container
            // because there is no token.
            updateMedalImages(null)
        }
        // Runs for both branches. For guests the summary, recent-play and medal requests skip
        // themselves, loadSociety only clears local state, and requestUserMiddle and
        // requestHomeSuperMarket still go out.
        requestPageSections()
    }

    /**
     * Acts only when thirdLoginToken is set. Without a cellphone it replaces any old float with a
     * new one for the current activity and shows it only if this fragment is not hidden. With a
     * cellphone it clears thirdLoginToken, so later calls skip the whole block, and removes the
     * float.
     */
    fun updateBindPhoneFloat() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.thirdLoginToken)) { // 第三方登录未绑定手机浮标展示
            LogUtils.d(BindPhoneFloat.TAG + " -> processBindPhoneFloat")
            // AppUtil.hasCellphone decides between the two branches.
            if (!AppUtil.hasCellphone()) {
                activity?.let {
                    bindPhoneFloat?.run {
                        removeFloatLayout()
                        bindPhoneFloat = null
                    }
                    bindPhoneFloat = BindPhoneFloat(it)
                    if (!isHidden) {
                        setBindPhoneFloatVisible(true)
                    }
                }
            } else {
                // Clearing the token here stops later calls from creating a float again.
                SharedPreferenceUtil.thirdLoginToken = ""
                bindPhoneFloat?.removeFloatLayout()
            }
        } else {
            LogUtils.d(BindPhoneFloat.TAG + " -> thirdLoginToken is null")
        }
    }

    /**
     * Does something only when the token is empty: it hides the settings dot and the day/night
     * scroller, shows the member jump row, and redraws the guest header. When a token exists
     * nothing is redrawn here.
     */
    fun updateLoginState() {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            if (iv_new_setting.visibility == View.VISIBLE) {
                iv_new_setting.visibility = View.GONE
            }
            rl_member_jump?.visibility = View.VISIBLE
            hsv_member_day_night_play.visibility = View.GONE
            updateUserUi()
        }

        // The float is also removed whenever the third-party login token is gone, whatever the
        // main login state.
        if (TextUtils.isEmpty(SharedPreferenceUtil.thirdLoginToken)) {
            bindPhoneFloat?.removeFloatLayout()
        }
    }

    private fun setBindPhoneFloatVisible(visible: Boolean) {
        bindPhoneFloat?.setShowing(visible)
    }

    /**
     * Serializes a JSON array of two SectionBatchRequest objects, day first and night second.
     * Their section_key values, "shop_card_day" and "shop_card_night", are the keys that
     * updateSectionGoodsViews and updateContentVisibility later match.
     */
    private fun buildSectionBatchJson(): String {
        val dayRequest = SectionBatchRequest()
        dayRequest.section_key = "shop_card_day"
        val nightRequest = SectionBatchRequest()
        nightRequest.section_key = "shop_card_night"
        val dateList = mutableListOf(dayRequest, nightRequest)
        return GsonUtils.toJson(dateList)
    }

    /**
     * Clears both caches first so that entries from an earlier load are never merged into the new
     * cards.
     */
    private fun reloadData() {
        userNightPlayList = null
        sectionGoodList = null
        // Guests have no pass list, so they skip the night-play step and go straight to the
        // shop-card request. Logged-in users start the full chain with code 105.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            requestShopCards(requestCodeShopCard)
        } else {
            requestNightPlayList()
        }
    }

    /**
     * Reports a page event and closes the spinner; unlike finishRefresh it does not redraw the
     * user.
     */
    fun trackAndFinishRefresh() {
        EventReporter.trackClick(activity, null, "pto_main", "我的", "")
        if (swipeRefreshLayout?.isRefreshing() == true) {
            swipeRefreshLayout?.finishRefresh()
        }
    }

    /**
     * Keeps only medals with a non-empty done_at and shows the first three in list order. A slot
     * without an image is hidden. For example, five medals of which two are done show slots 0 and
     * 1 and hide slot 2.
     */
    private fun updateMedalImages(medalList: List<MedalBean>?) {
        // A null list stays null, so every getOrNull below returns null and all slots are hidden.
        val userMedalList = medalList?.filter { !TextUtils.isEmpty(it.done_at) }
        // The container is shown only when a token exists and isLeleCloudGame is false, whatever
        // medals arrive.
        person_medal_my_container?.visibility = if (!TextUtils.isEmpty(SharedPreferenceUtil.token) && !AppUtil.isLeleCloudGame()) View.VISIBLE else View.GONE
        mutableListOf(person_medal_0, person_medal_1, person_medal_2).forEachIndexed { index, imageView ->
            imageView?.run {
                // getOrNull keeps the index in range when fewer than three medals are done.
                val medal = userMedalList?.getOrNull(index)
                visibility = if (!TextUtils.isEmpty(medal?.image)) View.VISIBLE else View.GONE
                GlideImageLoader.instance.displayPlaceholder(context!!, medal?.image, this)
            }
        }
    }

    /**
     * Does nothing when the response or its data is null. Otherwise the badge starts hidden and
     * stays hidden with no cached user or with neither current nor previous membership.
     */
    fun updateMemberInfo(bean: ResponseItem<MemberInfoBean>?) {
        bean?.data?.let { memberInfoBean ->
            user_member_myhead?.visibility = View.GONE
            AppUtil.getCurrentUser()?.let {
                // Current membership: "tyschvip" or "vip", ignoring case, selects image level 1,
                // and any other value selects 2.
                if (memberInfoBean.member_info != null && !TextUtils.isEmpty(memberInfoBean.member_info!!.using)) {
                    user_member_myhead?.visibility = View.VISIBLE
                    if (memberInfoBean.member_info?.using.equals("tyschvip", ignoreCase = true) || memberInfoBean.member_info?.using.equals("vip", ignoreCase = true)) {
                        user_member_myhead.setImageLevel(1)
                    } else {
                        user_member_myhead.setImageLevel(2)
                    }
                } else if (memberInfoBean.previous_info != null) {
                    // With no current membership but a previous one, the same rule on
                    // previous_info.type selects level 11 or 22 instead.
                    user_member_myhead?.visibility = View.VISIBLE
                    if (memberInfoBean.previous_info?.type.equals("tyschvip", ignoreCase = true) || memberInfoBean.previous_info?.type.equals("vip", ignoreCase = true)) {
                        user_member_myhead.setImageLevel(11)
                    } else {
                        user_member_myhead.setImageLevel(22)
                    }
                }
                // Applied last, so the status check overrides the visibility set by either branch
                // above.
                if (it.status == 1) { // 注销用户隐藏会员标识
                    user_member_myhead?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Missing keys default to "" or 0. The market row's visibility follows switch1 equal to 1.
     */
    fun updateMarketConfig(item: ResponseItem<JsonObject?>?) {
        item?.data?.run {
            // Fills the fields read later: the market URL here and steamProxyAddr a few lines
            // below, which the market click handler passes on.
            marketUrl = this["market_url_pro"]?.asString ?: ""
            val switch1 = this["switch1"]?.asInt ?: 0
            val switchBeta = this["switch_beta"]?.asInt ?: 0 // 1 展示 0 不展示
            steamProxyAddr = this["steam_proxy_addr"]?.asString ?: ""
            if (TextUtils.equals("0", "1")) {
                rl_third_market.visibility = if (switchBeta == 1) View.VISIBLE else View.GONE
            } else {
                rl_third_market.visibility = if (switch1 == 1) View.VISIBLE else View.GONE
            }
            // The market row's visibility may have just changed, so the second row's count and
            // spacer are recomputed.
            updateLineVisibility(2)
        }
    }

    /**
     * Counts the visible children of a row, not counting its spacer. The row is hidden when none
     * are visible. The spacer takes weight 4 - count and is hidden at four or more. For example,
     * three visible items give the spacer weight 1, and four hide it. Any position other than 2 or
     * 3 does nothing.
     */
    private fun updateLineVisibility(position: Int) {
        when (position) {
            2 -> {
                var count = 0
                second_line?.children?.forEach {
                    // The spacer is skipped by id, so it never counts toward the four slots even
                    // when it is visible.
                    if (it.id != R.id.second_line_space && it.visibility == View.VISIBLE) {
                        count += +1
                    }
                }
                second_line?.visibility = if (count > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                second_line_space?.run {
                    // For five or more items the weight would be negative, but the spacer is
                    // hidden at that point.
                    visibility = if (count >= 4) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    val lp = layoutParams as? LinearLayout.LayoutParams
                    // Reassigning layoutParams is what makes the new weight take effect in the
                    // layout.
                    lp?.weight = (4 - count).toFloat()
                    if (lp != null) {
                        layoutParams = lp
                    }
                }
            }

            // The same rules as row 2, applied to third_line and its own spacer.
            3 -> {
                var count = 0
                third_line?.children?.forEach {
                    if (it.id != R.id.third_line_space && it.visibility == View.VISIBLE) {
                        count += +1
                    }
                }
                third_line?.visibility = if (count > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                third_line_space?.run {
                    visibility = if (count >= 4) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    val lp = layoutParams as? LinearLayout.LayoutParams
                    lp?.weight = (4 - count).toFloat()
                    if (lp != null) {
                        layoutParams = lp
                    }
                }
            }
        }
    }

    /**
     * Compares the server's newestTime with the value stored under "outfit_newestTime_" plus the
     * uid, which defaults to 0. The dot is shown only when the server value is newer. For example,
     * a stored 0 and a newest 5 show it. A null response changes nothing.
     */
    fun updateOutfitNew(bean: ResponseItem<DressNewBean>?) {
        if (bean?.data != null) {
            val outfitItem: DressNewBean = bean.data!!
            val newestTime: Long = outfitItem.newestTime
            // The stored time is read with SPUtils under a key that includes the current uid, so
            // each account has its own value.
            val localTime: Long = SPUtils.getInstance().getLong("outfit_newestTime_${AppUtil.getCurrentUser()?.uid}", 0)
            my_outfit_des?.run {
                // newestTime is kept in the view's tag alongside the visibility change.
                setTag(newestTime)
                visibility =
                    if (newestTime <= localTime) {
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }
            }
        }
    }

    /**
     * Checks each outfit type against its own stored key. The dot shows when at least one type has
     * a stored non-zero time, a newer server time, a type of zero or more, and is not
     * MIKE_UP_EFFECT. A null response hides the dot.
     */
    fun updateOutfitNewAll(bean: ResponseItem<List<DressNewBean>>?) {
        var outfitShow = false
        if (bean?.data != null) {
            for (item in bean.data!!) {
                val newestTime = item.newestTime
                val type = item.type
                val localTime = SPUtils.getInstance().getLong("outfit_newestTime_${AppUtil.getCurrentUser()?.uid}_${type}", 0)
                Log.i(tag, "updateOutfitNewAll $newestTime, $localTime. $type:${newestTime > localTime}")
                // Unlike updateOutfitNew, a type never stored (localTime 0) does not light the
                // dot. For example, stored 100 and newest 200 for type 1 shows it, while stored 0
                // and newest 200 does not.
                if (localTime != 0L && newestTime > localTime && type != Type.MIKE_UP_EFFECT.ordinal && type >= 0) {
                    outfitShow = true
                }
            }
        }
        // INVISIBLE rather than GONE, so the outfit entry keeps its layout whether or not the dot
        // is shown.
        my_outfit_des?.run {
            visibility =
                if (outfitShow) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
        }
    }

    /**
     * Does nothing without a current user. Otherwise the dot is shown while a cellphone or
     * real-name authentication is missing, and hidden once both are present.
     */
    private fun updateNewSettingDot() {
        AppUtil.getCurrentUser() ?: return
        if (!AppUtil.hasCellphone() || !SharedPreferenceUtil.isRealNameAuthStatus()) {
            iv_new_setting.visibility = View.VISIBLE
        } else {
            iv_new_setting.visibility = View.GONE
        }
    }

    /**
     * Adds the integer values of every key except "3" and shows the total through
     * AppUtil.formatCount. For example, {"1":2,"2":3,"3":9} gives 5. A total of zero or less hides
     * the count. Every counted value must be numeric or asInt throws, and null data leaves the
     * previous count on screen.
     */
    fun updateUserMiddle(mb: ResponseItem<JsonObject>?) {
        mb?.data?.let {
            var cardCount = 0

            for ((key, value) in it.entrySet()) {
                // Key "3" is left out of the wallet total.
                if (key == "3") {
                    continue
                }
                cardCount += value.asInt
            }

            // Only a positive total is shown; a total of zero or less hides the count view.
            if (cardCount > 0) {
                my_wallet_count.visibility = View.VISIBLE
                my_wallet_count?.text = AppUtil.formatCount(cardCount)
            } else {
                my_wallet_count.visibility = View.GONE
            }
        }
    }

    /**
     * Hides the row when the list is null or empty. The adapter is built once with its click
     * handler and later responses only replace its data.
     */
    fun updateRecentPlayAlias(mb: ResponseItem<RecentPlayBean>?) {
        ll_recent_play_list.visibility = if ((mb?.data?.data?.size ?: 0) <= 0) View.GONE else View.VISIBLE
        // The click lambda captures this adapter, so onRecentPlayItemClick always receives the one
        // that is also stored in recentPlayAdapter.
        if (recentPlayAdapter == null) {
            val adapter = RecentPlayAdapter(R.layout.recent_play_item_view, mb?.data?.data)
            adapter.setOnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>, view: View?, position: Int -> onRecentPlayItemClick(adapter, baseQuickAdapter, view, position) }
            recycler_recent_play_list.adapter = adapter
            recentPlayAdapter = adapter
        } else {
            recentPlayAdapter?.setList(mb?.data?.data)
        }
    }

    /**
     * Expects a "point" key in the data; get returns null without it and the call fails. Null data
     * leaves the old value on screen.
     */
    fun updateIntegral(mb: ResponseItem<JsonObject>?) {
        mb?.data?.let {
            val integral = it.get("point").asInt
            my_integral_count?.text = integral.toString()
        }
    }

    /**
     * Second step of the chain. Null data leaves the cache null from reloadData, and the shop-card
     * request is sent either way.
     */
    fun onUserNightPlayLoaded(mb: ResponseItem<List<UserNightPlayBean>>?) {
        if (mb?.data != null) {
            userNightPlayList = mb.data
        }
        // Code 101 routes any failure of this request to updateContentVisibility through error().
        requestShopCards(requestCodeShopCard)
    }

    /**
     * Final step of the chain. Null data leaves sectionGoodList null, and the cards are recomputed
     * either way.
     */
    fun onSectionGoodsLoaded(mb: ResponseItem<List<SectionGoodBean>>?, requestCode: Int) {
        if (mb?.data != null) {
            sectionGoodList = mb.data
        }
        updateContentVisibility()
    }

    /**
     * Handles three cases. No passes and no goods hides both cards. No passes leaves the cards to
     * the goods. Passes draw their own cards, and the goods fill in the rest. The header row then
     * swaps: if either card is visible, the day/night scroller replaces the member jump row.
     */
    private fun updateContentVisibility() {
        // A null list and an empty list are handled the same way.
        if (userNightPlayList == null || userNightPlayList?.size == 0) {
            if (sectionGoodList == null || sectionGoodList?.size == 0) {
                rl_day_content_view?.visibility = View.GONE
                rl_night_content_view?.visibility = View.GONE
            } else {
                updateSectionGoodsViews()
            }
        } else {
            // Status 1 shows the view text with "<expired_at> 到期". Status 2 shows either "已过期" or,
            // when exp_hide is true, the buy prompt if goods exist, and otherwise hides the card.
            // Any other status leaves the card as it was.
            userNightPlayList?.forEach {
                if (it.type == dailyType) {
                    // Status values other than 1 and 2 skip both blocks, but the matching goods
                    // section below is still removed.
                    if (it.status == 1) {
                        rl_day_content_view?.visibility = View.VISIBLE
                        tv_day_jump?.text = "立即查看"
                        tv_day_content_message?.text = "${it.expired_at} 到期"
                    } else if (it.status == 2) {
                        // The card is shown first; the exp_hide branch may hide it again.
                        rl_day_content_view?.visibility = View.VISIBLE
                        tv_day_jump?.text = "立即查看"
                        // When exp_hide is true the text starts empty and is filled only by day
                        // goods, so an empty result means there is nothing to offer.
                        if (it.exp_hide) {
                            tv_day_content_message?.text = ""
                            sectionGoodList?.forEach {
                                if (it.sectionKey == "shop_card_day") {
                                    if ((it.goods?.size ?: 0) > 0) {
                                        tv_day_jump?.text = "立即开通"
                                        tv_day_content_message?.text = resources.getString(R.string.my_fragment_day_play_message)
                                    }
                                }
                            }
                            // Reads the TextView back to see whether the goods loop wrote
                            // anything; if it did not, the card is hidden.
                            if (TextUtils.isEmpty(tv_day_content_message?.text)) {
                                rl_day_content_view?.visibility = View.GONE
                            }
                        } else {
                            tv_day_content_message?.text = "已过期"
                        }
                    }
                    // Finds the day section so it can be removed. This keeps the trailing
                    // updateSectionGoodsViews call from overwriting the pass card with a buy
                    // prompt.
                    var rmIt: SectionGoodBean? = null
                    sectionGoodList?.forEach {
                        if (it.sectionKey == "shop_card_day") {
                            rmIt = it
                        }
                    }
                    // Removes the entry in place, so sectionGoodList must be a mutable collection
                    // at runtime. The removal lasts until the next reloadData replaces the cache.
                    rmIt?.let { found ->
                        (sectionGoodList as MutableCollection<SectionGoodBean>?)?.remove(found)
                    }
                } else if (it.type == nightType) {
                    // Same rules as the daily branch, applied to the night card, the night
                    // TextViews and the "shop_card_night" section.
                    if (it.status == 1) {
                        rl_night_content_view?.visibility = View.VISIBLE
                        tv_night_jump?.text = "立即查看"
                        tv_night_content_message?.text = "${it.expired_at} 到期"
                    } else if (it.status == 2) {
                        rl_night_content_view?.visibility = View.VISIBLE
                        tv_night_jump?.text = "立即查看"
                        if (it.exp_hide) {
                            tv_night_content_message?.setText("")
                            sectionGoodList?.forEach {
                                if (it.sectionKey == "shop_card_night") {
                                    if ((it.goods?.size ?: 0) > 0) {
                                        tv_night_jump?.text = "立即开通"
                                        tv_night_content_message?.text = resources.getString(R.string.my_fragment_night_play_message)
                                    }
                                }
                            }
                            if (TextUtils.isEmpty(tv_night_content_message.text)) {
                                rl_night_content_view?.visibility = View.GONE
                            }
                        } else {
                            tv_night_content_message?.text = "已过期"
                        }
                    }
                    var rmIt: SectionGoodBean? = null
                    sectionGoodList?.forEach {
                        if (it.sectionKey == "shop_card_night") {
                            rmIt = it
                        }
                    }
                    rmIt?.let { found ->
                        (sectionGoodList as MutableCollection<SectionGoodBean>?)?.remove(found)
                    }
                }
            }
            // By now only sections without a pass remain, so card types the user has no pass for
            // still get a buy prompt. For example, with a daily pass and goods for both, the day
            // card shows the expiry and the night card shows the buy text.
            updateSectionGoodsViews()
        }
        // Runs in every case, so the header always matches the final card visibility.
        if (rl_day_content_view?.visibility == View.VISIBLE || rl_night_content_view?.visibility == View.VISIBLE) {
            hsv_member_day_night_play?.visibility = View.VISIBLE
            rl_member_jump?.visibility = View.GONE
        } else {
            hsv_member_day_night_play?.visibility = View.GONE
            rl_member_jump?.visibility = View.VISIBLE
        }
    }

    /**
     * The request code is not checked; the list goes straight to updateMedalImages.
     */
    fun updateMedalList(mb: ResponseItem<List<MedalBean>>?, requestCode: Int) {
        updateMedalImages(mb?.data)
    }

    /**
     * The banner height keeps a 64:336 ratio. The width is the smaller of ScreenUtils.getAppScreenWidth() and ScreenUtils.getAppScreenHeight(),
     * less iv_ad's start and end margins. For example, a width of 1008 gives a height of 192.
     */
    fun updateBanner(mb: ResponseItem<SectionImageBean?>?, baseReferer: String?) {
        // With no images the whole ad view is hidden, and none of the banner setup below runs.
        if ((mb?.data?.images?.size ?: 0) > 0) {
            iv_ad.visibility = View.VISIBLE
            mb?.data?.images?.let {
                // The banner is looked up inside content_ll on each call, and each call gives it a
                // new adapter, indicator and click listener.
                val banner = content_ll.findViewById<Banner<SectionBean, RoomAdsBannerAdapter>>(R.id.all_room_im_banner)
                // Ties the banner to this fragment's lifecycle; this runs on every response that
                // has images.
                banner.addBannerLifecycleObserver(this)
                banner.setAdapter(RoomAdsBannerAdapter(it))
                banner.setIndicator(RectangleIndicator(activity))
                banner.setOnBannerListener { data, position -> onBannerClick(baseReferer, banner, data, position) }
            }
            val maxWidth: Int = ScreenUtils.getAppScreenWidth()
            val minWidth: Int = ScreenUtils.getAppScreenHeight()
            val parentWidth: Int = maxWidth.coerceAtMost(minWidth) - iv_ad.marginEnd - iv_ad.marginStart

            val lp = iv_ad.layoutParams
            // Multiplies before dividing so integer division loses as little as possible. For
            // example, a width of 1000 gives 64000 / 336, which truncates to 190.
            lp.height = parentWidth * 64 / 336
            iv_ad.layoutParams = lp
        } else {
            iv_ad.visibility = View.GONE
        }
    }

    /**
     * Stores the response; null clears it. It opens the society square only for request code 1
     * with no societyNo, which means a tap by a user without a society, and that navigation casts
     * the host to SlyActivity.
     */
    fun updateSociety(mb: ResponseItem<MySocietyBean?>?, requestCode: Int = 0) {
        mySocietyBean = mb?.data
        val id = mySocietyBean?.societyInfoResult?.society?.societyNo
        // The default request code of 0 means background loads never navigate.
        if (requestCode == 1 && TextUtils.isEmpty(id)) {
            SocietySquareActivity.start(activity as SlyActivity)
        }
    }

    private fun requestHomeSuperMarket() {
        HttpUtil.getMarketConfig(this)
    }

    /**
     * Not token-gated, so guests send this request as well.
     */
    private fun requestUserMiddle() {
        HttpUtil.getUserMiddle(this@MyFragment, "user_middle", 8193)
    }

    private fun requestUserInfo() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.getUserInfo(this, 8193)
        }
    }

    /**
     * Each request checks for itself whether a token is needed, so this list is the same for
     * guests and logged-in users.
     */
    private fun requestPageSections() {
        LogUtils.d("$tag -> requestData")
        requestUserSummary()
        requestUserMiddle()
        requestHomeSuperMarket()
        recentPlay()
        loadSociety()
        requestUserMedalList()
    }

    /**
     * Reloads only the society, with fromClick false, so the event-driven reload never navigates.
     */
    fun requestEmptyRefresh() {
        loadSociety()
    }

    private fun requestMemberInfo() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.getMemberInfo(this@MyFragment, 8193)
        }
    }

    /**
     * First step of the chain for logged-in users; its code routes failures through error() to the
     * shop-card step.
     */
    private fun requestNightPlayList() {
        HttpUtil.getUserNightPlay(this, requestCodeNightPlay)
    }

    /**
     * Always sends the fixed day and night request body from buildSectionBatchJson.
     */
    private fun requestShopCards(requestCode: Int) {
        HttpUtil.getSectionBatch(this, buildSectionBatchJson(), requestCode)
    }

    private fun requestUserSummary() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.getUserSummary(this@MyFragment)
        }
    }

    private fun requestUserAssets() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.getUserAssets(this@MyFragment)
        }
    }

    private fun recentPlay() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.getRecentPlay(this, 0, 10)
        }
    }

    /**
     * Guests are skipped. For logged-in users the medal images and the medal count come from two
     * sources: getUserMedals, and a forced profile reload.
     */
    private fun requestUserMedalList() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            // Requests the medal list from HttpUtil, passing this fragment.
            HttpUtil.getUserMedals(this)
            // Skipped when no current user is cached, so only the image request goes out.
            AppUtil.getCurrentUser()?.let { user ->
                UserProfileUtil.getInstance().loadProfile(user.uid, forceRefresh = true) { profile ->
                    val medalCount = Math.abs(profile.medals)
                    // The absolute value is shown, so a negative profile count such as -3 appears
                    // as 3.
                    person_medal_my?.run {
                        text = getString(R.string.person_medal_my, medalCount)
                    }
                    rl_personal_honor_count?.run {
                        // A count of zero hides the honor badge; any positive count shows it with
                        // the number.
                        visibility = if (medalCount <= 0) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        text = "$medalCount"
                    }
                }
            }
        }
    }
}

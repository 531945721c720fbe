/*
 * Drives a room-browsing screen. It has a collapsing app bar with an activity banner and a
 * headline banner that share one slot. A radio group switches between game, type and recommend
 * views, and a ViewPager2 with its TabLayout is rebuilt when the view type or the fetched game
 * tags change. initData registers with EventBus and sends the first tag, section and headline
 * requests, each with this fragment passed in. Public methods such as onGameTagsLoaded,
 * showActivityBanner and loadHeadLineUserNames take the fetched data back in. The shared fields
 * viewType, gameTags, selectedSectionKey and bannerType decide what each refresh reloads and how
 * the pages are built.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.view.BLLinearLayout
import com.noober.background.view.BLRelativeLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.room.RoomPKListActivity
import com.valvavia.sly.android.activity.room.RoomRankListActivity
import com.valvavia.sly.android.activity.society.SocietySquareActivity
import com.valvavia.sly.android.adapter.HeadLineAdapter
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.adapter.room.RoomActivityBannerAdapter
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.bean.HeadLineBO
import com.valvavia.sly.android.bean.HeadLineBean
import com.valvavia.sly.android.bean.RoomGameTagBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.room.GroupBlackBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.HelperFactory
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.dialog.GroupBlackAnimationPopup
import com.valvavia.sly.android.dialog.GroupBlackPopup
import com.valvavia.sly.android.enum_.RoomViewType
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.MessageNewReadEvent
import com.valvavia.sly.android.event.RefreshMyRoomEvent
import com.valvavia.sly.android.event.RefreshUIEvent
import com.valvavia.sly.android.fragment.room.RoomPKGameTagListFragment
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.AppBarStateChangeListener
import com.valvavia.sly.android.view.bringradiogroup.BringToFrontRadioGroup
import com.youth.banner.Banner
import com.youth.banner.transformer.AlphaPageTransformer
import callback.ChatListListener
import callback.DebouncedClickListener
import callback.FinishListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import kotlin.random.Random
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RelayRoomFragment : BaseFragment() {
    /**
     * Views keyed by resource id, filled lazily by findViewCached. onDestroyView empties it so
     * that a recreated view hierarchy is never served references from the old one.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    val TAG = "RelayRoomFragment"

    // 当前视图类型
    private var viewType: RoomViewType = RoomViewType.GAME

    // tab布局类
    private var gameTags = mutableListOf<RoomGameTagBean>()

    /**
     * Config keys for the looper avatar section; loadSections requests one of them, picked at
     * random, on every call.
     */
    private val mLooperAvatarUrl by lazy { listOf("loop_avatar_1", "loop_avatar_2", "loop_avatar_3") }

    companion object {
        /**
         * Marks a load as a pull-to-refresh. finishRefresh only stops the refresh spinner when it
         * receives this code.
         */
        const val REFRESH_CODE: Int = 0x101

        /**
         * Only section responses with this key are shown by showActivityBanner; any other key is
         * ignored there.
         */
        const val SECTION_ROOM_ACTIVITY = "room_activity"
        /**
         * A game tag with this key gets a RoomPKGameTagListFragment page instead of a game list,
         * shows the extra tab image, and is tracked when selected.
         */
        const val SECTION_KING_OF_WAR = "room_king_of_war"

        /**
         * Any "id" int in args is read in onActivityCreatedExtra and checked in the view radio
         * group when it is greater than 0.
         */
        fun newInstance(args: Bundle? = null): RelayRoomFragment {
            val fragment = RelayRoomFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created once by createPagerAdapter and reused by every later rebuild in type view, so its
     * refresh callback stays wired.
     */
    private var roomListFragment: RoomRelayRoolListFragment? = null
    /**
     * Created once by createPagerAdapter and reused by every later rebuild in recommend view.
     */
    private var recommendFragment: RoomRecommendListFragment? = null
    /**
     * The most recently created popup; event handlers and closeGroupBlackPopup call into it, and
     * all of these skip the call while it is null.
     */
    private var groupBlackPopup: GroupBlackPopup? = null
    /**
     * Section key of the last tab selected in game view; refreshTabViewPager uses it to return to
     * the same tab after a rebuild.
     */
    private var selectedSectionKey: String? = null

    /**
     * Set to null before each new request, filled by setGroupBlackResponse, and handed to the
     * popup at the moment the popup is built. The popup may therefore get null if no response has
     * arrived yet.
     */
    private var groupBlackResponse: ResponseItem<GroupBlackBean>? = null

    /**
     * Detached before every rebuild so the old mediator stops syncing tabs with the pager.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * banner type 0 默认banner
     * 1 头条banner
     */
    private var bannerType = 0

    /**
     * Guard for reportPageShow so the show event is sent once; onNewArguments clears it to allow a
     * new report.
     */
    private var hasReportedShow = false

    /**
     * Builds a new popup on every call from whatever groupBlackResponse holds at that moment. The
     * popup is kept in groupBlackPopup for later updates, and is shown in view mode, with dragging
     * off, and destroyed when dismissed. Nothing happens while the fragment is detached from its
     * activity.
     */
    private fun showGroupBlackPopup() {
        activity?.apply {
            groupBlackPopup = GroupBlackPopup(requireActivity(), groupBlackResponse)
            com.lxj.xpopup.XPopup.Builder(activity)
                .moveUpToKeyboard(false)
                .isViewMode(true)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(groupBlackPopup)
                .show()
        }
    }

    /**
     * Null responses are ignored, so an earlier response is not wiped. A popup that is already
     * showing keeps the response it was built with.
     */
    fun setGroupBlackResponse(response: ResponseItem<GroupBlackBean>?) {
        if (response != null) {
            groupBlackResponse = response
        }
    }

    /**
     * Delegates to refreshConfigPopup on the last created popup and does nothing when none exists.
     */
    fun closeGroupBlackPopup() {
        groupBlackPopup?.refreshConfigPopup()
    }

    /**
     * When the app bar has scrolled more than 120 px in either direction, this snaps it back to
     * offset 0 and starts an automatic pull-to-refresh. For example, an offset of -300 gives 300 >
     * 120, so it resets and refreshes; an offset of -80 leaves everything alone. The non-null cast
     * on appbar_layout requires the view to exist.
     */
    fun resetAppBarOffset() {
        var appBarParams: CoordinatorLayout.LayoutParams

        appBarParams = (findViewCached(R.id.appbar_layout) as AppBarLayout).layoutParams as CoordinatorLayout.LayoutParams

        //设置appbar刷新布局滚动
        val behavior: AppBarLayout.Behavior? = appBarParams.behavior as? AppBarLayout.Behavior
        if (behavior != null) {
            // 当偏移量大于120px的时候，重置 behavior，且把手动 swipeRefreshLayout 重新刷新
            if (Math.abs(behavior.topAndBottomOffset) > 120) {
                behavior.setTopAndBottomOffset(0)
                var swipeRefreshLayout = findViewCached(R.id.swipeRefreshLayout) as SmartRefreshLayout?
                swipeRefreshLayout?.autoRefresh()
            }
        }
    }

    /**
     * Maps the checked radio id to a view type. Recommend and type rebuild the pager at once from
     * their single reused fragment and hide the tab strip. Game shows the strip and requests tags
     * instead, so its pages are rebuilt only when the tags arrive. An id that matches none of the
     * three, such as -1 after clearCheck, changes nothing.
     */
    private fun onRadioGroupChecked()
    {
        if ((findViewCached(R.id.iv_selected_group) as RadioGroup).checkedRadioButtonId == R.id.iv_selected_recommend)
        {
            viewType = RoomViewType.RECOMMEND
            refreshTabViewPager()
            (findViewCached(R.id.tab_layout) as TabLayout).visibility = View.GONE

            reportTabClick(findViewCached(R.id.iv_selected_recommend) as android.widget.RadioButton?)
        }
        else if ((findViewCached(R.id.iv_selected_group) as RadioGroup).checkedRadioButtonId == R.id.iv_selected_game)
        {
            viewType = RoomViewType.GAME
            (findViewCached(R.id.tab_layout) as TabLayout).visibility = View.VISIBLE
            // Sends the request with force = true. An unchanged tag list still needs a rebuild
            // when onGameTagsLoaded gets force, because the pager still holds the other view's
            // page.
            loadGameTags(true)

            reportTabClick(findViewCached(R.id.iv_selected_game) as android.widget.RadioButton?)
        }
        else if ((findViewCached(R.id.iv_selected_group) as RadioGroup).checkedRadioButtonId == R.id.iv_selected_type)
        {
            viewType = RoomViewType.TYPE
            refreshTabViewPager()
            (findViewCached(R.id.tab_layout) as TabLayout).visibility = View.GONE

            reportTabClick(findViewCached(R.id.iv_selected_type) as android.widget.RadioButton?)
        }
    }

    /**
     * Installs a vertical banner that the user cannot swipe and that follows the fragment's
     * lifecycle. A new adapter is set on every call. Autoplay starts only while the headline tab
     * is selected (bannerType 1); otherwise the banner is stopped. Nothing happens once the
     * fragment's view is gone.
     */
    private fun showHeadLines(list: List<HeadLineBO>) {
        view?.apply {
            val headLlineBanner = findViewById<Banner<HeadLineBO, HeadLineAdapter>>(R.id.banner_headline)
            headLlineBanner?.setAdapter(HeadLineAdapter(list))
                    ?.addBannerLifecycleObserver(this@RelayRoomFragment)
                    ?.setOrientation(Banner.VERTICAL)
                    ?.setUserInputEnabled(false)
                    ?.setPageTransformer(AlphaPageTransformer())
                    ?.setOnBannerListener { data, position ->

                        val item = data as HeadLineBO
                        // Items without a room id ignore taps. A user without a token is sent to
                        // login instead of entering the room.
                        if (item.ddRid != null && item.ddRid!!.isNotEmpty())
                        {
                            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                                requestOneLoginToken()
                            } else {
                                (activity as BaseActivity).checkEnterRoom("2", item.ddRid)
                                // The click is tracked only on the path that actually enters the
                                // room.
                                EventReporter.trackClick(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), headLlineBanner, "头条", "一起玩tab", item.toString())
                            }
                        }
                    }
            if (bannerType == 1) headLlineBanner?.start() else headLlineBanner?.stop()
        }
    }

    /**
     * Enlarges the selected tab label to 16 and bolds it, and restores 14 and normal weight on the
     * tab being deselected. A null tab falls back to position 0. If the lookup or cast throws, for
     * example because tab_layout is missing, the error is printed and no listener is added.
     */
    private fun addTabSelectionListener() {
        try {
            (findViewCached(R.id.tab_layout) as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.customView?.findViewById<TextView>(R.id.tv_normal_item)?.textSize = 16f
                    tab?.customView?.findViewById<TextView>(R.id.tv_normal_item)?.paint?.isFakeBoldText = true

                    if (viewType == RoomViewType.GAME)
                    {
                        // getOrNull returns null past the end of gameTags, which clears the
                        // remembered key instead of throwing.
                        selectedSectionKey = gameTags.getOrNull(tab?.position ?: 0)?.sectionKey
                        if (selectedSectionKey == SECTION_KING_OF_WAR)
                        {
                            EventReporter.trackClick(activity, null, "游戏", "战争之王")
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.findViewById<TextView>(R.id.tv_normal_item)?.textSize = 14f
                    tab?.customView?.findViewById<TextView>(R.id.tv_normal_item)?.paint?.isFakeBoldText = false
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the old response, sends a new group request and shows the animation popup. After a
     * random delay of 1000 to 3000 ms inclusive, the real popup replaces it. If the animation
     * popup was dismissed in the meantime, the real one is never shown.
     */
    private fun showGroupBlackAnimationPopup() {
        activity?.apply {
            groupBlackResponse = null
            HttpUtil.requestGroupBlack(this@RelayRoomFragment)

            val popup = GroupBlackAnimationPopup(requireActivity())
            com.lxj.xpopup.XPopup.Builder(activity)
                .moveUpToKeyboard(false)
                .isViewMode(true)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show()
            // 弹窗显示时间控制
            popup.postDelayed ({
                showGroupBlackAfterAnimation(popup)
            }, (1000..3000).random().toLong())
        }
    }

    private fun showGroupBlackAfterAnimation(popup: GroupBlackAnimationPopup) {
        // Only a still-visible animation popup is swapped for the real popup, so a user who closed
        // it early is not interrupted.
        if (popup.isShow) {
            showGroupBlackPopup()
            popup.dismiss()
        }
    }

    /**
     * Shows at most one guide chain per call. If the first-create flag is set, all three pages are
     * shown and all three flags are cleared on finish. Otherwise only the first flag still set
     * picks a single page. For example, with create cleared but pk and match set, only the PK page
     * is shown; match follows on a later call.
     */
    private fun showGuides() {
        if (SharedPreferenceUtil.isFirstCreateRoomGuide()) {
            HelperFactory.createHelper(activity as BaseActivity)
                    .setAlwaysShow(false)
                    .addPage(R.layout.guide_room_create_index)
                    .addPage(R.layout.guide_room_pk_index)
                    .addPage(R.layout.guide_room_match_index)
                    .setOnFinishListener(object : FinishListener {
                        override fun onFinish() {
                            SharedPreferenceUtil.setFirstCreateRoomGuide(false)
                            SharedPreferenceUtil.setFirstRoomPkGuide(false)
                            SharedPreferenceUtil.setFirstRoomMatchGuide(false)
                        }
                    })
                    .show(true)
        } else if (SharedPreferenceUtil.isFirstRoomPkGuide()) {
            HelperFactory.createHelper(activity as BaseActivity)
                    .setAlwaysShow(false)
                    .addPage(R.layout.guide_room_pk_index)
                    .setOnFinishListener(object : FinishListener {
                        override fun onFinish() {
                            SharedPreferenceUtil.setFirstRoomPkGuide(false)
                        }
                    })
                    .show(true)
        } else if (SharedPreferenceUtil.isFirstRoomMatchGuide()) {
            HelperFactory.createHelper(activity as BaseActivity)
                    .setAlwaysShow(false)
                    .addPage(R.layout.guide_room_match_index)
                    .setOnFinishListener(object : FinishListener {
                        override fun onFinish() {
                            SharedPreferenceUtil.setFirstRoomMatchGuide(false)
                        }
                    })
                    .show(true)
        }
    }

    /**
     * Gathers the distinct non-zero ids of both sides of every item, in order, into a linked set.
     * It fetches their profiles and copies avatar and display name into the matching items, then
     * shows the banner. For example, items (5→7) and (7→9) give the ids "5", "7", "9". An empty
     * list, or one where every id is 0, returns without showing anything.
     */
    fun loadHeadLineUserNames(headLineResp: HeadLineBean) {
        val headLineList = headLineResp.data
        if (headLineList.isNullOrEmpty()) return

        val ids = linkedSetOf<String>()
        headLineList.forEach { item ->
            if (item.userID != 0L) ids.add(item.userID.toString())
            if (item.targetUserId != 0L) ids.add(item.targetUserId.toString())
        }
        if (ids.isEmpty()) return

        UserInfoLoader.getInstance().fetchUsersByVersion(ids.toList(), object : ChatListListener {
            override fun onChatListLoaded(profileDBInfos: List<UserProfileDBInfo>) {
                profileDBInfos.forEach { userInfo ->
                    headLineList.forEach { item ->
                        when (userInfo.userid) {
                            item.userID -> {
                                item.avatar = userInfo.avatar
                                item.displayName = userInfo.displayName
                            }
                            item.targetUserId -> {
                                item.otherAvatar = userInfo.avatar
                                item.otherDisplayName = userInfo.displayName
                            }
                        }
                    }
                }
                showHeadLines(headLineList)
            }
        })
    }

    /**
     * A null or empty image list hides the activity container and stops there. Each call installs
     * a new adapter. A tap on an image that needs login, while no token is stored, asks for login;
     * any other tap jumps to the target, with target_type defaulting to 0 when missing.
     */
    fun showActivityBanner(response: ResponseItem<SectionImageBean>?, sectionKey: String?) {
        if (sectionKey == SECTION_ROOM_ACTIVITY) {
            if (response?.data?.images == null || response.data!!.images!!.size <= 0) {
                (findViewCached(R.id.room_banner_activity) as BLRelativeLayout).visibility = View.GONE
                return
            }

            // While the headline tab is selected (bannerType 1), the container is left hidden;
            // onHeadlineTabChanged shows it when the user switches back.
            if (bannerType == 0) (findViewCached(R.id.room_banner_activity) as BLRelativeLayout).visibility = View.VISIBLE

            response?.data?.images?.apply {
                (findViewCached(R.id.room_content) as LinearLayout).findViewById<Banner<SectionImageBean.SectionBean, RoomActivityBannerAdapter>>(R.id.banner_activity)
                        .addBannerLifecycleObserver(this@RelayRoomFragment)
                        .setAdapter(RoomActivityBannerAdapter(this))
                        .setUserInputEnabled(false)
                        .setOnBannerListener{ data, position ->
                            val item = data as SectionImageBean.SectionBean
                            if (item.need_login == true && TextUtils.isEmpty(SharedPreferenceUtil.token)){
                                (activity as BaseActivity).oneLoginRequestToken()
                            } else {
                                AppUtil.jumpToTarget(activity, item.target_type?.toInt() ?: 0, item.title, item.target_value, sectionKey)
                            }

                            // Tracked on both branches, including when the tap only led to the
                            // login request.
                            EventReporter.trackClick(activity, findViewCached(R.id.room_banner_activity) as BLRelativeLayout, "Play together", "广告位", item.target_value)
                        }
            }
        }
    }

    /**
     * 加载游戏tab
     */
    private fun loadGameTags(showLoading: Boolean = false) {
        // initData and the refresh paths use the default false; only the game radio button passes
        // true.
        HttpUtil.requestRoomGameTags(this, refresh = true, force = showLoading)
    }

    /**
     * Stops the pull-to-refresh spinner before the rebuild, whatever the data holds. Null data
     * leaves only the default "全部" tab.
     */
    fun onGameTagsLoaded(data: ResponseItem<List<RoomGameTagBean>>?, force: Boolean = false) {
        finishRefresh(REFRESH_CODE)
        refreshTabViewPager(data?.data, force)
    }

    /**
     * The tab list always starts with the default tag. In game view the fetched tags are appended
     * and compared by size, then by sectionKey, name and hasRoom at each index. Unchanged tags
     * return early unless force is set. Other views skip the comparison and always rebuild.
     * Example: gameTags [全部, A, B] and new data [A, C] give equal sizes, but index 2 differs, so
     * it rebuilds; with selectedSectionKey A, the pager jumps to index 1.
     */
    private fun refreshTabViewPager(data: List<RoomGameTagBean>? = null, force: Boolean = false) {
        val tabs = defaultGameTags()

        var autoSelectItem = 0
        // 如果是游戏才需要刷新tag
        if (viewType == RoomViewType.GAME) {
            data?.apply { tabs.addAll(this) }

            var changed = tabs.size != gameTags.size
            tabs.forEachIndexed { index, bean ->
                if (bean.sectionKey != gameTags.getOrNull(index)?.sectionKey
                        || bean.name != gameTags.getOrNull(index)?.name
                        || bean.hasRoom != gameTags.getOrNull(index)?.hasRoom) {
                    changed = true
                    // This return only ends the current lambda call, so later indexes are still
                    // compared; once changed is true it stays true.
                    return@forEachIndexed
                }
            }

            if (!changed) {
                Log.i(TAG, "refreshTabViewPager not changed. force=$force")
                if (!force) return
            }

            Log.i(TAG, "refreshTabViewPager changed")
            gameTags = tabs

            if (!TextUtils.isEmpty(selectedSectionKey)) {
                // indexOfFirst gives -1 when the remembered key is no longer among the tags.
                autoSelectItem = gameTags.indexOfFirst { it.sectionKey == selectedSectionKey }
            }
        }

        // Detaching before the adapter swap stops the old mediator from reacting to the new
        // adapter.
        tabLayoutMediator?.detach()
        (findViewCached(R.id.view_pager) as ViewPager2).setAdapter(createPagerAdapter())
        (findViewCached(R.id.view_pager) as ViewPager2).setUserInputEnabled(true)
        // Each tab label is inflated from gameTags at the same position that page was built from,
        // and the image is shown only for the SECTION_KING_OF_WAR tag.
        tabLayoutMediator = TabLayoutMediator(findViewCached(R.id.tab_layout) as TabLayout, findViewCached(R.id.view_pager) as ViewPager2, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            val customView = LayoutInflater.from(activity).inflate(R.layout.tab_layout_room_game_normal_text, null)
            val item = gameTags[position]

            customView.findViewById<TextView>(R.id.tv_normal_item).text = item.name
            customView.findViewById<ImageView>(R.id.tv_normal_image).visibility =
                    if (item.sectionKey == SECTION_KING_OF_WAR) View.VISIBLE else View.GONE

            tab.customView = customView
        })
        tabLayoutMediator?.attach()

        // A new adapter starts on page 0, so index 0 needs no jump, and -1 (key not found) is
        // skipped too. The jump is done without smooth scrolling.
        if (autoSelectItem > 0 && viewType == RoomViewType.GAME)
        {
            (findViewCached(R.id.view_pager) as ViewPager2).setCurrentItem(autoSelectItem, false)
        }
    }

    /**
     * Swaps which banner container is visible and raises the checked button with bringToFront for
     * the overlapping radio group. Autoplay of the headline banner is started only when it becomes
     * visible. Ids other than the two buttons are ignored.
     */
    private fun onHeadlineTabChanged(checkId: Int) {
        when (checkId) {
            R.id.rb_act -> {
                bannerType = 0
                (findViewCached(R.id.rb_act) as RadioButton?)?.bringToFront()
                (findViewCached(R.id.room_banner_activity) as BLRelativeLayout?)?.visibility = View.VISIBLE
                (findViewCached(R.id.room_banner_headline) as BLLinearLayout?)?.visibility = View.GONE
                view?.findViewById<Banner<*, *>>(R.id.banner_headline)?.stop()
            }
            R.id.rb_headline -> {
                bannerType = 1
                (findViewCached(R.id.rb_headline) as RadioButton?)?.bringToFront()
                (findViewCached(R.id.room_banner_activity) as BLRelativeLayout?)?.visibility = View.GONE
                (findViewCached(R.id.room_banner_headline) as BLLinearLayout?)?.visibility = View.VISIBLE
                view?.findViewById<Banner<*, *>>(R.id.banner_headline)?.start()
            }
        }
    }

    /**
     * Requests the headline list through GameStartRequester, with this fragment passed in.
     */
    private fun loadRoomList() {
        GameStartRequester.getHeadlineList(
            this@RelayRoomFragment
        )
    }

    /**
     * onResume calls this on every resume, but the guard lets only the first call report until
     * onNewArguments resets it.
     */
    private fun reportPageShow() {
        if (hasReportedShow) return

        EventReporter.trackClick(activity, null, "一起玩", "show", "一起玩首页")
        hasReportedShow = true
    }

    /**
     * With a view, sends a "click" event on "pto_main" whose block name follows the view type.
     * With null, which happens when findViewCached finds no button, it sends a "show" event on the
     * page for the current view type instead.
     */
    private fun reportTabClick(view: View? = null) {
        var blockName = "类型"

        if (view != null) {
            when (viewType) {
                RoomViewType.GAME -> blockName = "游戏"
                RoomViewType.TYPE -> blockName = "类型"
                else -> blockName = "推荐"
            }

            EventReporter.trackClickEvent(activity, view, "pto_main", "click", blockName, null)
        } else {
            var pageName: String
            when (viewType) {
                RoomViewType.GAME -> {pageName = "pto_game"; blockName = "游戏"}
                RoomViewType.TYPE -> {pageName = "pto_type"; blockName = "类型"}
                else -> {pageName = "pto_recommend"; blockName = "房间推荐"}
            }
            EventReporter.trackClickEvent(activity, null, pageName, "show", blockName, null)
        }
    }

    // 随机取一个轮播头像的配置key
    private fun randomLooperAvatarUrl(): String {
        // The upper bound of nextInt is exclusive, so the index ranges over 0..size-1, here 0 to
        // 2.
        return mLooperAvatarUrl[Random.nextInt(0, mLooperAvatarUrl.size)]
    }

    /**
     * The arguments are not used; onRadioGroupChecked reads the checked id from the group again.
     */
    private fun onTypeRadioChecked(radioGroup: RadioGroup, position: Int) {
        onRadioGroupChecked()
    }

    /**
     * If the headline tab is selected and the fragment becomes visible, autoplay restarts after
     * 1500 ms. Every other case stops the banner at once. When there is no view or no banner, it
     * returns early.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        Log.i(TAG, "onHiddenChanged $hidden")

        val headLlineBanner = view?.findViewById<Banner<*, *>>(R.id.banner_headline) ?: return
        if (bannerType == 1 && !hidden) {
            view?.postDelayed({ startBanner(headLlineBanner) }, 1500)
        } else {
            headLlineBanner.stop()
        }
    }

    override fun onResume() {
        super.onResume()

        reportPageShow()
    }

    /**
     * Wires the screen's listeners. The button taps go through DebouncedClickListener. Opening the
     * rank list needs a stored token and otherwise asks for login.
     */
    override fun onActivityCreatedExtra() {
        (findViewCached(R.id.iv_create_group) as FrameLayout?)?.apply {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    showGroupBlackAnimationPopup()

                    EventReporter.trackClick(activity, v, "一起玩", "组队开黑")
                }

            })
        }

        (findViewCached(R.id.iv_society_square) as FrameLayout?)?.apply {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    SocietySquareActivity.start(activity as BaseActivity)

                    EventReporter.trackClick(activity, v, "一起玩", "社团广场")
                }

            })
        }

        (findViewCached(R.id.iv_game_pk) as ImageView?)?.apply {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    RoomPKListActivity.start(activity as BaseActivity)

                    EventReporter.trackClick(activity, v, "一起玩", "战争之王")
                }

            })
        }

        (findViewCached(R.id.iv_room_rank_list) as FrameLayout?)?.apply {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    if (TextUtils.isEmpty(SharedPreferenceUtil.token))
                        (activity as BaseActivity).oneLoginRequestToken()
                    else activity?.apply {
                        RoomRankListActivity.start(this)
                    }
                }

            })
        }


        //下拉刷新事件
        (findViewCached(R.id.swipeRefreshLayout) as SmartRefreshLayout?)?.apply {
            setOnRefreshListener { refreshLayout ->
                onSwipeRefresh(refreshLayout)
            }
        }

        //游戏房间和房间列表
        (findViewCached(R.id.iv_selected_group) as RadioGroup?)?.apply {
            // This must be registered before the arguments block below, because RadioGroup.check
            // fires it and so applies the requested view type.
            setOnCheckedChangeListener { group, position -> onTypeRadioChecked(group, position) }
        }

        (findViewCached(R.id.appbar_layout) as AppBarLayout).addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            // A collapsed app bar gives the content a white background; every other state uses
            // my_fragment_bg.
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                //根据状态判断是否展开
                if (state == State.COLLAPSED) {
                    (findViewCached(R.id.ll_main_content) as LinearLayout).setBackgroundColor(getResources().getColor(R.color.white))
                }else{
                    (findViewCached(R.id.ll_main_content) as LinearLayout).setBackgroundColor(getResources().getColor(R.color.my_fragment_bg))
                }
            }
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                super.onOffsetChanged(appBarLayout, verticalOffset)
                val totalScrollRange = appBarLayout.totalScrollRange

                var offset = Math.abs(verticalOffset)
            }
        })

        // 带参的新建
        arguments?.apply {
            val checkId = getInt("id", -1)
            // The default of -1, and any id of 0 or less, leave the selection alone.
            if (checkId > 0) {
                (findViewCached(R.id.iv_selected_group) as RadioGroup?)?.check(checkId)
            }
        }

        //活动和公告
        (findViewCached(R.id.rg_act_and_headline) as BringToFrontRadioGroup?)?.apply {
            setOnCheckedChangeListener { group, position -> onHeadlineRadioChecked(group, position) }
        }
    }

    /**
     * The group argument is ignored; the checked id is passed through as the tab choice.
     */
    private fun onHeadlineRadioChecked(group: RadioGroup, position: Int) {
        onHeadlineTabChanged(position)
    }

    /**
     * Delivered on the main thread. Only events whose activityClass is this fragment's class are
     * handled. RefreshMyRoomEvent reloads the current view type. RefreshUIEvent types 4369 and
     * 4370 are sent to the popup's two update calls, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is RefreshMyRoomEvent && RelayRoomFragment::class.java == messageEvent.activityClass) {
            refreshCurrentViewTypeData()
        }
        else if (messageEvent is RefreshUIEvent && RelayRoomFragment::class.java == messageEvent.activityClass) {
            if (messageEvent.type != null && messageEvent.type == 4369) {
                groupBlackPopup?.refreshConfigPopup()
            }
            else if (messageEvent.type != null && messageEvent.type == 4370) {
                groupBlackPopup?.updateFilterState()
            }
        }
    }

    /**
     * Any failed request stops the pull-to-refresh spinner, whatever the code.
     */
    override fun error(e: Throwable?, code: Int) {
        super.error(e, code)
        (findViewCached(R.id.swipeRefreshLayout) as SmartRefreshLayout?)?.finishRefresh()
    }

    /**
     * The tab listener is added before the first tag request, so tabs built from its result
     * already get styling and section tracking.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
        addTabSelectionListener()

        loadGameTags()
        loadSections()
        loadRoomList()
    }

    private fun loadSections() {
        // Both requests use the code 8193. The second asks for one of the looper avatar keys,
        // picked at random on each refresh.
        HttpUtil.requestSectionImage(this@RelayRoomFragment, SECTION_ROOM_ACTIVITY, 8193)
        HttpUtil.requestSectionImage(this@RelayRoomFragment, randomLooperAvatarUrl(), 8193)
    }

    /**
     * A full pull-to-refresh reloads the sections and headlines and posts MessageNewReadEvent for
     * MainActivity. The view-type-specific reload runs last.
     */
    private fun refreshCurrentViewData() {
        Log.i(TAG, "refreshCurrentViewData")
        loadSections()
        loadRoomList()
        EventBus.getDefault().post(MessageNewReadEvent(MainActivity::class.java))
        refreshCurrentViewTypeData()

    }

    /**
     * Recommend and type reload through their reused fragments with REFRESH_CODE, so their
     * callbacks stop the spinner. If that fragment has not been created yet, the call is skipped.
     * Game sends a new tag request.
     */
    private fun refreshCurrentViewTypeData() {
        Log.i(TAG, "refreshCurrentViewTypeData")
        when (viewType) {
            RoomViewType.RECOMMEND -> recommendFragment?.reloadFromFirstPage(REFRESH_CODE)
            RoomViewType.GAME -> loadGameTags()
            RoomViewType.TYPE -> roomListFragment?.loadRoomList(REFRESH_CODE)
        }
    }

    override fun onViewReady() {
        super.onViewReady()

        // Guides are shown once the view is ready, since the helper is built on the hosting
        // BaseActivity.
        showGuides()
    }

    /**
     * A null bundle becomes 0, so no radio button is checked. The current view type is reloaded,
     * and the show event is sent again after the guard is cleared.
     */
    fun onNewArguments(bundle: Bundle? = null) {
        // 带参的新建
        val checkId = bundle?.getInt("id", -1) ?: 0
        if (checkId > 0) {
            (findViewCached(R.id.iv_selected_group) as RadioGroup?)?.check(checkId)
        }
        refreshCurrentViewTypeData()
        hasReportedShow = false
        reportPageShow()
    }

    private fun onSwipeRefresh(it: RefreshLayout) {
        // Emptying gameTags makes the next refreshTabViewPager count the tags as changed, so the
        // game pages are rebuilt even when the server sends the same tags.
        if (viewType == RoomViewType.GAME) gameTags.clear()
        refreshCurrentViewData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_room;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null before the view exists or after it is destroyed. Only hits are stored, so a
     * missing id is looked up again on the next call.
     */
    override fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    /**
     * Game view builds new pages on every call, one per tag in gameTags order, using
     * RoomPKGameTagListFragment for SECTION_KING_OF_WAR. Type and recommend wrap their single
     * fragment, created on first use, with its result callback wired to finishRefresh.
     */
    private   fun createPagerAdapter(): MyViewPager2Adapter {
        return when (viewType) {
            RoomViewType.GAME -> {
                MyViewPager2Adapter(this).apply {
                    for (tag in gameTags) {
                        if (tag.sectionKey == SECTION_KING_OF_WAR) {
                            addFragment(RoomPKGameTagListFragment())
                        } else {
                            addFragment(RoomGameListFragment.newInstance(tag.sectionKey, tag.name))
                        }
                    }
                }
            }
            RoomViewType.TYPE -> {
                if (roomListFragment == null) {
                    roomListFragment = RoomRelayRoolListFragment.newInstance(0)
                    roomListFragment?.callback = Consumer { onTypePageResult(it) }
                }
                MyViewPager2Adapter(this).apply {
                    addFragment(roomListFragment!!)
                }
            }
            else -> {
                if (recommendFragment == null) {
                    recommendFragment = RoomRecommendListFragment.newInstance()
                    recommendFragment?.callback = Consumer { onRecommendPageResult(it) }
                }
                MyViewPager2Adapter(this).apply {
                    addFragment(recommendFragment!!)
                }
            }
        }
    }

    private fun onRecommendPageResult(code: Int) {
        finishRefresh(code)
    }

    private fun onTypePageResult(code: Int) {
        finishRefresh(code)
    }

    /**
     * Codes other than REFRESH_CODE leave the spinner running.
     */
    private fun finishRefresh(code: Int) {
        if (code == REFRESH_CODE) (findViewCached(R.id.swipeRefreshLayout) as SmartRefreshLayout?)?.finishRefresh()
    }

    /**
     * Returns a new mutable list on every call, so refreshTabViewPager can append to it without
     * touching gameTags. Its single entry is the leading "全部" tab.
     */
    private fun defaultGameTags(): MutableList<RoomGameTagBean> {
        val item = RoomGameTagBean()
        item.sectionKey = ""
        item.name = "全部"
        return mutableListOf(item)
    }

    /**
     * Without a token, asks for login. Otherwise a game counts as online when it is marked online
     * with status at least 5 and has a non-empty room id; a null status becomes 0 and fails. Such
     * a game on Android joins its room with mode "8", "16" or, for any other mode, "2". An online
     * game elsewhere opens the cross-screen dialog with 262. Anything else, for example status 3,
     * sends game action 262.
     */
    fun enterOnlineGame() {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) (activity as BaseActivity).oneLoginRequestToken() else {
            val onlineGame: GameFloatBean? = GameFloatBallManager.getInstance().gameFloatBean
            if (null != onlineGame && onlineGame.onlineGame?.isHasGameOnline == true && onlineGame.onlineGame?.status ?: 0 >= 5 && !TextUtils.isEmpty(onlineGame.onlineRoom?.ddRid)) {

                if (GameFloatBallManager.getInstance().isGameOnAndroid()) {

                    if( onlineGame.onlineGame?.gameMode == 8) {
                        (activity as BaseActivity).requestRoomLogin("8", onlineGame.onlineRoom?.ddRid);
                    }
                    else if( onlineGame.onlineGame?.gameMode == 16) {
                        (activity as BaseActivity).requestRoomLogin("16", onlineGame.onlineRoom?.ddRid);
                    } else {
                        (activity as BaseActivity).requestRoomLogin("2", onlineGame.onlineRoom?.ddRid)
                    }
                } else {
                    GameManager.getInstance().showCrossScreenDialog(onlineGame, 262)
                }
            } else {
                GameManager.getInstance().sendGameAction(action = 262)
            }
        }
    }

    /**
     * Wraps the loader's listener so callers get the loaded profiles through a plain lambda.
     */
    private fun fetchUserProfiles(ids: List<String>, callback: (List<UserProfileDBInfo>) -> Unit) {
        UserInfoLoader.getInstance().fetchUsersByVersion(ids, object : ChatListListener {
            override fun onChatListLoaded(profileDBInfos: List<UserProfileDBInfo>) {
                callback(profileDBInfos)
            }
        })
    }

    /**
     * Target of the delayed post in onHiddenChanged.
     */
    private fun startBanner(banner: Banner<*, *>) {
        banner.start()

    }


}

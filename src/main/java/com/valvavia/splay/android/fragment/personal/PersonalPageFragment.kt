/*
 * Renders a user's home page: a square banner header, profile attributes, personality labels,
 * outfit background, a "now playing" entry, a bottom action bar and a tabbed pager of record,
 * trends, gift and intimacy pages. The request methods pass this fragment to HTTP helpers. Public
 * callbacks such as refreshUserProfile, updateBanner, updateGameEntry, onHomeLockLoaded and
 * updatePersonalityLabel take response items, store them in fields and redraw views. userProfile,
 * roomAvatarInfo and homeLockBean are shared state that tab visibility, lock icons, content
 * visibility and the bottom bar all read. EventBus registration in initData is paired with
 * unregistering in onDestroyView, and app-bar scrolling drives header margins, title alpha and
 * status-bar color.
 */
package com.valvavia.splay.android.fragment.personal

import androidx.core.util.Consumer
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.social.api.SocialApi
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.auth.LoginInfo
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MinePersonSettingActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.OtherGameRoomResult
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.UserRelayStatusBean
import com.valvavia.sly.android.bean.UserSocietyAndGame
import com.valvavia.sly.android.bean.nimmessage.P2PUserInfo
import com.valvavia.sly.android.bean.outfit.Dress
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentPersonalPageBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.dialog.CommonInputPopup
import com.valvavia.sly.android.event.IntimateFriendEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.NoticeH5Event
import com.valvavia.sly.android.event.PersonCommentRefreshEvent
import com.valvavia.sly.android.event.PersonDiscussRefreshEvent
import com.valvavia.sly.android.event.PersonGiftWallRefreshEvent
import com.valvavia.sly.android.event.RefreshChatPageEvent
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.event.outfit.OutfitUpdateEvent
import com.valvavia.sly.android.event.person.PersonMedalUpdateEvent
import com.valvavia.sly.android.fragment.BaseFragment
import com.valvavia.sly.android.fragment.MineGameRecordFragment
import com.valvavia.sly.android.fragment.MineGiftWallFragment
import com.valvavia.sly.android.fragment.MineIntimacyFragment
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.http.GameRoomApi
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.BindPhoneFloat
import com.valvavia.splay.android.activity.im.P2PChatActivity
import com.valvavia.splay.android.adapter.BannerImageUrlAdapter
import com.valvavia.splay.android.bean.UserHomeLockBean
import com.valvavia.splay.android.bean.personal.PersonalDesignationBean
import com.valvavia.splay.android.bean.personal.PersonalityLabelBean
import com.valvavia.splay.android.event.PersonalImageUpdateEvent
import com.valvavia.splay.android.event.PersonalUpdateEvent
import com.valvavia.splay.android.event.PersonalityLabelUpdateEvent
import com.valvavia.splay.android.event.im.SendGiftEvent
import com.valvavia.splay.android.event.im.SendGiftToPersonEvent
import com.valvavia.splay.android.popup.personal.PersonalPageMorePopup
import com.valvavia.splay.android.popup.personal.UserAddPopup
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.transformer.AlphaPageTransformer
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

class PersonalPageFragment : PersonalBaseFragment<FragmentPersonalPageBinding>() {

    /**
     * Built on first access, which can happen from a gift click or from a SendGiftEvent. The
     * session id is computed once from effectiveUserId and the cached NIM login account at that
     * moment, so later changes to either are not picked up.
     */
    private val sendGiftHelper: PersonalPageSendGiftHelper by lazy {
        PersonalPageSendGiftHelper(this, ActivityUtils.getTopActivity()).apply {
            mLoc = 4
            mSessionId = AppUtil.buildNimUserName(
                effectiveUserId?.toString(),
                (CacheMemoryStaticUtils.get("nim_login_account") as LoginInfo?)?.account
            )
        }
    }

    /**
     * Candidate tab order. getVisibleTabs filters this array, while offscreenPageLimit uses its
     * full size.
     */
    private val tabTitles: Array<String> by lazy {
        arrayOf(
            resources.getString(R.string.mine_function_record),
            resources.getString(R.string.mine_function_trends),
            resources.getString(R.string.gift_snapshot),
            resources.getString(R.string.intimate_relationship),
        )
    }

    /**
     * Created the first time setContentVisible(true) runs with no adapter attached. Only the tabs
     * visible at that moment get a page, so the page list and its positions stay fixed for the
     * fragment's life. Titles are matched by their resource text; a title matching no branch
     * yields null and is skipped.
     */
    private val pagerAdapter: MyViewPager2Adapter by lazy {
        MyViewPager2Adapter(this).apply {
            getVisibleTabs().forEach { title ->
                val fragment: BaseFragment? = when (title) {
                    resources.getString(R.string.mine_function_record) -> MineGameRecordFragment.newInstance(effectiveUserId?.toString())
                    resources.getString(R.string.mine_function_trends) -> PersonalTrendFragment.newInstance(effectiveUserId)
                    resources.getString(R.string.gift_snapshot) -> MineGiftWallFragment.newInstance(effectiveUserId?.toString())
                    resources.getString(R.string.intimate_relationship) -> MineIntimacyFragment.newInstance(effectiveUserId?.toString())
                    else -> null
                }
                fragment?.let { addFragment(it) }
            }
        }
    }

    /**
     * Null until refreshUserProfile's load returns. bindUserInfo treats null or invalid as "no
     * data" and hides most of the header.
     */
    private var userProfile: UserProfileDBInfo? = null
    /**
     * Its relation field switches the chat button between message and add-friend. Its
     * blackRelation field drives isBlockedByUser.
     */
    var roomAvatarInfo: RoomAvatarInfoBean? = null
    /**
     * Read only by onOpenGame to decide whether a nickname tap enters a room.
     */
    private var relayStatus: UserRelayStatusBean? = null
    private var bindPhoneFloat: BindPhoneFloat? = null
    /**
     * Null until onHomeLockLoaded. getVisibleTabs needs an explicit false to show a gated tab, so
     * null hides those tabs for other users. setContentVisible reads null as unlocked through `?:
     * false`.
     */
    private var homeLockBean: UserHomeLockBean? = null
    /**
     * Kept as a single instance so updatePersonalityLabel can remove it before adding it again,
     * keeping the spacing from stacking.
     */
    private val labelItemDecoration by lazy {
        PersonalityLabelItemDecorationProvider()
    }

    private var roomId: String? = null
    private var gameId: Long = 0
    /**
     * Last banner list received, possibly empty. onOpenGame prefers it over the avatar.
     */
    private var bannerImages: List<String>? = null
    /**
     * Last value passed to loadBackground, used to skip reloading the same outfit. It is cleared
     * in onDestroyView so a recreated view loads its background again.
     */
    private var currentBackground: String? = null
    /**
     * Kept so onHiddenChanged can dismiss the popup when the page is hidden.
     */
    private var morePopup: PersonalPageMorePopup? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentPersonalPageBinding {
        return FragmentPersonalPageBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * Only the label request runs here; profile, images, relay status and game info are requested
     * on every onResume.
     */
    override fun loadData() {
        // 获取用户个性前置标签列表
        requestPersonalityLabels()
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        binding?.ivIconLeft?.setOnClickListener { v ->
            onBackClick(v)
        }
        binding?.ivRight?.setOnClickListener { v ->
            onMoreClick(v)
        }
        binding?.tvNickName?.setOnClickListener { v ->
            onNameClick(v)
        }
        binding?.ivIconRight?.setOnClickListener { v ->
            onSettingClick(v)
        }
        binding?.userAttr?.growthLevel?.root?.setOnClickListener { v ->
            onGrowthLevelClick(v)
        }
        binding?.tvSignature?.setOnClickListener { v ->
            onSignatureClick(v)
        }
        binding?.actionSendGift?.setOnClickListener { v ->
            onSendGiftClick(v)
        }
        // The chat button goes through onAddFriendClick, which opens a chat for friends and the
        // add-friend popup for anyone else.
        binding?.actionChat?.setOnClickListener { v ->
            onAddFriendClick(v)
        }
        // The listener gets the offset that onAppBarOffsetChanged turns into layout and color
        // changes.
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        })
    }

    /**
     * Keeps the bind-phone float in step with this fragment's visibility, and closes the
     * more-popup when the page is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            setBindPhoneFloatVisible(true)
        } else {
            setBindPhoneFloatVisible(false)
            morePopup?.onDismiss2()
        }
        super.onHiddenChanged(hidden)
    }

    fun onBlacklistAdded() {
        GameToast.showSuccessToast("拉黑成功")
        // Reloads so that roomAvatarInfo.blackRelation, and with it the blocked layout and the
        // bottom bar, reflect the new state.
        reloadUserData()
    }

    fun onBlacklistRemoved() {
        GameToast.showSuccessToast("已移出黑名单")
        reloadUserData()
    }

    /**
     * Releases both animation layers before the view goes away, and resets currentBackground so a
     * new view reloads its background.
     */
    override fun onDestroyView() {
        // 停止 动画
        binding?.outfitBg1?.animWrapper?.release()
        binding?.outfitBg2?.animWrapper?.release()
        currentBackground = null
        super.onDestroyView()
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because every branch touches views. Only the first matching branch
     * of the `when` runs, and events that carry an activityClass are acted on only when they name
     * this class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when {
            event is NoticeH5Event && PersonalPageFragment::class.java == event.activityClass -> {
                reloadUserData()
            }

            // 无需处理
            event is IntimateFriendEvent
                    || (event is PersonCommentRefreshEvent && PersonalPageFragment::class.java == event.activityClass)
                    || (event is PersonDiscussRefreshEvent && PersonalPageFragment::class.java == event.activityClass)
                    || (event is PersonGiftWallRefreshEvent && PersonalPageFragment::class.java == event.activityClass) -> Unit

            // Only these three outfit types affect this page; other outfit updates are ignored.
            event is OutfitUpdateEvent && (event.type == Type.AVATAR_FRAME || event.type == Type.BADGE || event.type == Type.PAGE_EFFECT) -> {
                reloadUserData()
            }

            event is PersonMedalUpdateEvent -> {
                reloadUserData()
            }

            event is PersonalityLabelUpdateEvent -> {
                requestPersonalityLabels()
            }

            event is PersonalUpdateEvent -> {
                // 个人信息变更
                reloadUserData()
            }

            event is PersonalImageUpdateEvent -> {
                // 图片墙变更
                requestPersonalInfoExtras()
            }

            // Reading sendGiftHelper here creates the helper if no gift popup has been opened yet.
            event is SendGiftEvent -> {
                // 赠送礼物事件
                sendGiftHelper.dismissGiftPopup()
            }

            event is RefreshChatPageEvent -> {
                reloadUserData()
            }
        }
    }

    /**
     * Every return to the page refreshes profile, images, relay status, play info and the settings
     * dot.
     */
    override fun onResume() {
        super.onResume()
        reloadUserData()
        requestPersonalInfoExtras()
        requestRelayStatus()
        loadOtherPlayInfo()
        refreshIndicatorVisibility()
    }

    companion object PersonalPageFragmentFactory {
        const val ARG_TARGET_USER_ID = "TARGET_USER_ID"
        const val ARG_ROOM_ID = "ROOM_ID"
        const val ARG_GAME_ID = "GAME_ID"
        const val ARG_NEED_SEND_GIFT_TO_PERSON = "NEED_SEND_GIFT_TO_PERSON"
        const val ARG_NEED_SEND_GIFT_TO_PERSON_FROM = "NEED_SEND_GIFT_TO_PERSON_FROM"

        /**
         * Lives in the companion, so it is shared by every instance. -1 means no app-bar offset
         * has been seen yet, and updateStatusBarColor skips its work in that case.
         */
        private var lastTopMargin: Int = -1

        /**
         * With null args the fragment keeps no arguments, so argument reads fall back through
         * their `?.` defaults.
         */
        fun newInstance(args: Bundle? = null): PersonalPageFragment {
            return PersonalPageFragment().apply {
                if (args != null) {
                    arguments = args
                }
            }
        }

        /**
         * Header height scaled from a 360-wide design where the header is 278 tall, plus the last
         * offset. With minEdge 1080 and lastTopMargin -200: 1080/360*278 = 834, then 834-200 =
         * 634.
         */
        fun headerHeight(): Int {
            return (ViewUtils.minEdge / 360f * 278 + lastTopMargin).roundToInt()
        }
    }

    /**
     * Each returned string becomes a designation with id 0. A null body or an empty list hides the
     * view instead of clearing it.
     */
    fun updateDesignations(body: ResponseItem<List<String>>?, type: Int) {
        val labels = mutableListOf<PersonalDesignationBean>()
        body?.data?.forEach {
            labels.add(PersonalDesignationBean(0, it))
        }
        binding?.personalDesignation?.apply {
            isVisible = labels.isNotEmpty()
            if (isVisible) {
                setLabels(labels)
            }
        }
    }

    /**
     * Returns early when the fragment is not attached, so resources and views are not touched.
     */
    fun onHomeLockLoaded(body: ResponseItem<UserHomeLockBean>?) {
        if (!isAdded) return
        homeLockBean = body?.data
        // Content is visible only when the profile is valid and neither side has blocked the
        // other.
        setContentVisible(userProfile?.isValid == true && !isBlockedByUser())
    }

    /**
     * Both 1 and 2 count as blocked. setContentVisible tells them apart: 1 shows the "you blocked
     * this user" text with an unblock button, and 2 shows the "blocked by the other user's
     * setting" text.
     */
    fun isBlockedByUser(): Boolean = roomAvatarInfo?.blackRelation == 1 || roomAvatarInfo?.blackRelation == 2

    /**
     * Shows either the tabs and pager or the unable layout, never both.
     */
    fun setContentVisible(visible: Boolean) {
        binding?.tabContainer?.isVisible = visible
        binding?.viewPager2?.isVisible = visible
        binding?.unableLayout?.isVisible = !visible

        if (visible) {
            // The adapter check makes the tab listener, pager adapter and mediator get set up only
            // once, however many times content becomes visible.
            if (binding?.viewPager2?.adapter == null) {
                binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // Selecting the first tab hides its red point.
                        if (tab?.position == 0) {
                            tab.customView?.findViewById<View>(R.id.redPoint)?.isVisible = false
                        }
                        tab?.customView?.findViewById<View>(R.id.tabBg)?.isVisible = true
                        val content = tab?.customView?.findViewById<TextView>(R.id.content)
                        content?.setShadowLayer(6f, 2f, 2f, Color.parseColor("#FD76FF"))
                        content?.invalidate()
                        // The tracked name is the visible title at that position; an index past
                        // the list sends nothing.
                        tab?.position?.let { getVisibleTabs().getOrNull(it) }?.let {
                            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "我的", it, null)
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.customView?.findViewById<View>(R.id.tabBg)?.isVisible = false
                        val content = tab?.customView?.findViewById<TextView>(R.id.content)
                        content?.setShadowLayer(0f, 0f, 0f, 0)
                        content?.invalidate()
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                        tab?.customView?.findViewById<View>(R.id.tabBg)?.isVisible = true
                    }
                })
                // The limit is the full title count (four), even when fewer pages were added, so
                // every existing page is preloaded.
                binding?.viewPager2?.let { pager ->
                    pager.adapter = pagerAdapter
                    // 预加载
                    pager.offscreenPageLimit = tabTitles.size
                    binding?.tabLayout?.let { tabLayout ->
                        TabLayoutMediator(tabLayout, pager) { tab, position ->
                            bindTabTitle(tab, position)
                        }.attach()
                        // Gives the first tab its selected look (background and pink shadow) right
                        // after the mediator attaches.
                        tabLayout.getTabAt(0)?.customView?.let { customView ->
                            customView.findViewById<View>(R.id.tabBg)?.isVisible = true
                            customView.findViewById<TextView>(R.id.content).apply {
                                setShadowLayer(6f, 2f, 2f, Color.parseColor("#FD76FF"))
                                invalidate()
                            }
                        }
                    }
                }
            }
            // Updates lock icons each time content is shown. Indexes come from the current visible
            // list; the trends tab has no lock field.
            getVisibleTabs().forEachIndexed { index, s ->
                val model = homeLockBean
                when (s) {
                    resources.getString(R.string.mine_function_record) -> {
                        setTabLocked(index, model?.standingsLocked ?: false)
                    }

                    resources.getString(R.string.gift_snapshot) -> {
                        setTabLocked(index, model?.giftLocked ?: false)
                    }

                    resources.getString(R.string.intimate_relationship) -> {
                        setTabLocked(index, model?.friendshipLocked ?: false)
                    }
                }
            }
        } else {
            // An invalid profile takes precedence over the blocked texts.
            if (userProfile?.isValid != true) {
                binding?.ivUnableImage?.setImageResource(R.drawable.ic_empty_lh1)
                binding?.tvUnableText?.text = getString(R.string.str_user_invalid)
            } else if (isBlockedByUser()) {
                if (roomAvatarInfo?.blackRelation == 1) {
                    binding?.tvUnableText?.text = "已将对方拉黑，无法查看主页"
                    // The button passes its own text to onBlockedOrReport, so its label must equal
                    // that method's "移出黑名单" case for the unblock alert to open.
                    binding?.tvRemoveBlack?.apply {
                        this.isVisible = true
                        setOnClickListener {
                            onBlockedOrReport(binding?.tvRemoveBlack?.text.toString())
                        }
                    }
                } else {
                    binding?.tvUnableText?.text = "由于对方设置，无法查看主页"
                }
            }
        }
    }

    /**
     * Reads the title by position from the visible list each time the mediator binds a tab.
     */
    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        tab.customView?.findViewById<TextView>(R.id.content)?.apply {
            text = getVisibleTabs().getOrNull(position)
        }
    }

    /**
     * Returns an empty list without a context, since resources would not be reachable. The owner
     * sees all four tabs. Others always see trends, and see the other three only when homeLockBean
     * reports that lock as false; with homeLockBean null, only trends remains.
     */
    private fun getVisibleTabs(): List<String> {
        if (context == null) return emptyList()
        return tabTitles.filter {
            isSelf || when (it) {
                resources.getString(R.string.mine_function_record) -> homeLockBean?.standingsLocked == false
                resources.getString(R.string.mine_function_trends) -> true
                resources.getString(R.string.gift_snapshot) -> homeLockBean?.giftLocked == false
                resources.getString(R.string.intimate_relationship) -> homeLockBean?.friendshipLocked == false
                else -> false
            }
        }
    }

    /**
     * The owner is sent to the settings screen to edit the images. Other users get the clicked
     * image URL in the viewer, taken from data.toString().
     */
    private fun onBannerItemClick(data: Any?, position: Int) {
        if (isSelf) {
            activity?.let {
                MinePersonSettingActivity.launch(it)
            }
        } else {
            activity?.let {
                AppUtil.showImageViewer(it, images = listOf(data.toString()))
            }
        }
    }

    /**
     * The list is stored even when empty, but the `return` inside the inline apply then leaves the
     * method, so the previous banner stays on screen.
     */
    fun updateBanner(body: ResponseItem<List<String>>?) {
        bannerImages = body?.data
        binding?.logoTop?.apply {
            val images = bannerImages
            if (images.isNullOrEmpty()) return
            Log.i(logTag, "update banner")
            // The lifecycle observer ties banner autoplay to this fragment's lifecycle.
            this.setAdapter(BannerImageUrlAdapter(images))
                .addBannerLifecycleObserver(this@PersonalPageFragment)
                .setIndicator(RectangleIndicator(this.context))
                .setPageTransformer(AlphaPageTransformer())
                .setOnBannerListener { data, position ->
                    onBannerItemClick(data, position)
                }.start()
        }
    }

    /**
     * Builds the "now playing" text. With a room result whose roomMode is not 32 and an online
     * result, it joins game and room: game "A" and room "B" give "A-B". With a room result
     * otherwise, it uses the room name alone. Without one, it uses the online game name. Empty
     * text hides the entry. loadOtherPlayInfo writes the same views, so whichever result arrives
     * last is what shows.
     */
    fun updateGameEntry(body: ResponseItem<UserSocietyAndGame>?) {
        val data = body?.data
        val roomResult = data?.otherGameRoomResult
        val onlineResult = data?.otherGameOnlineResult
        val gameContentText: String?
        if (roomResult != null) {
            gameContentText = if (roomResult.roomMode != 32 && onlineResult != null) {
                "${onlineResult.gameName}-${roomResult.roomName}"
            } else {
                roomResult.roomName
            }
            val gameIcon = roomResult.gameSrc
        } else {
            gameContentText = onlineResult?.gameName
            val gameIcon = onlineResult?.gameLogo
        }
        binding?.personalPagePlaying?.apply {
            this.isVisible = !gameContentText.isNullOrEmpty()
            setOnClickListener { onGameClick(roomResult, data, it) }
        }
        binding?.gameName?.isSelected = true
        binding?.gameName?.text = gameContentText
    }

    private fun onSettingClick(it: View) {
        activity?.let {
            MinePersonSettingActivity.launch(it)
        }
    }

    /**
     * A room result enters that room, with the mode defaulting to "2" when absent. Otherwise the
     * online game's id is passed to jumpTo in a bundle.
     */
    private fun onGameClick(result: OtherGameRoomResult?, data: UserSocietyAndGame?, v: View) {
        if (result != null) {
            (activity as? BaseActivity)?.checkEnterRoom(
                result.roomMode?.toString() ?: "2",
                result.ddRid
            )
        } else if (data != null) {
            data.otherGameOnlineResult?.let { online ->
                val onlineGameId = online.gameId
                (activity as? SlyActivity)?.jumpTo(1, Bundle().apply {
                    putInt("associated_type", Int.MAX_VALUE)
                    putLong("gameId", onlineGameId!!)
                })
            }
        }
    }

    /**
     * Reached from a nickname tap. When relay status is 1 and gameMode is above 1, it enters that
     * room. Otherwise it opens the banner images in the viewer, or falls back to the avatar alone.
     */
    fun onOpenGame() {
        if (relayStatus?.status == 1 && (relayStatus?.gameMode ?: 0) > 1) {
            (activity as? BaseActivity)?.checkEnterRoom("32", relayStatus?.ddRid)
            return
        }

        if (!bannerImages.isNullOrEmpty()) {
            activity?.let {
                AppUtil.showImageViewer(it, images = bannerImages!!)
            }
        } else {
            userProfile?.avatar?.let {
                activity?.let { activity ->
                    AppUtil.showImageViewer(activity, images = listOf(it))
                }
            }
        }
    }

    /**
     * Redraws the header and bottom bar from userProfile and roomAvatarInfo, then requests user
     * status. It runs after each profile load and after a local intro edit.
     */
    fun bindUserInfo() {
        Log.i(logTag, "bindUI")

        // A null profile counts as no data, which hides the attribute row, online row, more button
        // and bottom bar, and shows the placeholder background.
        val hasData = userProfile?.isValid ?: false   // 当前是否有用户数据
        val isStealth = userProfile?.status == 1

        // 是否有备注
        val remarkInfo = userProfile?.let {
            // The remark only decides whether the "昵称：" row is shown; it appears for other users
            // who have a non-empty remark.
            RemarkDBManager.getInstance()?.findByUserId(it.userid)
        }
        binding?.bgTop?.isVisible = !hasData
        binding?.tvNickName?.setUserRecord(userProfile)
        binding?.toolbarTitle?.setUserRecord(userProfile)
        binding?.tvDisplayName?.let {
            it.isVisible = hasData && !isSelf && !remarkInfo?.remark.isNullOrEmpty()
            it.text = "昵称：${userProfile?.displayName}"
        }
        binding?.userAttr?.memberImage?.setMemberFromDb(userProfile)
        binding?.userAttr?.attrImage?.let {
            when (userProfile?.gender) {
                1 -> {
                    it.isVisible = true
                    it.setImageResource(R.drawable.ic_man_dark)
                }

                2 -> {
                    it.isVisible = true
                    it.setImageResource(R.drawable.ic_women_dark)
                }

                else -> {
                    it.isVisible = false
                }
            }
        }
        // 隐身
        binding?.ivStealth?.isVisible = isStealth

        // 成长等级
        val level = userProfile?.simpleGrowthLevel ?: 0
        // A missing level defaults to 0 and is shown; only negative levels or stealth hide it.
        if (level >= 0 && !isStealth) {
            binding?.userAttr?.growthLevel?.root?.apply {
                isVisible = true
                setImageLevel(level)
            }
        } else {
            binding?.userAttr?.growthLevel?.root?.isVisible = false
        }

        val badge: String? = userProfile?.badge

        // The badge view is shown for any non-empty badge, and also for stealth users even with no
        // badge string.
        if (!TextUtils.isEmpty(badge) || isStealth) {
            binding?.userAttr?.badgeImage?.isVisible = true
            context?.let {
                GlideImageLoader.instance.displayPlaceholder(it, badge, binding?.userAttr?.badgeImage)
            }
        } else {
            binding?.userAttr?.badgeImage?.isVisible = false
        }

        binding?.userOnline?.userRegion?.apply {
            isVisible = hasData && !TextUtils.isEmpty(userProfile?.region)
            text = userProfile?.region
        }
        binding?.userOnline?.onlineContainer?.apply {
            // The owner always sees the online block. Others see it only when onlineTs is above 0.
            isVisible = hasData && (isSelf || (userProfile?.onlineTs ?: 0L) > 0)
        }
        binding?.tvCharms?.apply {
            isVisible = true
            // Without data, the charms field shows the "暂无数据" text instead of a number.
            text = if (hasData) (userProfile?.charms ?: 0).toString() else "暂无数据"
        }
        if (!hasData) {
            binding?.personalityLabelList?.isVisible = false
        }
        binding?.tvSignature?.let {
            // The owner always sees the signature, and tapping it opens the editor only for the
            // owner. Others see it only when it is non-empty and differs from the default slogan
            // string.
            it.isVisible = isSelf || (hasData && !userProfile?.intro.isNullOrEmpty()
                    && !TextUtils.equals(userProfile?.intro, it.resources.getString(R.string.slogn)))
            it.text = userProfile?.intro ?: ""
        }

        binding?.userOnline?.root?.isVisible = hasData
        binding?.userAttr?.root?.isVisible = hasData
        binding?.ivIconRight?.isVisible = hasData && isSelf
        binding?.ivBindPhone?.isVisible = false
        binding?.ivRight?.isVisible = hasData

        refreshIndicatorVisibility()

        loadBackgroundDress()

        // The bar appears only for other users with a valid profile when neither side has blocked
        // the other.
        binding?.llBottomBar?.isVisible = !isSelf && hasData && !isBlockedByUser()

        // For relation 2 or 3, the gift button shows and chat is sized 160 dp wide with no margin.
        // Otherwise chat fills the width with 12 dp side margins and reads "加好友".
        if (roomAvatarInfo?.relation == 2 || roomAvatarInfo?.relation == 3) {
            // 是否为好友，好友关系
            binding?.actionSendGift?.isVisible = true
            binding?.actionChat?.let {
                with(ViewUtils) {
                    ViewUtils.setSize(it, SizeUtils.dp2px(44f), SizeUtils.dp2px(160f))
                    ViewUtils.setMargin(it, 0)
                }
            }
            binding?.actionChatIcon?.setImageResource(R.drawable.ic_personal_page_message)
            binding?.actionChatDes?.text = "发消息"
        } else {
            binding?.actionSendGift?.isVisible = false
            binding?.actionChat?.let {
                with(ViewUtils) {
                    ViewUtils.setSize(it, SizeUtils.dp2px(44f), ViewGroup.LayoutParams.MATCH_PARENT)
                    ViewUtils.setMargins(it, SizeUtils.dp2px(12f), end = SizeUtils.dp2px(12f))
                }
            }
            binding?.actionChatIcon?.setImageResource(R.drawable.ic_personal_page_friend)
            binding?.actionChatDes?.text = "加好友"
        }
        requestUserStatus()
    }

    /**
     * Parses the profile's dresses JSON and picks the first dress of type 7. On a cache hit it
     * loads that entry at once. On a miss it requests the dress info with the dress id as the key,
     * and onDressesLoaded fills the cache and loads the background. Null or unparsable JSON, or no
     * matching dress, leaves the background unchanged.
     */
    fun loadBackgroundDress() {
        if (userProfile?.isValid != true) return
        val dresses = GsonUtils.fromJson<List<Dress>>(
            userProfile?.dresses,
            object : TypeToken<List<Dress>>() {}.type
        ) ?: return
        val dress = dresses.firstOrNull { it.type == 7 } ?: return
        val url = SlyActivity.sDressUrlCache.get(dress.id) as String?
        if (url.isNullOrEmpty()) {
            HttpUtil.loadDressInfoList(
                this@PersonalPageFragment,
                dress.id.toString(),
                0L,
                dress.id ?: 0
            )
            return
        }
        loadBackground(url)
    }

    /**
     * Dispatches on the menu or button label. Without a target id or a BaseActivity host nothing
     * happens, and an unknown label is ignored.
     */
    fun onBlockedOrReport(item: String) {
        val userid = targetUserId ?: return
        val activity = activity as? BaseActivity ?: return
        when (item) {
            "移出黑名单" -> {
                activity.showRemoveBlackListAlert(userid.toString(), this)
            }

            "举报" -> {
                activity.showReportPopup(1, userid.toString())
            }

            "拉黑" -> {
                activity.showConfirmAddBlacklistPopup(userid.toString())
            }
        }
    }

    /**
     * For the owner, the dot shows unless both the phone is bound and real-name status is set. A
     * bound phone with no real-name status gives showAuthDot false, so the dot shows.
     */
    fun refreshIndicatorVisibility() {
        // 如果当前显示的是本人资料小圆点才展示，没有真实做过认证，仍然展示小红点提示去认证
        val isPhoneBinded = AppUtil.hasCellphone()
        // 是否做过实名认证
        val showAuthDot = isPhoneBinded && SharedPreferenceUtil.isRealNameAuthStatus()
        binding?.vSettingDot?.isVisible = isSelf && !showAuthDot
    }

    /**
     * Opens private chat only for another user with an attached activity. A missing profile id
     * becomes an empty string in the chat info.
     */
    fun openP2pChat() {
        if (isSelf || activity == null) return

        // 私聊
        val info = P2PUserInfo().apply {
            sly_userId = userProfile?.userid?.toString() ?: ""
            nickname = userProfile?.displayName
            avatar = userProfile?.avatar
            status = userProfile?.status
        }
        P2PChatActivity.startWithUserInfo(requireActivity(), info)
    }

    /**
     * For relation 2 or 3 it opens the chat directly. Otherwise it opens the add popup with the
     * current relation, 0 when unknown. A successful add comes back through onUserAddCallback.
     */
    private fun onAddFriendClick(v: View) {
        val targetId = targetUserId ?: return
        if (activity == null) return
        if (roomAvatarInfo?.relation == 2 || roomAvatarInfo?.relation == 3) {
            // 好友关系则发消息
            openP2pChat()
            return
        }
        val popup = UserAddPopup(activity as SlyActivity, targetId, roomAvatarInfo?.relation ?: 0)
        popup.mCallback = Consumer {
            onUserAddCallback(it)
        }
        popup.showDialog()
    }

    private fun onGrowthLevelClick(it: View) {
        (activity as? SlyActivity)?.jumpTo(10006)
    }

    private fun onSignatureClick(it: View) {
        showSignatureInput()
    }

    /**
     * Only the owner can edit. Setting adjust-nothing keeps the page layout from resizing under
     * the keyboard. The popup ignores outside taps and back, so only its buttons close it.
     */
    fun showSignatureInput() {
        activity ?: return
        if (isSelf.not()) return
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        val popup = CommonInputPopup(
            requireActivity(),
            "签名",
            userProfile?.intro
        )
        popup.setOnMyClickListener(com.valvavia.splay.android.fragment.personal.SignSubmitClickListener(popup, this))
        XPopup.Builder(requireActivity())
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(popup)
            .show()
    }

    /**
     * When opened with ARG_NEED_SEND_GIFT_TO_PERSON, this page closes and, 50 ms later, posts the
     * user's id and avatar with the source argument (default 4). The event's receiver then handles
     * the gift instead of this page's popup.
     */
    private fun onSendGiftClick(it: View) {
        val profile = userProfile ?: return
        if (arguments?.getBoolean(ARG_NEED_SEND_GIFT_TO_PERSON, false) == true) {
            activity?.onBackPressed()
            handler.postDelayed({
                EventBus.getDefault().post(
                    SendGiftToPersonEvent(
                        Pair(profile.userid, profile.avatar),
                        arguments?.getInt(ARG_NEED_SEND_GIFT_TO_PERSON_FROM, 4) ?: 4
                    )
                )
            }, 50)
        } else {
            sendGiftHelper.showGiftPopup()
        }
    }

    private fun onNameClick(it: View) {
        onOpenGame()
    }

    private fun onBackClick(v: View) {
        activity?.onBackPressed()
    }

    private fun onMoreClick(v: View) {
        showMorePopup()
    }

    /**
     * Does nothing until showBindPhoneFloat has created a float.
     */
    fun setBindPhoneFloatVisible(visible: Boolean) {
        bindPhoneFloat?.setShowing(visible)
    }

    /**
     * Reads arguments and shows the back icon only when reportType is 1. It sets the header height
     * from minEdge (1080 gives 834) and wires the zoom and move views. It places the toolbar under
     * the status bar, makes the banner and placeholder square, and registers for events that
     * onDestroyView unregisters.
     */
    override fun initData() {
        super.initData()
        logTag = "PersonalPageFrag"
        roomId = arguments?.getString(ARG_ROOM_ID)
        gameId = arguments?.getLong(ARG_GAME_ID) ?: 0
        binding?.ivIconLeft?.isVisible = reportType == 1

        val headerHeight = (ViewUtils.minEdge / 360f * 278).roundToInt()
        binding?.root?.apply {
            zoomView = binding?.logoTop
            setMoveView(
                Pair(headerHeight, binding?.headerLayout),
                Pair(headerHeight, binding?.ivHeaderBottom),
            )
        }
        binding?.toolbar?.apply {
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = ImmersionBar.getStatusBarHeight(this@PersonalPageFragment)
            }
        }
        binding?.headerLayout?.apply {
            // 拦截点击
            setOnClickListener { }
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = headerHeight
            }
        }
        binding?.ivHeaderBottom?.apply {
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = headerHeight
            }
        }
        // 等比图片
        with(ViewUtils) {
            ViewUtils.setSizeByRatio(binding?.logoTop, 1f)
            ViewUtils.setSizeByRatio(binding?.bgTop, 1f)
        }
        EventBus.getDefault().register(this)
        Log.i(logTag, "mUserIdTarget=$targetUserId, mDidId=$roomId, mGameId=$gameId")
    }

    /**
     * AppBarLayout reports 0 when fully expanded and negative offsets while collapsing. With
     * minEdge 1080 and offset -300, headerHeight is 834-300 = 534, and the bottom image is moved
     * there unless the root is being pulled down.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val headerHeight = (ViewUtils.minEdge / 360f * 278 + verticalOffset).roundToInt()

        if (binding?.root?.pullingDown != true) {
            if (((binding?.ivHeaderBottom?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) != headerHeight) {
                binding?.ivHeaderBottom?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = headerHeight
                }
            }
        }
        // Once the header shrinks to at most minEdge/360*36 (108 px for 1080), or while pulling
        // down, the banner's top margin follows the offset so it moves with the content.
        if (headerHeight <= ViewUtils.minEdge / 360f * 36 || binding?.root?.pullingDown == true) {
            if (((binding?.logoTop?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) != verticalOffset) {
                binding?.logoTop?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = verticalOffset
                }
            }
        }
        // Repeated offsets are skipped, and the value is stored for headerHeight and
        // updateStatusBarColor.
        if (lastTopMargin == verticalOffset) return
        lastTopMargin = verticalOffset
        // Collapse progress over the first 50 dp. With 50 dp = 150 px and offset -75, progress is
        // 0.5. The title alpha takes it unclamped, while the gradient color clamps it to 0..1.
        val particle = Math.abs(verticalOffset) * 1.0f / SizeUtils.dp2px(50f)
        // 设置标题透明度
        binding?.toolbarTitle?.alpha = particle
        (activity as? SlyActivity)?.let { slyActivity ->
            val gradientColor = slyActivity.getGradientColor(particle.coerceAtLeast(0f).coerceAtMost(1f))
            binding?.toolbar?.setBackgroundColor(gradientColor)
            ImmersionBar.with(this).statusBarColorInt(gradientColor).init()
            val headerViewHeight = binding?.headerLayout?.height ?: 0
            // Distance between the header's bottom edge and the line under the status bar plus 50
            // dp toolbar.
            val gapHeight = Math.abs(
                verticalOffset + headerViewHeight - BarUtils.getStatusBarHeight() - SizeUtils.dp2px(50f)
            )
            // Half of 48 dp. At 3x density the range is 72 px: a gap of 36 gives gradient 1-0.5 =
            // 0.5, a gap of 0 gives full color, and gaps beyond 72 leave the tab strip
            // transparent.
            val range = SizeUtils.dp2px(48f) / 2
            if (gapHeight in 0..range) {
                (activity as? SlyActivity)?.let {
                    binding?.tabContainer?.setBackgroundColor(
                        it.getGradientColor(1f - (gapHeight * 1f / range).coerceAtLeast(0f).coerceAtMost(1f))
                    )
                }
            } else {
                binding?.tabContainer?.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * Shows or clears the lock icon on the tab text and tells the page at the same position if it
     * implements LockableTab. Positions refer to the adapter's page list as built when it was
     * first created.
     */
    fun setTabLocked(position: Int, locked: Boolean) {
        binding?.tabLayout?.getTabAt(position)?.customView?.findViewById<TextView>(R.id.content)?.apply {
            if (locked) {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tab_locked, 0)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        pagerAdapter.fragments.getOrNull(position)?.let {
            if (it is LockableTab) {
                it.onLockChanged(locked)
            }
        }
    }

    /**
     * Without an effective user id, no request is made.
     */
    fun reloadUserData() {
        effectiveUserId?.let { id ->
            HttpUtil.requestFollowerProfile(this, 1, id.toString(), source = 1)
            HttpUtil.requestUserSocietyAndGameWithDefaults(this, id.toString())
        }
    }

    /**
     * Stores the relation info before the forced profile load, so the following bindUserInfo sees
     * both the new relation and the fresh profile.
     */
    fun refreshUserProfile(body: ResponseItem<RoomAvatarInfoBean>?) {
        roomAvatarInfo = body?.data
        effectiveUserId?.let {
            UserProfileUtil.getInstance().loadProfile(it, forceRefresh = true) { p ->
                userProfile = p
                bindUserInfo()
            }
        }
    }

    /**
     * The first value is a numeric callback type. On a successful add, the second value is wrapped
     * into a ResponseItem so refreshUserProfile can reuse its normal path; any other type or
     * payload is ignored.
     */
    private fun onUserAddCallback(params: Pair<*, *>) {
        // 添加好友回调
        val type = (params.first as Number).toInt()
        if (type == UserAddPopup.CallbackType.USER_ADD_SUCCESS.value) {
            val item = params.second as? RoomAvatarInfoBean ?: return
            val data = ResponseItem<RoomAvatarInfoBean>()
            data.data = item
            refreshUserProfile(data)
        }
    }

    /**
     * Stays null when the host is not a SlyActivity.
     */
    fun showMorePopup() {
        morePopup = (activity as? SlyActivity)?.let {
            PersonalPageMorePopup(it, effectiveUserId).showPopup()
        }
    }

    fun requestPersonalityLabels(userId: String? = effectiveUserId?.toString(), type: Int = 0) {
        HttpUtil.getUserTagList(this, userId, type)
    }

    /**
     * Updates the cached intro and redraws right away, then asks the main activity's listeners to
     * refresh user info.
     */
    fun updateIntro(content: String?) {
        userProfile?.intro = content
        bindUserInfo()
        EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
    }

    /**
     * An empty or null list hides the row. The scroll listener shows the left or right cover only
     * while the first or last item is cut off, comparing completely-visible with partly-visible
     * positions. The adapter is replaced with a copy of the new list.
     */
    fun updatePersonalityLabel(body: ResponseItem<List<PersonalityLabelBean>>?, type: Int) {
        val list = body?.data
        binding?.personalityLabelList?.isVisible = !list.isNullOrEmpty()
        if (binding?.personalityLabelList?.isVisible == true) {
            binding?.personalityLabelList?.let { labelList ->
                labelList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                        binding?.personalityLabelListCoverLeft?.isVisible =
                            lm.findFirstCompletelyVisibleItemPosition() != lm.findFirstVisibleItemPosition()
                        binding?.personalityLabelListCoverRight?.isVisible =
                            lm.findLastCompletelyVisibleItemPosition() != lm.findLastVisibleItemPosition()
                    }
                })
                labelList.layoutManager = LinearLayoutManager(labelList.context, LinearLayoutManager.HORIZONTAL, false)
                labelList.removeItemDecoration(labelItemDecoration)
                labelList.addItemDecoration(labelItemDecoration)
                labelList.adapter = PersonalityLabelAdapter(list?.toMutableList())
            }
        }
    }

    fun requestRelayStatus() {
        effectiveUserId?.let {
            HttpUtil.getRelayStatus(this, it.toString(), 0)
        }
    }

    fun requestPersonalInfoExtras() {
        effectiveUserId?.let {
            GameStartRequester.getUserInfoImages(this, it.toString())
        }
    }

    /**
     * Skips the request when no login token is stored. An empty game name hides the entry, and a
     * tap forwards the room, game code and game id to enterVoiceRoom.
     */
    fun loadOtherPlayInfo() {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            return
        }
        effectiveUserId?.toString()?.let { id ->
            SocialApi.getOtherRoom(this, id) { item ->
                val gameName = item?.data?.gameName ?: ""
                val playRoomId = item?.data?.roomId
                val gameCode = item?.data?.gameCode
                val playGameId = item?.data?.gameId?.toString()
                binding?.personalPagePlaying?.apply {
                    this.isVisible = !gameName.isNullOrEmpty()
                    setOnClickListener {
                        this@PersonalPageFragment.enterVoiceRoom(playRoomId, gameCode, playGameId, it)
                    }
                }
                binding?.gameName?.isSelected = true
                binding?.gameName?.text = gameName
            }
        }
    }

    private fun enterVoiceRoom(
        theRoomId: String?,
        theGameCode: String?,
        theGameId: String?,
        view: View
    ) {
        (activity as? SlyActivity)?.requestEnterVoiceRoom(theRoomId, theGameCode, theGameId, 6)
    }

    /**
     * The stored status is read later by onOpenGame.
     */
    fun updateRelayStatus(body: ResponseItem<UserRelayStatusBean>?) {
        relayStatus = body?.data
    }

    /**
     * Submit handler for the signature popup. It sends the text only when it differs from the
     * current intro, and closes the popup in both cases.
     */
    class SignSubmitClickListener(val popup: CommonInputPopup, val fragment: PersonalPageFragment) : callback.ClickListener {
        override fun onClick(v: View?) {
            onRightBtnClick()
        }

        fun onRightBtnClick(vararg args: Any) {
            val signature = popup.messagetext
            if (signature != fragment.userProfile?.intro) {
                HttpUtil.submitIntro(fragment, signature)
            }
            popup.dismiss()
        }
    }

    /**
     * Removes the float only when no third-party login token is stored.
     */
    fun hideBindPhoneFloat() {
        if (TextUtils.isEmpty(SharedPreferenceUtil.thirdLoginToken)) {
            bindPhoneFloat?.removeFloatLayout()
        }
    }

    /**
     * Only for the owner with a third-party login token. Without a bound phone, any old float is
     * removed before a new one is made, so two never exist, and it is shown only while the page is
     * visible. With a bound phone, the token is cleared and the float removed.
     */
    fun showBindPhoneFloat() {
        if (isSelf && !TextUtils.isEmpty(SharedPreferenceUtil.thirdLoginToken)) {
            LogUtils.d("${BindPhoneFloat.TAG} -> processBindPhoneFloat")
            if (!AppUtil.hasCellphone()) {
                activity?.let {
                    bindPhoneFloat?.removeFloatLayout()
                    bindPhoneFloat = BindPhoneFloat(it)
                    if (!isHidden) {
                        setBindPhoneFloatVisible(true)
                    }
                }
            } else {
                SharedPreferenceUtil.thirdLoginToken = ""
                bindPhoneFloat?.removeFloatLayout()
            }
            return
        }
        LogUtils.d("${BindPhoneFloat.TAG} -> thirdLoginToken is null")
    }

    /**
     * Reapplies the status-bar color for the last scroll offset, skipping it while the offset is
     * still -1, then requests user status.
     */
    fun updateStatusBarColor() {
        if (lastTopMargin != -1) {
            val particle = Math.abs(lastTopMargin) * 1.0f / SizeUtils.dp2px(50f)
            (activity as? SlyActivity)?.getGradientColor(particle.coerceAtLeast(0f).coerceAtMost(1f))
                ?.let {
                    ImmersionBar.with(this@PersonalPageFragment)
                        .statusBarColorInt(it)
                        .init()
                }
        }
        requestUserStatus()
    }

    fun requestUserStatus(type: Int = 0) {
        GameRoomApi.getUserStatus(this, effectiveUserId, type)
    }

    /**
     * Caches every returned dress URL by id, then loads the background for the requested key if it
     * is now cached.
     */
    fun onDressesLoaded(response: ResponseItem<List<Dress>>?, key: Int) {
        response?.data?.forEach {
            SlyActivity.sDressUrlCache.put(it.id, it.url)
        }
        val url = SlyActivity.sDressUrlCache.get(key) as String?
        if (!url.isNullOrEmpty()) {
            loadBackground(url)
        }
    }

    /**
     * The cached value is a JSON string. Its "bg" and "img" keys each feed one animation layer,
     * and a missing or empty key hides that layer. Returns without a context because
     * requireContext would throw, and skips a value equal to the one already shown.
     */
    fun loadBackground(url: String) {
        if (context == null) return
        if (TextUtils.equals(currentBackground, url)) {
            return
        }
        currentBackground = url
        val bgImg1 = JsonUtils.getString(url, "bg", "")
        if (bgImg1.isEmpty()) {
            binding?.outfitBg1?.animWrapper?.isVisible = false
        } else {
            binding?.outfitBg1?.animWrapper?.isVisible = true
            GlideImageLoader.instance.displayAnimFile(
                binding?.outfitBg1?.animWrapper,
                requireContext(),
                bgImg1,
                otions = Bundle().apply {
                    // mp4视频背景播放1次
                    putBoolean("containMp4", true)
                    putInt("loopCount", 1)
                }
            )
        }
        val bgImg2 = JsonUtils.getString(url, "img", "")
        if (bgImg2.isEmpty()) {
            binding?.outfitBg2?.animWrapper?.isVisible = false
        } else {
            binding?.outfitBg2?.animWrapper?.isVisible = true
            GlideImageLoader.instance.displayAnimFile(
                binding?.outfitBg2?.animWrapper,
                requireContext(),
                bgImg2,
                otions = Bundle().apply {
                    // mp4视频背景播放1次
                    putBoolean("containMp4", true)
                    putInt("loopCount", 1)
                }
            )
        }
    }

    /**
     * Pages can implement this to react when setTabLocked changes their tab's lock state.
     */
    interface LockableTab {

        fun onLockChanged(locked: Boolean)
    }
}

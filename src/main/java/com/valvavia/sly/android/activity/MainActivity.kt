package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import callback.DebouncedClickListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.CouponNoticeBean
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.sly.android.bean.MyRoomBean
import com.valvavia.sly.android.bean.NewMessageNotifyBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.nimmessage.ShieldListBean
import com.valvavia.sly.android.bean.nimmessage.ShieldUidListBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.db.GroupChatDBManager
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.common.WebSocketHandler
import com.valvavia.sly.android.common.LottieAnimation
import com.valvavia.sly.android.common.createAnimationDrawable
import com.valvavia.sly.android.common.getAnimations
import com.valvavia.sly.android.dialog.CouponExpireNoticePopup
import com.valvavia.sly.android.dialog.CouponNoticePopup
import com.valvavia.sly.android.dialog.ExitPopup
import com.valvavia.sly.android.dialog.PrivacyIndexPopup
import com.valvavia.sly.android.dialog.YouthModelPopup
import com.valvavia.sly.android.event.MainActDialogEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshUserInfo
import com.valvavia.sly.android.event.nim.DoNimLoginEvent
import com.valvavia.sly.android.event.nim.NimLoginSuccessEvent
import com.valvavia.sly.android.fragment.MyFragment
import com.valvavia.sly.android.fragment.RecommendFragmentV2
import com.valvavia.sly.android.fragment.RelayRoomFragment
import com.valvavia.sly.android.fragment.community.CommunityFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.activity.UserAttrSettingActivity
import com.valvavia.sly.android.work.workers.MemberExpireWork
import com.valvavia.sly.android.work.workers.MyDataRequirementWork
import com.valvavia.sly.android.work.workers.ShareConfigWork
import com.valvavia.splay.android.fragment.FindFragment
import com.valvavia.splay.android.fragment.home.ChatFragment
import com.valvavia.splay.android.fragment.paperplane.PaperAirplaneSquareFragment
import com.valvavia.splay.android.fragment.home.MainFragment
import com.valvavia.splay.android.fragment.home.MineFragment
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import work.WorkScheduler
import kotlin.jvm.internal.Ref

/**
 * The main shell: four bottom tabs in the order of BottomNavLottie (home, message, community,
 * my), the start-up requests (IM auth, server config, unread counts, youth mode, coupons, shield
 * list, society) and the home dialogs that follow one another after start.
 */
class MainActivity : BaseActivity() {

    private lateinit var mNavView: BottomNavigationView

    private var mContainerId = View.NO_ID

    private val mTabFragments = arrayOfNulls<Fragment>(TAB_COUNT)

    private var mCurrentTab = -1

    /**
     * Views of the floating notice of an incoming message (avatar and sender name).
     */
    private var mFloatingIcon: ImageView? = null
    private var mFloatingLabel: TextView? = null

    private var mExitPopupData: SectionImageBean? = null

    /**
     * The aty dialog being shown and what to run when it is closed.
     */
    private var mPendingSection: SectionImageBean.SectionBean? = null
    private var mPendingSectionShown: ((SectionImageBean.SectionBean) -> Unit)? = null

    /**
     * Suffix of the per-user cache key that marks the aty dialogs as walked through.
     */
    val roomTag: String = "SG_app_aty_dialog"

    private var mNimRetried = false

    private var mPrivacyPopup: BasePopupView? = null

    /**
     * The home dialogs come one after another, each on the MainActDialogEvent of the one before:
     * privacy (1), youth mode (2), member expiry (3), home dialog (4), activity dialogs (7 when
     * walked through), then the coupon notice. This is the event the shell waits for next.
     */
    private var mNextDialogEvent = 1

    override fun getLayoutResId(): Int = 0

    override fun createContentView(inflater: LayoutInflater): View? {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val container = FrameLayout(this)
        mContainerId = android.R.id.tabcontent
        container.id = mContainerId
        root.addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        mNavView = BottomNavigationView(this)
        root.addView(
            mNavView,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        return root
    }

    override fun initView() {
        super.initView()
        val titles = arrayOf("首页", "消息", "社区", "我的")
        getAnimations().forEachIndexed { index, animation ->
            mNavView.menu.add(Menu.NONE, index, index, titles[index]).icon =
                createAnimationDrawable(animation, mNavView)
        }
        mNavView.itemIconTintList = null
        for (i in 0 until TAB_COUNT) mTabFragments[i] = supportFragmentManager.findFragmentByTag("tab_$i")
        mNavView.labelVisibilityMode = com.google.android.material.navigation.NavigationBarView.LABEL_VISIBILITY_LABELED
        mNavView.setOnItemSelectedListener {
            // A page under an item (the game tab, the discover feed, the paper plane square) selects it without leaving the page.
            if (itemOf(mCurrentTab) == mCurrentTab || it.itemId != itemOf(mCurrentTab) || mNavView.selectedItemId == it.itemId) showTab(it.itemId)
            true
        }
        showTab(tabOf(intent))
    }

    override fun initData() {
        super.initData()
        handleIntent(intent)
        // Server config first: its answer calls postDelayedSetup for the rest.
        HttpUtil.loadCommonConfigs(this, REQUEST_COMMON_CONFIG)
        HttpUtil.getSectionImage(this, "SG_app_exit", REQUEST_EXIT_SECTION)
        WorkScheduler.enqueueDelayed(MyDataRequirementWork::class.java)
        WorkScheduler.enqueueDelayed(ShareConfigWork::class.java)
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            requestLoggedInData()
        }
        checkUpdate(true)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        showTab(tabOf(intent))
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        intent ?: return
        if (intent.getBooleanExtra(EXTRA_LOGOUT, false)) {
            exitLogin()
        } else if (intent.getBooleanExtra(EXTRA_LOGIN_SUCCESSFULLY, false)) {
            requestLoggedInData()
        }
        openProfileSetupOfNewAccount()
        // A tapped push (NimPushHandler) left its body: a chat push opens that chat.
        AppUtil.processNimPushMessage(this, "push")
        if (intent.getBooleanExtra("show_sort_popup", false)) showSortPopup()
    }

    /**
     * The game queue's popup for the queue the user is in, as the float ball last heard it; none when not queued.
     */
    private fun showSortPopup() {
        val game = GameFloatBallManager.getInstance().gameFloatBean?.onlineGame ?: return
        if (game.status != 1 || !GameFloatBallManager.getInstance().isGameOnAndroid()) return
        GameManager.getInstance().processFastInSort(game.gameId ?: return, game.sort?.toLong() ?: 0, game.isFast, game.fastPreSort ?: 0)
    }

    /**
     * A sign-in leaves its answer, the account with its token, under "login_result". An account
     * without a gender yet is new: it is stored as the current user and first sets up its profile
     * (UserAttrSettingActivity signs out one that leaves without a gender).
     */
    private fun openProfileSetupOfNewAccount() {
        val account = CacheMemoryStaticUtils.get<JsonObject>("login_result") ?: return
        CacheMemoryStaticUtils.remove("login_result")
        val gender = account.get("gender")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        if (gender <= 0) {
            SharedPreferenceUtil.user = account.toString()
            UserAttrSettingActivity.start(this)
        }
    }

    /**
     * Requests that need a signed-in user.
     */
    private fun requestLoggedInData() {
        mNimRetried = false
        HttpUtil.requestNimAuth(this, false, REQUEST_NIM_AUTH)
        HttpUtil.getUnreadCount(this, true, REQUEST_UNREAD, "")
        HttpUtil.getShieldUidList(this, REQUEST_SHIELD_LIST, 1, 500)
        HttpUtil.getMySociety(this, REQUEST_MY_SOCIETY)
        HttpUtil.getPushConfig(this, REQUEST_PUSH_CONFIG)
        WebSocketHandler.getInstance()?.connect(HttpUtil.buildEchoUrl(SharedPreferenceUtil.token))
    }

    /**
     * The signed-in user's own details, refreshed when the home tab opens.
     */
    fun requestUserInfo() {
        HttpUtil.getUserProfile(this, REQUEST_USER_INFO, null)
    }

    /**
     * The user-info reply's data: stored as the current user (as Login.parseUserInfo stores it) and
     * shown in the home tab's header, which asked for it.
     */
    fun parseUserInfoResponse(data: JsonObject) {
        SharedPreferenceUtil.user = data.toString()
        (mTabFragments[TAB_HOME] as? MainFragment)?.takeIf { it.view != null }?.refreshUserInfo()
        (mTabFragments[TAB_MY] as? MineFragment)?.onUserInfoChanged()
        (mTabFragments[TAB_MY] as? MyFragment)?.takeIf { it.view != null }?.finishRefresh()
    }

    /**
     * Rest of the start-up, after the server config is known.
     */
    fun postDelayedSetup() {
        mBaseH.postDelayed({
            if (isFinishing) return@postDelayed
            // A privacy popup still open starts the home dialogs on its closing.
            if (mPrivacyPopup?.isShow != true) showHomeDialogAfter(1)
        }, SETUP_DELAY)
    }

    private fun showHomeDialogAfter(type: Int) {
        if (type != mNextDialogEvent) return
        val signedIn = !TextUtils.isEmpty(SharedPreferenceUtil.token)
        mNextDialogEvent = when {
            type == 1 && signedIn -> 2.also {
                HttpUtil.getYouthModeInfo(this, REQUEST_YOUTH_MODE)
                HttpUtil.getYouthModeConfigs(this, 0)
            }
            type == 2 -> 3.also { WorkScheduler.enqueueDelayed(MemberExpireWork::class.java) }
            type <= 3 -> 4.also { HttpUtil.requestGetSectionImage(this, "SG_app_home_dialog", REQUEST_HOME_DIALOG) }
            type == 4 -> 7.also { HttpUtil.requestGetSectionImage(this, "SG_app_aty_dialog", REQUEST_ATY_DIALOG) }
            else -> 0.also { if (signedIn) HttpUtil.getCardNotice(this, "coupon", REQUEST_COUPON_NOTICE) }
        }
    }

    private fun tabOf(intent: Intent?): Int {
        return intent?.getIntExtra(EXTRA_TAB, TAB_HOME) ?: TAB_HOME
    }

    private fun showTab(tab: Int) {
        if (tab !in 0 until TAB_COUNT || tab == mCurrentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        mTabFragments.forEachIndexed { i, f -> if (f != null && i != tab) transaction.hide(f) }
        val fragment = mTabFragments[tab] ?: createTab(tab).also {
            mTabFragments[tab] = it
            transaction.add(mContainerId, it, "tab_$tab")
        }
        transaction.show(fragment).commitAllowingStateLoss()
        mCurrentTab = tab
        val item = itemOf(tab)
        if (tab == TAB_RELAY && mNavView.menu.findItem(TAB_RELAY) == null) {
            mNavView.menu.add(Menu.NONE, TAB_RELAY, TAB_RELAY, intent?.getBundleExtra(EXTRA_ARGS)?.getString("bundle_tab_name"))
        }
        if (mNavView.selectedItemId != item) {
            mNavView.selectedItemId = item
        }
        (mNavView.menu.findItem(item).icon as? com.airbnb.lottie.LottieDrawable)?.playAnimation()
    }

    /** The bottom item a page stands under. */
    private fun itemOf(tab: Int): Int = when (tab) {
        TAB_GAME -> TAB_HOME
        TAB_FIND -> TAB_COMMUNITY
        TAB_PAPER_PLANE -> TAB_MESSAGE
        else -> tab
    }

    private fun createTab(tab: Int): Fragment {
        return when (tab) {
            TAB_FIND -> FindFragment.newInstance()
            TAB_PAPER_PLANE -> PaperAirplaneSquareFragment.newInstance()
            TAB_MESSAGE -> ChatFragment.newInstance(intent?.getBundleExtra(EXTRA_ARGS))
            TAB_COMMUNITY -> CommunityFragment.newInstance()
            TAB_MY -> MyFragment.newInstance()
            TAB_GAME -> RecommendFragmentV2.createFragment()
            // "id" picked this tab; the relay page reads an "id" of its own (a radio button to check).
            TAB_RELAY -> RelayRoomFragment.newInstance(intent?.getBundleExtra(EXTRA_ARGS)?.let { Bundle(it).apply { remove("id") } })
            else -> MainFragment.create()
        }
    }

    /**
     * The IM account of the signed-in user; logs it in to the IM service, asking once more with
     * retry=1 when the login fails.
     */
    fun updateNimAuth(data: ResponseItem<JsonObject>?) {
        val account = data?.data?.get("accid")?.asString
        val token = data?.data?.get("token")?.asString
        if (account.isNullOrEmpty() || token.isNullOrEmpty()) return
        SharedPreferenceUtil.nimAccount = account
        SharedPreferenceUtil.nimToken = token
        NIMClient.getService(AuthService::class.java).login(LoginInfo(account, token))
            .setCallback(object : RequestCallback<LoginInfo> {
                override fun onSuccess(param: LoginInfo?) {
                    CacheMemoryStaticUtils.put("nim_login_account", LoginInfo(account, token))
                    EventBus.getDefault().post(NimLoginSuccessEvent())
                }

                override fun onFailed(code: Int) {
                    Log.e(mTag, "nim login failed $code")
                    retryNimAuth()
                }

                override fun onException(exception: Throwable?) {
                    Log.e(mTag, "nim login error ${exception?.message}")
                    retryNimAuth()
                }
            })
    }

    private fun retryNimAuth() {
        if (!mNimRetried) {
            mNimRetried = true
            HttpUtil.requestNimAuth(this, true, REQUEST_NIM_AUTH)
        }
    }

    /**
     * "1" turns the whole screen grey (days of mourning).
     */
    fun applyGrayscale(flag: String?) {
        val paint = Paint()
        if (TextUtils.equals(flag, "1")) {
            val matrix = ColorMatrix()
            matrix.setSaturation(0f)
            paint.colorFilter = ColorMatrixColorFilter(matrix)
            window.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        } else {
            window.decorView.setLayerType(View.LAYER_TYPE_NONE, null)
        }
    }

    /**
     * A new agreement version is shown once; confirming stores it, cancelling closes the app.
     */
    fun updatePrivacyCommonInfo(version: String?) {
        if (version.isNullOrEmpty()) return
        if (TextUtils.equals(version, SharedPreferenceUtil.getPrivacyCurrentVersionAlert())) return
        val popup = PrivacyIndexPopup(this, true)
        mPrivacyPopup = popup
        popup.setOnMyClickListener(PartyDialogClickListener(true, version, this))
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(popup)
            .show()
    }

    fun peekStatusBarHeight(): Int = ImmersionBar.getStatusBarHeight(this)

    fun refreshUnreadState() {
        val count = CacheMemoryStaticUtils.get<Int>("CATCH_MEMORY_SLY_MSG_UNREAD_NUM", 0)
        val badge = mNavView.getOrCreateBadge(TAB_MESSAGE)
        badge.number = count
        badge.isVisible = count > 0
    }

    fun updateShieldList(item: ResponseItem<ShieldUidListBean>?) {
        HttpUtil.getUnreadCount(this, true, REQUEST_UNREAD, item?.data?.shieldUidList?.joinToString(",") ?: "")
    }

    fun onShieldListLoaded(response: ResponseItem<ShieldListBean>?, type: Int) {
        HttpUtil.getUnreadCount(this, true, REQUEST_UNREAD, response?.data?.rows?.joinToString(",") ?: "")
    }

    fun handleMySociety(response: ResponseItem<MySocietyBean>?, requestId: Int) {
        CacheMemoryStaticUtils.put("my_society_no", response?.data?.societyInfoResult?.society?.societyNo)
    }

    /**
     * Group chats of the recent contacts, kept in the local store for names and icons.
     */
    fun updateGroupChat(data: List<GroupChatBean>?, requestCode: Int) {
        data?.forEach { GroupChatDBManager.getInstance()?.saveOrUpdate(it) }
    }

    fun updateNewMessageNotify(item: ResponseItem<NewMessageNotifyBean>?) {
        item?.data?.let { SharedPreferenceUtil.setNewMessageNotify(GsonUtils.toJson(it)) }
    }

    fun updateCouponNotice(item: ResponseItem<CouponNoticeBean>?) {
        val goods = item?.data?.giveGoods
        // Coupons about to expire are told of after the given ones (or alone when none were given).
        val nearExp = item?.data?.nearExp
        val showNearExp = {
            if (!nearExp.isNullOrEmpty()) {
                XPopup.Builder(this).asCustom(CouponExpireNoticePopup(this, nearExp, item?.ts ?: 0L)).show()
            }
        }
        if (goods.isNullOrEmpty()) {
            showNearExp()
            return
        }
        XPopup.Builder(this).setPopupCallback(object : SimpleCallback() {
            override fun onDismiss(popupView: BasePopupView?) = showNearExp()
        }).asCustom(CouponNoticePopup(this, goods)).show()
    }

    /**
     * After the youth-mode status is known: an enabled status reminds the user once per start.
     */
    fun checkYouthModePopup(mode: Int) {
        if (SharedPreferenceUtil.youthModeStatus == 1) {
            XPopup.Builder(this).asCustom(YouthModelPopup(this)).show()
        } else {
            EventBus.getDefault().post(MainActDialogEvent(2))
        }
    }

    fun updateMyRoom(response: ResponseItem<MyRoomBean>) {
        CacheMemoryStaticUtils.put("my_room", response.data)
    }

    fun updateExitPopup(item: ResponseItem<SectionImageBean>?, section: String) {
        mExitPopupData = item?.data
    }

    /**
     * The H5 game of the home tab entry.
     */
    fun openH5Game(result: ResponseItem<SectionImageBean>?, key: String, type: Int) {
        val section = result?.data?.images?.firstOrNull() ?: return
        AppUtil.jumpToTarget(this, section.target_type?.toIntOrNull() ?: 0, section.title, section.target_value, key)
    }

    /**
     * The stored home dialog ("SG_app_home_dialog"), once per section.
     */
    fun showAppHomeDialog() {
        val bean = GsonUtils.fromJson(SharedPreferenceUtil.getAppHomeDialog(), SectionImageBean::class.java)
        val key = "${AppUtil.getCurrentUser()?.uid}_${bean?.images?.firstOrNull()?.id}"
        // None to show: on to the activity dialogs as after its closing.
        val section = bean?.images?.firstOrNull()?.takeIf { CacheDiskUtils.getInstance().getString(key) == null }
            ?: return EventBus.getDefault().post(MainActDialogEvent(4))
        CacheDiskUtils.getInstance().put(key, "${section.id}_${section.title}")
        val popup = AppHomeDialogView(this)
        popup.addOnAttachStateChangeListener(DialogAttachListener(popup, this, section))
        XPopup.Builder(this)
            .setPopupCallback(MainDialogDismissListener())
            .asCustom(popup)
            .show()
    }

    /**
     * Walks the stored activity dialogs ("SG_app_aty_dialog") one after the other.
     */
    fun showAtyDialog() {
        val uid = AppUtil.getCurrentUser()?.uid
        val bean = GsonUtils.fromJson(SharedPreferenceUtil.getAppAtyDialog(), SectionImageBean::class.java)
        // Walked through already or none: on as after the last one.
        val first = bean?.images?.firstOrNull()?.takeIf { CacheDiskUtils.getInstance().getString("${uid}_$roomTag") == null }
            ?: return EventBus.getDefault().post(MainActDialogEvent(7))
        val channel = Channel<SectionImageBean.SectionBean>(Channel.UNLIMITED)
        val index = Ref.IntRef()
        val shown: (SectionImageBean.SectionBean) -> Unit = { channel.trySend(it) }
        lifecycleScope.launch {
            SectionCollectRoutine(channel, this@MainActivity, index, bean.images?.lastOrNull()?.id, bean, shown)
                .collectSections()
        }
        loadSection(first, shown)
    }

    /**
     * Shows one activity dialog; shown runs once it has been closed (or at once when this user
     * has already seen it).
     */
    fun loadSection(section: SectionImageBean.SectionBean, shown: (SectionImageBean.SectionBean) -> Unit) {
        val key = "${AppUtil.getCurrentUser()?.uid}_${section.id}"
        if (CacheDiskUtils.getInstance().getString(key) != null) {
            shown(section)
            return
        }
        mPendingSection = section
        mPendingSectionShown = shown
        val popup = ProcessAtyDialogView(this)
        popup.addOnAttachStateChangeListener(DialogAttachListener(popup, this, section))
        XPopup.Builder(this)
            .setPopupCallback(SectionDismissRecorder(section))
            .asCustom(popup)
            .show()
    }

    fun setAvatarView(view: ImageView?) {
        mFloatingIcon = view
    }

    fun setNameView(view: TextView?) {
        mFloatingLabel = view
    }

    fun peekFloatingIcon(): ImageView? = mFloatingIcon

    fun peekFloatingLabel(): TextView? = mFloatingLabel

    /**
     * Marks the sender name of a message that mentions the current user.
     */
    fun updateNameView(textView: TextView) {
        textView.setTextColor(resources.getColor(R.color.colorAccent))
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        when (messageEvent) {
            is DoNimLoginEvent -> if (messageEvent.activityClass == MainActivity::class.java) {
                mNimRetried = false
                HttpUtil.requestNimAuth(this, false, REQUEST_NIM_AUTH)
            }
            is RefreshUserInfo -> if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) requestUserInfo()
            is MainActDialogEvent -> when (messageEvent.type) {
                // 一个活动弹窗关闭 -> 下一个
                5 -> {
                    val section = mPendingSection
                    val shown = mPendingSectionShown
                    mPendingSection = null
                    mPendingSectionShown = null
                    if (section != null) shown?.invoke(section)
                }
                else -> showHomeDialogAfter(messageEvent.type)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WebSocketHandler.getInstance()?.closeConnection()
    }

    override fun onBackPressed() {
        val data = mExitPopupData
        if (data?.images.isNullOrEmpty()) {
            moveTaskToBack(true)
            return
        }
        XPopup.Builder(this).asCustom(ExitPopup(this).apply {
            d = data
            // Its exit button leaves as a back press without the popup does; its picture opens the section.
            mClickFastListener = object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    when (view?.id) {
                        R.id.btnConfirm -> moveTaskToBack(true)
                        R.id.anim_view -> data.images?.firstOrNull()?.let {
                            AppUtil.jumpToTarget(this@MainActivity, it.target_type?.toIntOrNull() ?: 0, it.title, it.target_value, "SG_app_exit")
                        }
                    }
                }
            }
        }).show()
    }

    companion object {
        const val TAB_HOME = 0
        const val TAB_MESSAGE = 1
        const val TAB_COMMUNITY = 2
        const val TAB_MY = 3
        /** The cloud-game storefront, the game tab callers open (toGame, toGameTab), under the home item. */
        const val TAB_GAME = 4
        /** The relay rooms (switchTab with "id" navigation_relay, from the storefront's relay section), an item titled by "bundle_tab_name". */
        const val TAB_RELAY = 5
        /** The discover feed (toDynamicTab), under the community item. */
        const val TAB_FIND = 6
        /** The paper plane square (toPaperPlane, the H5's postPaperPlane), under the message item. */
        const val TAB_PAPER_PLANE = 7
        private const val TAB_COUNT = 8

        private const val EXTRA_TAB = "main_tab"
        private const val EXTRA_ARGS = "args"
        private const val EXTRA_LOGOUT = "logout"
        private const val EXTRA_LOGIN_SUCCESSFULLY = "login_successfully"
        private const val SETUP_DELAY = 1500L

        const val REQUEST_NIM_AUTH = 0x7201
        const val REQUEST_COMMON_CONFIG = 0x7203
        const val REQUEST_UNREAD = 0x7204
        const val REQUEST_SHIELD_LIST = 0x7205
        const val REQUEST_MY_SOCIETY = 0x7206
        const val REQUEST_PUSH_CONFIG = 0x7207
        const val REQUEST_YOUTH_MODE = 0x7208
        const val REQUEST_COUPON_NOTICE = 0x7209
        const val REQUEST_EXIT_SECTION = 0x720A
        const val REQUEST_HOME_DIALOG = 0x720B
        const val REQUEST_ATY_DIALOG = 0x720C
        const val REQUEST_USER_INFO = 0x720D

        /**
         * Opens (or brings back) the shell. The first ten flags may be given by position; each
         * flag names the tab to show, bundle / extras go to that tab.
         */
        @JvmStatic
        fun start(
            context: Context,
            isLogout: Boolean = false,
            toHome: Boolean = false,
            toParty: Boolean = false,
            toMessage: Boolean = false,
            toCommunity: Boolean = false,
            toMine: Boolean = false,
            toGame: Boolean = false,
            toPaperPlane: Boolean = false,
            toPartyGame: Boolean = false,
            toLive: Boolean = false,
            bundle: Bundle? = null,
            extras: Bundle? = null,
            showSortPopup: Boolean = false,
            loginSuccessfully: Boolean = false,
            backToHome: Boolean = false,
            isFromHome: Boolean = false,
            fromTask: Boolean = false,
            switchTab: Boolean = false,
            showConsult: Boolean = false,
            showVip: Boolean = false,
            openNov: Boolean = false,
            jumpToMobileGameArea: Boolean = false,
            isShowCommunity: Boolean = false,
            isShowGameLibrary: Boolean = false,
            toDynamicTab: Boolean = false,
            toGameTab: Boolean = false,
            toHallTab: Boolean = false,
            toMineTab: Boolean = false,
            toSocTab: Boolean = false,
            toVideoTab: Boolean = false,
            gotoGameLibrary: Boolean = false,
            gotoGroup: Boolean = false,
            gotoHome: Boolean = false,
            gotoMine: Boolean = false,
            gotoRoom: Boolean = false,
        ) {
            val tab = when {
                switchTab && bundle?.getInt("id") == R.id.navigation_relay -> TAB_RELAY
                toGame || toGameTab -> TAB_GAME
                toPaperPlane -> TAB_PAPER_PLANE
                toMessage || gotoGroup -> TAB_MESSAGE
                toDynamicTab -> TAB_FIND
                toCommunity || isShowCommunity || toSocTab -> TAB_COMMUNITY
                toMine || toMineTab || gotoMine || showVip || openNov -> TAB_MY
                else -> TAB_HOME
            }
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_TAB, tab)
            intent.putExtra(EXTRA_LOGOUT, isLogout)
            intent.putExtra(EXTRA_LOGIN_SUCCESSFULLY, loginSuccessfully)
            intent.putExtra("show_sort_popup", showSortPopup)
            intent.putExtra("from_task", fromTask)
            intent.putExtra("show_consult", showConsult)
            (bundle ?: extras)?.let { intent.putExtra(EXTRA_ARGS, it) }
            context.startActivity(intent)
        }
    }
}

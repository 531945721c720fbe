package com.valvavia.sly.android.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import base.BaseView
import callback.ClickListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.common.util.Login
import com.valvavia.common.util.Share
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.FaceCertifyConfirmPopup
import com.valvavia.sly.android.dialog.GuidePopup
import com.valvavia.sly.android.dialog.LoadingDialog
import com.valvavia.sly.android.dialog.ReportBottomPopup
import com.valvavia.sly.android.helper.GradientColors
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.view.game.SlyGameView
import com.valvavia.sly.android.bean.GeetestBean
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.util.GeetestManager
import com.valvavia.sly.android.thirdgame.sud.BilliardsGameActivity
import com.valvavia.sly.android.thirdgame.sud.FlightChessGameActivity
import com.valvavia.sly.android.thirdgame.sud.FunExpungeGameActivity
import com.valvavia.sly.android.thirdgame.sud.GoBangGameActivity
import com.valvavia.sly.android.thirdgame.sud.LinkGameActivity
import com.valvavia.sly.android.thirdgame.utils.GameLaunchHelper
import com.valvavia.sly.android.thirdgame.utils.ThirdGameConfig
import com.valvavia.sly.android.thirdgame.valvavia.SharkGameActivity
import com.valvavia.sly.android.activity.outfit.MineOutfitSettingActivity
import com.valvavia.sly.android.activity.person.PersonMedalWallActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.splay.android.activity.ShopActivity
import com.valvavia.splay.android.activity.im.AnonymityChatActivity
import com.valvavia.splay.android.activity.im.FamilyChatActivity
import com.valvavia.splay.android.activity.im.GroupChatActivity
import com.valvavia.splay.android.activity.im.P2PChatActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

/**
 * Root of every screen: owns the request callbacks (BaseView), the main-thread handler, the login
 * and share helpers, the numeric router jumpTo and the dress caches shared by all screens.
 */
abstract class SlyActivity : AppCompatActivity(), BaseView {

    var mTag: String = javaClass.simpleName

    /**
     * Main-thread handler; messages sent to it go to handleMessage.
     */
    open val mBaseH: Handler by lazy {
        Handler(Looper.getMainLooper()) {
            handleMessage(it)
            true
        }
    }

    val mShareHelper: Share by lazy { Share(this) }

    val mLoginHelper: Login by lazy { Login(this) }

    private var mGeetestManager: GeetestManager? = null

    /**
     * The captcha result kept for the next request; screens clear it after one use.
     */
    var mGeetestBean: GeetestBean? = null

    fun initGT3Geetest() {
        mGeetestManager = GeetestManager(this).also { it.initGeetest() }
    }

    /**
     * Shows the captcha; its result is kept in mGeetestBean.
     */
    fun startCustomFlow() {
        mGeetestManager?.startCustomFlow { mGeetestBean = it }
    }

    var mLoadingDialog: LoadingDialog? = null

    private var mFaceCertifyPopup: FaceCertifyConfirmPopup? = null

    private var mCurrentPopup: BasePopupView? = null

    /**
     * True between onResume and onPause.
     */
    var isForeground = false

    open val slyGameView: SlyGameView? = null

    open fun getTAG(): String = mTag

    /**
     * Subclasses returning true are registered with EventBus for their whole lifetime.
     */
    open fun useEventBus(): Boolean = false

    open fun initView() {}

    open fun initData() {}

    open fun applyEvent() {}

    open fun processExtraData(bundle: Bundle?) {}

    open fun handleMessage(msg: Message) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMessage(eventMessage: EventMessage) {}

    open fun isDarkTheme(): Boolean = false

    override fun start(requestCode: Int) {
        if (isLoadingEnable(requestCode)) {
            showLoading()
        }
    }

    override fun end(requestCode: Int) {
        dismissLoading(requestCode)
    }

    override fun error(e: Throwable?, type: Int) {
        Log.e(mTag, "error($type, ${e?.message})")
        dismissLoading(type)
    }

    override fun isLoadingEnable(requestCode: Int): Boolean = false

    /**
     * "My society" answers of screens without their own handler; screens that act on it override.
     */
    open fun updateMySocietyAndAction(response: ResponseItem<MySocietyBean?>?, requestId: Int) {}

    /**
     * Party game details (code 110) for screens without their own handler; screens that act on it
     * override.
     */
    open fun updatePartyGameDetail(response: ResponseItem<PartyGameDetailBean>?, extra: String?, responseCode: Int) {}

    open fun showLoading() {
        if (isFinishing || isDestroyed) return
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.create(this)
        }
    }

    /**
     * The loading dialog appears only if the wait lasts longer than delay.
     */
    open fun showLoading(delay: Long) {
        if (isFinishing || isDestroyed) return
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.create(this, args = Bundle().apply { putLong("LOADING_TIME", delay) })
        }
    }

    open fun showLoading(requestId: Int) {
        showLoading()
    }

    /**
     * The loading dialog shown while a screen or game starts; args carry LOADING_TIME (the delay
     * before it appears) and the like.
     */
    fun showAfterInitLoading(args: Bundle? = null) {
        if (isFinishing || isDestroyed) return
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.create(this, args = args)
        }
    }

    open fun hideLoading() {
        mLoadingDialog?.dismissDelayed(true)
        mLoadingDialog = null
    }

    open fun dismissLoading(requestId: Int) {
        hideLoading()
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    /**
     * A picked result is handed on to the views that wait for it (EVENT_ON_ACTIVITY_RESULT with the
     * request code and the result Intent): popups and fragments that started a picker on this screen.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            com.valvavia.sly.android.eventbus.EventBusUtil.post(EventMessage("EVENT_ON_ACTIVITY_RESULT", Pair(requestCode, data)))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideLoading()
        mBaseH.removeCallbacksAndMessages(null)
        mGeetestManager?.release()
    }

    /**
     * One-tap carrier login; without a carrier token the login helper falls back to the phone or
     * third-party login pages.
     */
    fun oneLoginRequestToken() {
        mLoginHelper.oneLoginRequestToken()
    }

    fun oneKeyBindRequestToken() {
        mLoginHelper.requestOneKeyBindToken()
    }

    /**
     * Runs action with the captcha result. A one-tap login skips the captcha and passes null.
     */
    fun startCustomFlowImmediate(isOneLogin: Boolean, action: (GeetestBean?) -> Unit) {
        if (isOneLogin) {
            action(null)
            return
        }
        val manager = mGeetestManager ?: GeetestManager(this).also {
            it.initGeetest()
            mGeetestManager = it
        }
        manager.startCustomFlow { action(it) }
    }

    /**
     * 20156/20157: the monthly recharge limit or the face check is due; only one popup at a time.
     */
    fun showFaceCertifyPopup(errorCode: Int?, scene: String) {
        if (errorCode == null || isFinishing) return
        if (mFaceCertifyPopup?.isShow == true) return
        Log.i(mTag, "showFaceCertifyPopup $errorCode $scene")
        mFaceCertifyPopup = FaceCertifyConfirmPopup(this, errorCode)
        mFaceCertifyPopup?.showPopup()
    }

    /**
     * Report of a user (0), room (1), comment (2), trend (11)...: the popup checks the form, the
     * captcha runs, then the report is sent; reasonType preselects a reason.
     */
    fun showReportPopup(type: Int, targetId: String?, reasonType: Int = 0, imgUrlList: List<String>? = null) {
        val popup = ReportBottomPopup(this)
        if (reasonType > 0) {
            popup.data = mapOf<String?, Any?>("reason_type" to reasonType.toDouble())
        }
        popup.imageList = imgUrlList
        popup.setOnMyClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                if (v?.id == R.id.report_btn) {
                    startCustomFlowImmediate(
                        false,
                        SubmitReportGeetestCallback(this@SlyActivity, null, type, targetId, popup, popup.getUploadImages(), null)
                    )
                }
            }
        })
        mCurrentPopup = XPopup.Builder(this).asCustom(popup).show()
    }

    /**
     * The report was accepted: the report popup closes.
     */
    fun updateReport(
        response: ResponseItem<Any>?, targetId: Int?, reasonType: Int, reasonText: String?,
        sourceType: Int, sourceText: String?, imageUrls: List<String>?, title: String?,
        content: String?, linkUrl: String?, contact: String?, remark: String?, extraInfo: String?,
        subType: Int?, reportType: Int
    ) {
        GameToast.showSuccessToast("举报成功")
        closeDialog()
    }

    /**
     * Closes the popup this screen opened last, and the loading dialog.
     */
    fun closeDialog() {
        mCurrentPopup?.dismiss()
        mCurrentPopup = null
        hideLoading()
    }

    /**
     * Closes the popups registered for [action] (DismissReceiver) by a broadcast that only holders
     * of the app's dismiss permission receive.
     */
    fun closeDialog(action: String) {
        sendBroadcast(android.content.Intent(action), getString(R.string.st_permission_msg))
    }

    private val gradientColorHelper: GradientColors by lazy {
        GradientColors(Color.TRANSPARENT, resources.getColor(R.color.colorTheme))
    }

    /**
     * Colours of a bar that fades in while the page scrolls (start: fraction 0, end: 1).
     */
    open fun getMGradientColorHelper(): GradientColors = gradientColorHelper

    open fun getGradientColor(radio: Float, reverse: Boolean = false, ignoreAlpha: Boolean = false): Int {
        return getMGradientColorHelper().interpolate(radio, reverse, ignoreAlpha)
    }

    /**
     * Enters a voice room by its number (or, without one, the game's detail): the game's latest
     * version picks the Flutter voice room's route (RequestEnterVoiceRoomCallback); source tells
     * where the entry came from.
     */
    fun requestEnterVoiceRoom(roomId: String?, gameCode: String? = null, gameId: String? = null, source: Int = 0) {
        HttpUtil.requestGameLastVersion(this, roomId, gameCode, gameId, RequestEnterVoiceRoomCallback(roomId, this, source))
    }

    /**
     * A guide over the views of the event (their screen bounds are the highlighted areas); the
     * popup on screen is kept in guidePopupRef.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: com.valvavia.sly.android.event.GuidePopupEvent) {
        if (isFinishing || isDestroyed) return
        val guides = event.views.filterNotNull().filter { it.isShown }.map { view ->
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            com.valvavia.sly.android.bean.GuideBean(
                rect = android.graphics.Rect(
                    location[0], location[1],
                    location[0] + view.width, location[1] + view.height
                )
            )
        }
        if (guides.isEmpty()) return
        guidePopupRef?.get()?.dismiss()
        guidePopupRef = WeakReference(GuidePopup(this, event.type, guides).showWithCallback())
    }

    /**
     * The face check of a scene was opened on the server; certify_id names it for the query.
     */
    open fun updateFaceAuthInit(response: ResponseItem<com.google.gson.JsonObject>?, sceneType: String) {
        val certifyId = response?.data?.get("certify_id")?.asString
        if (certifyId.isNullOrEmpty()) {
            GameToast.showUnusualToast(response?.message)
            return
        }
        com.valvavia.sly.android.http.GameStartRequester.queryFaceAuth(this, certifyId, sceneType)
    }

    open fun updateFaceAuthQuery(response: ResponseItem<com.google.gson.JsonObject>?) {
        if (response?.isSuccess() == true) {
            mFaceCertifyPopup?.dismiss()
            GameToast.showSuccessToast("认证成功")
        } else {
            GameToast.showUnusualToast(response?.message)
        }
    }

    private var shareExtras: Bundle? = null

    /**
     * The share link of a room or game: shared with the room type in the extras. Screens that
     * build their own share extras override the four-argument form.
     */
    open fun updateRoomOrGameLink(
        item: ResponseItem<com.google.gson.JsonObject>?,
        shareType: Int,
        roomType: Int = 0,
        requestCode: Int = 0
    ) {
        val data = item?.data ?: return
        mShareHelper.shareGameRoom(data, shareType, (shareExtras ?: Bundle()).apply { putInt("roomType", roomType) })
    }

    /** The caller's extras reach the four-argument form, which a screen's own share extras override. */
    open fun updateRoomOrGameLink(
        item: ResponseItem<com.google.gson.JsonObject>?,
        shareType: Int,
        roomType: Int,
        requestCode: Int,
        extras: Bundle?
    ) {
        shareExtras = extras
        updateRoomOrGameLink(item, shareType, roomType, requestCode)
        shareExtras = null
    }

    fun jumpTo(code: Int) {
        jumpTo(code, null)
    }

    /**
     * Numeric router used by popups, adapters and H5 pages that only know a target code.
     */
    open fun jumpTo(code: Int, bundle: Bundle?) {
        val args = bundle ?: Bundle()
        when (code) {
            // 游戏详情（associated_type / gameId / gameStart）
            1 -> GameDetailActivity.start(this, args.getLong("gameId"), args.getBoolean("gameStart"), args)
            // 我的装扮（outfitType 选中分类）
            2 -> MineOutfitSettingActivity.start(this, args)
            // 勋章墙（targetUserId，-1 表示自己）
            4 -> PersonMedalWallActivity.start(
                this,
                args.getLong("targetUserId", -1L).takeIf { it != -1L },
                args
            )
            // 全部游戏
            5 -> CommonActivity2.start(this, CommonActivity2.TYPE_ALL_GAME, args)
            // 亲密好友
            6 -> CommonActivity2.start(this, CommonActivity2.TYPE_MINE_INTIMATE, args)
            // 积分商城
            7 -> ShopActivity.launch(this, args)
            // 关注 / 粉丝 / 好友
            8 -> FollowsAndFansActivity.start(this)
            // 充值（小金库，我的页的同一页面）
            9 -> WebViewActivity.start(this, HttpUtil.buildCommonH5Url("/goldCoin"), getString(R.string.my_gold_coin))
            // 关于
            10 -> MineSettingAboutActivity.start(this)
            // 私聊
            11 -> P2PChatActivity.startWithUserId(this, args.getString("targetUserId") ?: "", bundle = args)
            // 群聊；type 0 为创建群聊（群名、分类），其余 type 为选择好友（1 邀请，2 移除成员，3/4 新增/移除管理员）
            12 -> if (args.getInt("type", -1) == 0) CommonActivity.start(this, CommonActivity.groupChatCreate, args)
                else if (args.containsKey("type")) CommonActivity.start(this, CommonActivity.groupChatSelector, args)
                else GroupChatActivity.start(this, args)
            // 分享给好友、群聊（actionType / actionContent / actionContentImg）
            13 -> CommonActivity.start(this, CommonActivity.shareTo, args)
            // 匿名群聊
            14 -> AnonymityChatActivity.start(this, args)
            // 家族群聊
            19 -> FamilyChatActivity.start(this, args)
            // 公会主页
            1000 -> SocietyMainActivity.start(this, args.getString("mySocietyNo"))
            // 社团活动（社团广场的活动）
            1004 -> CommonActivity.start(this, CommonActivity.activities, args.apply { putString("title", getString(R.string.main_top_activity)) })
            // 任务中心（首页任务、派对游戏详情的任务图标、任务通知）
            10005 -> WebViewActivity.start(this, HttpUtil.buildCommonH5Url("/everyTask"))
            // 派对游戏房间（login_room_ddid / login_info / game_code）: the third-party games have
            // rooms of their own, by game code (the codes GameSettleHelper picks their
            // settlements by); the Cocos games (draw-and-guess, YanLingXuLie) start in the Cocos
            // page once their resource pack is loaded; any other game plays in the party room.
            100003 -> when (args.getString("game_code")) {
                ThirdGameConfig.DRAW_AND_GUESS_CODE, ThirdGameConfig.YAN_LING_XU_LIE_CODE -> args.getLong("game_id").toString().let {
                    GameLaunchHelper.launchGameWithLoading(this, it, callback = VerifyClickCallback(this, it, true))
                }
                ThirdGameConfig.SHARK_CODE -> SharkGameActivity.start(this, args)
                ThirdGameConfig.PAOPAO_LONG_CODE -> com.valvavia.sly.android.thirdgame.valvavia.BubbleGameActivity.start(this, args)
                ThirdGameConfig.GAME_ID_1 -> GoBangGameActivity.start(this, args)
                ThirdGameConfig.GAME_ID_2 -> BilliardsGameActivity.start(this, args)
                ThirdGameConfig.GAME_ID_3 -> FunExpungeGameActivity.start(this, args)
                ThirdGameConfig.GAME_ID_4 -> LinkGameActivity.launch(this, args)
                ThirdGameConfig.GAME_ID_5 -> FlightChessGameActivity.start(this, args)
                else -> com.valvavia.sly.android.activity.room.PartyRoomActivity.start(this, args)
            }
            // 派对游戏详情
            100004 -> com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV3Activity.start(
                this,
                args.getLong("game_id").toString()
            )
            // 活动列表（首页活动）
            110000 -> CommonActivity.start(this, CommonActivity.activities, args.apply { putString("title", getString(R.string.main_top_activity)) })
            else -> Log.w(mTag, "jumpTo: no target for code $code")
        }
    }

    companion object {
        /**
         * Dress id -> dress config (url or json) fetched from the server, shared by every screen
         * so a dress is requested once per process.
         */
        @JvmStatic
        val dressUrlMap = HashMap<Int?, String?>()

        @JvmStatic
        val dressUrlCache: HashMap<Int?, String?>
            get() = dressUrlMap

        @JvmStatic
        val sDressUrlCache: HashMap<Int?, String?>
            get() = dressUrlMap

        @JvmStatic
        val mushroomFaces: HashMap<Int?, String?>
            get() = dressUrlMap

        @JvmStatic
        val friendFaceMap: HashMap<Int?, String?>
            get() = dressUrlMap

        @JvmStatic
        val entryAnimMap: HashMap<Int?, String?>
            get() = dressUrlMap

        @JvmStatic
        fun getDressUrls(): HashMap<Int?, String?> = dressUrlMap

        @JvmStatic
        fun getDressMap(): HashMap<Int?, String?> = dressUrlMap

        /**
         * The guide popup on screen, if any.
         */
        @JvmStatic
        var guidePopupRef: WeakReference<GuidePopup>? = null
    }
}

package com.valvavia.sly.android.activity.room

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.b0_2
import com.blankj.utilcode.util.k_2
import com.blankj.utilcode.util.w0_2
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.JsonParser
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.ConnectDetail
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.http.GameRoomApi
import com.valvavia.sly.android.thirdgame.view.ViewRoomDrawerMenu
import com.valvavia.sly.android.util.AgoraManagerV2
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.ValvaviaEventReporter
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.room.CardSelectedView
import com.youth.banner.listener.OnPageChangeListener
import callback.DebouncedClickListener
import kotlin.math.max
import kotlin.math.min

/**
 * 派对房
 */
open class PartyRoomActivity : BaseRoomActivity() {
    /**
     * 派对房关卡选择
     */
    private var cardListView: CardSelectedView<PartyGameLevelBean>? = null

    /**
     * 派对房游戏关卡列表
     */
    private var gameLevels: List<PartyGameLevelBean>? = null

    /**
     * 用户选择的关卡
     */
    private var selectedLevel: PartyGameLevelBean? = null

    private val handler3 = Handler(Looper.getMainLooper())

    private var gameDetail2: PartyGameDetailBean? = null

    /**
     * Copies the three login keys out of the bundle into their own extras, and also passes the
     * whole bundle as "args". A null bundle gives null strings and launch_mode 0.
     */
    companion object Launcher {
        fun start(activity: Activity, bundle: Bundle? = null) {
            val intent = Intent(activity, PartyRoomActivity::class.java)
            intent.putExtra("login_room_ddid", bundle?.getString("login_room_ddid"))
            intent.putExtra("login_info", bundle?.getString("login_info"))
            intent.putExtra("launch_mode", bundle?.getInt("launch_mode", 0) ?: 0)
            bundle?.let { intent.putExtra("args", it) }
            activity.startActivity(intent)
        }
    }

    enum class UserIdentify { UNKNOWN, HOST, PLAYER, VISITOR }

    private fun showLevels(list: List<PartyGameLevelBean>?) {
        cardListView?.let { cv ->
            if (isRoomOwner(getCachedUid())) {
                Log.i(TAG, "onPageSelected addOnPageChangeListener")
                cv.addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                    }

                    override fun onPageSelected(position: Int) {
                        Log.i(TAG, "onPageSelected")

                        gameLevels?.getOrNull(position)?.let { level ->
                            Log.i(TAG, "onPageSelected pos=$position, ${level.name}")
                            level.localChecked = true

                            updateSelectedLevel(position, gameLevels?.size, level)

                            // Levels are matched by id, so exactly one level stays checked after a
                            // page change.
                            gameLevels?.forEach { l ->
                                if (l.id != level.id) {
                                    l.localChecked = false
                                }
                            }

                            cv.adapter?.clearSelectedLater(position + 1)

                            val map = HashMap<String, String>()
                            map["roomId"] = roomBean?.room?.ddRid.toString()
                            map["gameId"] = getGameId().toString()
                            map["levelId"] = level.id.toString()
                            map["levelName"] = level.name.toString()
                            ValvaviaEventReporter.trackClick(
                                ActivityUtils.getTopActivity(),
                                null,
                                "派对房间",
                                "关卡选择",
                                b0_2.v(map),
                            )
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })
            }
            // The adapter is built once and then reused, with only its data replaced.
            if (cv.adapter == null) {
                cv.adapter = createLevelAdapter()
            }
            cv.setDatas(list)
            cv.adapter?.showSelectedCardsLater(gameDetail2)
        }
        this@PartyRoomActivity.sendHandlerMessage(handler3, 11, 1000)
    }

    private fun updateSelectedLevel(index: Int?, size: Int?, selected: PartyGameLevelBean?) {
        // 取消原来选中的
        selectedLevel?.localChecked = false

        // 更新新的选择
        this.selectedLevel = selected
        this.selectedLevel?.localChecked = true

        val cardChooseTxt = findViewById<TextView>(R.id.card_choose)
        SpanUtils.b0(cardChooseTxt)
            .a("已选关卡（")
            .a("${min(size ?: 0, index?.plus(1) ?: 1)}").G(0xFFFFE446.toInt())
            .a("/")
            .a("${size ?: 1}）")
            .p()
    }

    // 游戏内自定义消息
    override fun onCustomMessage(data: IMMessage?, isHistory: Boolean) {
        val cusMsgInput = data?.attachStr
        if (mLoggingEnable) Log.i(mTag, "cusMsgInput=$cusMsgInput, isHistory=$isHistory")
        var handled = false
        val customObj = JsonParser.parseString(cusMsgInput)?.asJsonObject
        if (customObj != null
            && (customObj.has("type") || customObj.has("typeNew"))
        ) {
            // "typeNew" wins over "type" when both are present. Zero matches no branch, so the
            // message goes on to super.
            val type =
                if (customObj.has("typeNew")) customObj.get("typeNew").asInt else if (customObj.has(
                        "type"
                    )
                ) customObj.get("type").asInt else 0
            // Only 2005, 2015, 2014 and 2024 mark the message handled. 1001 and 1000 run their
            // local work and then still reach super.
            when (type) {
                2005 -> {
                    handled = true
                }

                1001 -> {
                    this@PartyRoomActivity.sendHandlerMessage(handler3, 8, 200L, false)
                }

                2015 -> {
                    // History replays of 2015 return at once and are not passed to super either.
                    if (isHistory) return
                    dismissAllPopups()
                    val userIds = JsonUtils.getString(cusMsgInput, "userIds")
                    if (userIds.contains(getCachedUid().toString())) {
                        showActionPopup(1)
                    }
                    handled = true
                }

                2014, 2024 -> {
                    if (!isHistory) {
                        dismissAllPopups()
                        startGame()
                    }
                    handled = true
                }

                // Non-owners follow the owner's level from the nested "data" object. An unreadable
                // or unknown levelId leaves the selection unchanged.
                1000 -> {
                    if (!isRoomOwner(getCachedUid())) {
                        val levelId = try {
                            JsonUtils.getString(
                                JsonUtils.getString(
                                    cusMsgInput,
                                    "data"
                                ), "levelId"
                            ).toIntOrNull()
                        } catch (e: Exception) {
                            null
                        }

                        gameLevels?.firstOrNull { it.id == levelId }?.let { selectLevel(it) }
                    }

                    // Removing first leaves at most one pending roomOwnerCode message however many
                    // 1000s arrive.
                    uiHandler.removeMessages(roomOwnerCode)
                    uiHandler.obtainMessage(roomOwnerCode, 4141, 0).sendToTarget()
                }
            }
        }
        if (!handled) super.onCustomMessage(data, isHistory)
    }

    fun selectLevel(level: PartyGameLevelBean?) {
        Log.i(mTag, "mSelectedLevel ${level?.name}")
        updateSelectedLevel(
            gameLevels?.indexOfFirst { it == level }, gameLevels?.size,
            level,
        )
        // The owner sees every level to page through, while others see only the level the owner
        // chose.
        showLevels(if (isRoomOwner(getCachedUid())) gameLevels else level?.let { listOf(it) })
    }

    override fun applyEvent() {
        super.applyEvent()

        findViewById<View>(R.id.room_header_action)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun onFastClick(v: View?) {
                val gameId: Long = roomBean?.game?.id ?: 0L
                val menu = findViewById<ViewRoomDrawerMenu>(R.id.room_menu_view)
                val decorView = ActivityUtils.getTopActivity().window.decorView
                menu.attachDecorView(decorView)
                menu.showMenu(0, gameId)
                findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.END)
            }
        })

        findViewById<View>(R.id.game_leave)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onFastClick(v: View?) {
                if (isPartyReady()) showLeaveSortPopup(true)
            }
        })

        findViewById<View>(R.id.room_id_copy_landscape)?.setOnClickListener {
            copyRoomId(this, it)
        }

        findViewById<View>(R.id.party_status)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onFastClick(v: View?) {
                // The auth pre-check starts only when a free seat exists and the user isn't
                // already seated.
                if (canTakeMike(getCachedUid())) {
                    GameRoomApi.preCheckAuth(
                        this@PartyRoomActivity,
                        279,
                        FastClickCallback(this@PartyRoomActivity)
                    )
                } else {
                    GameToast.showUnusualToast("当前无可用空位")
                }
            }
        })
    }

    private fun updateLayoutForIdentify(identify: UserIdentify) {
        when (identify) {
            UserIdentify.HOST, UserIdentify.PLAYER -> {
                cardListView?.let {
                    // Height scales from a 360-wide design. With minEdge 1080, players get
                    // 1080/360*132 = 396 px and visitors get 480 px.
                    ViewUtils.setHeight(it, (ViewUtils.minEdge * 1.0f / 360 * 132).toInt())
                    // Here 1080 - 294 = 786 goes to w0_2.g and the result is halved.
                    it.c((w0_2.g(ViewUtils.minEdge - ViewUtils.minEdge * 0.27222222f) / 2), 0.8f, 0.6f)
                }
            }

            else -> {
                cardListView?.let {
                    ViewUtils.setHeight(it, (ViewUtils.minEdge * 1.0f / 360 * 160).toInt())
                    it.c((w0_2.g(ViewUtils.minEdge - ViewUtils.minEdge * 0.33055556f) / 2), 0.8f, 0.6f)
                }
            }
        }

        this@PartyRoomActivity.sendHandlerMessage(handler3, 11)
    }

    private fun canTakeMike(userId: Long?): Boolean {
        // A null uid can never take a seat, and a missing mike list counts as room to spare. The
        // early return exits canTakeMike, because fold is inline, so a user already on any seat
        // gets false.
        return userId != null && getMikeList()?.mikeList?.let { microphones ->
            val count = microphones.fold(0) { count, m ->
                if (m.userId == userId) return false

                // A seat counts as taken when it has a positive userId or status 1. For example,
                // two users plus one status-1 seat is 3, which allows a seat only if the max is 4
                // or more.
                if ((m.userId ?: 0L) > 0L || m.status == 1) (count + 1) else count
            }
            if (count < getMaxMikeCount()) return true
            else return false
        } ?: true
    }

    private fun showGameSortInfo(visible: Boolean, bundle: Bundle?) {
        Log.i(mTag, "setupGameSort $visible, $bundle")
        var visibilityChanged = false
        findViewById<View>(R.id.game_sort_info)?.let { infoView ->
            visibilityChanged = (infoView.visibility == View.VISIBLE) != visible
            infoView.visibility = if (visible) View.VISIBLE else View.GONE
        }
        // A click listener makes the panel clickable, so taps on it don't reach the views below.
        findViewById<View>(R.id.game_sort_info)?.setOnClickListener(::ignoreView)
        findViewById<SimpleDraweeView>(R.id.party_game_sort_anim)?.let { sortAnim ->
            if (visibilityChanged && visible) {
                AnimUtil.playFromResId(sortAnim, R.drawable.anim_party_sorting)
            }
        }
        findViewById<View>(R.id.game_leave)?.visibility =
            if (isRoomOwner(getCachedUid())) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.game_sort)?.let { sortText ->
            SpanUtils.b0(sortText).a("当前排 ").a("${bundle?.getInt("sort") ?: 1}").E(16, true)
                .a(" 位").p()
        }
        findViewById<TextView>(R.id.game_sort_des)?.let { sortDesText ->
            sortDesText.text = "预计等待 ${max(1, bundle?.getInt("duration") ?: 1)} 分钟"
        }
    }

    fun changeRole() {
        LogUtils.l("$mTag -> changeRole enter")
        // Room managers keep their role whatever their seat.
        if (!isRoomManager()) {
            if (isUserOnMike(getCachedUid())) {
                // A user on a seat without the host role goes through the close path of
                // toggleMicrophone.
                if (AgoraManagerV2.instance.clientRole != "host") toggleMicrophone(false)
            } else {
                if (AgoraManagerV2.instance.clientRole == "host") AgoraManagerV2.instance.switchToAudience()
            }

        }
    }

    /**
     * 开麦前先检查是否被禁麦
     */
    override fun toggleMicrophone(isMicroOpened: Boolean) {
        LogUtils.l("$mTag -> toggleMicrophone: $isMicroOpened")
        if (isMicroOpened) {
            LogUtils.l("$mTag -> toggleMicrophone: open")
            val me: User? = AppUtil.currentUser
            // Throws when there is no current user, so opening the mic needs a logged-in user.
            val uid = me?.uid!!
            if (isVoiceBanned(uid)) {
                showToast("你已被禁麦")
                runOnUiThread {
                    hideFloatPopupInfo(this)
                }
                return
            }
        } else {
            LogUtils.l("$mTag -> toggleMicrophone: close")
        }

        toggleMicrophoneAfterGetUserCount(isMicroOpened)
    }

    /**
     * 从游戏中进来，回到房间时恢复状态
     */
    private fun restoreGameConnection() {
        (k_2.c("room_connect_detail") as ConnectDetail?)?.let { detail ->
            findViewById<View>(R.id.view_stub)?.visibility = View.GONE

            setTimeoutEnabled(true)

            floatingView?.hideBall()
            // The old game and push are stopped before refreshGameView so the restored connection
            // doesn't run beside them.
            slyGameView?.cloudGameView?.stopGame(true)
            slyGameView?.cloudGameView?.stopPush()
            slyGameView?.showGameWithDelay()

            resetStartState()
            refreshGameView(detail)
            k_2.n("room_connect_detail")
        }
    }

}

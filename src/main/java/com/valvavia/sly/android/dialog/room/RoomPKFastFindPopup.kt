/*
 * Runs a bottom popup for a quick PK match search. It shows a loading animation with the current
 * user's avatar, name and level, binds the first listed opponent from the match data, and one
 * second later swaps in a success or fail view depending on whether that data carries a serial
 * number. The main button then either joins the found battle, asking for confirmation first when
 * the floating game state calls for it, or hands off to battle creation. The retry button goes
 * back to loading and requests a new match. Results come back through onMetaLoaded,
 * onGameStatusResult and error, which all share pkGameMeta and hasSerialNo.
 */
package com.valvavia.sly.android.dialog.room

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lxj.xpopup.XPopup
import callback.ChatListListener
import callback.ClickListener
import callback.DebouncedClickListener
import com.facebook.drawee.view.SimpleDraweeView
import com.lxj.xpopup.core.BottomPopupView
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.bean.GameStatusBean
import com.valvavia.sly.android.bean.room.PKGameMetaBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.event.room.PkRoomJoinEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.GameToast
import org.greenrobot.eventbus.EventBus

class RoomPKFastFindPopup(
    private val hostActivity: Activity,
    private val initialMetaBean: PKGameMetaBean?,
) : BottomPopupView(hostActivity), View.OnClickListener, RequestLoadingCallback {
    /**
     * Tags the joinRb request so that error reacts only to failures of that call; other request
     * codes reach only the superclass handler.
     */
    private val requestCode = 101

    /**
     * Set only in showMatchResult, so it stays false until the first delayed result runs, and the
     * main button takes the create-battle path until then.
     */
    private var hasSerialNo = false
    /**
     * Replaced wholesale by onMetaLoaded, and can become null when the response or its data is
     * null.
     */
    private var pkGameMeta: PKGameMetaBean? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_room_pk_fast_find
    }

    override fun onCreate() {
        super.onCreate()
        // Must be assigned before initViews, because the level badges read it there.
        pkGameMeta = initialMetaBean
        initViews()
        // Starts the first bind-then-show cycle with the constructor's data.
        scheduleRefresh()
    }

    private fun initViews() {
        AnimUtil.playFromResId(
            findViewById<SimpleDraweeView>(R.id.iv_view_loading),
            R.drawable.pk_fast_find_loading_animation
        )

        // With no current user, the avatar, name and level views keep their layout defaults, but
        // both buttons are still wired below.
        val user = AppUtil.getCurrentUser()
        if (user != null) {
            GlideImageLoader.instance
                .displayPlaceholder(
                    context,
                    user.avatar,
                    findViewById(R.id.iv_find_avatar),
                    R.drawable.place_holder_avatar
                )

            findViewById<TextView>(R.id.iv_find_name).text = user.display_name

            GlideImageLoader.instance
                .displayPlaceholder(
                    context,
                    user.avatar,
                    findViewById(R.id.iv_my_avatar),
                    R.drawable.place_holder_avatar
                )

            findViewById<TextView>(R.id.iv_my_name).text = user.display_name

            // Falls back to level 0 when the data or its my part is null, and the same value feeds
            // both level badges.
            val levelInt = pkGameMeta?.my?.level ?: 0

            // The include may be absent, hence the nullable lookup, but pk_level_text inside it is
            // dereferenced without a check.
            var myLevelView: ViewGroup? = findViewById(R.id.iv_my_level)
            myLevelView?.let {
                val pkLevelText = it.findViewById<TextView>(R.id.pk_level_text)
                pkLevelText.text = AppUtil.formatLevel(levelInt)
                pkLevelText.setBackgroundResource(AppUtil.levelBackground(levelInt))
            }

            var myFindLevelView: ViewGroup? = findViewById(R.id.iv_find_level)
            myFindLevelView?.let {
                val pkLevelText = it.findViewById<TextView>(R.id.pk_level_text)
                pkLevelText.text = AppUtil.formatLevel(levelInt)
                pkLevelText.setBackgroundResource(AppUtil.levelBackground(levelInt))
            }
        }

        findViewById<TextView>(R.id.iv_find_finish_btn)
            ?.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // Example: serialNo "abc" gives hasSerialNo true and confirmAndJoin("abc"); if
                    // onMetaLoaded has since cleared serialNo before the next result is shown, the
                    // click does nothing.
                    if (hasSerialNo) {
                        pkGameMeta?.serialNo?.let {
                            confirmAndJoin(it)
                        }
                    } else {
                        // The not-matched path leaves battle creation to GameManager and closes
                        // this popup.
                        GameManager.getInstance().showCreateBattleConfirm()
                        dismiss()
                    }
                }
            })


        findViewById<TextView>(R.id.iv_find_finish_btn_other)
            ?.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // Switches to the loading view first so the spinner shows while the new match
                    // request runs with this popup as its callback.
                    showLoadingView()
                    refreshPkStatus()
                }
            })
    }

    override fun onClick(v: View?) {}

    /**
     * Only ApiException failures of the join request are handled here; other throwables produce no
     * toast from this method.
     */
    override fun error(e: Throwable?, requestCode: Int) {
        super.error(e, requestCode)
        if (requestCode == this.requestCode) {
            if (e is ApiException) {
                // Error code 130702 restarts matching, returns to loading and shows a fixed toast;
                // any other code shows the exception's message.
                if (e.errorCode == 130702) {
                    showLoadingView()
                    refreshPkStatus()
                    GameToast.showUnusualToast("当前对战已失效，已重新为你匹配对手~")
                } else {
                    GameToast.showUnusualToast(e.message)
                }
            }
        }
    }

    /**
     * Public entry for fresh match data: it rebinds the opponent and schedules another result
     * display, and a null response leads to the fail view.
     */
    fun onMetaLoaded(response: ResponseItem<PKGameMetaBean>?) {
        pkGameMeta = response?.data
        scheduleRefresh()
    }

    /**
     * 绑定对手信息，1秒后展示匹配结果
     */
    private fun scheduleRefresh() {
        // Leaves the opponent views untouched when there are no users, so earlier content can
        // remain.
        bindBattleOpponent()
        // Each call posts its own runnable, so the loading view stays up for at least one second
        // and repeated calls each switch the view again.
        Handler().postDelayed({ showMatchResult() }, 1000)
    }

    /**
     * Reads the cache first. On a hit, the name goes through RemarkDBManager's display-name
     * lookup; on a miss, it fetches the user and then rereads the cache, using the plain
     * displayName. Any exception while binding is caught and the views are left as they were.
     */
    private fun bindUserAvatarAndName(iconView: RoundedImageView, nameTextView: TextView?, userId: Long) {
        try {
            val cached = UserInfoLoader.getInstance().getCachedUser(userId)
            if (cached != null) {
                GlideImageLoader.instance.displayPlaceholder(
                    context,
                    cached.avatar,
                    iconView,
                    R.drawable.place_holder_avatar
                )
                val display = RemarkDBManager.getInstance()?.getDisplayName(cached.userid, cached.displayName)
                nameTextView?.setText(display)
            } else {
                UserInfoLoader.getInstance().fetchUsers(
                    arrayListOf(userId.toString()),
                    object : ChatListListener {
                        override fun onChatListLoaded(users: List<UserProfileDBInfo>) {
                            // The users list passed to the listener is not used; if the fetch did
                            // not fill the cache for this id, nothing is bound.
                            val cachedInner = UserInfoLoader.getInstance().getCachedUser(userId)
                            if (cachedInner != null) {
                                GlideImageLoader.instance.displayPlaceholder(
                                    context,
                                    cachedInner.avatar,
                                    iconView,
                                    R.drawable.place_holder_avatar
                                )
                                nameTextView?.setText(cachedInner.displayName)
                            }
                        }
                    }
                )
            }
        } catch (e: Exception) {
        }
    }

    private fun bindBattleOpponent() {
        // Only the first user in the list is treated as the opponent.
        val opponent = pkGameMeta?.users?.firstOrNull() ?: return
        bindUserAvatarAndName(findViewById(R.id.iv_battle_avatar), findViewById(R.id.iv_battle_name), opponent.userId)
        var battleLevelView: ViewGroup? = findViewById(R.id.iv_battle_level)
        battleLevelView?.let {
            val pkLevelText = it.findViewById<TextView>(R.id.pk_level_text)
            pkLevelText.text = AppUtil.formatLevel(opponent.level)
            pkLevelText.setBackgroundResource(AppUtil.levelBackground(opponent.level))
        }
    }

    private fun showMatchResult() {
        // A null serialNo and an empty one both count as no match.
        hasSerialNo = !TextUtils.isEmpty(pkGameMeta?.serialNo);

        findViewById<RelativeLayout>(R.id.iv_find_loading_view)?.visibility = View.GONE

        findViewById<RelativeLayout>(R.id.iv_find_finish_view)?.visibility = View.VISIBLE

        // The background and icon choose the success or fail artwork from the same flag.
        findViewById<ImageView>(R.id.iv_find_finish_bg)?.setBackgroundResource(if (hasSerialNo) R.mipmap.pk_fast_find_success_bg else R.mipmap.pk_fast_find_fail_bg)

        findViewById<ImageView>(R.id.iv_find_finish_icon)?.setImageResource(if (hasSerialNo) R.mipmap.pk_fast_find_success_icon else R.mipmap.pk_fast_find_fail_icon)

        // These success-only parts are hidden on a fail so the fail message below takes their
        // place.
        findViewById<TextView>(R.id.iv_top_success_space)?.visibility = if (hasSerialNo) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_find_success_pk)?.visibility = if (hasSerialNo) View.VISIBLE else View.GONE

        findViewById<LinearLayout>(R.id.iv_battle_view)?.visibility = if (hasSerialNo) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.iv_bottom_success_space)?.visibility = if (hasSerialNo) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.iv_find_fail_message)?.visibility = if (hasSerialNo) View.GONE else View.VISIBLE
        // The button text matches the branch the main button's click handler takes for the same
        // flag.
        findViewById<TextView>(R.id.iv_find_finish_btn)?.text = if (hasSerialNo) "进入游戏" else "创建对战"
    }

    private fun refreshPkStatus() {
        // The popup itself is the callback target for the match-status request.
        GameStartRequester.getRbMate(this)
    }

    private fun showLoadingView() {
        findViewById<RelativeLayout>(R.id.iv_find_finish_view)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.iv_find_loading_view)?.visibility = View.VISIBLE
    }

    /**
     * Dragging and moving up with the keyboard are turned off, and the popup is shown in view
     * mode.
     */
    fun showPopup() {
        XPopup.Builder(hostActivity)
            .enableDrag(false)
            .moveUpToKeyboard(false)
            .isViewMode(true)
            .asCustom(this)
            .show()
    }

    /**
     * Dismisses first, and joins a room only when the returned ddRid is non-null; a null response
     * just closes the popup.
     */
    fun onGameStatusResult(response: ResponseItem<GameStatusBean?>?) {
        dismiss()
        val ddRid = response?.data?.ddRid
        if (ddRid != null) {
            GameManager.getInstance().joinRoomByDdRid(ddRid)
        }
    }

    private fun requestPkMatch(serialNo: String = "") {
        // The join event is posted before the request is sent, and the request carries requestCode
        // so that its failures reach error.
        EventBus.getDefault().post(PkRoomJoinEvent(1))
        GameStartRequester.joinRb(this, serialNo, this.requestCode)
    }

    /**
     * Decides whether to confirm. With an online game whose mode is not 8 and no room rid, the
     * message names the running game. With an online game whose mode is not 8, a room rid and a
     * room gameType of 2, or with no online game but a room rid and a gameType of 3, the default
     * room message stays. Every other case empties the message and joins at once.
     */
    private fun confirmAndJoin(serialNo: String = "") {
        val gameFloatBean: GameFloatBean? = GameFloatBallManager.getInstance().gameFloatBean

        // 根据当前在玩的游戏或所在房间决定是否需要先弹窗确认
        var xMsg = "当前正在房间与好友一起玩，确定要开启对战吗？"
        val isPlaySpaceGame = gameFloatBean?.onlineGame?.isHasGameOnline == true
        if (isPlaySpaceGame) {
            if (gameFloatBean?.onlineGame?.gameMode != 8) {
                // The empty-string fallback lets isEmpty cover a null room as well.
                val groupRoomRid = gameFloatBean?.onlineRoom?.ddRid ?: ""
                if (!TextUtils.isEmpty(groupRoomRid)) {
                    if (gameFloatBean?.onlineRoom?.gameType != 2) {
                        xMsg = ""
                    }
                } else {
                    xMsg = "当前正在运行 ${gameFloatBean?.onlineGame?.gameName} 确定要退出游戏并创建对战吗？"
                }
            } else {
                xMsg = ""
            }
        } else {
            val fastPlayRid = gameFloatBean?.onlineRoom?.ddRid ?: ""
            if (!TextUtils.isEmpty(fastPlayRid)) {
                if (gameFloatBean?.onlineRoom?.gameType != 3) {
                    xMsg = ""
                }
            } else {
                xMsg = ""
            }
        }

        // Outside touches and the back key cannot close the confirm popup, and only the ok_tv
        // button starts the join.
        if (!TextUtils.isEmpty(xMsg)) {
            CommonPopupV2(
                activity,
                "温馨提示",
                xMsg,
                "取消",
                "确定"
            ).apply {
                setClickListener(object : ClickListener {
                    override fun onClick(v: View?) {
                        if (v?.id == R.id.ok_tv) {
                            requestPkMatch(serialNo)
                        }
                    }
                })
            }.let {
                XPopup.Builder(activity)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(it).show()
            }
        } else {
            requestPkMatch(serialNo)
        }
    }
}

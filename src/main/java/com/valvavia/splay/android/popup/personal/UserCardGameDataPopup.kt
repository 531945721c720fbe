/*
 * Shows another user's game card in a centered popup and turns the card's buttons into navigation,
 * confirmation dialogs and HTTP requests. onCreate wires the view listener and then requests the
 * user detail, passing this popup as the RequestLoadingCallback; the loaded card, room status,
 * float-ball data and block results come back through the public on… and handleOperate methods.
 * userStatus is the shared state: it is loaded once, changed locally after block or unblock, and
 * re-rendered by refreshButtons. Every close goes through dismiss, which posts a
 * PopupDismissEvent.
 */
package com.valvavia.splay.android.popup.personal

import androidx.core.util.Consumer
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.GameCardDataBean
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.bean.room.RoomUserStatusBean
import com.valvavia.sly.android.event.PopupDismissEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.activity.im.P2PChatActivity
import com.valvavia.splay.android.event.PersonalUpdateEvent
import com.valvavia.splay.android.view.UserCardGameDataView
import org.greenrobot.eventbus.EventBus

@SuppressLint("ViewConstructor")
class UserCardGameDataPopup(context: Context, var gameId: Long, var targetUserId: String? = null,
                            var ddRid: String? = null) : CenterPopupView(context), RequestLoadingCallback {

    private var gameCardData: GameCardDataBean? = null
    private var gameDataView: UserCardGameDataView? = null
    var userCardPopupListener: PopupActionListener? = null
    /**
     * Room status of the target user; it stays null when ddRid is empty, and block/unblock then
     * leave it null.
     */
    private var userStatus: RoomUserStatusBean? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_user_card_game_data
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        initView()
        loadData()
    }

    /**
     * Dismissing first and then posting means listeners of PopupDismissEvent hear about every
     * close path, including the ones the card actions trigger.
     */
    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().post(PopupDismissEvent())
    }

    /**
     * #region 自定义方法 ---------------------------------------------------
     */

    fun initView() {
        gameDataView = findViewById(R.id.view_game_data)
        // Most actions dismiss the popup before acting; chat, add-friend and mic operations keep
        // it open until their own result arrives.
        gameDataView?.userCardPopupListener = (object : UserCardViewListener {
            override fun onClose() {
                dismiss()
            }

            override fun onInviteUserRequest(targetUserId: Long) {
                dismiss()
                userCardPopupListener?.showGiftPopup(targetUserId)
            }

            override fun onChat(userId: Long) {
                P2PChatActivity.startWithUserId(activity, "$userId")
            }

            override fun onAddFriend(targetUserId: Long) {
                showUserAddPopup(targetUserId)
            }

            // userId and operate travel inside the Bundle through the float-ball request so
            // handleOperate can read them back; the keys must match the ones read there.
            override fun onMikeOperate(userId: Long, operate: Int) {
                val bundle = Bundle()
                bundle.putLong("userId", userId)
                bundle.putInt("operate", operate)
                loadGameFloat(bundle)
            }

            override fun onBlacklistToggle(targetUserId: Long, isBlacklisted: Boolean) {
                dismiss()
                // isBlacklisted reflects the current state, so true offers removal and false
                // offers adding; the request runs only when the user confirms.
                if (isBlacklisted) {
                    context.showCommonPopup("移出黑名单", "确定要将该用户移出黑名单吗？",
                            onOk = { HttpUtil.removeFromBlacklist(this@UserCardGameDataPopup, targetUserId.toString()) })
                } else {
                    context.showCommonPopup("移入黑名单", "确定要将该用户移入黑名单吗？",
                            onOk = { HttpUtil.addToBlacklist(this@UserCardGameDataPopup, targetUserId.toString()) })
                }
            }

            override fun onReport(targetUserId: Long) {
                dismiss()
                (ActivityUtils.getTopActivity() as? SlyActivity)?.showReportPopup(0, "$targetUserId")
            }
        })
    }

    fun loadData() {
        GameStartRequester.getOtherUserDetail(this, gameId, targetUserId)
    }

    /**
     * 用户信息加载完成
     */
    fun onGameCardLoaded(response: ResponseItem<GameCardDataBean>?) {
        gameCardData = response?.data

        gameDataView?.visibility = View.VISIBLE
        // targetUserId is a string; a non-numeric value binds a null id.
        gameDataView?.bindData(targetUserId?.toLongOrNull(), gameCardData)

        // Buttons are only refreshed for someone other than the signed-in user; with a ddRid the
        // refresh waits for the room status, otherwise it runs at once with a null status.
        if (!targetUserId.isNullOrEmpty() && targetUserId != AppUtil.getCurrentUser()?.uid.toString()) {
            if (!ddRid.isNullOrEmpty()) {
                HttpUtil.loadRoomUserStatus(this, ddRid, targetUserId?.toLong() ?: 0L)
            } else {
                refreshButtons()
            }
        }
    }

    /**
     * 操作前判断麦位状态
     */
    fun handleOperate(response: ResponseItem<GameFloatBean>?, bundle: Bundle? = null) {
        val userId = bundle?.getLong("userId")
        val operate = bundle?.getInt("operate")
        val floatData = response?.data
        // A mic change is refused while the room is connecting or a game is playing, unless
        // associatedType is 1; operate 1 picks the mic-up text, anything else the mic-down text.
        if (floatData?.onlineRoom?.isConnecting == true || floatData?.onlineRoom?.isGamePlaying == true) {
            if (floatData?.onlineRoom?.associatedType != 1) {
                val operateText = if (operate == 1) context.getString(R.string.string_not_allow_mike_up) else context.getString(R.string.string_not_allow_mike_down)
                GameToast.showUnusualToast(operateText)
                return
            }
        }

        // Operate 0 changes seat only when the listener reports an index above zero, e.g. the
        // default -1 or an index of 0 sends nothing; any other operate queries the room user
        // status instead.
        if (operate == 0) {
            val mikeIndex = userCardPopupListener?.getMikeIndex(userId) ?: -1
            if (mikeIndex > 0) {
                HttpUtil.changeMikeSeat(this, 1, mikeIndex.toString())
            }
        } else {
            HttpUtil.queryRoomUserStatus(this, ddRid, userId.toString())
        }
        // The popup closes after either branch, whether or not a request was sent.
        dismiss()
    }

    private fun showUserAddPopup(targetUserId: Long) {
        UserAddPopup(activity as SlyActivity, targetUserId)
                .apply {
                    mCallback = Consumer {
                        onUserAddResult(it)
                    }
                }.showDialog()
    }

    /**
     * Only the success callback type reacts; any other type is ignored and the popup stays open.
     */
    private fun onUserAddResult(params: Pair<Int, Any?>) {
        if (params.first == UserAddPopup.CallbackType.USER_ADD_SUCCESS.value) {
            GameToast.showSuccessToast("好友添加成功")
            dismiss()
            EventBus.getDefault().post(PersonalUpdateEvent())
        }
    }

    fun onUserStatusLoaded(response: ResponseItem<RoomUserStatusBean>?) {
        userStatus = response?.data
        refreshButtons()
    }

    fun onBlockSuccess() {
        GameToast.showSuccessToast("拉黑成功")
        // The flag is changed locally so the buttons update without another status request; it has
        // no effect if the status never loaded.
        userStatus?.isExistBlacklist = 1
        refreshButtons()
    }

    fun onUnblockSuccess() {
        GameToast.showSuccessToast("移出成功")
        userStatus?.isExistBlacklist = 0
        refreshButtons()
    }

    /**
     * 根据最新用户状态刷新按钮文案
     */
    fun refreshButtons() {
        // Both lookups use the signed-in user's uid, and their results are merged into one flag;
        // with no listener set, both default to false.
        val userId = AppUtil.getCurrentUser()?.uid
        val isBlacklisted = userCardPopupListener?.isBlacklisted(userId) ?: false
        val isFollowing = userCardPopupListener?.isFollowing(userId) ?: false
        val isRobot = isBlacklisted || isFollowing
        gameDataView?.bindOperate(userStatus, isRobot)
    }

    /**
     * These overrides forward to the RequestLoadingCallback default implementations, named
     * explicitly through the super qualifier.
     */
    override fun end(stage: Int) {
        super<RequestLoadingCallback>.end(stage)
    }

    override fun isLoadingEnable(stage: Int): Boolean {
        return super<RequestLoadingCallback>.isLoadingEnable(stage)
    }

    override fun requestData(stage: Int) {
        super<RequestLoadingCallback>.requestData(stage)
    }

    override fun start(stage: Int) {
        super<RequestLoadingCallback>.start(stage)
    }

    /**
     * Only ApiException shows its message and closes the popup; other errors leave it open and
     * silent.
     */
    override fun error(e: Throwable?, stage: Int) {
        when(e) {
            is ApiException -> {
                GameToast.showUnusualToast(e.message)
                dismiss()
            }
        }
    }

    override fun <T> updateData(response: ResponseItem<T>?, stage: Int) {
        super<RequestLoadingCallback>.updateData(response, stage)
    }

    // 查询到最新的游戏数据之后再根据游戏状态判断能否上麦或下麦
    private fun loadGameFloat(bundle: Bundle? = null) {
        // The response is expected to reach handleOperate along with the same bundle.
        GameStartRequester.getFloatBall(this, bundle = bundle)
    }

    /**
     * #endregion 自定义方法 -------------------------------------------------
     */


    /**
     * #region 自定义回调 ---------------------------------------------------
     */
    interface PopupActionListener {
        /**
         * The defaults mean a listener only has to implement showGiftPopup; the others report not
         * blacklisted, not following and no mic index.
         */
        fun showGiftPopup(targetUserId: Long? = null)
        fun isBlacklisted(userId: Long?): Boolean = false
        fun isFollowing(userId: Long?): Boolean = false
        fun getMikeIndex(userId: Long?): Int = -1
    }

    interface UserCardViewListener {
        fun onClose()
        fun onInviteUserRequest(targetUserId: Long)
        fun onChat(userId: Long)
        fun onAddFriend(targetUserId: Long)
        fun onMikeOperate(userId: Long, operate: Int)
        fun onBlacklistToggle(targetUserId: Long, isBlacklisted: Boolean)
        fun onReport(targetUserId: Long)
    }
    /**
     * #endregion 自定义回调 -------------------------------------------------
     */


    /**
     * 显示弹窗
     */
    fun showPopup() {
        // Opens this instance in view mode with a shadow background, keeps it in place when the
        // keyboard appears, and closes it on an outside tap or back press.
        XPopup.Builder(context)
                .hasShadowBg(true)
                .isViewMode(true)
                .moveUpToKeyboard(false)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(this)
                .show()
    }
}

/*
 * A bottom popup that shows one room member's profile card, with a follow button, a row of
 * moderation buttons and an overflow menu picked from the viewer's role flags. onCreate binds the
 * profile helper, loads the profile with a forced refresh, and only then runs initData. initData
 * fills the card through bindViewData, sets visibility by role, and posts an intimate-friend
 * request; its result comes back through updateData with code 1000 and is drawn by
 * IntimateIconBinder. updateActionButtons builds menuItems and runs again after show. Button
 * clicks pass through onClick, and menu picks pass through handleMenuAction. All view lookups go
 * through the findCachedViewById memo.
 */
package com.valvavia.sly.android.dialog.room

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.SizeUtils
import com.noober.background.view.BLLinearLayout
import com.noober.background.view.BLTextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.IntimateFriendsBean
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.room.MikeListBean.MikeBean
import com.valvavia.sly.android.bean.room.RoomUserStatusBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.controller.UserInfoBase
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.IntimateIcon
import callback.ChatListListener
import callback.ClickListener
import callback.DataClickListener
import callback.DebouncedClickListener
import base.BaseView
import base.HttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * Acts as its own RequestLoadingCallback, so the ship-list callback can deliver the response to
 * updateData and error on this instance.
 */
class RoomAvatarInfoPopup : BaseBottomPopupView, RequestLoadingCallback {

    /**
     * The second argument passed to super is fixed at false for every instance. The role flags
     * passed here are fixed for the popup's life, while the public vars below are assigned
     * separately.
     */
    constructor(
        hostActivity: SlyActivity, isOwner: Boolean, currentMike: MikeBean?, onMike: Boolean?,
        isHost: Boolean, isVisitor: Boolean, isFullScreen: Boolean,
        roomAvatarInfoBean: RoomAvatarInfoBean?, isBlack: Boolean, isFromRoom: Boolean
    ) : super(hostActivity, false) {
        // Each argument is copied to a field. Only currentMike is a var, because bindViewData
        // builds a replacement when it arrives null.
        this.hostActivity = hostActivity
        this.isOwner = isOwner
        this.currentMike = currentMike
        this.onMike = onMike
        this.isHost = isHost
        this.isVisitor = isVisitor
        this.isFullScreen = isFullScreen
        this.avatarInfo = roomAvatarInfoBean
        this.isBlack = isBlack
        this.isFromRoom = isFromRoom
    }

    /**
     * Public, and also used as the context for the intimate-friend jump, the mute popup and the
     * HttpUtil mute calls.
     */
    val hostActivity: SlyActivity
    private val isOwner: Boolean
    /**
     * May be null for the popup's whole life. Then the remark lookup uses id 0, the intimate
     * request omits shipUserId, and the mike click listener is never called.
     */
    private var currentMike: MikeBean?
    private val onMike: Boolean?
    private val isHost: Boolean
    private val isVisitor: Boolean
    private val isFullScreen: Boolean
    /**
     * When null, bindViewData draws nothing and the non-moderator menu is only "举报". Its
     * followerId is the profile id loaded in onCreate when isOwner is false.
     */
    private val avatarInfo: RoomAvatarInfoBean?
    private val isBlack: Boolean
    private val isFromRoom: Boolean
    /**
     * Read only in updateActionButtons. When null, the offline check is skipped, isBanVoice == 0
     * is false so the label becomes "解麦", and the ban-message checks take their "not banned"
     * branches.
     */
    var currentUserStatus: RoomUserStatusBean? = null
    /**
     * Only the value 4 changes behaviour, through isAssociatedTypeFour.
     */
    var associatedType: Int? = null
    /**
     * When true, the bottom row is hidden, a leading "踢出" is dropped from the menu, the
     * user_fan_owner tag is shown and the fan-level badge is hidden.
     */
    var currentUserIsHost = false
    /**
     * Switches the on-mike remove label from "移麦" to "移除裁判".
     */
    var currentUserIsJudge = false
    /**
     * Together with isFromRoom, shows the "超管" status label in bindViewData.
     */
    var currentUserIsRoomSuper = false
    /**
     * Receives every click in onClick together with currentMike, and also the synthetic kick view
     * from handleMenuAction.
     */
    private var onMyClickListener: DataClickListener<MikeBean>? = null
    /**
     * Receives every click in onClick together with userInfo, when that is loaded.
     */
    private var onMyClickListenerTeam: DataClickListener<UserProfileDBInfo>? = null
    /**
     * Receives every click in onClick, with no data attached.
     */
    private var actionClickListener: ClickListener? = null
    /**
     * Null until updateActionButtons runs. Until then showMoreMenu does nothing. Entries are
     * compared by exact text in handleMenuAction, so any label added here must match a branch
     * there.
     */
    private var menuItems: MutableList<String>? = null
    /**
     * Read for "societyMemberMark" (default 2 when the key is absent), "isSocietyHostSelf" and
     * "isSocietyManagerSelf". If the whole bundle is null, none of the mark checks match.
     */
    var mArgs: Bundle? = null
    var roomParty = false

    /**
     * Created on first use. onCreate calls bindViews before any setUserData call.
     */
    private val mUserInfoBase by lazy { UserInfoBase(hostActivity) }
    /**
     * First set by the profile load in onCreate. A forced reload in bindViewData may replace it
     * later, but only the UserInfoBase views are refreshed then.
     */
    private var userInfo: UserProfileDBInfo? = null

    /**
     * The resource whose ids are looked up throughout this class.
     */
    override fun getImplLayoutId(): Int = R.layout.popup_user_info

    fun setOnMyClickListener(onClickListener: DataClickListener<MikeBean>) {
        onMyClickListener = onClickListener
    }

    fun setOnMyClickListenerTeam(onClickListener: DataClickListener<UserProfileDBInfo>) {
        onMyClickListenerTeam = onClickListener
    }

    fun setActionOnMyClickListener(onClickListener: ClickListener) {
        actionClickListener = onClickListener
    }

    /**
     * Runs only from the profile callback in onCreate, so userInfo holds that load's result. The
     * steps are ordered: the role branch first, then the roomPk and roomParty overrides, and the
     * game-switch hide last.
     */
    @SuppressLint("SetTextI18n")
    private fun initData() {
        // Logs the fixed role flags for each popup instance.
        LogUtils.i("${this} -> initData, $isOwner, $onMike, $isHost, $isVisitor, $isBlack, $isFromRoom")
        // isForce is false here because onCreate has just force-loaded the profile, so a second
        // load would be redundant.
        bindViewData(avatarInfo, false)
        // room_avatar_view is looked up twice. The cache returns the same instance, so the params
        // written back are its own.
        if (isFullScreen) {
            // In full screen the panel width is fixed to SizeUtils.dp2px(360f) instead of the layout
            // default.
            val params = findCachedViewById<FrameLayout>(R.id.room_avatar_view)!!.layoutParams
            params.width = SizeUtils.dp2px(360f)
            findCachedViewById<FrameLayout>(R.id.room_avatar_view)!!.layoutParams = params
        }
        // The viewer's own card hides moderation, the more menu, chat and the follow button,
        // leaving only the info block.
        if (isOwner) {
            findCachedViewById<LinearLayout>(R.id.room_avatar_bottom_view)!!.visibility = View.GONE
            findCachedViewById<ImageView>(R.id.room_info_more)?.visibility = View.GONE
            findCachedViewById<LinearLayout>(R.id.room_avatar_info_view)!!.visibility = View.VISIBLE
            findCachedViewById<ImageView>(R.id.room_avatar_chat)!!.visibility = View.GONE
            findCachedViewById<TextView>(R.id.room_avatar_action)!!.visibility = View.GONE
        } else if (isVisitor) {
            // Visitor cards show the label "游客" instead of an intro, hide the info block and the
            // more menu, and drop the avatar decorations.
            findCachedViewById<LinearLayout>(R.id.room_avatar_info_view)!!.visibility = View.GONE
            findCachedViewById<TextView>(R.id.room_avatar_message)!!.text = "游客"
            findCachedViewById<ImageView>(R.id.room_info_more)!!.visibility = View.GONE
            // Children 512 and 256 are the same children bindViewData uses. It puts the avatar
            // frame into 512 and the avatar image into 256, so here the frame is hidden and the
            // image is replaced with the visitor drawable.
            findCachedViewById<Avatar>(R.id.avatar)!!.getChildView(512)?.visibility = View.INVISIBLE
            (findCachedViewById<Avatar>(R.id.avatar)!!.getChildView(256) as ImageView?)?.setImageResource(R.mipmap.room_visitor_avatar)

            // When currentMike is null, the lookup is made with id 0.
            val remarkDBInfo = RemarkDBManager.getInstance()?.findByUserId(currentMike?.userId ?: 0L)
            // A non-empty local remark wins over the mike nickname. A null or empty remark falls
            // back to the nickname, which may itself be null.
            if (!remarkDBInfo?.remark.isNullOrEmpty()) {
                findCachedViewById<TextView>(R.id.user_display_name)!!.text = remarkDBInfo!!.remark
            } else {
                findCachedViewById<TextView>(R.id.user_display_name)!!.text = currentMike?.nickname
            }
            // Without a mike, this reads "ID: null".
            findCachedViewById<TextView>(R.id.room_info_user_id)!!.text = "ID: ${currentMike?.userId}"

            // && binds before ||, so this reads !isHost && ((!roomManager && !roomRaceJudge) ||
            // currentUserIsHost). For example, isHost=false, roomManager=true and
            // currentUserIsHost=false gives false, so a manager still gets the row, reduced to the
            // switch button.
            if (!isHost && (!roomManager && !roomRaceJudge || currentUserIsHost)) {
                findCachedViewById<LinearLayout>(R.id.room_avatar_bottom_view)!!.visibility = View.GONE
            } else {
                // For visitors, every moderation button except tv_change_switch is hidden. A PK
                // room hides the whole row.
                findCachedViewById<LinearLayout>(R.id.room_avatar_bottom_view)?.visibility = if (!roomPk) View.VISIBLE else View.GONE
                findCachedViewById<TextView>(R.id.tv_remove_mike)!!.visibility = View.GONE
                findCachedViewById<View>(R.id.tv_remove_mike_space)!!.visibility = View.GONE
                findCachedViewById<TextView>(R.id.tv_disable_mike)!!.visibility = View.GONE
                findCachedViewById<View>(R.id.tv_disable_mike_space)!!.visibility = View.GONE
                findCachedViewById<TextView>(R.id.tv_disable_send_msg)!!.visibility = View.GONE
                findCachedViewById<View>(R.id.tv_disable_send_msg_space)!!.visibility = View.GONE
                findCachedViewById<TextView>(R.id.tv_change_switch)!!.setOnClickListener(this)
            }
        } else {
            // Normal member view. The block, unblock and report buttons are wired even when
            // hidden, because handleMenuAction triggers them with callOnClick.
            findCachedViewById<ImageView>(R.id.room_info_more)!!.visibility = View.VISIBLE
            findCachedViewById<TextView>(R.id.tv_black_list)!!.setOnClickListener(this)
            findCachedViewById<TextView>(R.id.tv_black_list_remove)!!.setOnClickListener(this)
            findCachedViewById<TextView>(R.id.tv_report)!!.setOnClickListener(this)
            // Anything other than isValid == true, including a null profile, hides the info block
            // and the ID line.
            if (userInfo?.isValid == true) {
                findCachedViewById<LinearLayout>(R.id.room_avatar_info_view)!!.visibility = View.VISIBLE
                findCachedViewById<TextView>(R.id.room_info_user_id)!!.visibility = View.VISIBLE
            } else {
                findCachedViewById<LinearLayout>(R.id.room_avatar_info_view)!!.visibility = View.GONE
                findCachedViewById<TextView>(R.id.room_info_user_id)!!.visibility = View.GONE
            }
            // Builds the menu and bottom row now. doAfterShow runs it again once the popup is
            // showing.
            updateActionButtons()
        }

        // Runs after the role branch, so in a PK room the info block and intro are always replaced
        // by the PK stats panel.
        if (roomPk) {
            findCachedViewById<LinearLayout>(R.id.room_avatar_info_view)!!.visibility = View.GONE
            findCachedViewById<TextView>(R.id.room_avatar_message)!!.visibility = View.GONE
            findCachedViewById<BLLinearLayout>(R.id.pk_view)!!.visibility = View.VISIBLE
            // A missing rbGamUser or level shows "LV0".
            findCachedViewById<BLTextView>(R.id.tv_pk_level)!!.text = "LV${avatarInfo?.rbGamUser?.level ?: 0}"
            // Builds "胜 {wins}/{total}" with only the win count coloured. For example, winCunt 3
            // and cunt 5 renders "胜 3/5" with the 3 in that colour.
            SpanUtils.with(findCachedViewById(R.id.tv_match_count) as TextView?)
                .append("胜 ")
                .append((avatarInfo?.rbGamUser?.winCunt ?: 0).toString()).setForegroundColor(Color.parseColor("#FF6775"))
                .append("/${avatarInfo?.rbGamUser?.cunt ?: 0}").create()
            // A missing ratio shows "胜率 0%".
            findCachedViewById<TextView>(R.id.tv_win_rate)!!.text = "胜率 ${avatarInfo?.rbGamUser?.winRatio ?: 0}%"
        }
        // Party rooms with play-time data swap the info block for the game panel. The null check
        // on gameDuration lets avatarInfo be read without ?. below.
        if (roomParty && avatarInfo?.gameDuration != null) {
            findCachedViewById<LinearLayout>(R.id.room_avatar_info_view)!!.visibility = View.GONE
            findCachedViewById<BLLinearLayout>(R.id.game_view)!!.visibility = View.VISIBLE
            // The play time is converted to Int before formatting, and a null time formats 0.
            findCachedViewById<TextView>(R.id.tv_game_time)!!.text = "游玩时长：${AppUtil.formatDuration(avatarInfo.gameDuration?.partyPlayTime?.toInt() ?: 0)}"
            findCachedViewById<TextView>(R.id.tv_game_times)!!.text = "场次：${avatarInfo.gameDuration?.partyPlayCount ?: 0}"
            // The count line is only made visible here. For other types, its visibility stays at
            // whatever the layout gives it.
            if (isAssociatedTypeFour()) {
                findCachedViewById<TextView>(R.id.tv_game_times)!!.visibility = View.VISIBLE
            }
        }

        // This uses a lambda rather than this, so tapping "more" does not go through onClick and
        // does not dismiss the popup.
        findCachedViewById<ImageView>(R.id.room_info_more)?.setOnClickListener {
            showMoreMenu()
        }

        findCachedViewById<TextView>(R.id.room_avatar_action)!!.setOnClickListener(this)

        // Visitors get no chat or avatar click handlers, so those views do nothing for them.
        if (!isVisitor) {
            findCachedViewById<ImageView>(R.id.room_avatar_chat)!!.setOnClickListener(this)
            findCachedViewById<Avatar>(R.id.avatar)!!.setOnClickListener(this)
        }

        // A tap on the outer frame closes the popup without notifying any listener.
        findCachedViewById<FrameLayout>(R.id.room_avatar_view)!!.setOnClickListener { dismiss() }

        // 注册跳转亲密好友监听事件
        findViewById<View>(R.id.relation_0)?.setOnClickListener {
            // The title and userSelf flag depend on whether the shown mike is the signed-in user.
            // With a null mike and no current user, both sides are null and isSelf is true.
            val isSelf = currentMike?.userId == AppUtil.getCurrentUser()?.uid
            hostActivity.jumpTo(6, Bundle().apply {
                putString("title", "${if (isSelf) "我" else "Ta"}的亲密好友")
                putString("userId", currentMike?.userId?.toString())
                putBoolean("userSelf", isSelf)
            })
        }

        // Requests the intimate-friend list for the shown user. The response is routed by code
        // 1000 to updateData, and a failure goes to error.
        val url = HttpUtil.buildApiUrl("/japi/social/ship/list")
        val params: MutableMap<String, String?> = ArrayMap()
        // A null userId gives a null string, which isEmpty treats as empty, so shipUserId is
        // omitted rather than sent as "null".
        if (!TextUtils.isEmpty(currentMike?.userId?.toString())) {
            params["shipUserId"] = currentMike?.userId?.toString()
        }
        // Only one entry is asked for, matching the single relation_0 slot in updateData.
        params["limit"] = "1"
        Log.i("requestData", "onSuccess begin ${IntimateFriendsBean::class.java}")
        // The token-presence flag is passed to RequestParams.build. ShipListCallback holds this
        // popup as its BaseView target.
        HttpClient.post(
            url,
            RequestParams.build(HashMap(params), !TextUtils.isEmpty(SharedPreferenceUtil.token)),
            ShipListCallback(this, 1000, url)
        )

        // Posted so the content has been laid out and has a real height before the background is
        // sized to it.
        findCachedViewById<LinearLayout>(R.id.user_info_content)!!.post { syncBackgroundHeight() }

        // Outside a game, the switch button is hidden here. updateActionButtons, which runs again
        // after show, can set this visibility again.
        if (!GameFloatBallManager.getInstance().isGameOnAndroid()) {
            findCachedViewById<TextView>(R.id.tv_change_switch)!!.visibility = View.GONE
        }
    }

    /**
     * Each block below may override the visibility set by an earlier one, so the order matters.
     * The first if-chain picks menuItems and the base row state. Later blocks then strip "踢出", set
     * the control switch, swap the mute label and entry, and apply the owner, off-mike and party
     * overrides.
     */
    fun updateActionButtons() {
        // Only a room card whose profile status is 3 gets this branch: the menu is reduced to
        // report, and the row is hidden.
        if (isFromRoom && (userInfo?.status ?: 0) == 3) {
            menuItems = mutableListOf("举报")
            findCachedViewById<LinearLayout>(R.id.room_avatar_bottom_view)!!.visibility = View.GONE
        } else if (!isHost && (!roomManager && !roomRaceJudge || currentUserIsHost)) {
            // Non-moderators get a menu that depends on the society role mark. With mArgs null,
            // getInt yields null and falls through to the last else. A bundle without the key
            // counts as 2, the manager case.
            menuItems = if (avatarInfo == null) {
                mutableListOf("举报")
            } else if (mArgs?.getInt("societyMemberMark", 2) == 0) {
                if (avatarInfo.blackRelation != 1) {
                    mutableListOf("拉黑", "举报")
                } else {
                    mutableListOf("移出黑名单", "举报")
                }
            } else if (mArgs?.getInt("societyMemberMark", 2) == 1) {
                // Mark 1 adds a mute toggle only when the viewer is the society host.
                // societyMuteStatus == 1 shows "取消禁言", any other value shows "禁言".
                if (mArgs?.getBoolean("isSocietyHostSelf") == true) {
                    if (avatarInfo.societyMuteStatus == 1) {
                        mutableListOf(
                            "取消禁言",
                            if (avatarInfo.blackRelation != 1) "拉黑" else "移出黑名单",
                            "举报"
                        )
                    } else {
                        mutableListOf(
                            "禁言",
                            if (avatarInfo.blackRelation != 1) "拉黑" else "移出黑名单",
                            "举报"
                        )
                    }
                } else {
                    if (avatarInfo.blackRelation != 1) {
                        mutableListOf("拉黑", "举报")
                    } else {
                        mutableListOf("移出黑名单", "举报")
                    }
                }
            } else if (mArgs?.getInt("societyMemberMark", 2) == 2) {
                // Mark 2 follows the same pattern but is gated on isSocietyManagerSelf.
                if (mArgs?.getBoolean("isSocietyManagerSelf") == true) {
                    if (avatarInfo.societyMuteStatus == 1) {
                        mutableListOf(
                            "取消禁言",
                            if (avatarInfo.blackRelation != 1) "拉黑" else "移出黑名单",
                            "举报"
                        )
                    } else {
                        mutableListOf(
                            "禁言",
                            if (avatarInfo.blackRelation != 1) "拉黑" else "移出黑名单",
                            "举报"
                        )
                    }
                } else {
                    if (avatarInfo.blackRelation != 1) {
                        mutableListOf("拉黑", "举报")
                    } else {
                        mutableListOf("移出黑名单", "举报")
                    }
                }
            } else {
                // Any other mark gets block or unblock plus report.
                if (avatarInfo.blackRelation != 1) {
                    mutableListOf("拉黑", "举报")
                } else {
                    mutableListOf("移出黑名单", "举报")
                }
            }
            // None of these menus comes with the moderation row.
            findCachedViewById<LinearLayout>(R.id.room_avatar_bottom_view)!!.visibility = View.GONE
        } else if (isBlack) {
            // The blocked-user case keeps kick and unblock in the menu but hides the row.
            menuItems = mutableListOf("踢出", "移出黑名单", "举报")
            findCachedViewById<LinearLayout>(R.id.room_avatar_bottom_view)!!.visibility = View.GONE
        } else {
            // The full moderator path: kick, block and report in the menu, plus the bottom row
            // unless in PK.
            menuItems = mutableListOf("踢出", "拉黑", "举报")
            findCachedViewById<LinearLayout>(R.id.room_avatar_bottom_view)?.visibility =
                if (!roomPk) View.VISIBLE else View.GONE
            // A race-room manager who is not a judge cannot remove from the mike.
            if (roomRace && roomManager && !roomRaceJudge) {
                findCachedViewById<TextView>(R.id.tv_remove_mike)?.visibility = View.GONE
                findCachedViewById<View>(R.id.tv_remove_mike_space)?.visibility = View.GONE
            }
            // The remove button doubles as "抱麦" when the user is off the mike. The ban-voice
            // toggle only exists for users on the mike.
            if (onMike == true) {
                findCachedViewById<TextView>(R.id.tv_remove_mike)!!.text =
                    if (currentUserIsJudge) "移除裁判" else "移麦"
                findCachedViewById<TextView>(R.id.tv_disable_mike)!!.visibility = View.VISIBLE
                findCachedViewById<View>(R.id.tv_disable_mike_space)!!.visibility =
                    View.VISIBLE
                // Only an explicit 0 shows "禁麦". A null status or any other value shows "解麦".
                findCachedViewById<TextView>(R.id.tv_disable_mike)!!.text =
                    if (currentUserStatus?.isBanVoice == 0) "禁麦" else "解麦"
            } else {
                findCachedViewById<TextView>(R.id.tv_remove_mike)!!.text = "抱麦"
                findCachedViewById<TextView>(R.id.tv_disable_mike)!!.visibility = View.GONE
                findCachedViewById<View>(R.id.tv_disable_mike_space)!!.visibility =
                    View.GONE
            }
            // The muted badge on child 4096 shows only when isBanVoice is exactly 1.
            findCachedViewById<Avatar>(R.id.avatar)!!.getChildView(4096)?.visibility =
                if (currentUserStatus?.isBanVoice == 1) View.VISIBLE else View.GONE
            (findCachedViewById<TextView>(R.id.tv_remove_mike)!!).setOnClickListener(this)
            (findCachedViewById<TextView>(R.id.tv_disable_mike)!!).setOnClickListener(this)
            (findCachedViewById<TextView>(R.id.tv_disable_send_msg)!!).setOnClickListener(this)
            (findCachedViewById<TextView>(R.id.tv_change_switch)!!).setOnClickListener(this)
        }

        // Evaluates as (status present && not online) || currentUserIsHost. For example, an
        // offline user with menu ["踢出","拉黑","举报"] hides the row and ends with ["拉黑","举报"]. A "踢出"
        // that is not first is left in place.
        if (currentUserStatus != null && currentUserStatus?.isOnline != 1 || currentUserIsHost) {
            findCachedViewById<LinearLayout>(R.id.room_avatar_bottom_view)!!.visibility = View.GONE
            if (TextUtils.equals(menuItems?.getOrNull(0), "踢出")) {
                menuItems?.removeAt(0)
            }
        }

        // The control switch appears for a user on the mike when the viewer is host, or is a race
        // judge whose mLoc has bit 2 set. For example, mLoc 6 gives 6 and 2 = 2, so it is shown;
        // mLoc 4 gives 0, so it is hidden.
        if (onMike == true && (isHost ||
                    (roomRace && roomRaceJudge && (mLoc and 2L) == 2L))
        ) {
            // The label becomes "回收控制" only when the status belongs to this same mike user and
            // isControl is 1.
            if (currentUserStatus?.userId == currentMike?.userId && currentUserStatus?.isControl == 1) {
                findCachedViewById<TextView>(R.id.tv_change_switch)?.apply {
                    text = "回收控制"
                }
            } else {
                findCachedViewById<TextView>(R.id.tv_change_switch)?.apply {
                    text = "移交控制"
                }
            }

            findCachedViewById<TextView>(R.id.tv_change_switch)!!.visibility = View.VISIBLE
            findCachedViewById<View>(R.id.tv_disable_send_msg_space)!!.visibility = View.VISIBLE
        } else {
            findCachedViewById<TextView>(R.id.tv_change_switch)!!.visibility = View.GONE
            findCachedViewById<View>(R.id.tv_disable_send_msg_space)!!.visibility = View.GONE
        }

        // The row button always gets the mute label here, even when hidden.
        if (currentUserStatus?.isBanMsg == 1) {
            findCachedViewById<TextView>(R.id.tv_disable_send_msg)?.apply {
                text = "取消禁言"
            }

            // In PK rooms, moderators get the mute toggle as the first menu entry. contains("禁言")
            // also matches "取消禁言", so either old label is replaced. For example, ["禁言","拉黑","举报"]
            // with isBanMsg 1 becomes ["取消禁言","拉黑","举报"]. With a leading "踢出", nothing is removed
            // and the list grows to four.
            if (roomPk && (isHost || roomManager && currentUserIsHost.not())) {
                if (menuItems?.getOrNull(0)?.contains("禁言", true) == true) {
                    menuItems?.removeAt(0)
                }
                menuItems?.add(0, "取消禁言")
            }
        } else {
            findCachedViewById<TextView>(R.id.tv_disable_send_msg)?.apply {
                text = "禁言"
            }

            // This is the same replacement for an unmuted user, putting "禁言" first.
            if (roomPk && (isHost || roomManager && currentUserIsHost.not())) {
                if (menuItems?.getOrNull(0)?.contains("禁言", true) == true) {
                    menuItems?.removeAt(0)
                }
                menuItems?.add(0, "禁言")
            }
        }

        // The owner case is re-applied last, so the viewer's own card never shows the row,
        // whatever the blocks above chose.
        if (isOwner) {
            findCachedViewById<LinearLayout>(R.id.room_avatar_bottom_view)?.visibility = View.GONE
        } else if (onMike != true) {
            // A room super user who is off the mike gets no row.
            if (roomSuper) {
                findCachedViewById<LinearLayout>(R.id.room_avatar_bottom_view)?.visibility =
                    View.GONE
            } else if (roomParty && isHost && !isAssociatedTypeFour()) {
                // A party host viewing a user who is off the mike, and not type 4, gets a row
                // reduced to the invite button.
                findCachedViewById<LinearLayout>(R.id.room_avatar_bottom_view)?.visibility =
                    View.VISIBLE
                findCachedViewById<TextView>(R.id.tv_remove_mike)?.visibility = View.GONE
                findCachedViewById<View>(R.id.tv_remove_mike_space)?.visibility = View.GONE
                findCachedViewById<TextView>(R.id.tv_disable_mike)!!.visibility = View.GONE
                findCachedViewById<View>(R.id.tv_disable_mike_space)?.visibility = View.GONE
                findCachedViewById<TextView>(R.id.tv_disable_send_msg)?.visibility = View.GONE
                findCachedViewById<View>(R.id.tv_disable_send_msg_space)?.visibility = View.GONE
                findCachedViewById<TextView>(R.id.tv_change_switch)?.visibility = View.GONE
                findCachedViewById<TextView>(R.id.tv_room_party_invite)?.visibility =
                    View.VISIBLE
                findCachedViewById<TextView>(R.id.tv_room_party_invite)?.setOnClickListener(
                    this
                )
            }
        } else if (roomParty && roomSuper) {
            // A room super user in a party room, viewing a user on the mike, gets a row reduced to
            // the remove button. Block, unblock and report stay reachable only through the menu.
            findCachedViewById<LinearLayout>(R.id.room_avatar_bottom_view)?.visibility =
                View.VISIBLE
            findCachedViewById<TextView>(R.id.tv_remove_mike)?.visibility = View.VISIBLE
            findCachedViewById<View>(R.id.tv_remove_mike_space)?.visibility = View.VISIBLE
            findCachedViewById<TextView>(R.id.tv_disable_mike)!!.visibility = View.GONE
            findCachedViewById<View>(R.id.tv_disable_mike_space)?.visibility = View.GONE
            findCachedViewById<TextView>(R.id.tv_disable_send_msg)?.visibility = View.GONE
            findCachedViewById<View>(R.id.tv_disable_send_msg_space)?.visibility = View.GONE
            findCachedViewById<TextView>(R.id.tv_change_switch)?.visibility = View.GONE
            findCachedViewById<TextView>(R.id.tv_black_list)?.visibility = View.GONE
            findCachedViewById<TextView>(R.id.tv_black_list_remove)?.visibility = View.GONE
            findCachedViewById<TextView>(R.id.tv_report)?.visibility = View.GONE
            findCachedViewById<TextView>(R.id.tv_room_party_invite)?.visibility = View.GONE
            (findCachedViewById<TextView>(R.id.tv_remove_mike)!!).setOnClickListener(this)
        }
    }

    /**
     * A null associatedType returns false.
     */
    fun isAssociatedTypeFour(): Boolean {
        if (associatedType == 4)
            return true
        else return false
    }

    /**
     * Does nothing when data is null. With isForce true, the profile is force-reloaded, but the
     * callback only refreshes userInfo and UserInfoBase, not the views set below, which use the
     * userInfo held now.
     */
    fun bindViewData(data: RoomAvatarInfoBean?, isForce: Boolean = true) {
        if (data != null) {
            // When the popup was opened without a mike, one is built from the loaded profile. This
            // lets onClick and the intimate-friend request use it later.
            if (currentMike == null) {
                currentMike = MikeBean().apply {
                    avatar = userInfo?.avatar
                    nickname = userInfo?.displayName
                    userId = userInfo?.userid
                }
            }
            mUserInfoBase.setUserData(userInfo)
            if (isForce) {
                userInfo?.let {
                    UserProfileUtil.getInstance().loadProfile(it.userid, 0, forceRefresh = true, _checkValid = false) { userInfo ->
                        this.userInfo = userInfo
                        mUserInfoBase.setUserData(userInfo)
                    }
                }
            }
            // Status 1 suppresses the fan-owner tag, the fan-level badge and the avatar frame. A
            // missing profile counts as 0.
            val status = userInfo?.status ?: 0
            // This only turns the label on. It is never hidden here, so the layout default applies
            // otherwise.
            if (currentUserIsRoomSuper && isFromRoom) {
                findCachedViewById<TextView>(R.id.user_status)!!.visibility = View.VISIBLE
                findCachedViewById<TextView>(R.id.user_status)!!.text = "超管"
            }
            findViewById<TextView>(R.id.user_fan_owner)?.apply {
                visibility = if (currentUserIsHost && status != 1) View.VISIBLE else View.GONE
            }
            findViewById<ViewGroup>(R.id.user_fan_level)?.apply {
                // The fan badge needs a fan-card name, a user who is not the fan-owner, and status
                // other than 1.
                if (!TextUtils.isEmpty(data.fansCard) && !currentUserIsHost && status != 1) {
                    visibility = View.VISIBLE
                    // The clamped level drives both the name background's drawable level and the
                    // level icon's image level.
                    val level = AppUtil.clampLevel(data.level)
                    val fanTeam = findViewById<TextView>(R.id.user_fan_team_name)
                    fanTeam.text = data.fansCard
                    fanTeam.background.level = level
                    val fanTeamLevel = findViewById<ImageView>(R.id.user_fan_team_level)
                    fanTeamLevel.setImageLevel(level)
                } else {
                    visibility = View.GONE
                }
            }
            // Child 256 receives the avatar image, with the placeholder shown while loading or
            // when the URL is null.
            GlideImageLoader.instance.displayPlaceholder(
                context, userInfo?.avatar,
                findCachedViewById<Avatar>(R.id.avatar)!!.getChildView(256) as ImageView?,
                R.drawable.place_holder_avatar
            )
            (findCachedViewById<Avatar>(R.id.avatar)!!.getChildView(512) as AnimViewWrapper?)?.let { wrapper ->
                val avatarFrame = userInfo?.avatarFrame
                // The frame animation plays only for a non-blank frame URL and a status other than
                // 1. Otherwise the wrapper is made invisible, so it still keeps its space.
                if (!avatarFrame.isBlankOrNull() && status != 1) {
                    wrapper.visibility = View.VISIBLE
                    GlideImageLoader.instance
                        .displayAnim(wrapper, wrapper.context, avatarFrame, 0, 4)
                } else {
                    wrapper.visibility = View.INVISIBLE
                }
            }
            findCachedViewById<TextView>(R.id.room_info_user_id)!!.text = "ID: ${userInfo?.userid}"
            val age = userInfo?.age ?: 0
            // Age 0 or a missing age hides the age block and its divider. The age path does not
            // set the divider's visibility.
            if (age > 0) {
                findCachedViewById<LinearLayout>(R.id.room_avatar_age_view)!!.visibility = View.VISIBLE
                findCachedViewById<TextView>(R.id.room_avatar_age)!!.text = "${age}岁"
                findCachedViewById<TextView>(R.id.room_avatar_constellation)!!.text = userInfo?.constellation
            } else {
                findCachedViewById<View>(R.id.user_info_divider)!!.visibility = View.GONE
                findCachedViewById<LinearLayout>(R.id.room_avatar_age_view)!!.visibility = View.GONE
            }
            findCachedViewById<TextView>(R.id.room_avatar_fans)!!.text = "粉丝 ${userInfo?.fancs}"
            findCachedViewById<TextView>(R.id.room_avatar_like)!!.text = "关注 ${userInfo?.follows}"
            findCachedViewById<TextView>(R.id.room_avatar_message)!!.text = userInfo?.intro ?: ""
            // Relation 0, or a block in either direction (blackRelation 1 or 2), shows the plain
            // follow label. Relations 2 and 3 mark the button activated. A relation outside 0 to 3
            // leaves the text from the layout.
            if (data.relation == 0 || data.blackRelation == 1 || data.blackRelation == 2) {
                findCachedViewById<TextView>(R.id.room_avatar_action)!!.text = "＋关注"
                findCachedViewById<TextView>(R.id.room_avatar_action)!!.isActivated = false
            } else if (data.relation == 1) {
                findCachedViewById<TextView>(R.id.room_avatar_action)!!.text = "回关"
                findCachedViewById<TextView>(R.id.room_avatar_action)!!.isActivated = false
            } else if (data.relation == 2) {
                findCachedViewById<TextView>(R.id.room_avatar_action)!!.text = "已关注"
                findCachedViewById<TextView>(R.id.room_avatar_action)!!.isActivated = true
            } else if (data.relation == 3) {
                findCachedViewById<TextView>(R.id.room_avatar_action)!!.text = "互相关注"
                findCachedViewById<TextView>(R.id.room_avatar_action)!!.isActivated = true
            }

            // Type 1 overrides any relation label with "特别关注", activated.
            if (data.type == 1) {
                findCachedViewById<TextView>(R.id.room_avatar_action)!!.text = "特别关注"
                findCachedViewById<TextView>(R.id.room_avatar_action)!!.isActivated = true
            }
            // The business-card slot prefers the user's own card image, then the member card
            // derived from userInfo.member, and otherwise is hidden with its background cleared.
            val vvip = AppUtil.getMemberCard(context, userInfo?.member)
            if (!TextUtils.isEmpty(userInfo?.bizCard)) {
                findCachedViewById<View>(R.id.room_avatar_business_card)?.visibility = View.VISIBLE
                GlideImageLoader.instance.displayNinePatch(
                    context, userInfo?.bizCard,
                    findCachedViewById<View>(R.id.room_avatar_business_card)
                )
            } else if (vvip != null) {
                findCachedViewById<View>(R.id.room_avatar_business_card)?.visibility = View.VISIBLE
                GlideImageLoader.instance.displayNinePatch(
                    context, vvip,
                    findCachedViewById<View>(R.id.room_avatar_business_card)
                )
            } else {
                findCachedViewById<View>(R.id.room_avatar_business_card)?.visibility = View.GONE
                findCachedViewById<View>(R.id.room_avatar_business_card)?.background = null
            }
            // The fields above can change the card's height, so the layout is requested again.
            requestLayout()
        }
    }

    /**
     * Posted so updateActionButtons runs after the popup has finished showing. Visitors and owners
     * reach it only here.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        post {
            updateActionButtons()
        }
    }

    /**
     * The profile-bound views must be bound before the load callback calls initData and
     * setUserData. The viewer's own profile is loaded for owners, and the card's followerId
     * otherwise, with 0 when either is missing.
     */
    override fun onCreate() {
        super.onCreate()
        mUserInfoBase.bindViews(this)
        val userId = if (isOwner) AppUtil.getCurrentUser()?.uid ?: 0L else avatarInfo?.followerId ?: 0L
        UserProfileUtil.getInstance().loadProfile(userId, 0, forceRefresh = true, _checkValid = false) {
            userInfo = it
            initData()
        }
    }

    /**
     * Keeps the target view and callback code so both success and failure can be routed back. The
     * type checks run in order, and the first one matching the target gets the call.
     */
    private class ShipListCallback(val callbackView: BaseView, val callbackCode: Int, val requestUrl: String) :
        ApiCallback<ResponseItem<IntimateFriendsBean>>(
            callbackView,
            callbackCode
        ) {

        /**
         * RequestLoadingCallback is tested last, so a target matching an earlier type is handled
         * there instead.
         */
        override fun onSuccess(
            item: ResponseItem<IntimateFriendsBean>?,
            target: BaseView?
        ) {
            Log.i("requestData", "onSuccess after ${IntimateFriendsBean::class.java}")
            if (target is VbBaseActivity<*>) {
                target.updateData(item, callbackCode)
            } else if (target is BaseSearchFragment<*>) {
                target.updateSearchData(item, callbackCode)
            } else if (target is InsertSocietyCardPopup) {
                target.setSocietyList(item)
            } else if (target is HotSocietyView) {
                target.handleResponse(item, callbackCode)
            } else if (target is SocietyPostBase) {
                target.onMemberLevelLoaded(item, callbackCode)
            } else if (target is VbBaseFragment<*>) {
                target.updateData(item, callbackCode)
            } else if (target is PersonMainActivity) {
                target.updateData(item, callbackCode)
            } else if (target is RecommendHotSocietyView) {
                target.handleResponse(item, callbackCode)
            } else if (target is RequestLoadingCallback) {
                target.updateData(item, callbackCode)
            }
        }

        /**
         * After the base failure handling, the matching target receives a null item with the same
         * code. For this popup, that is code 1000.
         */
        override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
            super.onFailure(call, e)
            Log.i("requestData", "onFailure ${e?.message}, url=${requestUrl}")
            if (callbackView is VbBaseActivity<*>) {
                callbackView.updateData(null as ResponseItem<IntimateFriendsBean>?, callbackCode)
            } else if (callbackView is BaseSearchFragment<*>) {
                callbackView.updateSearchData(null as ResponseItem<IntimateFriendsBean>?, callbackCode)
            } else if (callbackView is VbBaseFragment<*>) {
                callbackView.updateData(null as ResponseItem<IntimateFriendsBean>?, callbackCode)
            } else if (callbackView is RequestLoadingCallback) {
                callbackView.updateData(null as ResponseItem<IntimateFriendsBean>?, callbackCode)
            }
        }

    }

    /**
     * Every click goes to all three listeners in turn. The mike listener is skipped while
     * currentMike is null, and the team listener while userInfo is null. Every click except the
     * more button then dismisses.
     */
    override fun onClick(view: View?) {
        onMyClickListener?.let {
            currentMike?.apply {
                it.onDataClick(view, this)
            }
        }
        onMyClickListenerTeam?.let {
            userInfo?.apply {
                it.onDataClick(view, this)
            }
        }
        actionClickListener?.onClick(view)
        if (view?.id != R.id.room_info_more) {
            dismiss()
        }
    }

    /**
     * Sizes the background image to the content's measured height and copies its top margin, so
     * the two overlap exactly. If either has no margin params, the height or margin is left
     * unchanged.
     */
    private fun syncBackgroundHeight() {
        findCachedViewById<ImageView>(R.id.user_info_background)?.visibility = View.VISIBLE
        val backgroundLp = findCachedViewById<ImageView>(R.id.user_info_background)?.layoutParams as? ViewGroup.MarginLayoutParams
        if (findCachedViewById<LinearLayout>(R.id.user_info_content) != null && backgroundLp != null) {
            backgroundLp.height = findCachedViewById<LinearLayout>(R.id.user_info_content)!!.height
        }
        val contentLp = findCachedViewById<LinearLayout>(R.id.user_info_content)?.layoutParams as? ViewGroup.MarginLayoutParams
        if (contentLp != null && backgroundLp != null) {
            backgroundLp.topMargin = contentLp.topMargin
        }
        findCachedViewById<ImageView>(R.id.user_info_background)?.layoutParams = backgroundLp
    }

    /**
     * Room id passed to muteMikeUser in PK rooms.
     */
    var mRoomDDID: String? = null
    /**
     * Bit 2 of this value enables the control switch for race judges in updateActionButtons.
     */
    var mLoc = 0L
    var roomManager = false
    var roomRace = false
    var roomRaceJudge = false
    var roomSuper = false
    /**
     * When true, the PK stats panel replaces the info block, the bottom row is hidden, and the
     * mute toggle leads the menu for moderators.
     */
    var roomPk = false

    /**
     * Holds only views that were found. Ids that are missing from the layout are looked up again
     * on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * The cast is unchecked, so asking for the wrong type fails at the caller's use, not inside
     * this method.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("findCachedViewByIdTyped")
    private fun <T : View> findCachedViewById(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

    /**
     * For code 1000, the slot is kept invisible until the binder fills it. Only positive ship user
     * ids are fetched, and the binder draws when the users arrive.
     */
    override fun <T> updateData(item: ResponseItem<T>?, i: Int) {
        super<RequestLoadingCallback>.updateData(item, i)

        when (i) {
            1000 -> {
                val data: IntimateFriendsBean? = item?.data as? IntimateFriendsBean
                // Slot ids are matched to ships by index. With one slot, only the first ship can
                // be drawn.
                val views = listOf<Int>(
                    R.id.relation_0,
                )

                findViewById<View>(R.id.relation_0)?.visibility = View.INVISIBLE

                val ids = mutableListOf<String>()
                data?.ships?.forEachIndexed { _, ship ->
                    val userId = ship.shipUserId
                    if (userId != null && userId > 0) {
                        ids.add("$userId")
                    }
                }
                UserInfoLoader.getInstance().fetchUsers(
                    ids, IntimateIconBinder(data, views, this), true
                )
            }
        }
    }

    /**
     * A failed ship-list request leaves the slot invisible and skips the default error handling.
     * Other codes fall through to it.
     */
    override fun error(e: Throwable?, i: Int) {
        if (i == 1000) {
            findViewById<View>(R.id.relation_0)?.visibility = View.INVISIBLE
            return
        }
        super<RequestLoadingCallback>.error(e, i)
    }

    /**
     * Ignores the loaded profile list and draws from the ship entries of the original response.
     * Ships beyond the number of slot ids are skipped.
     */
    private class IntimateIconBinder(
        val bean: IntimateFriendsBean?,
        val ids: List<Int>,
        val popup: RoomAvatarInfoPopup
    ) : ChatListListener {
        override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
            bean?.ships?.forEachIndexed { index, ship ->
                ids.getOrNull(index)?.let { id ->
                    popup.findViewById<IntimateIcon?>(id)?.let { intimate ->
                        intimate.visibility = View.VISIBLE
                        intimate.setUp(ship)
                        intimate.findViewById<TextView?>(R.id.des)?.let { des ->
                            des.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                            // The level badge is resized to fixed dp sizes and given the level
                            // background. The params are written back only after both sizes are
                            // set.
                            des.text = "LV${ship.level}"
                            des.setBackgroundResource(R.drawable.ic_intimate_level)
                            val lp = des.layoutParams as? ViewGroup.MarginLayoutParams
                            if (lp != null) {
                                lp.width = SizeUtils.dp2px(36.43f)
                            }
                            if (lp != null) {
                                lp.height = SizeUtils.dp2px(12.86f)
                            }
                            des.layoutParams = lp
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a menu label to its action by exact text. "拉黑", "移出黑名单" and "举报" call callOnClick on
     * their row buttons, which run through onClick, so the listeners are notified and the popup
     * dismisses.
     */
    private fun handleMenuAction(item: String) {
        when (item) {
            "踢出" -> {
                onMyClickListener?.let {
                    // The kick action sends a synthetic view with id room_user_kickout and the
                    // user id under tag Int.MAX_VALUE, together with an empty MikeBean, to the
                    // mike listener.
                    View(context).apply {
                        id = R.id.room_user_kickout
                        setTag(Int.MAX_VALUE, userInfo?.userid)
                    }.apply {
                        it.onDataClick(this, MikeBean())
                    }
                }
                dismiss()
            }
            "禁言" -> {
                // The mute popup returns "userId,muteTime" under tag Int.MAX_VALUE. For example,
                // "123,60" is split into id 123 and time "60". A missing part or a non-numeric id
                // stops the action.
                RoomUserMutePopup(hostActivity, Pair(userInfo?.userid!!, userInfo?.displayName)).apply {
                    mClickFastListener = object : DebouncedClickListener() {
                        override fun onDebouncedClick(view: View?) {
                            if (view?.id == R.id.room_user_mute_ok) {
                                val args = (view?.getTag(Int.MAX_VALUE) as? String)?.split(",")
                                if (args != null) {
                                    val userId = args.getOrNull(0) ?: return
                                    val muteTime = args.getOrNull(1) ?: return
                                    val userIdValue = userId.toLongOrNull()
                                    if (userIdValue != null) {
                                        // PK rooms mute through the room API with the id as a
                                        // string. Other rooms use the society mute with the id as
                                        // a Long, and an unparsable time becomes null.
                                        if (this@RoomAvatarInfoPopup.roomPk) {
                                            ActivityUtils.getTopActivity()?.let { activity ->
                                                EventReporter.trackClick(activity, null, "接力房", "用户管理", "禁言用户")
                                            }
                                            HttpUtil.muteMikeUser(
                                                hostActivity, this@RoomAvatarInfoPopup.mRoomDDID, userId,
                                                1, muteTime
                                            )
                                        } else {
                                            HttpUtil.setSocietyMute(
                                                hostActivity, userIdValue, muteTime.toLongOrNull()
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }.showPopup()
                // This popup closes as soon as the mute popup is shown.
                dismiss()
            }
            "取消禁言" -> {
                // Unmuting uses the same split, passing flag 0 to the room API in PK rooms and
                // null time with 0 to the society API otherwise.
                userInfo?.let {
                    val userId = it.userid
                    if (roomPk) {
                        HttpUtil.muteMikeUser(
                            hostActivity, mRoomDDID, userId.toString(),
                            0
                        )
                    } else {
                        HttpUtil.setSocietyMute(hostActivity, userId, null, 0)
                    }
                }
                dismiss()
            }
            "拉黑" -> findCachedViewById<TextView>(R.id.tv_black_list)!!.callOnClick()
            "移出黑名单" -> findCachedViewById<TextView>(R.id.tv_black_list_remove)!!.callOnClick()
            "举报" -> findCachedViewById<TextView>(R.id.tv_report)!!.callOnClick()
        }
    }

    /**
     * Does nothing until updateActionButtons has set menuItems. The list is anchored to the more
     * button with fixed offsets, and a tapped entry's text goes to handleMenuAction.
     */
    private fun showMoreMenu() {
        menuItems?.toTypedArray()?.let { menu ->
            com.lxj.xpopup.XPopup.Builder(context)
                .hasShadowBg(false)
                .atView(findCachedViewById<ImageView>(R.id.room_info_more))
                .offsetX(12)
                .offsetY(-10)
                .asAttachList(menu, null, { _, text -> handleMenuAction(text) }, R.layout.attach_room_list_view, R.layout.attach_room_list_item_view)
                .show()
        }
    }

}

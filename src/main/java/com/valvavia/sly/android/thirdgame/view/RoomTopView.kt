/*
 * A room header that shows the room name and ID, plus a row of avatars and a count taken from a
 * room user list fetched through HttpUtil. setRoomData supplies the room ID that later requests
 * and popups use; until it is called, roomId is an empty string. onBlackListLoaded stores the
 * list's total and then updates, in order, the voice channel and the avatar row. A RoomListPopup
 * is created lazily and shares one debounced click listener. While attached, the view listens on
 * EventBus for RefreshRoomListPopupEvent, which re-syncs and refreshes that popup.
 */
package com.valvavia.sly.android.thirdgame.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ClickUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.room.RoomBlackListBean
import com.valvavia.sly.android.databinding.ViewRoomGameTopBinding
import com.valvavia.sly.android.dialog.room.RoomListPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshRoomListPopupEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AgoraManagerV2
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class RoomTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), RequestLoadingCallback {

    /**
     * isGuestOnMike, isMikeEmpty and isAudienceEnabled are read on demand to build popup state and
     * to decide how the voice channel is joined.
     */
    interface RoomTopCallback {
        fun onInfoClick()
        fun onAvatarClick(uid: Long)
        fun isGuestOnMike(uid: Long): Boolean
        fun isMikeEmpty(): Boolean
        fun isAudienceEnabled(): Boolean
        fun getMemberCount(): Int
        /**
         * Has a default empty body, so implementers may ignore count changes.
         */
        fun onBlackListCountChanged(count: Int) {}
        fun onRoomListClick()
    }

    var roomGameTopCallback: RoomTopCallback? = null

    /**
     * Kept between showings and rebuilt only when a different list type is requested.
     */
    private var roomListPopup: RoomListPopup? = null
    private var gameRoomBean: GameRoomBean? = null
    /**
     * This is the totalRows value of the last response, not the number of avatars shown, and
     * updateVoiceChannel uses it.
     */
    private var blackListCount = 0
    private var roomId: String = ""

    /**
     * A single instance serves every popup this view creates.
     */
    private val fastClickListener = RoomTopViewClickListener()

    private val viewBinding: ViewRoomGameTopBinding

    init {
        viewBinding = ViewRoomGameTopBinding.inflate(LayoutInflater.from(context), this)
        bindListeners()
    }

    private fun bindListeners() {
        viewBinding.ivFirst.setOnClickListener(object : ClickUtils.OnDebouncingClickListener(false) {
            override fun onDebouncingClick(v: View?) {
                roomGameTopCallback?.onInfoClick()
            }
        })

        viewBinding.ivRoomIdCopy.setOnClickListener {
            // Copying does nothing when the room bean or its ddRid is absent.
            val ddRid = gameRoomBean?.room?.ddRid ?: return@setOnClickListener
            AppUtil.copyToClipboard(context, ddRid)
            GameToast.showSuccessToast("ID复制成功")
        }

        viewBinding.ivSecond.setOnClickListener(object : ClickUtils.OnDebouncingClickListener(false) {
            override fun onDebouncingClick(v: View?) {
                roomGameTopCallback?.onRoomListClick()
            }
        })

        // The avatars and the count label share one listener, and both force an immediate reload
        // of the list.
        val blackListClick = object : ClickUtils.OnDebouncingClickListener(false) {
            override fun onDebouncingClick(v: View?) {
                loadBlackList(true)
            }
        }

        viewBinding.avatarView.setOnClickListener(blackListClick)
        viewBinding.tvUserCount.setOnClickListener(blackListClick)
    }

    private fun refreshRoomInfo() {
        viewBinding.tvTitle.text = gameRoomBean?.room?.roomName ?: ""
        viewBinding.tvRoomId.text = String.format("房间ID：%s", gameRoomBean?.room?.ddRid ?: "")
        viewBinding.viewsGroup.visibility = VISIBLE
    }

    fun setRoomData(rid: String, bean: GameRoomBean?) {
        roomId = rid
        gameRoomBean = bean
        refreshRoomInfo()
    }

    fun showRoomListPopup(tabIndex: Int, listType: Int = 1) {
        // For example, an open type-1 popup followed by a call with listType 2 builds a new popup.
        // The context must resolve to a BaseActivity, or the cast throws.
        if (roomListPopup == null || listType != roomListPopup?.mListType) {
            roomListPopup = RoomListPopup(
                com.blankj.utilcode.util.ActivityUtils.getActivityByContext(context) as BaseActivity,
                listType,
                roomId
            ).apply {
                this.mClickFastListener = fastClickListener
                mAvatarClickListener = { uid -> roomGameTopCallback?.onAvatarClick(uid) }
            }
        }

        // The order matters: the tab is set and the state synced before the list is refreshed and
        // the popup shown.
        roomListPopup?.mShowTab = tabIndex
        syncPopupState()
        roomListPopup?.refreshList(true)
        roomListPopup?.showPopup()
    }

    private fun syncPopupState() {
        // Returns quietly when no popup has been created yet.
        with(roomListPopup ?: return) {
            mRoomHostId = gameRoomBean?.room?.userId ?: 0L
            isMikeQueueEnable = false
            // With no current user, uid 0 is passed to the callback.
            isGuestOnMike = roomGameTopCallback?.isGuestOnMike(AppUtil.getCurrentUser()?.uid ?: 0L)
                ?: false
            isMikeEmpty = roomGameTopCallback?.isMikeEmpty() ?: false
            isRoomManager = false
            mRoomType = gameRoomBean?.room?.type ?: 0
        }
    }

    /**
     * After dismissing, the popup is not left closed: a new type-1 popup opens on tab 0.
     */
    fun dismissRoomListPopup() {
        roomListPopup?.dismiss()
        roomListPopup = null
        showRoomListPopup(0)
    }

    fun updateVoiceChannel() {
        val memberCount = roomGameTopCallback?.getMemberCount() ?: 0
        // The list total and the member count are summed: 1 + 0 = 1 leaves the channel, while 1 +
        // 2 = 3 rejoins. If channelBean is null, the join branch does nothing.
        if (blackListCount + memberCount <= 1) {
            AgoraManagerV2.instance.leaveChannel()
        } else {
            AgoraManagerV2.instance.channelBean?.let { channelBean ->
                channelBean.joinChannel = true
                AgoraManagerV2.instance.updateChannel(channelBean)
                AgoraManagerV2.instance.joinChannel(
                    roomGameTopCallback?.isAudienceEnabled() ?: false
                )
            }
        }
    }

    /**
     * Rows without an avatar are skipped, so the shown count and the count reported to the
     * callback can be lower than totalRows.
     */
    private fun updateAvatarList(rows: List<RoomBlackListBean.Rows>?) {
        val avatarList = mutableListOf<String>()
        rows?.forEach { row ->
            row.userProfile?.avatar?.let { avatarList.add(it) }
        }

        viewBinding.avatarView.setAvatarList(avatarList)
        viewBinding.tvUserCount.text = avatarList.size.toString()
        roomGameTopCallback?.onBlackListCountChanged(avatarList.size)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to attach and detach, so events are received only while the view is
        // in a window.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event is RefreshRoomListPopupEvent) {
            syncPopupState()
            // A non-null tabIndex refreshes just that tab; otherwise the whole list reloads. Both
            // do nothing when no popup exists.
            event.tabIndex?.let { roomListPopup?.refreshTab(it) } ?: roomListPopup?.refreshList(true)
        }
    }

    fun onBlackListLoaded(data: ResponseItem<RoomBlackListBean>?, dismissPopup: Boolean = false) {
        // A null response or null data counts as 0, which leaves the voice channel whenever the
        // member count is at most 1.
        blackListCount = data?.data?.totalRows ?: 0
        updateVoiceChannel()
        updateAvatarList(data?.data?.rows)
        if (dismissPopup) {
            dismissRoomListPopup()
        }
    }

    /**
     * Always asks for the first page of 20 rows, with refreshTab 1, for the current roomId.
     */
    fun loadBlackList(refreshImmediately: Boolean = false) {
        HttpUtil.getRoomBlackList(
            this,
            roomId,
            pageIndex = 1,
            pageSize = 20,
            refreshImmediately = refreshImmediately,
            refreshTab = 1
        )
    }

    /**
     * Dispatches on view id; the target uid is read from the tag stored under key Int.MAX_VALUE,
     * and a null or blank uid ignores the click.
     */
    class RoomTopViewClickListener : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            when (v?.id) {
                R.id.room_user_black -> {
                    val uid = v.getTag(Int.MAX_VALUE)
                    if (uid?.toString().isBlankOrNull()) return
                    val activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
                    // Only a BaseActivity on top can show the blacklist confirmation; otherwise
                    // the click is dropped.
                    if (activity !is BaseActivity) return
                    activity.showConfirmAddBlacklistPopup(uid!!.toString())
                }

                R.id.room_user_report -> {
                    val uid = v.getTag(Int.MAX_VALUE)
                    if (uid?.toString().isBlankOrNull()) return
                    val activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
                    (activity as? BaseActivity)?.let { baseAct ->
                        baseAct.showReportPopup(1, uid!!.toString())
                    }
                }
            }
        }
    }

}

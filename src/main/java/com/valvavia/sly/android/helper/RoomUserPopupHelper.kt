/*
 * Keeps one room list popup per helper, builds it lazily from roomInfo and copies host and seat
 * values into it before each show or refresh. The helper registers with the event bus when
 * constructed, so refresh events update the popup on the main thread until unregisterEventBus is
 * called. Kick, blacklist and report clicks on user items read a value stored in the clicked
 * view's tag. A kick sends a request whose API errors come back through error; blacklist and
 * report open popups on the top activity.
 */
package com.valvavia.sly.android.helper

import android.content.Context
import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.dialog.room.RoomListPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshRoomListPopupEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.eventbus.EventBusUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class RoomUserPopupHelper(var context: Context) : RequestLoadingCallback {

    var roomInfo: RoomInfoProvider? = null

    private var listPopup: RoomListPopup? = null

    init {
        EventBusUtil.register(this)
    }

    /**
     * Uses 0 for host id and seat count when roomInfo is null and always turns the mike queue and
     * manager flags off. Does nothing until a popup exists.
     */
    fun applyRoomInfo() {
        listPopup?.apply {
            mRoomHostId = roomInfo?.ownerId ?: 0L
            isMikeQueueEnable = false
            isRoomManager = false
            mRoomType = roomInfo?.maxSeats ?: 0
        }
    }

    // Handles the blacklist, report and kick-out actions of a user item
    private val clickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            val roomId = roomInfo?.roomId
            val tag = if (v?.id == R.id.room_user_kickout
                    || v?.id == R.id.room_user_black
                    || v?.id == R.id.room_user_report
            ) {
                // Only these three buttons are read, using the key Int.MAX_VALUE; any other view
                // gives null and is dropped by the blank check below.
                v.getTag(Int.MAX_VALUE)
            } else null

            // A null or blank tag stops here, so the later tag.toString() calls never get a null
            // tag.
            if (tag?.toString().isBlankOrNull()) {
                return
            }
            when (v?.id) {
                R.id.room_user_kickout -> {
                    // Passes this helper as the loading callback, so a failed request reaches
                    // error.
                    HttpUtil.requestKickBlacklistWithDefaults(
                        this@RoomUserPopupHelper,
                        roomId,
                        tag.toString(),
                        1
                    )
                }
                // If the top activity is not a BaseActivity, return drops the click.
                R.id.room_user_black -> {
                    ((com.blankj.utilcode.util.ActivityUtils.getTopActivity() as? BaseActivity)
                            ?: return)
                        .showConfirmAddBlacklistPopup(tag.toString())
                }
                R.id.room_user_report -> {
                    ((com.blankj.utilcode.util.ActivityUtils.getTopActivity() as? BaseActivity)
                            ?: return)
                        .showReportPopup(1, tag.toString())
                }
                else -> {}
            }
        }

    }


    fun showRoomListPopup(mShowTab: Int, listType: Int = 1) {
        // Recreate the popup when none exists or the list type changed
        if (listPopup == null || listType != listPopup?.mListType) {
            // Returns without showing anything if there is no room id or no BaseActivity context;
            // an existing popup of another list type is then left unchanged.
            val roomId = roomInfo?.roomId ?: return
            listPopup = RoomListPopup(
                (com.blankj.utilcode.util.ActivityUtils.getActivityByContext(context) as? BaseActivity)
                        ?: return, listType, roomId
            )
            listPopup?.mClickFastListener = clickListener
            listPopup?.mAvatarClickListener = { userId -> roomInfo?.updateOwnerId(userId) }
        }
        // Tab, room info and a forced refresh apply on every call, even when the popup is reused.
        listPopup?.mShowTab = mShowTab
        applyRoomInfo()
        listPopup?.refreshList(true)
        listPopup?.showPopup()

    }

    /**
     * Throws away the current popup and opens a new one on tab 0 with the default list type 1.
     */
    fun resetRoomListPopup() {
        listPopup?.dismiss()
        listPopup = null
        showRoomListPopup(0)
    }


    fun onKickSuccess() {
        listPopup?.refreshList(true)
        GameToast.showPlainToast("踢出成功")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event) {
            is RefreshRoomListPopupEvent -> {
                applyRoomInfo()
                // A non-null tabIndex refreshes only that tab; a null one reloads the whole list.
                event.tabIndex?.apply {
                    listPopup?.refreshTab(this)
                } ?: let {
                    listPopup?.refreshList(true)
                }
            }
            else -> {
            }
        }
    }

    fun unregisterEventBus() {
        EventBusUtil.unregister(this)
    }

    fun dismissPopup() {
        listPopup?.dismiss()
    }


    /**
     * Only an ApiException with a non-empty message is shown as a toast; other errors and type are
     * ignored.
     */
    override fun error(e: Throwable?, type: Int) {
        if (e is ApiException) {
            e.message?.apply {
                if (this.isNotEmpty()) {
                    GameToast.showUnusualToast(this)
                }
            }
        }
    }

}

/*
 * Builds a bottom popup of operations on one room user, with each button shown or hidden based on
 * host and manager flags, roomType, the user's profile status and whether the user is the current
 * user. Most buttons carry the user id, or "id,flag" for the manager button, as a tag and route
 * clicks to the base popup's shared handler. Mute instead opens RoomUserMutePopup and hands it the
 * same mClickFastListener. The companion's currentPopup tracks the shown instance: doAfterShow
 * sets it and doAfterDismiss clears it, so showPopup can close an earlier popup first.
 */
package com.valvavia.sly.android.dialog.room

import android.view.View
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.bean.room.RoomBlackListBean
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.valvavia.sly.android.util.AppUtil
import com.lxj.xpopup.XPopup
import java.lang.ref.WeakReference

class RoomUserOperPopup(
    val hostActivity: BaseStartGameActivity,
    val item: RoomBlackListBean.Rows,
    val isHost: Boolean,
    val isBlack: Boolean,
    val isOnMike: Boolean,
    val isManager: Boolean,
    val roomType: Int
) : BaseBottomPopupView(hostActivity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_list_selection
    }

    /**
     * Wiring happens here instead of in onCreate, and every view lookup is null-checked, so views
     * missing from the layout are skipped.
     */
    override fun addInnerContent() {
        super.addInnerContent()

        val remarkDBManager = RemarkDBManager.getInstance()
        val displayName = remarkDBManager?.getDisplayName(item.userId, item.nickname)
        val title = findViewById<TextView?>(R.id.room_list_selection_name)
        title?.let {
            title.text = displayName
        }

        val manageButton = findViewById<TextView?>(R.id.room_user_manager)
        manageButton?.let {
            manageButton.text = if (item.isManager() == 1) "取消房管" else "设为房管"
            manageButton.visibility =
                if (hostActivity.isRoomManager() && roomType != 4) View.VISIBLE else View.GONE
            manageButton.setTag(
                Int.MAX_VALUE, "${item.userId},${if (item.isManager() == 1) 0 else 1}"
            )
            manageButton.setOnClickListener(this)
        }

        val muteButton = findViewById<TextView?>(R.id.room_user_mute)
        muteButton?.let {
            val isRoomDelete = item.userProfile?.status == 3
            if (isRoomDelete) {
                muteButton.visibility = View.GONE
            } else {
                // Shown when isHost is false and either the activity reports room-manager rights,
                // or isManager is true and the row user is not a manager.
                muteButton.visibility = if ((!isHost && hostActivity.isRoomManager()) || (!isHost && item.isManager() != 1 && isManager)) View.VISIBLE else View.GONE
            }

            muteButton.setOnClickListener {
                // This popup is dismissed first, then the mute picker opens with the same
                // listener, so its "id,seconds" result reaches the handler of this popup's clicks;
                // item.userId!! throws if the id is null.
                dismiss()

                val popup = RoomUserMutePopup(hostActivity, Pair(item.userId!!, displayName))
                popup.mClickFastListener = mClickFastListener
                popup.showPopup()
            }
        }

        val upMicButton = findViewById<TextView?>(R.id.room_user_invite)
        upMicButton?.let {
            upMicButton.visibility =
                if (roomType == 4 && hostActivity.isRoomManager() && !isOnMike) View.VISIBLE else View.GONE
            upMicButton.setTag(Int.MAX_VALUE, item.userId)
            upMicButton.setOnClickListener(this)
        }

        val blackAddButton = findViewById<TextView?>(R.id.room_user_black)
        blackAddButton?.let {
            blackAddButton.text = if (isBlack) "移出黑名单" else "拉黑"
            // The blacklist and report buttons are hidden on the current user's own row.
            blackAddButton.visibility = if (item.userId == AppUtil.getCurrentUser()?.uid) View.GONE else View.VISIBLE
            blackAddButton.setTag(Int.MAX_VALUE, item.userId)
            blackAddButton.setOnClickListener(this)
        }

        val reportButton = findViewById<TextView?>(R.id.room_user_report)
        reportButton?.let {
            reportButton.visibility = if (item.userId == AppUtil.getCurrentUser()?.uid) View.GONE else View.VISIBLE
            reportButton.setTag(Int.MAX_VALUE, item.userId)
            reportButton.setOnClickListener(this)
        }

        val kickoutButton = findViewById<TextView?>(R.id.room_user_kickout)
        kickoutButton?.let {
            val isRoomDelete = item.userProfile?.status == 3
            if (isRoomDelete) {
                kickoutButton.visibility = View.GONE
            } else {
                // Uses the same visibility rule as the mute button.
                kickoutButton.visibility = if ((!isHost && hostActivity.isRoomManager()) || (!isHost && item.isManager() != 1 && isManager)) View.VISIBLE else View.GONE
            }
            kickoutButton.setTag(Int.MAX_VALUE, item.userId)
            kickoutButton.setOnClickListener(this)
        }

        val cancel = findViewById<TextView?>(R.id.room_user_cancel)
        cancel?.let {
            // Unlike the user action popup, cancel goes through the shared click handler here.
            cancel.setOnClickListener(this)
        }
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        currentPopup = null
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Holding the popup weakly keeps the static field from keeping it, and its activity,
        // alive.
        currentPopup = WeakReference(this)
    }

    companion object {
        var currentPopup: WeakReference<RoomUserOperPopup>? = null
    }

    fun showPopup() {
        // Any popup still tracked is dismissed before this one is shown.
        currentPopup?.get()?.dismiss()

        XPopup.Builder(hostActivity)
            .animationDuration(200)
            .asCustom(this).show()
    }
}

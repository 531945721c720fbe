/*
 * Offers actions on one room user in a bottom popup: it shows the user's display name, a blacklist
 * button labelled by isBlack, a report button and a kick button that only appears when allowed.
 * Blacklist, report and kick all carry the user id as a tag and send their clicks to the base
 * popup's shared click handler. Cancel simply dismisses the popup.
 */
package com.valvavia.sly.android.dialog.room

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.room.RoomBlackListBean
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class RoomUserActionPopup(private val context: Context, private val rowItem: RoomBlackListBean.Rows, private val isBlack: Boolean, private val itemUserIsHost: Boolean, private val isHost: Boolean) : BaseBottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_user_action
    }

    override fun onCreate() {
        super.onCreate()
        val remarkDBManager = RemarkDBManager.getInstance()
        // If RemarkDBManager has no instance, displayName is null and the title shows no text.
        val displayName = remarkDBManager?.getDisplayName(rowItem.userId, rowItem.nickname)
        val title = findViewById<TextView>(R.id.room_user_name)
        title.text = displayName

        val blackAddButton = findViewById<TextView>(R.id.room_user_black)
        blackAddButton.text = if (isBlack) "移出黑名单" else "拉黑"
        // The user id is stored under the key Int.MAX_VALUE so the shared click handler can tell
        // which user the action targets.
        blackAddButton.setTag(Int.MAX_VALUE, rowItem.userId)
        blackAddButton.setOnClickListener(this)

        val reportButton = findViewById<TextView>(R.id.room_user_report)
        reportButton.setTag(Int.MAX_VALUE, rowItem.userId)
        reportButton.setOnClickListener(this)

        val kickoutButton = findViewById<TextView>(R.id.room_user_kickout)
        // Only the kick button is null-checked; the other views are looked up without a check.
        if(kickoutButton != null) {
            val isRoomDelete = rowItem.userProfile?.status == 3
            // Hidden when the user's profile status is 3, when the row user is the host or when
            // the viewer is not the host; for example, a host viewing a non-host user with status
            // 1 sees it.
            kickoutButton.visibility = if (isRoomDelete || itemUserIsHost || !isHost) View.GONE else View.VISIBLE
            kickoutButton.setTag(Int.MAX_VALUE, rowItem.userId)
            kickoutButton.setOnClickListener(this)
        }

        val cancel = findViewById<TextView>(R.id.room_user_cancel)
        // Cancel dismisses directly instead of going through the shared handler.
        cancel.setOnClickListener {
            dismiss()
        }
    }

    fun showPopup() {
        XPopup.Builder(context)
                .animationDuration(200)
                .asCustom(this).show()
    }
}

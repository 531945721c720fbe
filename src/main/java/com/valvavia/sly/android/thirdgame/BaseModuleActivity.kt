/*
 * Base activity for game-module screens that holds the current room data and shared helpers.
 * Subclasses assign roomLoginInfo and gameRoom. The owner check, room report and announcement text
 * read those fields and do nothing, or return an empty result, while they are null. The status bar
 * is set transparent and the navigation bar white.
 */
package com.valvavia.sly.android.thirdgame

import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.activity.ViewBindingBaseActivity
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.StringUtil.replaceLast

/**
 * 游戏模块基类
 */
abstract class BaseModuleActivity<VB : ViewBinding> : ViewBindingBaseActivity<VB>() {

    /**
     * Read once on first access; with no current user it stays 0 for the activity's lifetime.
     */
    val mSelfUserId: Long by lazy { // 获取本人用户ID
        AppUtil.getCurrentUser()?.uid ?: 0L
    }

    var roomLoginInfo: RoomLoginInfo? = null
    var gameRoom: GameRoomBean? = null

    open fun initContent() {}

    open fun isRoomOwner(userId: Long?): Boolean {
        // While gameRoom is null this compares null with userId, so a null userId returns true.
        return gameRoom?.tempHownerId == userId
    }

    fun reportRoom() { // 举报房间
        // No popup is shown when roomLoginInfo or its ddRid is null.
        roomLoginInfo?.ddRid?.let {
            showReportPopup(1, it)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(com.valvavia.sly.android.R.color.transparent)
            .navigationBarColor(com.valvavia.sly.android.R.color.white)
            .init()
    }

    fun getAnnouncementText(): String {
        var announcement = ""
        gameRoom?.let {
            announcement = it.room?.announcement ?: ""
            if (announcement.isNotEmpty()) {
                // Every "<p>" is removed, but only the last "</p>"; for example "<p>a</p><p>b</p>"
                // becomes "a</p>b".
                if (announcement.startsWith("<p>")) {
                    announcement = announcement.replace("<p>", "")
                }
                if (announcement.endsWith("</p>")) {
                    announcement = replaceLast(announcement, "</p>", "")
                }
            }
        }
        return announcement
    }

    abstract fun requestShareRoom(targetType: Int = 0)
}

/*
 * Shared base for group chat fragments: permission checks and navigation that all read the
 * groupChat bean, so it should be set before they are called. Roles come from each member's
 * identity field. Opening a chat either posts an event to switch the IM popup or asks the host
 * activity to jump.
 */
package com.valvavia.splay.android.fragment.chat

import android.os.Bundle
import android.util.Log
import androidx.core.util.Consumer
import androidx.viewbinding.ViewBinding
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.dialog.ReportBottomPopup
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.event.im.IMPopupSwitchEvent
import com.valvavia.splay.android.fragment.im.IMFragment
import com.valvavia.splay.android.popup.im.IMPopup
import org.greenrobot.eventbus.EventBus

abstract class BaseGroupChatFragment<VB : ViewBinding> : IMFragment<VB>() {

    var groupChatId: String? = null
    var groupChat: GroupChatBean? = null
    private var reportPopup: ReportBottomPopup? = null
    var callback: Consumer<UserProfileDBInfo>? = null

    /**
     * True for the owner, or for any listed member with identity 1 or 2 whose userId equals the
     * current user's uid; non-owners get false when the member list is missing.
     */
    fun canManageGroup(): Boolean {
        return if (isGroupHost()) {
            true
        } else groupChat?.let { groupChatBean ->
            val adminList =
                groupChatBean.groupChatUserList?.filter { it.identity == 1 || it.identity == 2 }
                    ?.map { it.userId } ?: return@let false
            val currentUserId = AppUtil.getCurrentUser()?.uid
            adminList.contains(currentUserId)
        } ?: false
    }

    /**
     * The uid default is evaluated on each call, so omitting it checks the current user while
     * callers can pass any other member.
     */
    fun isGroupHost(uid: Long? = AppUtil.getCurrentUser()?.uid): Boolean {
        return groupChat?.owner == uid
    }

    /**
     * Narrower than canManageGroup: only identity 1 counts, and the owner passes only if also
     * listed with identity 1.
     */
    fun isGroupManager(uid: Long? = AppUtil.getCurrentUser()?.uid): Boolean {
        return groupChat?.let { groupChatBean ->
            val adminList =
                groupChatBean.groupChatUserList?.filter { it.identity == 1 }?.map { it.userId }
                    ?: return@let false
            adminList.contains(uid)
        } ?: false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun jumpToChat(friendId: String?) {
        Log.i(logTag, "jumpToChat $friendId")
        // A visible fragment opens the chat by switching the IM popup through EventBus; otherwise
        // the activity is asked to navigate, with the id under groupChatId.
        if (userVisible) {
            EventBus.getDefault().post(IMPopupSwitchEvent(IMPopup.Type.GROUP_CHAT, friendId))
        } else {
            (activity as? SlyActivity)?.let { slyActivity ->
                slyActivity.jumpTo(12, Bundle().apply {
                    putString("groupChatId", friendId)
                })
            }
        }
    }

    fun reportGroup() {
        // Uses the topmost activity rather than this fragment's own, and does nothing unless it is
        // a SlyActivity and groupChatId is set.
        val slyActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
        (slyActivity as? SlyActivity)?.let {
            groupChatId?.let { id ->
                it.showReportPopup(13, id)
            }
        }
    }
}

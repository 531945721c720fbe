/*
 * Rebuilds the room list's chat entries once the team list arrives. Teams are sorted into family
 * and group-chat id maps, then three lookups run (family details, group chat details, user
 * profiles), each with a result handler that shares those maps and one channel. A coroutine on the
 * fragment's lifecycle scope adds up the integers arriving on the channel. Once the total reaches
 * 3, it walks the recent contacts, fills the fragment's chat list and hands it to updateChatList.
 * The collector is launched before the lookups start, and the buffered channel holds any value
 * sent before collection begins.
 */
package com.valvavia.sly.android.fragment.room

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.model.Team
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.db.GroupChatDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.bean.im.FamilyBean
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.util.Utils
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Used as the callback for a team query; the user map and recent contacts are fixed at
 * construction and read only when the list is rebuilt.
 */
class ChatListResultHandler(private val fragment: RoomListFragment,private  val needToRequestUsers: LinkedHashMap<Long, UserProfileDBInfo>, private val recents: List<RecentContact>)  :
    (List<Team>?) -> Unit {
    override fun invoke(teams: List<Team>?) {
        // Every family or group-chat team id is entered with a null value, so containsKey later
        // tells the team's type even if no details are filled in. A key still mapped to null is
        // skipped for families and logged for group chats.
        val families = linkedMapOf<String, FamilyBean?>()
        val groupChats = linkedMapOf<String, GroupChatBean?>()
        // A null team list leaves both maps empty, so every team recent contact is left out of the
        // list.
        teams?.forEach {
            when (Utils.getGroupType(it)) {
                Utils.GroupType.FAMILY -> {
                    families[it.id] = null
                }
                Utils.GroupType.GROUPCHAT -> {
                    groupChats[it.id] = null
                }
                else -> {}
            }
        }

        // Shared by the three result handlers; each value they send is added to the completion
        // count below.
        val channel = Channel<Int>(Channel.BUFFERED)
        fragment.lifecycleScope.launch {
            // Example: three sends of 1 give counts 1, 2 and 3, and the list is built on the
            // third. Any later value also triggers a full rebuild, as long as the count stays at 3
            // or more.
            var completeTaskCount = 0
            // The list is built once the family, group chat and user profile lookups have all reported back
            channel.receiveAsFlow().collect {
                completeTaskCount += it
                if (completeTaskCount >= 3) {
                    // Cleared first so entries from an earlier build, whose recent contact or
                    // lookup result is gone, do not linger.
                    fragment.chatList.clear()
                    recents.forEach {
                        // System accounts are never listed, whatever their session type.
                        if (AppUtil.instance.isSystemAccount(it.contactId)) {
                            return@forEach
                        }
                        val chatList = fragment.chatList
                        // Team sessions are keyed by the numeric team id and other sessions by the
                        // profile's userid, so both kinds share one map.
                        if (it.sessionType == SessionTypeEnum.Team) {
                            it.contactId?.let { tid ->
                                if (families.containsKey(tid)) {
                                    val family = families[tid]
                                    family?.let { f ->
                                        val roomId = tid.toLongOrNull()
                                        // A team id that is not a number, such as "abc", gives
                                        // null and the entry is skipped; "101" becomes key 101.
                                        roomId?.let { rid ->
                                            chatList[rid] =
                                                RoomAvatarInfoBean(1).apply {
                                                    userId = rid
                                                    userProfile = UserProfile().apply {
                                                        // A missing or non-numeric group chat number falls
                                                        // back to 0; status marks the entry as a family
                                                        // through the enum ordinal.
                                                        id = f.groupChatNo?.toLongOrNull() ?: 0
                                                        status = Utils.GroupType.FAMILY.ordinal
                                                        displayName = f.name ?: ""
                                                        avatar = f.logo
                                                        stars = f.memberCount
                                                    }
                                                    // checkedUsers is keyed by strings, so userId 101 is
                                                    // looked up as "101"; a null map counts as
                                                    // unchecked.
                                                    localChecked =
                                                        fragment.checkedUsers?.containsKey(
                                                            userId.toString()
                                                        ) == true
                                                }
                                        }
                                    }
                                } else if (groupChats.containsKey(tid)) {
                                    val groupChat = groupChats[tid]
                                    val groupChatInvalid = groupChat?.isDissolve == 1
                                    // A group chat that has no details, is dissolved or has no
                                    // groupChatUserInfo is logged and left out of the list.
                                    if (groupChat == null || groupChatInvalid || groupChat.groupChatUserInfo == null) {
                                        Log.e(
                                            RoomListFragment.TAG,
                                            "requestChatList invalid groupChat = $tid"
                                        )
                                    } else {
                                        val roomId = tid.toLongOrNull()
                                        roomId?.let { rid ->
                                            chatList[rid] =
                                                RoomAvatarInfoBean(1).apply {
                                                    userId = rid
                                                    userProfile = UserProfile().apply {
                                                        id = groupChat.groupChatNo?.toLongOrNull()
                                                            ?: 0
                                                        displayName = groupChat.groupName ?: ""
                                                        nickname =
                                                            groupChat.groupChatUserInfo?.groupChatRemark
                                                        // The avatar field holds the member id list joined
                                                        // by commas rather than an image, so [5, 7] becomes
                                                        // "5,7"; a null list leaves it null.
                                                        avatar =
                                                            groupChat.groupUserIdList?.joinToString(
                                                                ","
                                                            )
                                                        stars = groupChat.population
                                                    }
                                                    localChecked =
                                                        fragment.checkedUsers?.containsKey(
                                                            userId.toString()
                                                        ) == true
                                                }
                                        }
                                    }
                                }
                            }

                        } else {
                            // The uid is parsed from the contact's account name; a non-numeric
                            // result, or a uid not in needToRequestUsers, drops the contact.
                            AppUtil.instance.getUidFromNimName(it.contactId).toLongOrNull()?.let { uid ->
                                val profile = needToRequestUsers[uid]
                                profile?.let { p ->
                                    chatList[p.userid] =
                                        RoomAvatarInfoBean().apply {
                                            userId = p.userid
                                            userProfile = UserProfile().apply {
                                                // Profile fields come from the needToRequestUsers
                                                // entry, which is the same map handed to
                                                // UsersFetchedHandler.
                                                copyFrom(p)
                                            }
                                            localChecked =
                                                fragment.checkedUsers?.containsKey(
                                                    userId.toString()
                                                ) == true
                                        }
                                }
                            }
                        }
                    }
                    // A snapshot list of the values is passed only after the whole pass over
                    // recents has finished.
                    fragment.updateChatList(fragment.chatList.values.toList())
                }
            }
        }

        val gameRoomApi = GameStartRequester
        // Each request gets a handler holding the shared map for its kind of result, along with
        // the channel; the collector above is the only reader of those results here.
        GameStartRequester.getMyFamily(
            fragment,
            FamilyResultHandler(fragment, families, channel)
        )

        // Only the group-chat ids collected from the team list are requested.
        GroupChatDBManager.getInstance()
            ?.fetchGroupChats(groupChats.keys.toList(), true, GroupResultHandler(fragment, groupChats, channel))

        // Every id in needToRequestUsers is requested with forceRefresh set.
        UserProfileUtil.getInstance().loadProfilesById(
            needToRequestUsers.keys.toList(),
            forceRefresh = true,
            _checkValid = false,
            callback = UsersFetchedHandler(fragment, needToRequestUsers, channel)
        )

    }
}

/*
 * Declares one callback delivering the loaded list of UserProfileDBInfo records.
 */
package callback

import com.valvavia.sly.android.db.UserProfileDBInfo

interface ChatListListener {
    fun onChatListLoaded(userList: List<UserProfileDBInfo>)
}

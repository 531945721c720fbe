/*
 * Merges fetched user profiles into the shared map, keyed by userid. It then sends completion code
 * 0 on the channel from the fragment's lifecycle scope.
 */
package com.valvavia.sly.android.fragment.room

import androidx.lifecycle.lifecycleScope
import com.valvavia.sly.android.db.UserProfileDBInfo
import java.util.LinkedHashMap
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal class UsersFetchedHandler(private val fragment: RoomListFragment,
                                  private val needToRequestUsers: LinkedHashMap<Long, UserProfileDBInfo>,
                                  private val requestCallback: Channel<Int>) : Lambda<Unit>(1), (List<UserProfileDBInfo>) -> Unit {

    override fun invoke(users: List<UserProfileDBInfo>) {
        // A later profile with the same userid replaces an earlier one. An empty list changes
        // nothing but still sends code 0.
        users.forEach {
            needToRequestUsers[it.userid] = it
        }
        // report this step's completion code to the waiting request
        fragment.lifecycleScope.launch {
            requestCallback.send(0)
        }
    }

}

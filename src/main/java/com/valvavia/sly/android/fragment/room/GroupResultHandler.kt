/*
 * Records each returned group chat in the shared map, keyed by its group chat number. It then
 * sends completion code 1 on the channel from the fragment's lifecycle scope.
 */
package com.valvavia.sly.android.fragment.room

import androidx.lifecycle.lifecycleScope
import com.valvavia.splay.android.bean.im.GroupChatBean
import java.util.LinkedHashMap
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal class GroupResultHandler(private val fragment: RoomListFragment,
                                 private val needVerifyGroups: LinkedHashMap<String, GroupChatBean?>,
                                 private val requestCallback: Channel<Int>) : Lambda<Unit>(1), (List<GroupChatBean>?) -> Unit {

    override fun invoke(list: List<GroupChatBean>?) {
        // A null list or an empty list adds nothing, but code 1 is still sent.
        list?.forEach {
            // Groups without a groupChatNo are skipped. A repeated number keeps its first
            // insertion position but holds the later group.
            it.groupChatNo?.let { groupChatNo ->
                needVerifyGroups[groupChatNo] = it
            }
        }
        // report this step's completion code to the waiting request
        fragment.lifecycleScope.launch {
            requestCallback.send(1)
        }
    }

}

/*
 * Handles one family lookup result by storing the family in the shared map under its group chat
 * number. It then sends code 2 on the channel, so the waiting request can tell this step from
 * others. The other handlers here send codes 0 and 1.
 */
package com.valvavia.sly.android.fragment.room

import androidx.lifecycle.lifecycleScope
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.bean.im.FamilyBean
import java.util.LinkedHashMap
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal class FamilyResultHandler(private val fragment: RoomListFragment,
                                  private val needVerifyFamilies: LinkedHashMap<String, FamilyBean?>,
                                  private val requestCallback: Channel<Int>) : Lambda<Unit>(1), (ResponseItem<FamilyBean>?) -> Unit {

    override fun invoke(item: ResponseItem<FamilyBean>?) {
        // A null item, data or groupChatNo skips the map write, but code 2 is still sent below.
        item?.data?.groupChatNo?.let {
            needVerifyFamilies[it] = item.data
        }
        // report this step's completion code to the waiting request
        fragment.lifecycleScope.launch {
            requestCallback.send(2)
        }
    }

}

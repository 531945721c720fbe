/*
 * Channel category item whose id and name fall back to channelId and channelName when unset, so
 * either pair of fields may be filled.
 */
package com.valvavia.splay.android.bean.im

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull
import java.io.Serializable

class GroupChatCategoryBean : StBaseAdapter.AdapterItem(), Serializable {

    var channelId: Int = 0
    /**
     * Zero counts as unset; for example, id 0 with channelId 5 reads as 5.
     */
    var id: Int = 0
        get() = if (field == 0) channelId else field

    var channelName: String = ""
    var name: String = ""
        get() = if (field.isBlankOrNull()) channelName else field

    var localSelected: Boolean? = null
}

/*
 * Serializable group that is also an StBaseAdapter.AdapterItem. Only the item type goes to the
 * AdapterItem constructor, and all other state is set after construction.
 */
package com.valvavia.sly.android.bean.community.group

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

class CommunityGroup @JvmOverloads constructor(
    t: Int = StBaseAdapter.Type.DEFAULT.ordinal
) : StBaseAdapter.AdapterItem(t), Serializable {
    var id: Long = 0
    var name: String? = null
    var avatar: String? = null
    var background: String? = null
    var description: String? = null
    var followed: Boolean? = null
    var follow_num: Int = 0
    var post_num: Int = 0
    var discuss_num: Long = 0
    var user_num: Long = 0
    var flag: String? = null
    var type: Int = 0
    /**
     * parents holds CommunityGroup objects, so a group can nest others of its own type.
     */
    var parents: MutableList<CommunityGroup>? = null
}

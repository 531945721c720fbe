/*
 * StBaseAdapter list item holding a user id, a label and a stored profile, with the DEFAULT type
 * unless another is given.
 */
package com.valvavia.splay.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.db.UserProfileDBInfo

class UserDBInfoBean(type: Int = StBaseAdapter.Type.DEFAULT.ordinal) : StBaseAdapter.AdapterItem(type) {

    var userId: Long? = null
    var label: String? = null
    var userDBInfo: UserProfileDBInfo? = null
}

/*
 * Plain class, not a data class, with red and blue PKUserBean lists and serialNo; equals is
 * identity.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

class RoomPkUserInfo(
    var redUsers: MutableList<PKUserBean>? = null,
    var blueUsers: MutableList<PKUserBean>? = null,
    var serialNo: String? = null
) : Serializable

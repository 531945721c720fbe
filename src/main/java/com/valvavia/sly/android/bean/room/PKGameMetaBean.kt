/*
 * Serializable holder of a serialNo, a PKUserBean list and one nullable RoomPKMineUserBean.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class PKGameMetaBean(
    var my: RoomPKMineUserBean? = null,
    var serialNo: String? = null,
    var users: MutableList<PKUserBean>? = null
) : Serializable

/*
 * A named section of RoomRelayListBean rows keyed by sectionKey.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class OweRoomListBean(
    var list: MutableList<RoomRelayListBean.Rows>? = null,
    var name: String? = null,
    var sectionKey: String? = null
) : Serializable

/*
 * Wraps a NotifyItem; shieldUidList is a body property outside equals, hashCode and copy.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyNotifyItemEntity(
    var notifyItem: NotifyItem = NotifyItem()
) : Serializable {
    var shieldUidList: List<String>? = null
}

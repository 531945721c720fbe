/*
 * Serializable id and name, both nullable plain properties that are set after construction.
 */
package com.valvavia.sly.android.bean.community.group

import java.io.Serializable

class TopicSimple : Serializable {
    var id: Long? = null
    var name: String? = null
}

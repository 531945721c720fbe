/*
 * Plain class with body properties; no copy or value equality, only identity.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

class ArchiveBean : Serializable {
    var id: Long = 0
    var share: Int = 0
    var archiveRemark: String? = null
    var updateTime: String? = null
}

/*
 * Serializable page of Rows adapter items plus totalRows; each Rows starts with available true
 * while checked starts false.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class RoomBlackListBean(
    var rows: MutableList<Rows>? = null,
    var totalRows: Int = 0
) : Serializable {
    data class Rows(
        var userId: Long? = null,
        var nickname: String? = null,
        var isManager: Int = 0,
        var userProfile: UserProfile? = null,
        var avatar: String? = null,
        var userType: Int = 0,
        var checked: Boolean = false,
        var available: Boolean = true,
        var hot: Int = 0,
        var fansCard: String? = null,
        var level: Int = 0
    ) : StBaseAdapter.AdapterItem(), Serializable {
        /**
         * The Int property isManager already compiles to a Java getter named isManager(), so this
         * function is renamed isManagerValue on the JVM; both return the same Int.
         */
        @JvmName("isManagerValue")
        fun isManager(): Int = isManager
    }
}

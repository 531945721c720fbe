/*
 * An intimacy record between a user and ship_user, with expiry, status and a nullable id.
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class IntimateBean(
    var user: UserProfile? = null,
    var ship_user: UserProfile? = null,
    var expires_at: String? = null,
    var status: Int = 0,
    var id: Long? = null
) : StBaseAdapter.AdapterItem(), Serializable {
    /**
     * shipName is not a constructor parameter, so it is left out of equals, hashCode, toString and
     * copy. Being private, it has no setter here; it is read only through getShipName().
     */
    private var shipName: String? = null

    fun getShipName(): String? = shipName
}

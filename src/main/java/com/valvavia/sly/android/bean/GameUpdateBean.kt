/*
 * Id, name and logo of a game update entry, all nullable.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

class GameUpdateBean : Serializable {
    var id: Long? = null
    var name: String? = null
    var logo: String? = null
}

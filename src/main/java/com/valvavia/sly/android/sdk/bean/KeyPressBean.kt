/*
 * Serializable bean; only the two constructor flags enter equals, hashCode, copy and toString.
 */
package com.valvavia.sly.android.sdk.bean

import java.io.Serializable

data class KeyPressBean(
    var isOpenRightHalfScreenRocker: Boolean = false,
    var isOpenLeftHalfScreenRocker: Boolean = false
) : Serializable {
    var uiStyle: Int = 0
    var labelOne: String? = null
    var labelTwo: String? = null
}

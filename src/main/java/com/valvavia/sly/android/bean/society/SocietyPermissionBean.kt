/*
 * Four Int permission values, kick, announcement, intro and nameplate, each defaulting to zero.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyPermissionBean(
    var kick: Int = 0,
    var announcement: Int = 0,
    var intro: Int = 0,
    var nameplate: Int = 0
) : Serializable

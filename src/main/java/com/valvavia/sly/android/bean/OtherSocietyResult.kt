/*
 * A society result: number string, name and avatar.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class OtherSocietyResult(
    var societyNo: String? = null,
    var name: String? = null,
    var showAvatar: String? = null
) : Serializable

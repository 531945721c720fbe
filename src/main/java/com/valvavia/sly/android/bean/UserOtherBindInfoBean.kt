/*
 * Serializable bind info whose two status flags are nullable Booleans, so null, true and false are
 * three distinct states.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class UserOtherBindInfoBean(
    var wx_nick_name: String? = null,
    var qq_nick_name: String? = null,
    var wx_bind_status: Boolean? = null,
    var qq_bind_status: Boolean? = null
) : Serializable

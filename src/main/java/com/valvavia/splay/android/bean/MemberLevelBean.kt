/*
 * Describes a membership level; Gson maps nameplateUrl from the JSON key nameplate_url, and the
 * Kotlin default for level is 9.
 */
package com.valvavia.splay.android.bean

import com.google.gson.annotations.SerializedName

data class MemberLevelBean(
    var name: String? = "",
    var level: Int? = 9,
    @SerializedName("nameplate_url")
    var nameplateUrl: String? = "",
    var privileges: MutableList<PrivilegeBean>? = null
)

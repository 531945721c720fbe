/*
 * Member level data; Gson maps the JSON key nameplate_url onto nameplateUrl.
 */
package com.valvavia.sly.android.bean

import com.google.gson.annotations.SerializedName

data class MemberLevelBean(
        var name: String? = "",
        var level: Int? = 9,
        @SerializedName("nameplate_url") var nameplateUrl: String? = "",
        var privileges: List<PrivilegeBean>? = null
)

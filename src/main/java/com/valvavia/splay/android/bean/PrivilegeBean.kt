/*
 * Code, config and name record whose fields default to empty strings, not null.
 */
package com.valvavia.splay.android.bean

data class PrivilegeBean(
        var code: String? = "",
        var config: String? = "",
        var name: String? = ""
)

/*
 * Mutable record of nullable code, config and name strings, each defaulting to an empty string.
 */
package com.valvavia.sly.android.bean

data class PrivilegeBean(
    var code: String? = "",
    var config: String? = "",
    var name: String? = ""
)

package com.valvavia.sly.android.bean

/**
 * uuid is non-null with no default, so every instance must be built with one.
 */
data class PartyGameExpireBean(
    var uuid: String
)

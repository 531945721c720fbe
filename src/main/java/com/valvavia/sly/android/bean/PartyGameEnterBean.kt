package com.valvavia.sly.android.bean

/**
 * ddRid is non-null with no default, so it must be supplied at construction.
 */
data class PartyGameEnterBean(
    var ddRid: String
    )

package com.valvavia.sly.android.bean

/**
 * Every field defaults to an empty string rather than null, so unset values are empty.
 */
class PartyGameEnterParam(
    var battleId: String = "",
    var mode: String = "",
    var serverId: String = "",
    var token: String = ""
)

/*
 * Wraps the rank list of SettlementBean rows.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class PartyGameSettlementBean(
    var ranks: MutableList<SettlementBean>? = null
) : Serializable

/*
 * Pairs a medalRecords list of Medal with a medalTypes list.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyMadelWallBean(
    var medalRecords: MutableList<Medal>? = null,
    var medalTypes: MutableList<MedalType>? = null
) : Serializable

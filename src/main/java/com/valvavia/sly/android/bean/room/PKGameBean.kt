/*
 * Red and blue user lists sit beside separate redCunt, blueCunt, redBlood and blueBlood fields;
 * nothing here derives the counts from the lists.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class PKGameBean(
    var redUsers: MutableList<PKUserBean>? = null,
    var blueUsers: MutableList<PKUserBean>? = null,
    var serialNo: String? = null,
    var redCunt: Int = 0,
    var blueCunt: Int = 0,
    var status: Int = 0,
    var gameStatus: Int = 0,
    var redBlood: Int = 0,
    var blueBlood: Int = 0
) : Serializable

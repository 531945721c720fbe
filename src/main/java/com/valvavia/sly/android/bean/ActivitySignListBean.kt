/*
 * Holds sign-in data: the days with their sign state and award, plus the current day as text.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class ActivitySignListBean(
    var signsList: MutableList<Signs?>? = null,
    var today: String? = null
) : Serializable {
    /**
     * One day of the list. isSign and signDay are 0 unless set.
     */
    data class Signs(
        var signDate: String? = null,
        var isSign: Int = 0,
        var signDay: Int = 0,
        var awardText: String? = null,
        var awardImg: String? = null,
        var batchNo: String? = null
    ) : Serializable
}

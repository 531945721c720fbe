/*
 * Holds level and activity values, interactMedals and ids; societyNo is private and written only
 * through setSocietyNo.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyPersonalHonorBean(
    var level: Int? = null,
    var levelName: String? = null,
    var totalActiveVal: Long? = null,
    var nextLevelActiveVal: Long? = null,
    var todayActiveVal: Long? = null,
    var interactMedals: MutableList<Medal>? = null,
    var societyName: String? = null,
    var userId: Long? = null
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, yet Java
     * serialization still writes it.
     */
    private var societyNo: String? = null

    fun setSocietyNo(societyNo: String?) {
        this.societyNo = societyNo
    }
}

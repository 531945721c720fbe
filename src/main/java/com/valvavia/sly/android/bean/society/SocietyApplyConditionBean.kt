/*
 * Plain class of three nullable Ints; identity equality, no copy.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

class SocietyApplyConditionBean : Serializable {
    var type: Int? = null
    var memberLimit: Int? = null
    var growthLevel: Int? = null
}

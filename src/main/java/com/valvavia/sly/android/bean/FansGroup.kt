/*
 * Fans card name and level, kept as two mutable fields set after construction.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

class FansGroup : Serializable {
    var fans_card: String? = null
    var fans_level: Int = 0
}

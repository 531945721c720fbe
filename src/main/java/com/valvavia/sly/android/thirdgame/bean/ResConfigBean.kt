/*
 * Serializable holder for two user-card color strings, both defaulting to empty.
 */
package com.valvavia.sly.android.thirdgame.bean

import java.io.Serializable

class ResConfigBean : Serializable {
    var userCardTextColor: String = ""
    var userCardTipTextColor: String = ""
}

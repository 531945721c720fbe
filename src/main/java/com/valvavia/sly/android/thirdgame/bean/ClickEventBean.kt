/*
 * Serializable holder of category, label and value strings, each empty by default.
 */
package com.valvavia.sly.android.thirdgame.bean

import java.io.Serializable

data class ClickEventBean(
    var category: String = "",
    var label: String = "",
    var value: String = ""
): Serializable

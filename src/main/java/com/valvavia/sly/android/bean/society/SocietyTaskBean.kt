/*
 * Society task list. Each TaskBean has a status code, type and class strings, an icon, name and
 * description, a reachLimit, two personal progress counters and an optional GrowthConfig.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyTaskBean(
    var tasks: MutableList<TaskBean>? = null
) : Serializable {
    /**
     * Every property has a default, so Kotlin also gives the class a no-argument constructor.
     */
    data class TaskBean(
        var status: Int = 0,
        var taskType: String? = null,
        var icon: String? = null,
        var name: String? = null,
        var desc: String? = null,
        var reachLimit: Int = 0,
        var growthConfig: GrowthConfig? = null,
        var taskClass: String? = null,
        var personalProgress: Int = 0,
        var personalFinishProgress: Int = 0
    ) : Serializable

    /** The growth a task gives: value (0 hides the count), its text and the honour text. */
    data class GrowthConfig(
        var value: Int = 0,
        var valueTxt: String? = null,
        var honorValTxt: String? = null
    ) : Serializable
}

/*
 * Wraps a task list, reusing SignPlanListBean.Tasks as its element type.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

class FanTeamPlanBean : Serializable {
    var tasks: MutableList<SignPlanListBean.Tasks>? = null
}

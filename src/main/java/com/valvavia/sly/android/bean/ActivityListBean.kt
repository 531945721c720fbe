/*
 * Gson model of an activity title and its target value, read from the JSON key target_value.
 */
package com.valvavia.sly.android.bean

import com.google.gson.annotations.SerializedName

class ActivityListBean {
    var title: String? = ""

    @SerializedName("target_value")
    var targetValue: String? = ""
}

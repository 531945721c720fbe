/*
 * Holds a member-level record that Gson fills from JSON keys named by @SerializedName. The class
 * has a no-arg constructor, so a key missing from the JSON leaves its string field null and its
 * number field at 0.
 */
package com.valvavia.splay.android.bean

import com.google.gson.annotations.SerializedName

class MtyMemberInfoBean {

    @SerializedName("expired_at")
    var expiredAt: String? = null
    @SerializedName("level_name")
    var levelName: String? = null
    @SerializedName("next_keep_at")
    var nextKeepAt: String? = null
    @SerializedName("next_level_name")
    var nextLevelName: String? = null
    /**
     * These are Int? fields that start at 0, so a missing key reads as 0, but an explicit JSON
     * null still stores null.
     */
    @SerializedName("status")
    var status: Int? = 0
    @SerializedName("level")
    var level: Int? = 0
    @SerializedName("growth_value")
    var growthValue: Int? = 0
    @SerializedName("level_keep_value_need")
    var levelKeepValueNeed: Int? = 0
    @SerializedName("level_growth_value")
    var levelGrowthValue: Int? = 0
    @SerializedName("next_level_growth_value")
    var nextLevelGrowthValue: Int? = 0

}

/*
 * Holds a code plus expireDate, which Gson reads from key expire_date.
 */
package com.valvavia.sly.android.bean

import com.google.gson.annotations.SerializedName

data class SudCodeBean(
    var code: String,
    @SerializedName("expire_date")
    var expireDate: Long
)

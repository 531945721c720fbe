/*
 * Holds a game's code, resource version and resourceDownload integer, filled by Gson under
 * matching JSON names.
 */
package com.valvavia.splay.android.bean.home

import com.google.gson.annotations.SerializedName

data class GameLastVersionBean(
    @SerializedName("gameCode") val gameCode :String,
    @SerializedName("resourceDownload") val resourceDownload :Int,
    @SerializedName("resourceVersion") val resourceVersion :String
)

/*
 * Describes one installable game package: Gson maps pkg_name, version, down_url and down_size onto
 * string fields that default to empty.
 */
package com.valvavia.sly.android.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 游戏版本安装包信息
 */
class GamePackageInfo : Serializable {

    @SerializedName("pkg_name")
    var pkgName = ""

    @SerializedName("version")
    var version = ""

    @SerializedName("down_url")
    var downUrl = ""

    @SerializedName("down_size")
    var downSize = ""
}

/*
 * Serializable pair of UpgradeModel entries that are fixed at construction, since normal and other
 * are val. Neither class is a data class, so instances compare by identity and have no generated
 * copy.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

/**
 * 版本更新：normal 正式版本，other 内测版本
 */
class UpgradeBean(
    val normal: UpgradeModel? = null,
    val other: UpgradeModel? = null
) : Serializable {

    class UpgradeModel(
        var version: Int = 0,
        var versionName: String? = null,
        var allowSkip: Boolean = false,
        var downUrl: String? = null,
        var dwlType: Int = 0,
        var note: String? = null,
        var packageType: Int = 0
    ) : Serializable
}

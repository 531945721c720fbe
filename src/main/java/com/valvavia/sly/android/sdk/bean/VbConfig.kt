/*
 * Serializable bean; configId defaults to 0, config and version to null.
 */
package com.valvavia.sly.android.sdk.bean

import java.io.Serializable

data class VbConfig(
    var config: String? = null,
    var mode: Int = 0,
    var configId: Long = 0,
    var version: String? = null
) : Serializable

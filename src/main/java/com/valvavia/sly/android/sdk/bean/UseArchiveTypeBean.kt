/*
 * Serializable bean; all properties take part in data-class equality.
 */
package com.valvavia.sly.android.sdk.bean

import java.io.Serializable

data class UseArchiveTypeBean(
    var configId: Long? = null,
    var mode: Int = 0,
    var version: String? = null,
    var shareNo: String? = null,
    var useType: Int = 0,
    var config: String? = null
) : Serializable {
    /**
     * The JVM name avoids clashing with config's own setter.
     */
    @JvmName("setConfigValue")
    fun setConfig(config: String?) {
        this.config = config
    }
}

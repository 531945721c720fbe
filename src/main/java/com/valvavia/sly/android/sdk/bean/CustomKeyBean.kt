/*
 * Serializable bean; its two explicit accessors match the property accessors.
 */
package com.valvavia.sly.android.sdk.bean

import java.io.Serializable

data class CustomKeyBean(
    var isShared: Boolean = false,
    var mode: Int = 0,
    var configId: Long? = null,
    var version: String? = null
) : Serializable {
    var hideKeyMouseModel: Boolean? = null
    var config: String? = null
    var customName: String? = null

    /**
     * Renamed so the JVM getMode stays the property's getter.
     */
    @JvmName("modeValue")
    fun getMode(): Int = mode

    /**
     * The same holds for the config setter.
     */
    @JvmName("setConfigValue")
    fun setConfig(config: String?) {
        this.config = config
    }
}

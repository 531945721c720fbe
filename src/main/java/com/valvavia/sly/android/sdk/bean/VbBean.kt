/*
 * Serializable bean; all twelve properties, isSelected included, take part in equals and copy;
 * numbers default to 0.
 */
package com.valvavia.sly.android.sdk.bean

import java.io.Serializable

data class VbBean(
    var configId: Long = 0,
    var createUid: Long = 0,
    var gameId: Long = 0,
    var mode: Int = 0,
    var name: String? = null,
    var share: Int = 0,
    var snapshot: String? = null,
    var source: Int = 0,
    var version: String? = null,
    var getCount: Int = 0,
    var isSelected: Boolean = false,
    var type: Int = 0
) : Serializable

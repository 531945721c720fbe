/*
 * Serializable push rule. title is the only non-null String field, while pushConfig, image and
 * targetValue stay nullable and the Int codes default to zero.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class ScenePushBean(
    var title: String = "",
    var pushConfig: String? = null,
    var image: String? = null,
    var targetValue: String? = null,
    var id: Int = 0,
    var targetType: Int = 0,
    var rule: Int = 0,
    var interval: Int = 0,
    var gameScene: Boolean = false,
    var pushType: Int = 0,
    var isRoom: Boolean = false
) : Serializable

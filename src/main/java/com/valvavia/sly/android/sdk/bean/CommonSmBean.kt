/*
 * Serializable settings bean; decodeType and screenScaleType default to 1, enableH265 to false.
 */
package com.valvavia.sly.android.sdk.bean

import java.io.Serializable

data class CommonSmBean(
    var decodeType: Int = 1,
    var screenScaleType: Int = 1,
    var receiverSessionId: String? = null,
    var enableH265: Boolean = false
) : Serializable

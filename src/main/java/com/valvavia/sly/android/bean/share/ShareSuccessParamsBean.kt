/*
 * Serializable pair naming a callback function and the share target.
 */
package com.valvavia.sly.android.bean.share

import java.io.Serializable

data class ShareSuccessParamsBean(
    var callbackFunctionName: String? = null,
    var shareTo: String? = null
) : Serializable

/*
 * Serializable share request holding type, target and arguments, all nullable.
 */
package com.valvavia.sly.android.bean.share

import java.io.Serializable

data class ShareValvaviaDataBean(
    var shareType: String? = null,
    var shareTo: String? = null,
    var args: String? = null
) : Serializable

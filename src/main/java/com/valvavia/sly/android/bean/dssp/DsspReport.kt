/*
 * Serializable set of four optional device strings named with the yoo_ prefix.
 */
package com.valvavia.sly.android.bean.dssp

import java.io.Serializable

data class DsspReport(
    var yoo_OsVer: String? = null,
    var yoo_DevID: String? = null,
    var yoo_DevUuid: String? = null,
    var yoo_DevType: String? = null
) : Serializable

/*
 * Serializable holder of four optional strings, level included, all null by default.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class WeiXinCustomerBean(
    var userName: String? = null,
    var path: String? = null,
    var miniprogramType: String? = null,
    var level: String? = null
) : Serializable

/*
 * Serializable adapter item with both a nullable id and a separate medalId; Java code reads getVal
 * through getGetVal(), following Kotlin's getter naming.
 */
package com.valvavia.sly.android.bean.society

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class Medal(
    var createTime: String? = null,
    var logo: String? = null,
    var logoGrey: String? = null,
    var name: String? = null,
    var briefIntro: String? = null,
    var status: Int = 0,
    var id: Long? = null,
    var medalId: Long = 0,
    var intro: String? = null,
    var getVal: Long? = null,
    var tips: String? = null,
    var userIds: String? = null
) : StBaseAdapter.AdapterItem(), Serializable

/*
 * Pairs a nullable existSociety flag with a nullable SocietyInfoBean.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class MySocietyBean(
    var existSociety: Boolean? = null,
    var societyInfoResult: SocietyInfoBean? = null
) : Serializable

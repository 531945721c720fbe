/*
 * Nullable totalCount beside a nullable list of NotifyItem entries.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyNotifyBean(
    var totalCount: Int? = null,
    var list: MutableList<NotifyItem>? = null
) : Serializable

/*
 * Page of NoticeBean rows with a totalRows count.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyNoticeListBean(
    var rows: MutableList<NoticeBean>? = null,
    var totalRows: Int = 0
) : Serializable

package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class NotifyItem(
    var id: Long = 0
) : Serializable

package com.valvavia.sly.android.bean.fans

import java.io.Serializable

data class MyFansGroup(
    var fansCard: String? = null
) : Serializable

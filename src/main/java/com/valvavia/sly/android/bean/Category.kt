package com.valvavia.sly.android.bean

import java.io.Serializable

data class Category(
    var id: Int = 0
) : Serializable

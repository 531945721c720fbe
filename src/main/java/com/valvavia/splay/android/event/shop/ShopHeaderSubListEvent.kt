package com.valvavia.splay.android.event.shop

import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.splay.android.bean.shop.ShopGroupName

data class ShopHeaderSubListEvent(
    val currentType: String?,
    val list: List<ShopGroupName>?
) : MessageEvent()

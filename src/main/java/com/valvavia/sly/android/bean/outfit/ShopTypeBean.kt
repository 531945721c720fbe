/*
 * A shop category entry for adapter lists, with a title and a selection flag.
 */
package com.valvavia.sly.android.bean.outfit

import com.valvavia.sly.android.adapter.StBaseAdapter

data class ShopTypeBean(val title:String,var localSelected:Boolean=false):StBaseAdapter.AdapterItem()

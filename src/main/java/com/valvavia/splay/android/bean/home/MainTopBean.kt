/*
 * Adapter item holding a name, a url and an untyped des value.
 */
package com.valvavia.splay.android.bean.home

import com.valvavia.sly.android.adapter.StBaseAdapter.AdapterItem

class MainTopBean : AdapterItem() {

    var name: String? = null
    var url: String? = null
    var des: Any? = null

}

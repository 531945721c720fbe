/*
 * Mutable StBaseAdapter item for a named group whose nullable tags list holds PersonalityLabelBean
 * entries.
 */
package com.valvavia.splay.android.bean.personal

import com.valvavia.sly.android.adapter.StBaseAdapter

class PersonalLabelListBean : StBaseAdapter.AdapterItem() {
    var id: Int = 0
    var name: String? = null
    var tags: List<PersonalityLabelBean>? = null
}

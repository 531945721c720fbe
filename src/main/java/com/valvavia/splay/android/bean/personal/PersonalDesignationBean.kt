/*
 * Immutable StBaseAdapter item pairing an integer id with an icon string.
 */
package com.valvavia.splay.android.bean.personal

import com.valvavia.sly.android.adapter.StBaseAdapter

data class PersonalDesignationBean(
        val id: Int,
        val icon: String
) : StBaseAdapter.AdapterItem()

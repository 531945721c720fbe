package com.valvavia.splay.android.bean.personal

import com.valvavia.sly.android.adapter.StBaseAdapter

/**
 * 个性标签
 */
data class PersonalityLabelBean(
        val id: Int,
        val name: String
) : StBaseAdapter.AdapterItem()

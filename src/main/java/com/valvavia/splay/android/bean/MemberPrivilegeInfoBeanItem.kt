/*
 * Adapter list item for one member privilege, with title, subtitle, icon strings, an optional
 * Dialog and an unlockLevel that defaults to 0.
 */
package com.valvavia.splay.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter

data class MemberPrivilegeInfoBeanItem(
    var dialog: Dialog? = null,
    var iconList: List<String>? = null,
    var subTitle: String? = null,
    var title: String? = null,
    var unlockLevel: Int = 0,
) : StBaseAdapter.AdapterItem()

/*
 * Serializable StBaseAdapter.AdapterItem whose eight properties are all nullable and start null,
 * so readers of quota, progress or kind must handle null.
 */
package com.valvavia.sly.android.bean.person

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class MedalBean(
    var image: String? = null,
    var id: Long? = null,
    var name: String? = null,
    var done_at: String? = null,
    var condition: String? = null,
    var quota: Float? = null,
    var progress: Float? = null,
    var kind: Int? = null
) : StBaseAdapter.AdapterItem(), Serializable

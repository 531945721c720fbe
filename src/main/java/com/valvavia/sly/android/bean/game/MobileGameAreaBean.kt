/*
 * Serializable area entry that is also an StBaseAdapter.AdapterItem.
 */
package com.valvavia.sly.android.bean.game

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

/**
 * target is Any?, so Java serialization of this bean works only when the held object is itself
 * serializable.
 */
data class MobileGameAreaBean(
    var id: Int? = null,
    var target: Any? = null,
    var component: String? = null,
    var sectionKey: String? = null,
    var sectionName: String? = null
) : StBaseAdapter.AdapterItem(), Serializable {
    /**
     * pkgName and name sit in the body, so data class equals and copy ignore them.
     */
    var pkgName: String? = null
    var name: String? = null
}

/*
 * Page of SectionBean adapter items with totalRows; each SectionBean pairs a targetType string
 * with a targetValue string beside title, subTitle, image and status.
 */
package com.valvavia.sly.android.bean.society

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class SocietyActivityBean(
    var rows: MutableList<SectionBean>? = null,
    var totalRows: Int = 0
) : Serializable {
    data class SectionBean(
        var status: Int = 0,
        var targetType: String? = null,
        var title: String? = null,
        var targetValue: String? = null,
        var image: String? = null,
        var subTitle: String? = null
    ) : StBaseAdapter.AdapterItem(), Serializable
}

package com.valvavia.sly.android.bean

import android.view.View
import com.valvavia.sly.android.dialog.BaseGiftPopup
import java.io.File
import java.io.Serializable

data class VapAnimBean(
    var giftImage: String? = null,
    var aniEft: Int = 0,
    var resource: File? = null,
    var showTimes: Int = 0,
    var receiverUserIds: List<Long>? = null
) : Serializable {
    /** The popup and mike views of the send that made this gift; its delivery animation uses them. */
    @Transient var popup: BaseGiftPopup? = null
    @Transient var deliveryMikeViews: List<View?>? = null
}

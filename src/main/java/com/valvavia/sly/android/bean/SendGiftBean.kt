/*
 * Serializable gift-send event that is also Cloneable.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class SendGiftBean(
    var aniEnable: Boolean = false,
    var giftImage: String? = null,
    var receiverUserId: Int = 0,
    var theGiftId: Int = 0,
    var giftName: String? = null,
    var theSendGiftSize: Int = 0,
    var theUserId: Int = 0,
    var giverDisplayName: String? = null,
    var giverAvatar: String? = null,
    var receiverDisplayName: String? = null,
    var theGiftStay: Long = 0,
    var bannerEft: Int = 0,
    var numEft: Int = 0,
    var theGiftCount: Int = 0
) : Cloneable, Serializable {
    /**
     * super.clone() makes a shallow field-by-field copy, which Object.clone allows only because
     * the class implements Cloneable. Callers must cast the Any result back to SendGiftBean.
     */
    public override fun clone(): Any = super.clone()
}

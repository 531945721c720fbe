/*
 * A free gift with id, title, image, status and freeGiftInterval, all set after construction.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

class FreeGiftBean : Serializable {
    var id: Long = 0
    var title: String? = null
    var image: String? = null
    var status: Int = 0
    var freeGiftInterval: Int = 0
}

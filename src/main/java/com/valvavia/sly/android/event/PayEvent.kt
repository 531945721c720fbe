package com.valvavia.sly.android.event

/**
 * payStatus is the pay result, payMethod the method used (-1 unknown), requestCode the caller's code.
 */
open class PayEvent(
    var eventClass: Class<*>? = null,
    var payStatus: Int = 0,
    var payMethod: Int = -1,
    var requestCode: Int = 0
) : MessageEvent()

package com.valvavia.sly.android.event

/**
 * eventClass names the class that asked for the pay-status query.
 */
open class PayQueryEvent(var eventClass: Class<*>? = null) : MessageEvent()

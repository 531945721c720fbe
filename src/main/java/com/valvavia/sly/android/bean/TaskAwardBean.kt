/*
 * A marquee item whose message is tips followed directly by value.
 */
package com.valvavia.sly.android.bean

import marquee.MarqueeItem

data class TaskAwardBean(val taskClass: String, val tips: String, val value: String) :
    MarqueeItem {
    override fun marqueeMessage(): CharSequence = tips + value
}

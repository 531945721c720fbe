/*
 * Carries a goods code for payment plus a request code that defaults to zero.
 */
package com.valvavia.sly.android.event

open class GamePayEvent(var requestCode: Int = 0, var goodsCode: String) : MessageEvent() {
}

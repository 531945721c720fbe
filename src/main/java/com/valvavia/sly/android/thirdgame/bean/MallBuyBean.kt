/*
 * Serializable pair of a serial number string and a uid, defaulting to empty and 0.
 */
package com.valvavia.sly.android.thirdgame.bean

import java.io.Serializable

data class MallBuyBean(var serialNo: String = "", var useUid: Long = 0) : Serializable

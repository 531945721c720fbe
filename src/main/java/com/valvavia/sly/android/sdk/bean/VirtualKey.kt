/*
 * Serializable description of one virtual key; combinationWheel nests further VirtualKey items, so
 * a key can hold other keys.
 */
package com.valvavia.sly.android.sdk.bean

import java.io.Serializable

data class VirtualKey(
    var type: Int = 0,
    var combinationWheel: MutableList<VirtualKey> = mutableListOf(),
    var sizeGear: Int = 0,
    var leftMargin: Float = 0f,
    var topMargin: Float = 0f,
    var labelOne: String? = null,
    var labelTwo: String? = null,
    var primaryCode: Int = 0,
    var mode: Int = 0,
    var frequencyValue: Int = 0,
    var combinationKeyMode: Int = 0,
    var combinationKeyTimeInterval: Int = 0,
    var openRightHalfScreenRocker: Boolean = false,
    var openLeftHalfScreenRocker: Boolean = false,
    var uiStyle: Int = 0
) : Serializable {
    /**
     * Declared in the body, so bindType and ajWheelList are left out of equals, hashCode, copy and
     * toString.
     */
    var bindType: Int = 0
    var ajWheelList: MutableList<WheelVk>? = null
}

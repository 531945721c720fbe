/*
 * Callbacks for a popup's primary and secondary buttons and its close event; implementers must
 * supply all three.
 */
package com.valvavia.sly.android.thirdgame.dialog

interface PopupCallback {
    fun onPrimaryClick()
    fun onSecondaryClick()
    fun onClose()
}

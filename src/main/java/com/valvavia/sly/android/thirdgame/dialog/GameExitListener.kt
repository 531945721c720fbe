/*
 * Callback contract for exit and confirm, cancel or dismiss outcomes; only onStateChanged has a
 * default empty body.
 */
package com.valvavia.sly.android.thirdgame.dialog

interface GameExitListener {
    fun onStateChanged(enable: Boolean) {}
    fun exit()
    fun onCancel()
    fun onConfirm()
    fun onDismiss()
}

/*
 * Four required handlers plus onSelectedChanged, which has an empty default so implementers need
 * not override it.
 */
package com.valvavia.sly.android.dialog.room

interface RoomCallback {
    fun exit()

    fun onRetry()

    fun onCancel()

    fun onConfirm()

    fun onSelectedChanged(selected: Boolean) {}
}

package com.valvavia.sly.android.thirdgame.sud.listener

/**
 * Receives the login code for the Sud game SDK, or the failure to get one.
 */
interface SudCodeListener {
    fun onSuccess(code: String)
    fun onError()
}

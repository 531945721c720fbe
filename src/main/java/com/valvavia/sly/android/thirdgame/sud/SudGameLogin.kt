package com.valvavia.sly.android.thirdgame.sud

import com.valvavia.sly.android.thirdgame.sud.listener.SudCodeListener

/**
 * Login of the Sud game SDK: the game session asks the app server for a login code and gets it
 * back through a CodeListener.
 */
interface SudGameLogin {

    /**
     * Receives the code from GameStartRequester.getSudCode, or the failure to get one.
     */
    interface CodeListener : SudCodeListener
}

/*
 * Five view states covering sitting, readying, cancelling and starting a game.
 */
package com.valvavia.sly.android.thirdgame.constant

enum class ReadyViewType {
    SIT_AND_READY,
    READY,
    CANCEL_READY,
    SIT_AND_READY_UNABLE,
    START_GAME,
    ;
}

/*
 * When run with popupType 2, it pushes the "gameStartPayExit" scene for gameId through the
 * helper's scenePushHelper; any other popup type does nothing.
 */
package com.valvavia.sly.android.helper

private class WebViewPopupExitCallback constructor(
    private val popupType: Int,
    private val helper: SendGiftHelper,
    private val gameId: Long?
) :
    () -> Unit {

    override fun invoke() {
        if (popupType == 2) {
            helper.scenePushHelper.pushScene("gameStartPayExit", gameId)
        }
    }
}

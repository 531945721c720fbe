/*
 * Exit action that pushes the gameStartPayExit scene with the game id only when the popup type is
 * 2, and does nothing for other types.
 */
package com.valvavia.sly.android.activity

internal class WebViewPayExitAction(
    private val popupType: Int,
    private val activity: BaseActivity,
    private val gameId: Long?
) : () -> Unit {
    override fun invoke() {
        if (popupType == 2) {
            activity.mScenePushHelper.pushScene("gameStartPayExit", gameId)
        }
    }
}

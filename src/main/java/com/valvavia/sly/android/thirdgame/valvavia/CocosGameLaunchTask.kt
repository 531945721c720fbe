/*
 * Wraps a CocosGameActivity.start call in a Runnable. When run, it passes the captured context,
 * game id, path and both flags unchanged.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import android.content.Context

class CocosGameLaunchTask(
    private val context: Context,
    private val gameId: String,
    private val cocosPath: String,
    private val invitePlay: Boolean,
    private val quitByApp: Boolean
) : Runnable {
    override fun run() {
        CocosGameActivity.start(context, gameId, cocosPath, invitePlay, quitByApp)
    }
}

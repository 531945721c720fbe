// Stand-in for VAP (com.tencent.qgame.animplayer), not served by the registry: only the members this app calls.
package com.tencent.qgame.animplayer.inter

import com.tencent.qgame.animplayer.AnimConfig

interface IAnimListener {
    /** Called with the file's config before playing; false stops the play. */
    fun onVideoConfigReady(config: AnimConfig): Boolean = true

    fun onVideoStart()

    fun onVideoRender(frameIndex: Int, config: AnimConfig?)

    fun onVideoComplete()

    fun onVideoDestroy()

    fun onFailed(errorType: Int, errorMsg: String?)
}

/*
 * Callbacks through which a party game reports its state and progress to a host; implementers must
 * handle the events, while the queries and the notice have defaults.
 */
package com.valvavia.sly.android.view

import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import java.io.File

interface PartyGameListener {
    fun isPlaying() = true

    fun onGameDetail(gameDetail: PartyGameDetailBean?, level: PartyGameLevelBean?)

    // 适当的提示
    fun showNotice(msg: String?) {}

    fun onPlayerCountChanged(count: Int)

    fun onStart()

    fun onCancel()

    fun onError(errorCode: String, errorMessage: String)

    fun onProgress(second: Int)

    fun onFileDownloaded(file:File,size:Long)

    /**
     * Defaults to false, unlike isPlaying.
     */
    fun isReady() = false

    fun onLoadingChanged(isLoading: Boolean)
}

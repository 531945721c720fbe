/*
 * Forwards share-panel actions for a room or game card to the Share helper. A click shares the
 * bundle to the world channel with a "share succeeded" toast. A world action sends a voice-room
 * invite when shareType is 5, otherwise the game-room card.
 */
package com.valvavia.common.util

import android.os.Bundle
import callback.ShareActionListener
import com.google.gson.JsonObject
import com.valvavia.sly.android.util.GameToast

class ShareRoomOrGameCallback(
    private val shareType: Int,
    private val bundle: Bundle?,
    private val share: Share,
    private val card: JsonObject,
    private val cardType: Int
) : ShareActionListener {


    override fun onShareClick() {
        share.shareToWorldChannel(bundle) {
            GameToast.showSuccessToast("分享成功！")
        }
    }

    override fun onShareWorld() {
        if (shareType == 5) {
            // With a null bundle, type 5 sends nothing and still returns, so the game-room share
            // is skipped.
            bundle?.let {
                share.shareVoiceRoomInvite(it)
            }
            return
        }
        share.shareGameRoom(card, cardType, bundle)
    }

    override fun onShareLast() {
    }
}

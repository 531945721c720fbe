/*
 * Handles the game-file popup: closing it is reported to GameHelp as an exception JSON with code
 * 8195, and picking a file makes the cloud game view load that archive id; the position is
 * ignored.
 */
package com.valvavia.sly.android.common.game

import com.valvavia.sly.android.dialog.ChangeGameFilePopup
import org.json.JSONObject

class ChangeGameFileListener(private val gameHelp: GameHelp) : ChangeGameFilePopup.GameFileListener {
    override fun onClose() {
        val json = JSONObject()
        json.put("code", 8195)
        gameHelp.onOtherException(json)
    }

    override fun onFileSelected(fileId: Long, position: Int) {
        gameHelp.activity.slyGameView?.getCloudGameView()?.let {
            it.loadArchiveData(fileId)
        }
    }
}

package com.valvavia.sly.android.thirdgame.utils

import tech.sud.mgp.SudMGPWrapper.model.GameConfigModel

/**
 * The game UI setup shared by the Sud room pages: the game's own lobby controls are hidden (the
 * page has its own), and the players area stays visible.
 */
object GameConfigUtil {

    /** Does nothing for a null model. */
    fun applyGameConfig(gameConfigModel: GameConfigModel?) {
        gameConfigModel ?: return
        ThirdGameConfig.hideLobbyUi(gameConfigModel)
        gameConfigModel.ui.game_players.hide = false
    }
}

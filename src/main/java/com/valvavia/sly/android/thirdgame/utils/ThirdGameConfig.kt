/*
 * Holds third-party game codes and IDs, plus helpers that check membership and set UI flags on a
 * GameConfigModel. isInGameCodes tests an eight-entry list, and isSettleHiddenGame tests a
 * four-entry subset of that list. hideLobbyUi and showSettleUi write the hide flags of the same
 * set of UI elements, but with different values. showSettleUi also marks two settle buttons as
 * custom.
 */
package com.valvavia.sly.android.thirdgame.utils

import tech.sud.mgp.SudMGPWrapper.model.GameConfigModel

class ThirdGameConfig {
    companion object {
        const val PAOPAO_LONG_CODE = "PaoPaoLong"
        const val GAME_ID_1 = "1676069429630722049"
        const val GAME_ID_2 = "1739914495960793090"
        const val BOMBDUCK_CODE = "bombduck"
        const val GAME_ID_3 = "1664525565526667266"
        /**
         * 你画我猜
         */
        const val DRAW_AND_GUESS_CODE = "draw_and_guess"
        /**
         * This code and DRAW_AND_GUESS_CODE are not in GAME_CODES, so isInGameCodes returns false
         * for them.
         */
        const val YAN_LING_XU_LIE_CODE = "YanLingXuLie"
        const val SHARK_CODE = "shark"

        const val GAME_ID_4 = "1734504890293981185"
        const val GAME_ID_5 = "1468180338417074177"

        /**
         * 游戏列表
         */
        private val GAME_CODES = listOf(
            PAOPAO_LONG_CODE,
            GAME_ID_1,
            GAME_ID_2,
            BOMBDUCK_CODE,
            GAME_ID_3,
            GAME_ID_4,
            GAME_ID_5,
            SHARK_CODE
        )

        /**
         * Every code accepted here is also in GAME_CODES, so a true result here implies
         * isInGameCodes is true; null gives false.
         */
        fun isSettleHiddenGame(gameCode: String?): Boolean {
            return gameCode == GAME_ID_3 || gameCode == GAME_ID_4 || gameCode == GAME_ID_5 || gameCode == SHARK_CODE
        }

        /**
         * 判断是否在游戏列表中
         */
        fun isInGameCodes(gameCode: String?): Boolean {
            // Matching is exact and case-sensitive: "paopaolong" gives false, and null gives false
            // because the list holds no null.
            return GAME_CODES.contains(gameCode)
        }

        /**
         * 隐藏页面元素
         */
        // 隐藏页面元素（不包含仅 custom 的按钮）
        fun hideLobbyUi(gameConfigModel: GameConfigModel) {
            // Only the listed flags are written; others, such as the custom flags set by
            // showSettleUi, keep their earlier values.
            gameConfigModel.ui.apply {
                gameSettle.hide = true
                ping.hide = true
                version.hide = true
                level.hide = true
                lobby_setting_btn.hide = true
                lobby_help_btn.hide = true
                lobby_players.hide = true
                lobby_game_setting.hide = true
                join_btn.hide = true
                cancel_join_btn.hide = true
                ready_btn.hide = true
                cancel_ready_btn.hide = true
                start_btn.hide = true
                game_setting_btn.hide = true
                game_help_btn.hide = true
                game_bg.hide = true
                game_players.hide = true
                logo.hide = true
                game_setting_select_pnl.hide = true
                game_selected_tips.hide = true
                lobby_rule.hide = true
            }
        }

        // 显示页面元素（不包含仅 custom 的按钮）
        fun showSettleUi(gameConfigModel: GameConfigModel) {
            // Unlike hideLobbyUi, this shows gameSettle, game_setting_btn, game_help_btn, game_bg,
            // game_players, logo and game_selected_tips, while the lobby, join, ready and start
            // elements stay hidden.
            gameConfigModel.ui.apply {
                gameSettle.hide = false
                ping.hide = true
                version.hide = true
                level.hide = true
                lobby_setting_btn.hide = true
                lobby_help_btn.hide = true
                lobby_players.hide = true
                lobby_game_setting.hide = true
                join_btn.hide = true
                cancel_join_btn.hide = true
                ready_btn.hide = true
                cancel_ready_btn.hide = true
                start_btn.hide = true
                game_setting_btn.hide = false
                game_help_btn.hide = false
                game_bg.hide = false
                game_players.hide = false
                logo.hide = false
                game_setting_select_pnl.hide = true
                game_selected_tips.hide = false
                lobby_rule.hide = true
                // 改造“再来一局”和“关闭”按钮为自定义视图
                game_settle_again_btn.custom = true
                game_settle_close_btn.custom = true
            }
        }
    }

}

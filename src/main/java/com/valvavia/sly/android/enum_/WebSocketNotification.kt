/*
 * Server notifications with their numeric codes and display text. findByCode turns a received code
 * back into a constant.
 */
package com.valvavia.sly.android.enum_

enum class WebSocketNotification(var code:Int,var des: String) {
    PARTY_GAME_QUICK_JOIN_ERROR(132185,"未匹配到用户"),
    PARTY_GAME_QUICK_JOIN_SUCCESS(132186,"匹配成功"),
    PARTY_GAME_ARENA_MATCH_SUCCESS(132187,"竞技场匹配成功"),
    PARTY_GAME_BEGIN_START(132188,"即将开启游戏，请前往房间进行准备"),
    PARTY_GAME_UNREADY_KICK_OUT(132189,"由于你没有准备游戏，已被系统踢出房间");

    companion object {
        /**
         * Scans the constants in declaration order. findByCode(132186) gives
         * PARTY_GAME_QUICK_JOIN_SUCCESS, and an unknown code such as 132190 gives null.
         */
        fun findByCode(code: Int): WebSocketNotification? {
            for (i in values().indices) {
                if (values()[i].code==code) {
                    return values()[i]
                }
            }
            return null
        }
    }
}

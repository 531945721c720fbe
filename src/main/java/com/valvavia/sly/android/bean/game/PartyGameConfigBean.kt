/*
 * Serializable record of a party-game resource pack. The version, game id and local paths are
 * constructor fields, and the pack's per-view entries are body properties.
 */
package com.valvavia.sly.android.bean.game

import java.io.Serializable

data class PartyGameConfigBean(
    var version: Int = 0,
    var localDir: String? = null,
    var gameId: String? = null,
    var localSourceDir: String? = null,
    var localUrl: String? = null
) : Serializable {
    // The pack's config.json, read by PartyGameResController under the entry names of the views they
    // dress: image paths relative to config.json, colours as "#RRGGBB".
    var bg_party_game_detail: String? = null
    /**
     * Each entry from here down, like bg_party_game_detail above, is a body property, so the data
     * class equals, hashCode, toString and copy skip them all. Two configs with equal constructor
     * fields therefore compare equal whatever these entries hold.
     */
    var ic_room_party_game_matching: String? = null
    var ic_room_party_game_create: String? = null
    var ic_room_party_game_search: String? = null
    var ic_game_explanation: String? = null
    var party_game_detail_name_color: String? = null
    var party_game_detail_time_color: String? = null
    var party_game_detail_play_count_color: String? = null
    var bg_party_game_detail_color: String? = null
    var bg_popup_room_party_action: String? = null
    var ic_popup_room_party_exit: String? = null
    var ic_popup_room_party_continue: String? = null
    var ic_popup_room_party_exit_ok: String? = null
    var ic_room_party_game_sitdown: String? = null
    var ic_room_party_game_sitdown_disable: String? = null
    var ic_room_party_game_join: String? = null
    var ic_room_party_game_standup: String? = null
    var ic_room_party_game_prepare: String? = null
    var ic_room_party_game_prepared: String? = null
    var ic_room_party_game_start: String? = null
    var ic_room_party_game_exit: String? = null
}

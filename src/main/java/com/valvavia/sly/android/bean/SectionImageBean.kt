/*
 * Holds one section of image entries: a nullable list of SectionBean items plus text fields, a
 * section key and a total count. Every field is mutable and has a default, so an empty instance
 * can be filled one field at a time. Each SectionBean extends StBaseAdapter.AdapterItem, so its
 * entries can be handed to that adapter as they are.
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter

class SectionImageBean {
    var images: List<SectionBean>? = null
    var instruction: String? = null
    var recommend_desc: String? = null
    var section_key: String? = null
    var total: Int = 0


    class SectionBean : StBaseAdapter.AdapterItem() {
        var id: Long? = null
        var subtitle:String?=null;
        var title:String?=null;
        var image: String? = null
        var start_at: String? = null
        var end_at: String? = null
        var target_type: String? = null
        var target_value: String? = null
        /**
         * group defaults to 1, while the nullable fields beside it default to null.
         */
        var group: Int = 1
        var localSelected: Boolean? = null
        var image_background: String? = null
        var need_login: Boolean? = null
        var localNewStatus: String? = null;
    }

    /**
     * Holds three nullable strings; SectionBean keeps target_value only as a raw String.
     */
    class TargetValueBean {
        var goodsArchiveName: String? = null
        var name: String? = null
        var value: String? = null
    }

    companion object {
        const val GIFT_GAME_DIALOG = "gift_game_dialog"
        const val GIFT_PLAYTIME_USEUP = "gift_playtime_useup"
        const val GIFT_GAME_COUNTDOWN = "gift_game_countdown"
        const val COMMUNITY_RECOMMEND_LELE = "community_recommend_lele"
        const val PARTY_HOME_GAMES = "SG_party_home_games"
        const val SG_PARTYGAME_GAMES_V2 = "SG_partygame_games_v2"
    }
}

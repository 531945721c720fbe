package config

import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.valvavia.sly.android.util.AppUtil

/**
 * Server dictionary config, read from the values the config requests cache (see HttpUtil):
 * the party-game config keyed by game code, and the resource host.
 */
object DictConfigProvider {
    val instance: DictConfigProvider = this

    /** A game code is valid when the cached party_game_config has an entry for it. */
    fun isValidGameCode(code: String?): Boolean {
        val gameConfig = AppUtil.instance.parseJsonMap(CacheDoubleStaticUtils.getString("key_party_game_config"))
        return code != null && gameConfig?.containsKey(code) == true
    }

    fun getResourceBaseUrl(): String = CacheDoubleStaticUtils.getString("emoji_face_host").orEmpty()
}

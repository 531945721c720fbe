/*
 * Takes the server configuration JSON object and copies selected keys into the blankj caches as
 * strings. After that, it hands the whole response to GameManager when that is the bound view. Two
 * protocol texts go through AppUtil.replaceBrandName, support_platform is stored raw, and every
 * other key goes through parseJson. The caching block runs first, so by the time onMiniGameRequest
 * runs, the new values are already stored. The bundle and request id from construction are passed
 * on untouched.
 */
package com.valvavia.sly.android.http

import android.os.Bundle
import base.BaseView
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.util.AppUtil

/**
 * 保存配置项的接口回调
 */
class ServerConfigCallback(view: BaseView?, private val requestId: Int, private val bundle: Bundle) : ApiCallback<ResponseItem<JsonObject>>(view, requestId) {

    override fun onSuccess(
        data: ResponseItem<JsonObject>?, view: BaseView?
    ) {
        run {
            if (data != null) {
                val config = data.data
                if (config != null) {
                    // asString is called directly here, so a missing key stores null, but a JSON
                    // null or object value throws, because nothing catches it as parseJson does.
                    CacheDoubleStaticUtils.put("support_platform",config.get("support_platform")?.asString)

                    val bindSteamProtocol = config["bind_steam_protocol"]?.asString?.let { AppUtil.replaceBrandName(it) }
                    CacheDoubleStaticUtils.put("bind_steam_protocol",bindSteamProtocol)

                    val numberAssistantProtocol = config["number_assistant_protocol"]?.asString?.let { AppUtil.replaceBrandName(it) }
                    CacheDoubleStaticUtils.put("number_assistant_protocol", numberAssistantProtocol)

                    // From here on each key uses parseJson: an absent key stores null, and a
                    // present key stores either its string form or an empty string.
                    val roomManagerLimit = if (config["room_manager_limit"] != null) parseJson(config["room_manager_limit"]) else null
                    // Unlike the protocol keys above, which go to the memory-and-disk cache, this
                    // value goes to the disk-only cache, so readers must look it up there.
                    CacheDiskStaticUtils.put("room_manager_limit", roomManagerLimit)
                    val roomUserListExplanation = if (config["room_user_list_explanation"] != null) parseJson(config["room_user_list_explanation"]) else null
                    CacheDiskStaticUtils.put("room_user_list_explanation", roomUserListExplanation)
                    // This uses the same null and empty-string rule, but the values go to CacheDiskUtils.getInstance().
                    CacheDiskUtils.getInstance().put("member_expire", if (config["member_expire"] != null) parseJson(config["member_expire"]) else null)
                    CacheDiskUtils.getInstance().put("mini_game_real_name", if (config["mini_game_real_name"] != null) parseJson(config["mini_game_real_name"]) else null)

                    // 引导指南相关配置
                    val gameStartGuideMaxDelay = if (config["game_start_guide_max_delay"] != null) parseJson(config["game_start_guide_max_delay"]) else null
                    CacheDiskStaticUtils.put("game_start_guide_max_delay", gameStartGuideMaxDelay)

                    val showGameStartGuide = if (config["show_game_start_guide"] != null) parseJson(config["show_game_start_guide"]) else null
                    CacheDiskStaticUtils.put("show_game_start_guide", showGameStartGuide)

                    // 房间内关注引导显示时长
                    val roomFollowGuideDuration = if (config["room_follow_guide_duration"] != null) parseJson(config["room_follow_guide_duration"]) else null
                    // From here to the end, values go back to the memory-and-disk cache.
                    CacheDoubleStaticUtils.put("room_follow_guide_duration", roomFollowGuideDuration)

                    // 表情资源-表情域名
                    val emojiFaceHost = if (config["emoji_face_host"] != null) parseJson(config["emoji_face_host"]) else null
                    CacheDoubleStaticUtils.put("emoji_face_host", emojiFaceHost)

                    val nimErrorCodeMap = if (config["nim_error_code_map"] != null) parseJson(config["nim_error_code_map"]) else null
                    // The map is kept only as a string; if the server sends it as a JSON object,
                    // parseJson turns it into an empty string.
                    CacheDoubleStaticUtils.put("nim_error_code_map", nimErrorCodeMap)
                    // pk血量
                    val pkGameTotalBlood = if (config["pk_game_total_blood"] != null) parseJson(config["pk_game_total_blood"]) else null
                    CacheDoubleStaticUtils.put("pk_game_total_blood", pkGameTotalBlood)
                    // 在线号码
                    val internetNumberUrl = if (config["internet_number_url"] != null) parseJson(config["internet_number_url"]) else null
                    CacheDoubleStaticUtils.put("internet_number_url", internetNumberUrl)
                    // 封面上传最大数量
                    val uploadCoverMaxNum = if (config["upload_cover_max_num"] != null) parseJson(config["upload_cover_max_num"]) else null
                    // A number such as 9 is stored as the string "9", so readers must parse it
                    // back.
                    CacheDoubleStaticUtils.put("upload_cover_max_num", uploadCoverMaxNum)
                }
            }
        }
        run {
            // This runs even when data or its config is null, so the view is always called when it
            // is a GameManager.
            if (view is GameManager) {
                view.onMiniGameRequest(data, requestId, bundle)
            }
        }
    }

    // 数组或基本类型取字符串值，取值失败或其它类型时返回空字符串
    private fun parseJson(element: JsonElement): String =
        if (element is JsonArray || element is JsonPrimitive) {
            // asString throws on an array with more than one element, and the catch turns that
            // into an empty string: for example, ["a"] yields "a", but ["a","b"] yields "". A JSON
            // null falls to the else branch and also yields "".
            try {
                element.asString
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }

}

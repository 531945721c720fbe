package com.valvavia.sly.android.sdk.util

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import android.view.View
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.bean.GlobalGameConfig
import com.valvavia.sly.android.sdk.bean.VirtualKey
import com.valvavia.sly.android.sdk.manager.SharedPreferencesManager
import com.valvavia.sly.android.sdk.track.cloudgame_sdk_quality
import org.json.JSONObject
import org.webrtc.RTCStats

/**
 * Helpers of the cloud-game SDK: the code/msg results sent to the EventObserver, the virtual-key
 * lists (JSON, Base64 in the configs), the stored game/global settings, the key-type mappings
 * and the RTC quality samples.
 */
object AppUtils {

    private val gson = Gson()

    private val prefs: SharedPreferences
        get() = Utils.getApp().getSharedPreferences("sly_sdk_config", Context.MODE_PRIVATE)

    /** Number of RTC samples per quality event. */
    @JvmStatic
    var sdkQualityInterval: Int = 60

    /** Whether RTC quality samples are collected and reported. */
    @JvmStatic
    var sdkQualityOpen: Boolean = false

    @JvmStatic
    fun getJSONObject(code: Int, msg: String?): JSONObject {
        val json = JSONObject()
        json.put("code", code)
        json.put("msg", msg ?: "")
        return json
    }

    /**
     * Game-pad button flag (XInput) of a virtual-key type: 500 LT, 501 left stick, 502 RT,
     * 503 right stick, 504 A, 505 B, 506 X, 507 Y, 508 LB, 509 RB, 510 back, 511 start,
     * 512-515 d-pad up/down/left/right. Triggers have no flag (0), as has any other type.
     */
    @JvmStatic
    fun getPadType(type: Int): Int {
        return when (type) {
            501 -> 0x0040
            503 -> 0x0080
            504 -> 0x1000
            505 -> 0x2000
            506 -> 0x4000
            507 -> 0x8000
            508 -> 0x0100
            509 -> 0x0200
            510 -> 0x0020
            511 -> 0x0010
            512 -> 0x0001
            513 -> 0x0002
            514 -> 0x0004
            515 -> 0x0008
            else -> 0
        }
    }

    /** Mouse button of a virtual-key type: 200 left(1), 201 right(2), 202 middle(3), 203 wheel up(4), 204 wheel down(5). */
    @JvmStatic
    fun getMouseButtonByType(type: Int): Byte {
        return if (type in 200..204) (type - 199).toByte() else 0
    }

    /** Label of a key's USB HID usage id: the letter or digit itself, else the id. */
    @JvmStatic
    fun getKeyboardText(primaryCode: Int): String {
        return when (primaryCode) {
            in 4..29 -> ('A' + (primaryCode - 4)).toString()
            in 30..38 -> ('1' + (primaryCode - 30)).toString()
            39 -> "0"
            else -> primaryCode.toString()
        }
    }

    /** Parses a decoded (not Base64) virtual-key config. */
    @JvmStatic
    fun toVkList(bytes: ByteArray?): MutableList<VirtualKey> {
        if (bytes == null || bytes.isEmpty()) return mutableListOf()
        return getDefaultHandShank(String(bytes, Charsets.UTF_8))
    }

    /** Base64 of the JSON of a virtual-key list, as the configs store it. */
    @JvmStatic
    fun fromVkList(list: List<VirtualKey>?): String {
        val json = gson.toJson(list ?: emptyList<VirtualKey>())
        return Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    /** Parses a JSON virtual-key list (the default game-pad layout of the assets). */
    @JvmStatic
    fun getDefaultHandShank(json: String?): MutableList<VirtualKey> {
        if (TextUtils.isEmpty(json)) return mutableListOf()
        return gson.fromJson<MutableList<VirtualKey>>(json, object : TypeToken<MutableList<VirtualKey>>() {}.type)
            ?: mutableListOf()
    }

    @JvmStatic
    fun getGlobalGameConfig(): GlobalGameConfig? {
        val json = prefs.getString("global_game_config", null) ?: return null
        return gson.fromJson(json, GlobalGameConfig::class.java)
    }

    @JvmStatic
    fun saveGlobalGameConfig(config: GlobalGameConfig?) {
        prefs.edit().putString("global_game_config", if (config == null) null else gson.toJson(config)).apply()
    }

    private fun gameConfigKey(userId: String?, gameId: String?) = "game_config_${userId}_$gameId"

    @JvmStatic
    fun getGameConfigInfoJson(userId: String?, gameId: String?): String? {
        return prefs.getString(gameConfigKey(userId, gameId), null)
    }

    @JvmStatic
    fun getGameConfigInfo(userId: String?, gameId: String?): GameConfigInfo? {
        val json = getGameConfigInfoJson(userId, gameId)
        if (TextUtils.isEmpty(json)) return null
        return gson.fromJson(json, GameConfigInfo::class.java)
    }

    @JvmStatic
    fun saveGameConfigInfo(gameConfigInfo: GameConfigInfo?, userId: String?, gameId: String?) {
        prefs.edit().putString(gameConfigKey(userId, gameId), if (gameConfigInfo == null) null else gson.toJson(gameConfigInfo)).apply()
    }

    @JvmStatic
    fun getVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** Position as a percentage of the view's width. */
    @JvmStatic
    fun getCalculateX(x: Int, view: View?): Float {
        val width = view?.width ?: 0
        return if (width <= 0) 0f else x * 100f / width
    }

    /** Position as a percentage of the view's height. */
    @JvmStatic
    fun getCalculateY(y: Int, view: View?): Float {
        val height = view?.height ?: 0
        return if (height <= 0) 0f else y * 100f / height
    }

    @JvmStatic
    fun checkStartSdkQuality(): Boolean = sdkQualityOpen && sdkQualityInterval > 0

    /**
     * One quality sample from an RTC report: round-trip delay (ms) of the active candidate pair,
     * received frame rate, lost packets, and the received bitrate (kbit/s) since the previous
     * sample ([last] keeps the previous byte count and time).
     */
    @JvmStatic
    fun parseRTCStatsReport(last: HashMap<String, Any>, statsMap: Map<String, RTCStats>?): JsonObject {
        val data = JsonObject()
        statsMap?.values?.forEach { stats ->
            val members = stats.members ?: return@forEach
            if (stats.type == "candidate-pair" && members["state"] == "succeeded") {
                (members["currentRoundTripTime"] as? Number)?.let { data.addProperty("delay", (it.toDouble() * 1000).toLong()) }
            }
            if (stats.type == "inbound-rtp" && members["kind"] == "video") {
                (members["framesPerSecond"] as? Number)?.let { data.addProperty("fps", it.toDouble()) }
                (members["packetsLost"] as? Number)?.let { data.addProperty("packetsLost", it.toLong()) }
                val bytes = (members["bytesReceived"] as? Number)?.toLong()
                if (bytes != null) {
                    val lastBytes = last["bytesReceived"] as? Long
                    val lastTime = last["timestampUs"] as? Double
                    if (lastBytes != null && lastTime != null && stats.timestampUs > lastTime) {
                        val kbps = (bytes - lastBytes) * 8 * 1000.0 / (stats.timestampUs - lastTime)
                        data.addProperty("bitrate", kbps.toLong())
                    }
                    last["bytesReceived"] = bytes
                    last["timestampUs"] = stats.timestampUs
                }
            }
        }
        return data
    }

    @JvmStatic
    fun getCloudGameSdkQuality(connectInfo: ConnectInfo?, data: String?, gameId: Long?): cloudgame_sdk_quality {
        return cloudgame_sdk_quality().apply {
            client_type = if (TextUtils.equals(SharedPreferencesManager.getInstance().clientType, "tv")) 6 else 3
            channel_id = connectInfo?.channelId
            game_id = gameId
            user_id = connectInfo?.acid
            game_name = connectInfo?.gameName
            game_serial = connectInfo?.serial
            this.data = data
        }
    }
}

package com.valvavia.sly.android.util

import java.net.URLEncoder
import java.util.TreeMap

/**
 * Turns a request's own fields into the map HttpClient sends. build() adds the common fields:
 * access_token (only when needSign is true and a token is stored), the time in seconds as "ts", and
 * "sign", the MD5 of all fields sorted by key as k=v joined by '&'. buildRaw() sends the fields
 * alone. Null values are left out.
 */
object RequestParams {

    @JvmStatic
    fun build(params: Map<*, *>?, needSign: Boolean): Map<String, String> {
        val map = TreeMap<String, String>(buildRaw(params))
        val token = SharedPreferenceUtil.token
        if (needSign && token.isNotEmpty()) {
            map["access_token"] = token
        }
        map["ts"] = (System.currentTimeMillis() / 1000).toString()
        map["sign"] = Md5Utils.md5(map.entries.joinToString("&") { it.key + "=" + it.value })
        return map
    }

    /** The paged form: page and size travel as the "page" and "size" fields. */
    @JvmStatic
    fun build(params: Map<*, *>?, needSign: Boolean, page: Int, size: Int): Map<String, String> {
        val map = HashMap<Any?, Any?>()
        params?.let { map.putAll(it) }
        map["page"] = page
        map["size"] = size
        return build(map, needSign)
    }

    @JvmStatic
    fun buildRaw(params: Map<*, *>?): Map<String, String> {
        val map = HashMap<String, String>()
        params?.forEach { (key, value) -> if (key != null && value != null) map[key.toString()] = value.toString() }
        return map
    }

    /** "?k=v&..." with URL-encoded values, or "" for no fields. */
    @JvmStatic
    fun toQueryString(params: Map<*, *>?): String {
        val map = buildRaw(params)
        if (map.isEmpty()) return ""
        return map.entries.joinToString("&", "?") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
    }
}

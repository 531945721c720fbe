// Stand-in for VAP (com.tencent.qgame.animplayer), not served by the registry: only the members this app calls.
package com.tencent.qgame.animplayer

import org.json.JSONObject

/**
 * The layout of a VAP video, from the JSON in its "vapc" box: frame count, fps, output size, and the rectangles
 * that hold the colour (rgbFrame) and the alpha (aFrame) inside each video frame.
 */
class AnimConfig {
    var totalFrames = 0
    var fps = 0
    var width = 0
    var height = 0
    var videoWidth = 0
    var videoHeight = 0
    var rgbPointRect = intArrayOf(0, 0, 0, 0)
    var alphaPointRect = intArrayOf(0, 0, 0, 0)

    internal fun parse(json: JSONObject): Boolean {
        val info = json.optJSONObject("info") ?: return false
        totalFrames = info.optInt("f")
        fps = info.optInt("fps")
        width = info.optInt("w")
        height = info.optInt("h")
        videoWidth = info.optInt("videoW")
        videoHeight = info.optInt("videoH")
        rgbPointRect = rect(info.optJSONArray("rgbFrame"))
        alphaPointRect = rect(info.optJSONArray("aFrame"))
        return videoWidth > 0 && videoHeight > 0
    }

    private fun rect(array: org.json.JSONArray?): IntArray =
        IntArray(4) { array?.optInt(it) ?: 0 }
}

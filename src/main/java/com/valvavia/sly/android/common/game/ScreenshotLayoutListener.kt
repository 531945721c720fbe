/*
 * Waits for the first layout of the virtual-key view, then after 500 ms captures it as a 1344x756
 * bitmap. The bitmap is Base64-encoded and uploaded with the key-config fields from the JSON, and
 * the view is then removed from the game view. A failed capture is reported to the cloud game view
 * instead and leaves the view in place.
 */
package com.valvavia.sly.android.common.game

import android.view.ViewTreeObserver
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.EncodeUtils
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.sdk.view.ShowVirtualKeyView
import com.valvavia.sly.android.util.AppUtil
import org.json.JSONObject

class ScreenshotLayoutListener(private val view: ShowVirtualKeyView,
                               private val gameHelp: GameHelp,
                               private val json: JSONObject) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener is removed first so that later layout passes do not schedule another
        // capture and upload.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        view.postDelayed({
            captureAndUpload(view, gameHelp, json)
        }, 500)
    }

    companion object {
        fun captureAndUpload(
            view: ShowVirtualKeyView,
            gameHelp: GameHelp,
            json: JSONObject) {
            val bitmap = AppUtil.captureViewBitmap(view, 1344, 756)
            if (bitmap == null) {
                gameHelp.activity.slyGameView?.getCloudGameView()?.onCaptureFailed()
                return
            }
            // Absent configId, name and config keys become null rather than 0 or empty; mode has
            // no such check and defaults to 0.
            val id: Long? = if (json.has("configId")) json.optLong("configId") else null
            val model: Int = json.optInt("mode")
            val name: String? = if (json.has("name")) json.optString("name") else null
            val config: String? = if (json.has("config")) json.optString("config") else null
            val imgUrl = EncodeUtils.base64Encode2String(ImageUtils.bitmap2Bytes(bitmap))
            HttpUtil.saveCustomKeyConfig(gameHelp, gameHelp.gameId, id, model, name, config, imgUrl, 304)
            gameHelp.activity.slyGameView?.removeView(view)
        }
    }
}

/*
 * Handles a debounced tap on an H5 game row. It starts the tapped game, closes a mini-game web
 * page if that page is on top, dismisses the popup and reports a click event. The game is looked
 * up from the adapter's data by position.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.util.EventReporter
import org.json.JSONObject

class H5GameItemClickListener(
    private val recommendAdapter: FastInBottomPopup.H5GameRecommendAdapter,
    private val context: Context,
    private val popup: FastInBottomPopup
) : StBaseAdapter.DebouncedItemClickListener() {
    override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = recommendAdapter.data.getOrNull(position)
        // A position past the end of the data returns at once. Nothing is started, closed or
        // reported.
        item ?: return

        val gameId = item.id
        val gameStatus = 2
        GameManager.getInstance().startH5Game(gameId, gameStatus)
        val topActivity = ActivityUtils.getTopActivity()
        val webViewActivity = topActivity as? WebViewActivity
        // The resource string is never null. So a top activity that is not a WebViewActivity, or
        // one without a title extra, gives false.
        val destroyActivity = TextUtils.equals(
            webViewActivity?.intent?.getStringExtra("title"),
            context.getString(R.string.st_mini_game)
        )
        if (destroyActivity && webViewActivity != null) {
            // The page is finished one second later, through its decor view. If the window or
            // decor view is null, nothing is posted and the page stays open.
            webViewActivity.window?.decorView?.postDelayed({
                webViewActivity.finish()
            }, 1000L)
        }
        popup.dismiss()

        // The event JSON nests the game code, as a string, and its mini-game label under "value".
        val objValue = JSONObject().apply {
            put("category", "小游戏")
            put("action", "click")
            put("label", "随机小游戏启动")
            put("value", JSONObject().apply {
                put("game_code", gameId.toString())
                val reporter = EventReporter.instance
                put("turnover", reporter.getMiniGameLabel(gameId))
            })
        }
        EventReporter.instance.reportEvent(json = objValue, view = view)
    }
}

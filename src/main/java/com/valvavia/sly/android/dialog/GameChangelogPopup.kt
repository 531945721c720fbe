/*
 * Centered popup that shows a game's changelog date and text. onCreate wires the OK button to
 * dismiss the popup, makes the content scrollable, and starts the request with this popup as the
 * BaseView and request code 0. showChangelog takes a response item and fills the date and content
 * fields. The BaseView callbacks do nothing, and isLoadingEnable returns false for every request
 * code.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import base.BaseView
import com.google.gson.JsonObject
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil

/**
 * 游戏更新日志Popup
 */
class GameChangelogPopup(
    context: Context,
    val gameId: Long
) : CenterPopupView(context), View.OnClickListener, BaseView {
    
    /**
     * Id-to-view cache for getCachedView; Kotlin's getOrPut treats a stored null as missing, so
     * ids that were not found are looked up again.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    override fun getImplLayoutId(): Int =
        R.layout.popup_game_changelog
    
    override fun isLoadingEnable(reqCode: Int): Boolean = false

    override fun error(error: Throwable?, reqCode: Int) {
    }

    override fun start(reqCode: Int) {
    }

    override fun end(reqCode: Int) {
    }
    
    /**
     * The width limit comes from a dimension resource, converted to whole pixels.
     */
    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    override fun onCreate() {
        super.onCreate()
        
        findViewById<TextView>(R.id.ok_tv).setOnClickListener(this)
        
        // The scrolling movement method lets long changelogs scroll inside the text view.
        findViewById<TextView>(com.valvavia.sly.android.R.id.tv_content).movementMethod = ScrollingMovementMethod.getInstance()
        
        loadChangelog()
    }
    
    fun showChangelog(item: ResponseItem<JsonObject>?) {
        // A null item, or an item with null data, returns here and leaves both text views
        // unchanged.
        val data = item?.data ?: return
        // Both fields are read by key from the JSON object; AppUtil formats the created_at string
        // for tv_date.
        val createdAt = data["created_at"]?.asString
        val content = data["content"]?.asString

        findViewById<TextView>(R.id.tv_date).text = AppUtil.formatUpdateMonthDay(createdAt)
        findViewById<TextView>(com.valvavia.sly.android.R.id.tv_content).text = content
    }
    
    override fun onClick(v: View?) {
        dismiss()
    }
    
    fun loadChangelog() {
        HttpUtil.getGameChangelogItem(this, gameId, 0)
    }
    
    override fun onDismiss() {
        super.onDismiss()
    }
    
    fun getCachedView(viewId: Int): View? =
        viewCache.getOrPut(viewId) { findViewById<View?>(viewId) }
    
    fun clearViewCache() {
        viewCache.clear()
    }
}

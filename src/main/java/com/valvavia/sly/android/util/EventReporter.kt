package com.valvavia.sly.android.util

import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.valvavia.analytics.android.sdk.mode.ClickReportH5Bean
import com.valvavia.analytics.android.sdk.mode.CustomizeReportH5Bean
import com.valvavia.analytics.android.sdk.mode.PageviewReportH5Bean
import org.json.JSONObject

/**
 * Event tracking: every report becomes one ValvaviaDataAPI.onEvent(context, view, category,
 * action, label, value). Clicks use the action "click", logs "log", page views "show".
 */
object EventReporter {

    @JvmField
    val instance: EventReporter = this

    /** Mini-game starts per game id in this process, sent as the "turnover" of a start. */
    private val miniGameStarts = HashMap<Long, Int>()

    /** The full form: category, action, label and value as given. */
    @JvmStatic
    @JvmOverloads
    fun trackClickEvent(context: Context?, view: View?, category: String?, action: String?, label: String?, value: String? = null) {
        ValvaviaDataAPI.sharedInstance().onEvent(context ?: ActivityUtils.getTopActivity(), view, category, action, label, value)
    }

    /** A click on [label] in [category]. */
    @JvmStatic
    @JvmOverloads
    fun trackClick(context: Context? = null, view: View? = null, category: String? = null, label: String? = null, value: String? = null) {
        trackClickEvent(context, view, category, "click", label, value)
    }

    /** A named log event, with an optional message and parameters (a JSONObject, map or JSON text). */
    @JvmStatic
    @JvmOverloads
    fun logEvent(name: String?, message: String? = null, params: Any? = null) {
        val value = when (params) {
            null -> message
            is JSONObject -> params.toString()
            is Map<*, *> -> JSONObject(params).toString()
            else -> params.toString()
        }
        trackClickEvent(null, null, name, "log", message, value)
    }

    /** An event given as JSON with "category", "action", "label" and "value". */
    @JvmStatic
    @JvmOverloads
    fun reportEvent(json: JSONObject?, view: View? = null) {
        json ?: return
        trackClickEvent(null, view, json.optString("category"), json.optString("action"), json.optString("label"),
            json.opt("value")?.toString())
    }

    /** An on/off switch named [name], for the game [gameId]. */
    @JvmStatic
    fun reportSwitch(gameId: Int, isChecked: Boolean, name: String) {
        trackClickEvent(null, null, name, "click", if (isChecked) "on" else "off", gameId.toString())
    }

    /** The outcome of a login: [scene] where it started, [loginType] the way used, [message] why it failed. */
    @JvmStatic
    @JvmOverloads
    fun reportLoginResult(success: Boolean, scene: Int, loginType: Int, message: String? = null) {
        logEvent(if (success) "login_success" else "login_fail", message,
            JSONObject().put("scene", scene).put("login_type", loginType))
    }

    /**
     * How many times the mini game [gameId] has been started in this process, as the report's
     * label text. A start counts itself; with [ended] (reported when leaving) the count is read
     * without adding.
     */
    @JvmStatic
    @JvmOverloads
    fun getMiniGameLabel(gameId: Long, ended: Boolean = false): String {
        val count = (miniGameStarts[gameId] ?: 0) + if (ended) 0 else 1
        miniGameStarts[gameId] = count
        return count.toString()
    }

    /** A click event sent by a web page. */
    @JvmStatic
    fun reportClickH5(json: String?) {
        val p = parse(json, ClickReportH5Bean::class.java)?.specificProperty ?: return
        trackClickEvent(null, null, p.category, p.action, p.label, p.value)
    }

    /** A page view sent by a web page. */
    @JvmStatic
    fun reportPageviewH5(json: String?) {
        val p = parse(json, PageviewReportH5Bean::class.java)?.specificProperty ?: return
        trackClickEvent(null, null, p.page_title, "show", p.page_code, p.duration.toString())
    }

    /** A named event with its own properties sent by a web page. */
    @JvmStatic
    fun reportCustomizeH5(json: String?) {
        val bean = parse(json, CustomizeReportH5Bean::class.java) ?: return
        logEvent(bean.eventName, null, bean.properties)
    }

    private fun <T> parse(json: String?, cls: Class<T>): T? = try {
        if (json.isNullOrEmpty()) null else GsonUtils.fromJson(json, cls)
    } catch (e: Exception) {
        null
    }
}

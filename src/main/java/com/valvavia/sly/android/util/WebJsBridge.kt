/*
 * Lets page JavaScript open screens, show a confirmation dialog and start games. Each call takes a
 * JSON string, parses it into a map with GsonUtils, logs it under the activity tag, then does its
 * UI work through activity.runOnUiThread. The confirmation dialog sends the user's choice back to
 * the page through the rich editor passed to the constructor.
 */
package com.valvavia.sly.android.util

import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import callback.DebouncedClickListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.dialog.CustomChooseBottomPopupView
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.view.RichEditor

/**
 * Web 界面 JavaScript 桥接工具。
 *
 * @see BaseJsBridge
 */
open class WebJsBridge(override var activity: SlyActivity, private val editor: RichEditor?) :
    BaseJsBridge(activity) {

    private val tag = activity.javaClass.simpleName

    /**
     * Open so a subclass can supply another editor; the confirmation dialog in this class uses the
     * constructor's editor field directly, not this method.
     */
    open fun getEditor() = editor

    /**
     * 打开社区
     */
    @JavascriptInterface
    fun openCommunityGroup(json: String) {
        // WebView calls JavaScript interface methods off the main thread, so parsing happens here
        // and a null parse result returns before any UI work is scheduled.
        val params = GsonUtils.fromJson(json, Map::class.java) as? Map<String, Any> ?: return
        LogUtils.d("$tag -> openCommunityGroup json:$json")
        activity.runOnUiThread {
            navigateToCommunityGroup(params, this)
        }
    }

    private fun navigateToCommunityGroup(params: Map<String, Any>, bridge: WebJsBridge) {
        (params["zoneId"] as String?)?.toLongOrNull()?.let { zoneId ->
            CommunityGroupActivity.start(bridge.activity, zoneId)
        }
    }

    /**
     * 打开帖子详情
     */
    @JavascriptInterface
    fun openPostDetail(json: String) {
        val params = GsonUtils.fromJson(json, Map::class.java) as? Map<String, Any> ?: return
        LogUtils.d("$tag -> openPostDetail json:$json")
        activity.runOnUiThread {
            navigateToPostDetail(params, this)
        }
    }

    private fun navigateToPostDetail(params: Map<String, Any>, bridge: WebJsBridge) {
        (params["postId"] as String?)?.toLongOrNull()
            ?.let { postId ->
                PostDetailActivity.start(bridge.activity, postId)
            }
    }

    /**
     * 显示确认框
     */
    @JavascriptInterface
    fun showConfirmationDialog(json: String) {
        val params = GsonUtils.fromJson(json, Map::class.java) as Map<String, Any>
        LogUtils.d("$tag -> showConfirmationDialog, json:$json")
        val callbackFunctionName = params["callbackFunctionName"] as String?
        val confirmText = params["confirmText"] as String?
        val cancelText = params["cancelText"] as String?
        activity.runOnUiThread { CustomChooseBottomPopupView(activity, confirmText, cancelText).apply {
            mClickFastListener = object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    when (view?.id) {
                        // The confirm button has the id unbind and reports "1", cancel reports
                        // "0", and clicks on any other view report nothing.
                        R.id.unbind -> {
                            // With no editor the choice is dropped.
                            editor?.notifyResult(callbackFunctionName, "1")
                        }
                        R.id.cancel -> {
                            editor?.notifyResult(callbackFunctionName, "0")
                        }
                    }
                }
            }
            showWithCallback()
        } }
    }

    /**
     * 开始游戏
     */
    @JavascriptInterface
    fun startGame(json: String) {
        val params = GsonUtils.fromJson(json, Map::class.java) as? Map<String, Any> ?: return
        LogUtils.d("$tag -> startGame json:$json")
        activity.runOnUiThread {
            startGameAfterLogin(this, params)
        }
    }

    private fun startGameAfterLogin(bridge: WebJsBridge, params: Map<String, Any>) {
        // 未登录时先发起一键登录
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            // gameId is required as a numeric string: a missing key fails the !! check and
            // non-digits make toLong throw, both on the UI thread.
            HttpUtil.requestGameDetail((params["gameId"]!! as String).toLong(), bridge.activity, 11)
        } else {
            val activity = bridge.activity
            // The game request is not re-sent here after login starts, and activities of any other
            // type get no login prompt.
            if (activity is BaseActivity) {
                activity.oneLoginRequestToken()
            } else if (activity is BaseStartGameActivity) {
                activity.oneLoginRequestToken()
            }
        }
    }

    /**
     * 打开游戏详情
     */
    @JavascriptInterface
    fun subToGameDetail(json: String) {
        val params = GsonUtils.fromJson(json, Map::class.java) as? Map<String, Any> ?: return
        LogUtils.d("$tag -> subToGameDetail json:$json")
        // Parsed before the UI hop: a missing gameId falls back to 0 and still opens the detail
        // screen, but a non-numeric string throws here.
        val gameId = (params["gameId"] as String?)?.toLong() ?: 0L
        activity.runOnUiThread {
            navigateToGameDetail(this, gameId)
        }
    }

    private fun navigateToGameDetail(bridge: WebJsBridge, gameId: Long) {
        GameDetailActivity.start(bridge.activity, gameId)
    }
}

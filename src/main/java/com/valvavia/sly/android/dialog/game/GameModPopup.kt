/*
 * Bottom popup that shows a game mod's title, tag and HTML content in a read-only rich editor
 * loaded from a web page. onCreate fills the header, configures the editor and fetches the mod
 * detail while a loading view is shown. Content is set only once the editor is configured and the
 * page has reported ready through the JavaScript bridge. Both isReady and the network result call
 * refreshEditor, so whichever comes last shows the content.
 */
package com.valvavia.sly.android.dialog.game

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.Button
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.GameMod
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.WebJsBridge
import com.valvavia.sly.android.view.RichEditor
import com.lxj.xpopup.interfaces.XPopupCallback

class GameModPopup(
    val hostActivity: SlyActivity,
    var gameMod: GameMod?,
    val args: Bundle? = null
) : BaseBottomPopupView(hostActivity),
    RequestLoadingCallback {

    /**
     * Main-looper handler; showing and hiding the loading view are posted here so they run on the
     * UI thread.
     */
    val mH: Handler by lazy { Handler(Looper.getMainLooper()) }

    //加载圈view
    val mLoading by lazy {
        // Inflated once, on first use, with the container as the parent for its layout params but
        // not attached; addLoadingView attaches it.
        LayoutInflater.from(Utils.getApp()).inflate(R.layout.anim_loading, mLoadingContainer, false)
    }

    //加载圈容器
    var mLoadingContainer: ViewGroup? = null

    //展示加载圈
    private val showLoadingRunnable: Runnable = Runnable { addLoadingView() }
    private var richEditor: RichEditor? = null
    /**
     * Set by the page's isReady callback; content goes into the editor only after this is true.
     */
    private var pageLoaded: Boolean = false
    private var editorInitialized = false

    /**
     * Cancels a pending show and removes the loading view on the main thread; refreshEditor calls
     * this just before setting the HTML.
     */
    fun postShowLoading() {
        mH.removeCallbacks(showLoadingRunnable)
        mH.post {
            mLoadingContainer?.removeView(mLoading)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before requestData so the posted loader has a container to attach to.
        mLoadingContainer = popupImplView as? ViewGroup
        requestData()
        findViewById<TextView>(R.id.game_mod_title)?.let {
            it.text = gameMod?.name
        }
        findViewById<TextView>(R.id.game_mod_tag)?.let {
            // An associated_mod_type of 1 gives the skin tag; any other value, or a null mod,
            // gives the gameplay tag and marks the view selected.
            val isFreeMode = gameMod?.let { gm ->
                gm.associated_mod_type == 1
            } ?: false
            it.text = if (isFreeMode) "换肤类" else "玩法类"
            it.isSelected = !isFreeMode
        }
        findViewById<TextView>(R.id.game_mod_value).let {

        }
        richEditor = findViewById<RichEditor>(2131365622)?.also { editor ->
            editor.setLoadURL(HttpUtil.articleDetailUrl)
            editor.addJavascriptInterface(JsBridge(richEditor), "android")
        }
        findViewById<View>(R.id.game_mod_action_container)?.let {
            it.setOnClickListener(this)
            it.findViewById<Button?>(R.id.game_mod_action)?.let { actionBt ->
                actionBt.text = "立即使用"
            }
        }
        // editorInitialized is still false here, so this call only configures the editor; content
        // comes from a later call.
        refreshEditor()
    }

    internal inner class JsBridge(private val editor: RichEditor?) :
        WebJsBridge(this@GameModPopup.hostActivity, editor) {

        @JavascriptInterface
        fun isReady() {
            // Only the first ready signal triggers a refresh. Bridge calls arrive off the UI
            // thread, so the refresh is moved onto it.
            if (!pageLoaded) {
                pageLoaded = true
                hostActivity.runOnUiThread {
                    if (pageLoaded) {
                        refreshEditor()
                    }
                }
            }
        }

        @JavascriptInterface
        fun showBigImagePreview(json: String) {
            hostActivity.runOnUiThread {
                // Only a url entry opens the viewer, showing that single image.
                GsonUtils.fromJson(json, Map::class.java)?.let { params ->
                    (params["url"] as String?)?.let { imageUrl ->
                        AppUtil.showImageViewer(
                            this@GameModPopup.hostActivity, images = listOf<String>(imageUrl)
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows the popup over a dark backdrop and returns this for chaining.
     */
    fun showPopup(popupCallback: XPopupCallback? = null): GameModPopup {
        XPopup.Builder(hostActivity)
            .setPopupCallback(popupCallback)
            .shadowBgColor(resources.getColor(R.color.black_60))
            .isLightStatusBar(false)
            .asCustom(this)
            .show()
        return this
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_game_mod
    }

    fun refreshEditor() {
        // After the first call, each call with pageLoaded set hides the loader and sets the mod
        // content; the styling and settings below are reapplied on every call.
        richEditor?.let { editor ->
            if (editorInitialized) {
                editor.setPadding(0, 0, 0, 84)
                if (pageLoaded) {
                    postShowLoading()
                    editor.setHtml(
                        gameMod?.content
                    )
                }
            }
            editor.setEditorFontSize(16)
            editor.setEditorFontColor(editor.resources.getColor(R.color.color_333333))
            editor.setEditorBackgroundColor(Color.WHITE)
            val webSettings = editor.settings
            // File access stays on, while file URLs may not read other files or other origins;
            // JavaScript is on for the bridge.
            webSettings.allowFileAccess = true
            webSettings.allowFileAccessFromFileURLs = false
            webSettings.allowUniversalAccessFromFileURLs = false
            webSettings.javaScriptEnabled = true
            editor.setInputEnabled(false)
            editorInitialized = true
        }
    }

    override fun requestData(reqId: Int) {
        // The loader is queued before the request, which is sent only when the mod has an id.
        showLoadingDelayed()
        super.requestData(reqId)
        gameMod?.id?.also {
            HttpUtil.getGameModDetail(
                it, this
            )
        }
    }

    override fun <T> updateData(item: ResponseItem<T>?, reqId: Int) {
        super.updateData(item, reqId)
        // A response without GameMod data sets gameMod to null.
        gameMod = item?.data as? GameMod
        // Before the page is ready nothing is shown here; isReady refreshes later and reads the
        // stored gameMod.
        if (pageLoaded) {
            refreshEditor()
        }
    }

    /*
    * 如果延时为0则立即执行，如果延时大于0则在延时时间后开始执行
    * */
    fun showLoadingDelayed(delayMillis: Long = 0L) {
        // Clears any pending show, so repeated calls leave at most one queued.
        mH.removeCallbacks(showLoadingRunnable)
        if (delayMillis > 0L) {
            mH.postDelayed(showLoadingRunnable, delayMillis)
        } else {
            mH.postAtFrontOfQueue(showLoadingRunnable)
        }
    }

    // 将加载圈居中添加到容器中，容器尺寸未知时按屏幕尺寸计算
    @Synchronized
    fun addLoadingView() {
        // Attaching only when the view has no parent makes repeated calls harmless.
        if (mLoading.parent == null && context != null) {
            val params = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Before layout the container reports 0, so the ScreenUtils values are used instead.
            var height = mLoadingContainer?.height ?: 0
            var width = mLoadingContainer?.width ?: 0
            if (height <= 0) {
                height = ScreenUtils.getScreenHeight()
            }
            if (width <= 0) {
                width = ScreenUtils.getScreenWidth()
            }
            // Horizontal centring: a width of 1080 and a loader width of 120 give (1080-120)/2 =
            // 480.
            params.marginStart =
                (width - resources.getDimensionPixelSize(R.dimen.anim_loading_width)) / 2
            // Vertical centre also subtracts SizeUtils.dp2px(40.0f): height 1920, loader 120 and 120 from
            // SizeUtils give (1920-120-120)/2 = 840.
            params.topMargin =
                (height - resources.getDimensionPixelSize(R.dimen.anim_loading_height) - SizeUtils.dp2px(40.0f)) / 2
            mLoadingContainer?.addView(mLoading, params)
            // On API 23 and below, the same margins are written again to the params the view holds
            // after addView; if those are not margin params, the method returns.
            if (Build.VERSION.SDK_INT <= 23) {
                val layoutParams =
                    mLoading.layoutParams as? ViewGroup.MarginLayoutParams ?: return
                layoutParams.marginStart =
                    (width - resources.getDimensionPixelSize(R.dimen.anim_loading_width)) / 2
                layoutParams.topMargin =
                    (height - resources.getDimensionPixelSize(R.dimen.anim_loading_height) - SizeUtils.dp2px(40.0f)) / 2
                mLoading.layoutParams = layoutParams
            }
        }
    }
}

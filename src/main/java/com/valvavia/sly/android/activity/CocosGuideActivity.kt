/*
 * Hosts a game guide in a bridge WebView that serves downloaded game files from app internal
 * storage. initData asks the resource load view to load resources for the game id in the intent.
 * When that view calls onFailed, the activity shows the view, starts an animated tip, loads any
 * index.html already on disk, and downloads a package when ResourceCache.needsUpdate says so.
 * Page-side handlers let the page hide the loader, close the guide, or pass an auth check, get a
 * game match and enter a voice room. Audio state is sent to the page on resume and stop, and the
 * WebView is destroyed with the activity.
 */
package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.webkit.WebViewAssetLoader

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameResourceVersion
import com.valvavia.sly.android.databinding.ActivityCocosGuideBinding
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.download.DownloadUtil
import com.valvavia.sly.android.view.GameResLoadView

import com.valvavia.sly.android.util.ResCacheManager
import download.DownloadListener
import com.valvavia.sly.android.jsbridge.BridgeCallback
import com.valvavia.sly.android.jsbridge.BridgeWebViewClient

import java.io.File

class CocosGuideActivity : ViewBindingBaseActivity<ActivityCocosGuideBinding>() {

    companion object {
        /**
         * Intent extra key for the Long game id; initData reads it back with 0 as the default when
         * it is absent.
         */
        const val EXTRA_GAME_ID = "gameId"
        /**
         * WebViewAssetLoader's default domain plus the /files path; loadLocalGame puts this in
         * front of every local game URL so the /files/ path handler below can serve it.
         */
        const val BASE_FILES_URL = "https://appassets.androidplatform.net/files"

        fun start(context: Context, gameId: Long) {
            val intent = Intent(context, CocosGuideActivity::class.java)
            intent.putExtra(EXTRA_GAME_ID, gameId)
            context.startActivity(intent)
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityCocosGuideBinding {
        // attachToParent is true, so the inflated root is added to container here.
        return ActivityCocosGuideBinding.inflate(inflater, container, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Transparent status bar and hidden navigation bar, with content not fitted to system
        // windows, so the game fills the screen.
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .fitsSystemWindows(false)
            .init()

        // 系统返回键监听
        onBackPressedDispatcher.addCallback {
            // Consumes back presses without doing anything.
        }
    }

    override fun initView() {
        val webView = viewBinding.bridgeWebView
        // The page reports that its content has loaded, and the resource loading view is hidden.
        webView.registerHandler("game_load_finished") { data, function: BridgeCallback ->
            viewBinding.resLoadView.visibility = View.GONE
        }

        webView.registerHandler("close_game") { data, function: BridgeCallback ->
            showCommonPopup(
                "温馨提示", "是否退出游戏引导返回首页？",
                isDismissOnBackPressed = false,
                onOk = {
                    finish()
                })
        }

        webView.registerHandler("backHome") { data, function: BridgeCallback ->
            finish()
        }

        // The match request runs only inside preCheckAuth's callback, and only when the load view
        // has a non-empty gameCode; otherwise the call does nothing.
        webView.registerHandler("openGame") { data, function: BridgeCallback ->
            GameStartRequester.preCheckAuth(this, 279) {
                val gameCode = viewBinding.resLoadView.gameResourceVersion?.gameCode
                if (!gameCode.isNullOrEmpty()) {
                    GameStartRequester.getGameMatch(this, gameCode) { response ->
                        requestEnterVoiceRoom(response.roomId, gameCode, source = 11)
                        // The activity finishes 1500 ms after the voice room request, posted
                        // through the WebView.
                        webView.postDelayed({
                            finish()
                        }, 1500L)
                    }
                }
            }
        }

        // Maps /files/<rest> on the asset domain to filesDir/<rest>; for example,
        // .../files/abc/web/index.html reads filesDir/abc/web/index.html.
        val assetLoader = WebViewAssetLoader.Builder()
            // /files/xxx/xxx/index.html
            .addPathHandler("/files/",
                WebViewAssetLoader.InternalStoragePathHandler(
                    webView.context,
                    webView.context.filesDir,
                ),
            )
            .build()
        // The client hands request URLs to the asset loader, so local game files resolve from
        // internal storage.
        val client =
            BridgeWebViewClient(webView) { request -> assetLoader.shouldInterceptRequest(request.url) }

        webView.setBackgroundColor(Color.TRANSPARENT)

        webView.webViewClient = client

        viewBinding.resLoadView.resLoadCallback = object : GameResLoadView.ResLoadCallback {
            // This path shows the load view with animated dots, loads whatever is already on disk
            // for uniqueKey, and then checks for a newer package.
            override fun onFailed(uniqueKey: String) {
                viewBinding.resLoadView.visibility = View.VISIBLE
                startLoadingDots()
                loadLocalGame(uniqueKey)
                downloadGameResource(viewBinding.resLoadView.gameResourceVersion)
            }

            override fun onCancelled() {
                finish()
            }

            // Confirming deletes the loaded resource before the activity finishes.
            override fun onBack() {
                this@CocosGuideActivity.showCommonPopup(
                    "温馨提示", "是否退出游戏引导返回首页？",
                    isDismissOnBackPressed = false,
                    onOk = {
                        viewBinding.resLoadView.deleteResource()
                        finish()
                    })
            }
        }
    }

    override fun initData() {
        // The id is passed to the load view as a string; a missing extra becomes "0".
        val gameId = intent.getLongExtra(EXTRA_GAME_ID, 0L)
        viewBinding.resLoadView.setSystemResource(true)
        viewBinding.resLoadView.loadGameResource(gameId.toString())
    }

    /**
     * Keeps ResCacheManager's stored version for gameCode in step with the download result: on
     * success it is saved as resourceVersion, and on error it is removed.
     */
    class ResourceDownloadCallback(
        private val gameCode: String,
        private val resourceVersion: String
    ) : DownloadListener {

        override fun onSuccess(file: File?) {
            ResCacheManager.instance.saveVersion(gameCode, resourceVersion)
        }

        override fun onError(code: Int) {
            ResCacheManager.instance.removeVersion(gameCode)
        }
    }


    private fun startLoadingDots() {
        // Redraws the tip with 0, 1, 2, then 3 dots. dotCount goes 0→1→2→3; after showing three
        // dots it increments to 4, which is above 3, so it resets to 0.
        val loadingHandler = object : Runnable {
            var dotCount = 0
            override fun run() {
                var dots = ""
                for (i in 0 until dotCount) {
                    dots += "."
                }
                viewBinding.resLoadView.setProgressTip("下载完成，拼命加载中$dots")
                dotCount++
                if (dotCount > 3) dotCount = 0
                // Each run reposts itself, so the next frame comes 500 ms later.
                viewBinding.resLoadView.postDelayed(this, 500)
            }
        }
        viewBinding.resLoadView.post(loadingHandler)
    }

    /**
     * Builds BASE_FILES_URL/phCode/<path>?params, where path is that of the first index.html
     * found under the phCode folder, relative to it. If no index.html exists, the cache entry is
     * dropped so the resource is not treated as present.
     */
    private fun loadLocalGame(phCodeKey: String) {
        // Returns without loading when no cached directory matches the key; the folder's name, not
        // the key, becomes the URL segment.
        val dir = ResourceCache.findResourceDir(phCodeKey) ?: return
        val phCode = dir.name

        val indexFile = ResourceCache.findFileRecursively(
            DownloadUtil.getInstance().getFilesPath() + "/$phCode",
            "index.html"
        )

        val user = AppUtil.getCurrentUser()
        // Query string for the page; Uri.encode escapes the avatar and display name, so a space
        // becomes %20.
        val params = "avatar=${Uri.encode(user?.avatar)}&nickname=${Uri.encode(user?.display_name)}&platform=android"

        if (indexFile != null) {
            // Path of index.html relative to the game folder, with '/' separators. For example,
            // filesPath/abc/web/index.html gives web/index.html and the URL
            // .../files/abc/web/index.html?avatar=...
            val entryPath = indexFile.relativeTo(File(DownloadUtil.getInstance().getFilesPath() + "/$phCode")).invariantSeparatorsPath
            val fileUrl = "$BASE_FILES_URL/$phCode/$entryPath?$params"
            viewBinding.bridgeWebView.loadUrl(fileUrl)
        } else {
            ResCacheManager.instance.removeVersion(phCodeKey)
        }
    }

    private fun downloadGameResource(resVersion: GameResourceVersion?) {
        // If any of the four fields is missing, the download is skipped and nothing is reported.
        val resVersion = resVersion ?: return
        val phCode = resVersion.gameCode ?: return
        val phVersion = resVersion.resourceVersion ?: return
        val downloadUrl = resVersion.resourceUrl ?: return

        if (ResourceCache.needsUpdate(phCode, phVersion)) {
            ResourceCache.downloadResource(
                phCode, phVersion, downloadUrl,
                ResourceDownloadCallback(phCode, phVersion)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed after super.onDestroy so it is released together with the
        // activity.
        viewBinding.bridgeWebView.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Sends "0" to the page when the activity resumes, with no response callback.
        viewBinding.bridgeWebView.callHandler("change_audio_state", "0", null)
    }

    override fun onStop() {
        super.onStop()
        // Sends "1" when the activity stops, the opposite of the value sent in onResume.
        viewBinding.bridgeWebView.callHandler("change_audio_state", "1", null)
    }
}

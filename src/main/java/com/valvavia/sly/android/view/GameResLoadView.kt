/*
 * Shows the same download overlay, driven by a game ID. loadGameResource asks GameStartRequester
 * for version info, stores it, sets the cover images and then runs startDownload. The cache key is
 * always gameId, while systemResource picks systemUrl or resourceUrl, forces a download every time
 * and keeps ResCacheManager untouched. Back taps only call onBack, so the listener chooses whether
 * to call deleteResource or clearCachedRes.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valvavia.sly.android.util.ResCacheManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameResourceVersion
import com.valvavia.sly.android.databinding.ViewGameResLoadProgressBinding
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.flutter.bean.GameCode
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.FormatUtils
import com.valvavia.sly.android.util.RequestLoadingCallback
import download.DownloadListener
import java.io.File

class GameResLoadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RequestLoadingCallback {
    private lateinit var viewBinding: ViewGameResLoadProgressBinding

    /**
     * Receives onFailed with the key after a finished or skipped download, onCancelled on errors,
     * and onBack on back taps.
     */
    var resLoadCallback: ResLoadCallback? = null
    /**
     * Replaced on each loadGameResource result; until then uniqueKey is null and startDownload
     * returns.
     */
    var gameResourceVersion: GameResourceVersion? = null
    private var systemResource = false

    interface ResLoadCallback {
        fun onFailed(uniqueKey: String)
        fun onCancelled()
        fun onBack()
    }

    init {
        viewBinding =
            ViewGameResLoadProgressBinding.inflate(LayoutInflater.from(context), this, true)
        visibility = GONE

        setupToolbar()
    }

    private fun setupToolbar() {
        // 调整工具栏以适应状态栏
        val toolbar = viewBinding.toolbarBack
        val layoutParams = toolbar.layoutParams as MarginLayoutParams
        layoutParams.topMargin =
            ImmersionBar.getStatusBarHeight(ActivityUtils.getTopActivity()) + SizeUtils.dp2px(10f)
        toolbar.layoutParams = layoutParams

        // Unlike the back handler in GameResLoadProgressView, nothing is removed here; cleanup is
        // up to the listener.
        viewBinding.toolbarBack.setOnClickListener {
            resLoadCallback?.onBack()
        }

        viewBinding.ivGameCover.setOnClickListener {
            // 空点击，拦截点击事件
        }

        ClickUtils.expandClickArea(viewBinding.toolbarBack, SizeUtils.dp2px(30f))
    }

    private fun startDownload() {
        val gameResourceVersion = gameResourceVersion ?: return
        var downloadRes: String?
        if (systemResource) {
            downloadRes = gameResourceVersion.systemUrl
        } else {
            downloadRes = gameResourceVersion.resourceUrl
        }
        // A missing version becomes an empty string so the non-null ResourceCache and
        // ResCacheManager calls get a value.
        val resourceVersion = gameResourceVersion.resourceVersion ?: ""
        val uniqueKey = uniqueKey
        // A missing URL or key returns without any callback and leaves visibility unchanged.
        if (downloadRes.isNullOrEmpty() || uniqueKey.isNullOrEmpty()) {
            return
        }
        // System resources skip the version check, so they download again each time this runs.
        if (systemResource || ResourceCache.needsUpdate(uniqueKey, resourceVersion)) {
            visibility = VISIBLE
            ResourceCache.downloadResource(
                uniqueKey, resourceVersion, downloadRes, object : DownloadListener {
                    override fun onProgress(progress: Float, currentSize: Long, totalSize: Long) {
                        val progressText = "正在下载…"
                            .plus(FormatUtils.formatSize(currentSize)).plus("M/")
                            .plus(FormatUtils.formatSize(totalSize)).plus("M")
                        viewBinding.tvProgress.text = progressText
                        // Truncates toward zero, for example 99.9 becomes 99.
                        viewBinding.progressBar.progress = progress.toInt()
                    }

                    override fun onSuccess(file: File?) {
                        // The flag is read when the callback fires, not when the download began,
                        // so a setSystemResource call during the download changes whether the
                        // version is saved.
                        val systemResource = this@GameResLoadView.isSystemResource()
                        if (!systemResource) {
                            ResCacheManager.instance.saveVersion(uniqueKey, resourceVersion)
                        }
                        hideWithError(uniqueKey)
                    }

                    override fun onError(error: Int) {
                        val systemResource = this@GameResLoadView.isSystemResource()
                        if (!systemResource) {
                            // Removing the version makes the next needsUpdate check report stale;
                            // the overlay stays as it is.
                            ResCacheManager.instance.removeVersion(uniqueKey)
                        }
                        resLoadCallback?.onCancelled()
                    }
                })
        } else {
            // Reached only for non-system resources whose stored version is current.
            hideWithError(uniqueKey)
        }
    }

    private fun hideWithError(uniqueKey: String) {
        visibility = GONE
        resLoadCallback?.onFailed(uniqueKey)
    }

    fun clearCachedRes() {
        val uniqueKey = uniqueKey
        // 系统资源不需要缓存
        if (!systemResource && !uniqueKey.isNullOrEmpty()) {
            // Only the version record goes; downloaded files are not touched here.
            ResCacheManager.instance.removeVersion(uniqueKey)
        }
    }

    /**
     * Drops the download registered under the current download URL (systemUrl or resourceUrl),
     * then the stored version. The version step follows clearCachedRes rules.
     */
    fun deleteResource() {
        ResourceCache.removeDownload(
            if (systemResource) gameResourceVersion?.systemUrl else gameResourceVersion?.resourceUrl
        )
        clearCachedRes()
    }

    fun setProgressTip(tipText: String) {
        this.viewBinding.tvProgress.text = tipText
        this.viewBinding.progressBar.progress = 100
    }

    private val uniqueKey: String?
        get() = gameResourceVersion?.gameId

    override fun start(requestId: Int) {
        super<RequestLoadingCallback>.start(requestId)
    }

    override fun end(requestId: Int) {
        super<RequestLoadingCallback>.end(requestId)
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        return super<RequestLoadingCallback>.isLoadingEnable(requestId)
    }

    override fun requestData(requestId: Int) {
        super<RequestLoadingCallback>.requestData(requestId)
    }

    override fun <T> updateData(response: ResponseItem<T>?, requestId: Int) {
        super<RequestLoadingCallback>.updateData(response, requestId)
    }

    override fun error(error: Throwable?, requestId: Int) {
        // Only ApiException clears the stored version. Every error cancels.
        if (error is ApiException) {
            clearCachedRes()
            resLoadCallback?.onCancelled()
        } else {
            resLoadCallback?.onCancelled()
        }
    }

    fun loadGameResource(gameId: String) {
        // Everything below runs only when the requester delivers a result; no other callback is
        // made otherwise.
        GameStartRequester.getGameVersion(this, gameId) { it ->
            gameResourceVersion = it
            if (it.gameCode == GameCode.liarsBars.code) {
                // This game code gets a bundled cover image, and its logo view is not loaded.
                viewBinding.ivGameCover.setImageResource(R.drawable.bg_download_res)
            } else {
                Glide.with(context).load(it.coverImage).into(this.viewBinding.ivGameLogo)
                // Other games load the logo normally and the background with caching off and
                // immediate priority.
                Glide.with(context).load(it.verticalBgMaterial).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .priority(Priority.IMMEDIATE)
                    .into(this.viewBinding.ivGameCover)
            }
            // The download check starts only after the new version info and covers are set.
            startDownload()
        }
    }

    fun isSystemResource(): Boolean {
        return systemResource
    }

    /**
     * Must be called before the loadGameResource result arrives, or the wrong URL is chosen and
     * the version check is applied.
     */
    fun setSystemResource(systemResource: Boolean) {
        this.systemResource = systemResource
    }
}

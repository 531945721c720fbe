/*
 * Shows a download overlay for a party game's resources. A detail given to setGameDetail or
 * onGameDetailLoaded goes through loadBackground, which requests the cover image and then calls
 * startResDownload. loadGameDetail only stores the systemResource flag and sends a request with
 * this view as its RequestLoadingCallback. The cache key comes from gameCode or gameId depending
 * on systemResource, so the flag must be set before the detail is processed. ResourceCache decides
 * whether the stored version is stale and runs the download, and ResCacheManager records the
 * version on success and drops it on errors or back taps.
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
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.databinding.ViewGameResLoadProgressBinding
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.FormatUtils
import com.valvavia.sly.android.util.RequestLoadingCallback
import download.DownloadListener
import java.io.File

/**
 * Full-screen overlay that starts hidden and is shown only while a resource download runs. It
 * reports onFailed(key) both when the download succeeds and when no update is needed. It reports
 * onCancelled on a download error, a failed detail request, or a back tap.
 */
class GameResLoadProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), RequestLoadingCallback {
    private lateinit var viewBinding: ViewGameResLoadProgressBinding

    /**
     * Written only by setGameDetail and onGameDetailLoaded; while null, startResDownload returns
     * without any callback.
     */
    var gameDetailBean: PartyGameDetailBean? = null
        private set

    var resLoadCallback: ProgressResLoadCallback? = null

    /**
     * Set by loadGameDetail and setGameDetail; onGameDetailLoaded keeps whatever value was set
     * before.
     */
    private var systemResource = false

    init {
        viewBinding =
            ViewGameResLoadProgressBinding.inflate(LayoutInflater.from(context), this, true)
        visibility = GONE

        setupToolbar()
    }

    interface ProgressResLoadCallback {
        fun onFailed(message: String)

        fun onCancelled()
    }

    /**
     * For example, with systemResource false and gameId 42 the key is "42"; with it true the key
     * is gameCode, and a missing value gives null.
     */
    private val uniqueKey: String?
        get() = if (systemResource) gameDetailBean?.gameCode else gameDetailBean?.gameId?.toString()

    private fun setupToolbar() {
        // 调整工具栏以适应状态栏
        val toolbar = viewBinding.toolbarBack
        // The cast throws ClassCastException if the parent layout gives the toolbar params without
        // margins.
        val layoutParams = toolbar.layoutParams as MarginLayoutParams
        layoutParams.topMargin =
            ImmersionBar.getStatusBarHeight(ActivityUtils.getTopActivity()) + SizeUtils.dp2px(10f)
        toolbar.layoutParams = layoutParams

        // Unregisters the download for the current URL and then deletes the stored version, so the
        // next open checks versions again before listeners get onCancelled.
        viewBinding.toolbarBack.setOnClickListener {
            ResourceCache.removeDownload(gameDetailBean?.resourceUrl)
            clearCachedRes()
            resLoadCallback?.onCancelled()
        }

        viewBinding.ivGameCover.setOnClickListener {
            // 空点击，拦截点击事件
        }

        // Adds 30dp of touch area around the small back button.
        ClickUtils.expandClickArea(viewBinding.toolbarBack, SizeUtils.dp2px(30f))
    }

    fun startResDownload() {
        // A missing detail, URL or key ends here with no callback, so the overlay keeps its
        // current visibility.
        val detailBean = gameDetailBean ?: return
        val resourceUrl = detailBean.resourceUrl ?: return
        val resourceVersion = detailBean.resourceVersion
        val uniqueKey = uniqueKey
        if (uniqueKey.isNullOrEmpty()) {
            return
        }
        // Only a stale or missing version shows the overlay; otherwise the listener is told at
        // once.
        if (ResourceCache.needsUpdate(uniqueKey, resourceVersion)) {
            visibility = VISIBLE
            ResourceCache.downloadResource(
                uniqueKey,
                resourceVersion,
                resourceUrl,
                object : DownloadListener {
                    override fun onProgress(progress: Float, currentSize: Long, totalSize: Long) {
                        // Builds the label from the formatted current and total sizes, each
                        // followed by an M suffix.
                        val progressText = "正在下载…"
                            .plus(FormatUtils.formatSize(currentSize)).plus("M/")
                            .plus(FormatUtils.formatSize(totalSize)).plus("M")
                        viewBinding.tvProgress.text = progressText
                        // The float is truncated toward zero, so 42.7 shows as 42.
                        viewBinding.progressBar.progress = progress.toInt()
                    }

                    override fun onSuccess(file: File?) {
                        // The version is stored before listeners are told, so a later needsUpdate
                        // for the same key and version sees it as current.
                        ResCacheManager.instance.saveVersion(uniqueKey, resourceVersion)
                        hideWithError(uniqueKey)
                    }

                    override fun onError(error: Int) {
                        // Dropping the version forces a new download next time; the overlay's
                        // visibility is left unchanged here.
                        ResCacheManager.instance.removeVersion(uniqueKey)
                        resLoadCallback?.onCancelled()
                    }
                })
        } else {
            hideWithError(uniqueKey)
        }
    }

    fun loadGameDetail(
        partyId: Long,
        systemResource: Boolean = false,
    ) {
        // Stored before the request goes out so the key chosen later uses this flag.
        this.systemResource = systemResource
        HttpUtil.getPartyGameDetail(this, partyId.toString())
    }

    fun setGameDetail(gameDetail: PartyGameDetailBean?, systemResource: Boolean = false) {
        this.gameDetailBean = gameDetail
        this.systemResource = systemResource
        loadBackground()
    }

    fun loadBackground() {
        // Memory and disk caching are both off for the background, and the request has immediate
        // priority.
        Glide.with(context).load(gameDetailBean?.verticalBgMaterial)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .priority(Priority.IMMEDIATE)
            .into(this.viewBinding.ivGameCover)
        // The download check runs right after the image request is queued, without waiting for the
        // image to load.
        startResDownload()
    }

    private fun hideWithError(uniqueKey: String) {
        visibility = GONE
        resLoadCallback?.onFailed(uniqueKey)
    }

    /**
     * Only the version record is removed here; an empty or null key skips the call.
     */
    fun clearCachedRes() {
        val uniqueKey = this.uniqueKey
        if (!uniqueKey.isNullOrEmpty())
            ResCacheManager.instance.removeVersion(uniqueKey)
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

    fun onGameDetailLoaded(response: ResponseItem<PartyGameDetailBean>?) {
        // A null response clears the detail, so loadBackground then loads no image and
        // startResDownload returns early.
        this.gameDetailBean = response?.data
        loadBackground()
    }

    fun setProgressTip(tipText: String) {
        this.viewBinding.tvProgress.text = tipText
        // Fills the bar to 100 alongside the given text.
        this.viewBinding.progressBar.progress = 100
    }

    /**
     * These overrides only forward to the interface's default methods.
     */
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
}

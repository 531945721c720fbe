/*
 * Loads a party game's resource package and reports the outcome to resLoadCallback as either
 * onLoadSuccess with the stored detail or onLoadFailed. requestGameDetail sends the detail request
 * with this view as its RequestLoadingCallback, so request failures arrive in error. bindDetail
 * stores the detail, shows the download layout with its background, then takes one of two paths:
 * associated type 6 goes through startResDownload, and every other type goes through
 * PartyGameResController.bind. startResDownload reads all its inputs from mPartyGameDetailBean, so
 * that field must be set before it is called.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.valvavia.sly.android.util.ResCacheManager
import com.valvavia.sly.android.bean.game.PartyGameConfigBean
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.controller.PartyGameResController
import com.valvavia.sly.android.databinding.ViewPartyGameResLoadBinding
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.FormatUtils
import com.valvavia.sly.android.util.GameToast
import download.DownloadListener
import java.io.File

class PartyGameResLoadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), RequestLoadingCallback {
    /**
     * Memo of id-to-view lookups, filled by getCachedView and emptied only by clearViewCache.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Inflated and attached at construction, so the download layout exists before any bind call.
     */
    private val binding: ViewPartyGameResLoadBinding = ViewPartyGameResLoadBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null when the response or its data is null; both load paths read it, and it is passed to
     * onLoadSuccess.
     */
    var mPartyGameDetailBean: PartyGameDetailBean ?= null
    /**
     * Every outcome is reported through this field, so nothing is reported while it is null.
     */
    var resLoadCallback: PartyGameResCallback ?= null

    /**
     * Only an ApiException shows a toast. Every Throwable reports failure to resLoadCallback.
     */
    override fun error(e: Throwable?, requestId: Int) {
        if (e is ApiException) {
            GameToast.showUnusualToast(e.message)
        }
        resLoadCallback?.onLoadFailed()
    }

    fun requestGameDetail(gameId: Long) {
        // The id is sent as text, so 42L becomes "42".
        HttpUtil.getPartyGameDetail(this, gameId.toString())
    }

    fun bindDetail(item: ResponseItem<PartyGameDetailBean>?) {
        mPartyGameDetailBean = item?.data

        // 初始化下载背景视图
        val displayView = binding.downloadLayout.root
        displayView.visibility = View.VISIBLE
        displayView.setProgress(null)
        if (displayView.needsBackground()) {
            // Only the current orientation is passed, while the bundle carries both materials
            // under fixed keys.
            val portrait = displayView.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            val bundle = Bundle().apply {
                putString("downloadBgPortrait", mPartyGameDetailBean?.verticalBgMaterial)
                putString("downloadBgLandscape", mPartyGameDetailBean?.acrossBgMaterial)
            }
            displayView.setupBackground(portrait, bundle)
        }

        // Associated type 6 downloads its resource package directly
        if (mPartyGameDetailBean?.gameAssociatedType == 6) {
            startResDownload()
        } else {
            // The controller's result decides the outcome: a PartyGameConfigBean means success, an
            // Exception means failure, and any other value reports nothing. View.post runs the
            // notification later on the UI thread's message queue.
            PartyGameResController.bind(binding.root, item?.data) {
                if (it is PartyGameConfigBean) {
                    post { notifyLoadSuccess() }
                } else if (it is Exception) {
                    post { notifyLoadFailed() }
                }
            }
        }
    }

    fun startResDownload() {
        val gameId = mPartyGameDetailBean?.gameId.toString()
        val version = mPartyGameDetailBean?.resourceVersion
        val resourceUrl = mPartyGameDetailBean?.resourceUrl
        // A null resourceUrl reports failure.
        if (resourceUrl != null) {
            // When no update is needed, the cached package counts as current and success is
            // reported at once, without showing progress.
            if (ResourceCache.needsUpdate(gameId, version!!)) {
                binding.downloadLayout.root.visibility = View.VISIBLE
                ResourceCache.downloadResource(gameId, version, resourceUrl, object : DownloadListener {
                    override fun onProgress(progress: Float, downloadSize: Long, totalSize: Long) {
                        // The progress float is cut toward zero for the bar, so 42.7 shows as 42.
                        val sizeText = "${FormatUtils.formatSize(downloadSize)}M/${FormatUtils.formatSize(totalSize)}M"
                        binding.downloadLayout.tvProgress.text = "正在下载…$sizeText"
                        binding.downloadLayout.progressBar.progress = progress.toInt()
                    }

                    override fun onSuccess(file: File?) {
                        // The version is recorded only after a successful download.
                        ResCacheManager.instance.saveVersion(gameId, version)
                        resLoadCallback?.onLoadSuccess(mPartyGameDetailBean)
                    }

                    override fun onError(errorCode: Int) {
                        // On error the game's recorded version is removed.
                        ResCacheManager.instance.removeVersion(gameId)
                        resLoadCallback?.onLoadFailed()
                    }
                })
            } else {
                resLoadCallback?.onLoadSuccess(mPartyGameDetailBean)
            }
        } else {
            resLoadCallback?.onLoadFailed()
        }
    }

    private fun notifyLoadSuccess() {
        resLoadCallback?.onLoadSuccess(mPartyGameDetailBean)
    }

    private fun notifyLoadFailed() {
        resLoadCallback?.onLoadFailed()
    }

    /**
     * Only lookups that return a view are cached, so an id that is not found is searched again on
     * every call. A cached view stays in the map until clearViewCache, even if it leaves the
     * hierarchy.
     */
    fun getCachedView(id: Int): View ? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}

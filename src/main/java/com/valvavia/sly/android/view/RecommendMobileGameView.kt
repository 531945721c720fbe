/*
 * Shows a four-column grid of recommended mobile games inside a popup and drives each game's
 * download, install or launch from the grid's button. The public requestRecommendGames,
 * onGameListLoaded and onPackageInfoLoaded form two request and response pairs: one fills the
 * list, the other turns a download tap into a download or a launch prompt. The pushBean field
 * carries the tapped game from handleDownloadClick to onPackageInfoLoaded. Aria callbacks, active
 * only while the view is attached, push every task state change back into the adapter so rows
 * follow the download.
 */
package com.valvavia.sly.android.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.task.DownloadTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MobileGameDetailActivity
import com.valvavia.sly.android.adapter.HotMobileGameAdapter
import com.valvavia.sly.android.bean.GameInfoExt
import com.valvavia.sly.android.bean.GamePackageInfo
import com.valvavia.sly.android.bean.GamePushBean
import com.valvavia.sly.android.bean.PushConfig
import com.valvavia.sly.android.databinding.ViewRecommendMobileGameBinding
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.helper.GameDownloadHelper
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import org.greenrobot.eventbus.EventBus

class RecommendMobileGameView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : VbFrameLayout<ViewRecommendMobileGameBinding>(context, attrs) {

    /**
     * Stays null until initView runs setupViews, which is why every use goes through a safe call.
     */
    private var adapter: HotMobileGameAdapter? = null

    /**
     * Receives true only when the loaded list has at least one game, so the host can decide
     * whether to show the popup at all.
     */
    var canShowPopupCallback: ((Boolean) -> Unit)? = null

    /**
     * Holds the game whose button started a package lookup, because the package response lacks the
     * id, name and logo. A second tap before the reply replaces it, so the reply is paired with
     * the newer game.
     */
    private var pushBean: GamePushBean? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The annotated Aria callbacks below reach this view only between attach and detach, when
        // it is registered with Aria.
        Aria.download(this).register()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Matches the register in onAttachedToWindow, so a detached view gets no further download
        // callbacks.
        Aria.download(this).unRegister()
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): ViewRecommendMobileGameBinding {
        return ViewRecommendMobileGameBinding.inflate(inflater, container, attachToParent)
    }

    override fun initView() {
        setupViews()
    }

    private fun setupViews() {
        viewBinding?.ivClose?.setOnClickListener { onCloseButtonClick(it) }
        viewBinding?.rvGame?.apply {
            layoutManager = GridLayoutManager(context, 4)
            addItemDecoration(
                SpacingDecoration(SizeUtils.dp2px(2F), SizeUtils.dp2px(16F), false)
            )
            val recyclerView = this
            // Inside apply, this assignment sets RecyclerView.adapter, while the also block copies
            // the same instance into this view's own field.
            adapter =
                HotMobileGameAdapter(R.layout.item_mobile_game_grid_4).apply {
                    setOnItemChildClickListener { adapter, view, position ->
                        onGameItemChildClick(recyclerView, adapter, view, position)
                    }
                }.also {
                    this@RecommendMobileGameView.adapter = it
                }
        }
    }

    private fun onCloseButtonClick(view: View) {
        EventBus.getDefault().post(EventMessage("EVENT_CLOSE_LELE_RECOMMEND_POPUP"))
        // The close event goes out before MainActivity starts, and the jump flag is passed both as
        // an argument and inside the bundle.
        val activity = context as Activity
        val bundle = Bundle().apply {
            putBoolean("jumpToMobileGameArea", true)
        }
        MainActivity.start(activity, jumpToMobileGameArea = true, bundle = bundle)
    }

    private fun onGameItemChildClick(
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Looks the item up through this view's field, not the adapter parameter. A tap outside
        // the download button with no item at that position does nothing.
        val item = this.adapter?.getItem(position)
        if (view.id == R.id.load_status_btn) {
            handleDownloadClick(item)
        } else {
            if (item != null) {
                MobileGameDetailActivity.start(
                    recyclerView.context, item.id
                )
                EventBus.getDefault().post(EventMessage("EVENT_CLOSE_LELE_RECOMMEND_POPUP"))
            }
        }
    }

    /**
     * Example: a game never downloaded has no entity, so state is null, which falls to the last
     * branch and triggers a package lookup.
     */
    private fun handleDownloadClick(item: GamePushBean?) {
        val entity = item?.downloadEntity
        val state = entity?.state
        // Aria states: 4 running, 5 pre, 6 post-pre -> stop; 2 stopped -> resume; 1 complete
        if (state == 4 || state == 5 || state == 6) {
            // The entity cannot be null here because state was read from it.
            Aria.download(this).load(entity!!.id).stop()
        } else if (state == 2) {
            Aria.download(this).load(entity!!.id).resume()
        } else {
            // Covers a null state and any state not handled above, starting a fresh download path
            // through the package lookup.
            if (state != 1) {
                pushBean = item
                item?.pkgName?.also { requestGamePackage(it) }
            } else if (!entity!!.isPackageInstalled()) {
                AppUtils.installApp(entity.filePath)
                EventBus.getDefault().post(EventMessage("EVENT_CLOSE_LELE_RECOMMEND_POPUP"))
            } else {
                // Complete and already installed: launch the app and report the start with the
                // item id.
                AppUtils.launchApp(GameDownloadHelper.run { entity.toGameInfo() }?.packageName)
                GameStartRequester.startMobileGame(this, item!!.id)
            }
        }
    }

    @Download.onPre
    fun onDownloadPre(task: DownloadTask?) {
        // Each callback from here down forwards the task's entity to the adapter so that row
        // redraws with the new state, even when the task is null.
        this.adapter?.onDownloadUpdate(task?.entity)
    }

    @Download.onWait
    fun onDownloadWait(task: DownloadTask?) {
        this.adapter?.onDownloadUpdate(task?.entity)
    }

    @Download.onTaskStop
    fun onDownloadStop(task: DownloadTask?) {
        this.adapter?.onDownloadUpdate(task?.entity)
    }

    @Download.onTaskRunning
    fun onDownloadRunning(task: DownloadTask?) {
        this.adapter?.onDownloadUpdate(task?.entity)
    }

    @Download.onTaskCancel
    fun onDownloadCancel(task: DownloadTask?) {
        this.adapter?.onDownloadUpdate(task?.entity)
    }

    @Download.onTaskComplete
    fun onDownloadComplete(task: DownloadTask?) {
        adapter?.onDownloadUpdate(task?.entity)
        // Stops after the row refresh when no game info can be built from the entity, so no
        // install prompt appears.
        val gameInfo = GameDownloadHelper.run { task?.entity.toGameInfo() } ?: return
        val message = "[${gameInfo.gameName}]下载好了，快来安装吧～"
        context.showCommonPopup("温馨提示", message, onOk = {
            AppUtils.installApp(task?.entity?.filePath)
        })
    }

    @Download.onTaskFail
    fun onDownloadFail(task: DownloadTask?, e: Exception?) {
        this.adapter?.onDownloadUpdate(task?.entity)
    }

    @Download.onTaskResume
    fun onDownloadResume(task: DownloadTask?) {
        this.adapter?.onDownloadUpdate(task?.entity)
    }

    private fun DownloadEntity.isPackageInstalled(): Boolean {
        // Checks installation by the package name carried in the game info derived from this
        // entity.
        return GameDownloadHelper.isPackageInstalled(GameDownloadHelper.run { this@isPackageInstalled.toGameInfo() }?.packageName)
    }

    fun requestRecommendGames(pushConfig: PushConfig?) {
        // Requests up to 8 games, limited to the config's ids when present. pushConfig may be
        // null, giving null ids.
        HttpUtil.loadScenePushGames(this, pageSize = 8, gameIds = pushConfig?.gameIds, type = 3)
    }

    fun onGameListLoaded(hotMobileGameList: ResponseItem<List<GamePushBean>>?) {
        canShowPopupCallback?.also {
            // A null response or empty data reports false, and the callback runs before the list
            // is set.
            it(!hotMobileGameList?.data.isNullOrEmpty())
        }
        adapter?.setList(hotMobileGameList?.data)
    }

    private fun requestGamePackage(packageName: String) {
        HttpUtil.requestGamePackageInfo(this, packageName)
    }

    fun onPackageInfoLoaded(gameInfoList: ResponseItem<List<GamePackageInfo>>?) {
        // Only the first package entry is used, and a null or empty response does nothing.
        gameInfoList?.data?.getOrNull(0)?.also { gameInfo ->
            if (GameDownloadHelper.isPackageInstalled(gameInfo.pkgName)) {
                // Already installed: on confirmation, launch it and report the start when a tapped
                // game is known.
                context.showCommonPopup("温馨提示", "游戏已下载，是否立即启动？", onOk = {
                    AppUtils.launchApp(gameInfo.pkgName)
                    pushBean?.id?.also {
                        GameStartRequester.startMobileGame(this, it)
                    }
                })
            } else {
                // Storage permission needs a FragmentActivity on top; otherwise nothing happens.
                val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return
                GameDownloadHelper.requestStoragePermission(
                    activity
                ) {
                    // Merges display fields from the tapped game, with fallbacks when pushBean is
                    // null, with download fields from the package response.
                    val gameInfoExt = GameInfoExt().apply {
                        gameId = pushBean?.id ?: 0L
                        gameName = pushBean?.name ?: ""
                        gameIcon = pushBean?.logo ?: ""
                        downloadUrl = gameInfo.downUrl
                        convertFileSize = gameInfo.downSize
                        version = gameInfo.version
                        packageName = gameInfo.pkgName
                    }
                    GameDownloadHelper.startDownload(activity, gameInfoExt)
                }
            }
        }
    }
}

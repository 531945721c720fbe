/*
 * A centered popup that lists a scene's pushed mobile games in a grid and lets the user download,
 * pause, resume, install or launch each one. onCreate registers the popup with Aria and builds the
 * list, and beforeDismiss unregisters it, so the @Download handlers feed the adapter only while
 * the popup is open. requestRecommendGames asks HttpUtil for the games, and the result is expected
 * in setNewDiffData. Tapping a game that is not yet downloaded stores it in selectedGame and
 * requests its package info. requestPackageInfoSuccess then reads that stored game to launch it or
 * start the download.
 */
package com.valvavia.sly.android.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.inf.IEntity
import com.arialyy.aria.core.task.DownloadTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MobileGameDetailActivity
import com.valvavia.sly.android.adapter.HotMobileGameAdapter
import com.valvavia.sly.android.bean.GameInfoExt
import com.valvavia.sly.android.bean.GamePackageInfo
import com.valvavia.sly.android.bean.GamePushBean
import com.valvavia.sly.android.bean.PushConfig
import com.valvavia.sly.android.bean.ScenePushBean
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.helper.GameDownloadHelper
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.SpacingDecoration

/**
 * 热门推荐弹窗
 */
@SuppressLint("ViewConstructor")
class RecommendMobileGamePopup(
    context: Context,
    private val scenePushBean: ScenePushBean
) : CenterPopupView(context), RequestLoadingCallback {

    /**
     * Created lazily and shared by setNewDiffData, which replaces its items, and by every download
     * handler, which refreshes the matching item.
     */
    private val gameAdapter: HotMobileGameAdapter by lazy {
        HotMobileGameAdapter(R.layout.item_mobile_game_grid_3)
    }

    /**
     * Receives true when the list given to setNewDiffData holds at least one game. It receives
     * false for a null response, null data or an empty list.
     */
    var canShowPopupCallback: ((Boolean) -> Unit)? = null

    /**
     * Set only in the not-downloaded branch of handleDownloadClick. It keeps the last tapped game,
     * so a package response is always paired with the most recent tap.
     */
    private var selectedGame: GamePushBean? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_recommend_mobile_game
    }


    override fun beforeDismiss() {
        super.beforeDismiss()
        // This pairs with register in onCreate. Without it, Aria would keep invoking the @Download
        // handlers on a dismissed popup.
        Aria.download(this).unRegister()
    }

    override fun onCreate() {
        // Registering before initView means download events reach the adapter as soon as the list
        // can show them.
        Aria.download(this).register()
        initView()
    }

    private val ivClose by lazy {
        findViewById<View>(R.id.iv_close)
    }

    private val tvTitle by lazy {
        findViewById<TextView>(R.id.tv_title)
    }

    private val recyclerView by lazy {
        findViewById<RecyclerView>(R.id.recycler_view)
    }

    // 通知是否有可展示的游戏，并刷新列表
    fun setNewDiffData(item: ResponseItem<List<GamePushBean>>?) {
        if (canShowPopupCallback != null) {
            // For example, data of one game gives true and an empty list gives false. The callback
            // fires before the adapter's list is replaced.
            canShowPopupCallback?.invoke(item?.data.isNullOrEmpty().not())
        }
        gameAdapter.setList(item?.data)
    }

    fun initView() {
        val title = scenePushBean.title
        // An empty scene title falls back to the built-in default title.
        tvTitle.text = title.ifEmpty { "热门推荐" }
        ivClose.setOnClickListener {
            dismiss()
        }
        recyclerView.let {
            it.layoutManager = GridLayoutManager(it.context, 3)
            // Each call adds another decoration on top of the last, so initView is meant to run
            // once, from onCreate.
            it.addItemDecoration(SpacingDecoration(SizeUtils.dp2px(16f), SizeUtils.dp2px(14f), false))
            gameAdapter.setOnItemChildClickListener { _, view, position ->
                val item = gameAdapter.getItem(position)
                // Only the status button drives the download flow. A tap on any other child view
                // opens the game's detail page and closes the popup.
                if (view.id == R.id.load_status_btn) {
                    // 点击中间按钮 游戏操作
                    handleDownloadClick(item)
                } else {
                    // 点击条目 跳转详情
                    MobileGameDetailActivity.start(it.context, item.id)
                    dismiss()
                }
            }
            it.adapter = gameAdapter
        }
    }

    fun isGameInstalled(entity: DownloadEntity): Boolean {
        // The download entity is mapped back to game info, and a null package name is passed on
        // unchanged to the installed check.
        val gameInfo = GameDownloadHelper.run { entity.toGameInfo() }
        return GameDownloadHelper.isPackageInstalled(gameInfo?.packageName)
    }

    // 处理下载/安装/启动按钮点击
    fun handleDownloadClick(game: GamePushBean?) {
        val entity = game?.downloadEntity
        // For example, a RUNNING task is stopped, a STOP task is resumed, and a COMPLETE task is
        // installed or launched. A null entity or any other state starts a fresh package lookup.
        when (entity?.state) {
            IEntity.STATE_RUNNING, IEntity.STATE_PRE, IEntity.STATE_POST_PRE -> {
                Aria.download(this).load(entity.id).stop()
            }

            IEntity.STATE_STOP -> {
                Aria.download(this).load(entity.id).resume()
            }

            IEntity.STATE_COMPLETE -> {
                if (!isGameInstalled(entity)) {
                    // 安装未安装
                    AppUtils.installApp(entity.filePath)
                    // The popup closes after handing the APK at entity.filePath to the installer.
                    dismiss()
                } else {
                    // 启动已安装
                    val gameInfo = GameDownloadHelper.run { entity.toGameInfo() }
                    AppUtils.launchApp(gameInfo?.packageName)
                    // The `!!` holds here because a non-null entity could only come from a
                    // non-null game.
                    GameStartRequester.startGame(this, game!!.id)
                }
            }

            else -> {
                // 未下载，开始下载
                selectedGame = game
                // A null game or package name returns without a request. selectedGame has already
                // been overwritten by then.
                requestGameByPackage(game?.pkgName ?: return)
            }
        }
    }

    /**
     * All eight handlers forward the task's entity, possibly null, so the adapter can redraw that
     * game's progress and button.
     */
    @Download.onPre
    fun onDownloadPre(task: DownloadTask?) {
        gameAdapter.onDownloadUpdate(task?.entity)
    }

    @Download.onTaskRunning
    fun onDownloadTaskRunning(task: DownloadTask?) {
        gameAdapter.onDownloadUpdate(task?.entity)
    }

    @Download.onTaskResume
    fun onDownloadTaskResume(task: DownloadTask?) {
        gameAdapter.onDownloadUpdate(task?.entity)
    }

    @Download.onTaskStop
    fun onDownloadTaskStop(task: DownloadTask?) {
        gameAdapter.onDownloadUpdate(task?.entity)
    }

    @Download.onTaskCancel
    fun onDownloadTaskCancel(task: DownloadTask?) {
        gameAdapter.onDownloadUpdate(task?.entity)
    }

    @Download.onTaskFail
    fun onDownloadTaskFail(task: DownloadTask?, e: Exception?) {
        gameAdapter.onDownloadUpdate(task?.entity)
    }

    @Download.onWait
    fun onDownloadWait(task: DownloadTask?) {
        gameAdapter.onDownloadUpdate(task?.entity)
    }

    @Download.onTaskComplete
    fun onDownloadTaskComplete(task: DownloadTask?) {
        gameAdapter.onDownloadUpdate(task?.entity)
    }

    // 请求游戏包信息
    fun requestGameByPackage(pkgName: String) {
        // The popup is passed as the request's loading callback.
        HttpUtil.requestGamePackageInfo(this, pkgName)
    }

    // 处理包信息响应
    fun requestPackageInfoSuccess(item: ResponseItem<List<GamePackageInfo>>?) {
        // Only the first package entry is used. A null or empty response ends here.
        val packageInfo = item?.data?.getOrNull(0) ?: return
        if (GameDownloadHelper.isPackageInstalled(packageInfo.pkgName)) {
            // An already installed package skips the download. On OK it launches the game and
            // reports the start only if a game was selected.
            context.showCommonPopup("温馨提示", "游戏已下载，是否立即启动？", onOk = {
                AppUtils.launchApp(packageInfo.pkgName)
                selectedGame?.id?.let { gameId ->
                    GameStartRequester.startGame(this, gameId)
                }
            })
        } else {
            // The permission request needs a FragmentActivity on top, and with any other activity
            // nothing happens.
            val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return
            GameDownloadHelper.requestStoragePermission(activity) {
                val gameInfo = GameInfoExt().apply {
                    // Without a selected game, the id falls back to 0 and the name and icon fall
                    // back to empty strings.
                    gameId = selectedGame?.id ?: 0
                    gameName = selectedGame?.name.orEmpty()
                    gameIcon = selectedGame?.logo.orEmpty()
                    downloadUrl = packageInfo.downUrl
                    convertFileSize = packageInfo.downSize
                    version = packageInfo.version
                    this.packageName = packageInfo.pkgName
                }
                GameDownloadHelper.startDownload(activity, gameInfo)
            }
        }
    }

    fun requestRecommendGames() {
        val gson = GsonUtils.fromJson(scenePushBean.pushConfig, PushConfig::class.java)
        // 提取 gameIds
        val gameIds = gson?.gameIds
        // Six games fill two rows of the three-column grid.
        HttpUtil.loadScenePushGames(this, pageSize = 6, gameIds = gameIds, type = 3)
    }

}

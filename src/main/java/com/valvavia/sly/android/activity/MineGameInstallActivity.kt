/*
 * Lists every download task held by the Aria download manager, split into a pending-install list
 * and an installed list by whether the package named in each task's game info is on the device.
 * Tasks can be paused and resumed in bulk or one at a time, installed, relaunched, deleted,
 * uninstalled or re-downloaded as updates. Installing and uninstalling only hand off to the
 * system: the entity is first stored in pendingInstallEntity or pendingRemoveEntity, and the list
 * change happens later, when an EVENT_PACKAGE_ADDED or EVENT_PACKAGE_REMOVED message consumes that
 * field. Installed games are checked against server package info, and those with a newer online
 * version collect in updateAppMap for "update all". Aria task callbacks push each changed entity
 * into both adapters.
 */
package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import callback.ClickListener
import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.task.DownloadTask
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MobileGameInstallAdapter
import com.valvavia.sly.android.bean.GameInfoExt
import com.valvavia.sly.android.bean.GamePackageInfo
import com.valvavia.sly.android.databinding.ActivityMineGameInstallBinding
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.enum_.LoadStatusType
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.helper.ApkNotificationManager
import com.valvavia.sly.android.helper.GameDownloadHelper
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.lxj.xpopup.XPopup

/**
 * 下载安装-暂存页面
 *
 */
class MineGameInstallActivity : VbBaseActivity<ActivityMineGameInstallBinding>() {
    // 待安装的下载项
    private val waitAdapter: MobileGameInstallAdapter by lazy { MobileGameInstallAdapter() }

    // 已安装的下载项
    private val installedAdapter: MobileGameInstallAdapter by lazy { MobileGameInstallAdapter() }

    // 待更新应用数据，key为包名
    private val updateAppMap: HashMap<String, GameInfoExt> by lazy { hashMapOf() }

    // 待安装的下载项
    private var pendingInstallEntity: DownloadEntity? = null

    // 待删除的下载项
    private var pendingRemoveEntity: DownloadEntity? = null

    // 是否暂停所有任务
    private var allTasksPaused = false

    /**
     * Inflates the layout attached to the container supplied by the base activity (attachToParent
     * is true).
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityMineGameInstallBinding {
        return ActivityMineGameInstallBinding.inflate(inflater, container, true)
    }

    /**
     * Both lists share onItemStatusClick for their status buttons. They differ only in the menu
     * type they pass (1 for pending, 2 for installed) and in whether the uninstall entry is
     * offered.
     */
    override fun initView() {
        viewBinding?.ivBack?.setOnClickListener {
            onBackClick(it)
        }
        viewBinding?.rvWaitInstall?.apply {
            layoutManager = LinearLayoutManager(this@MineGameInstallActivity)
            // With no item animator, notifyItemChanged redraws a row in place without change
            // animations, even when download callbacks refresh rows often.
            itemAnimator = null
            adapter = waitAdapter
            waitAdapter.setOnItemChildClickListener { adapter, view, position ->
                onWaitItemChildClick(adapter, view, position)
            }
            waitAdapter.actionListener = { status, entity ->
                onItemStatusClick(entity, status)
            }
        }
        viewBinding?.rvInstalled?.apply {
            layoutManager = LinearLayoutManager(this@MineGameInstallActivity)
            itemAnimator = null
            adapter = installedAdapter
            installedAdapter.setOnItemChildClickListener { adapter, view, position ->
                onInstalledItemChildClick(adapter, view, position)
            }
            installedAdapter.actionListener = { status, entity ->
                onItemStatusClick(entity, status)
            }
        }
        viewBinding?.tvPauseAll?.setOnClickListener {
            onToggleAllTasksClick(it)
        }
        viewBinding?.tvUpdateAll?.setOnClickListener {
            onUpdateAllClick(it)
        }
        viewBinding?.tvGoHome?.setOnClickListener {
            onHomeClick(it)
        }
    }

    override fun initData() {
        // Registration must come before Aria can deliver the @Download-annotated callbacks below
        // to this activity.
        Aria.download(this).register()
        val downloadEntities = Aria.download(this).taskList
        // With no tasks, only the empty view is shown and the method returns early. Both adapters
        // stay empty, the group visibilities keep their layout defaults, and no update check is
        // made.
        if (downloadEntities.isNullOrEmpty()) {
            // 显示空布局
            viewBinding?.llEmpty?.visibility = View.VISIBLE
            return
        }
        val installedEntities = arrayListOf<DownloadEntity>()
        val waitEntities = arrayListOf<DownloadEntity>()
        val gameInfos = arrayListOf<GameInfoExt>()
        downloadEntities.forEach {
            // toGameInfo can yield null, and its package name (possibly null) decides the split.
            // Only installed tasks with non-null game info are queued for the update check.
            val gameInfo = GameDownloadHelper.run { it.toGameInfo() }
            if (GameDownloadHelper.isPackageInstalled(gameInfo?.packageName)) {
                installedEntities.add(it)
                gameInfo?.let {
                    gameInfos.add(it)
                }
            } else {
                waitEntities.add(it)
            }
        }
        // 更新待安装列表UI
        waitAdapter.setList(waitEntities)
        viewBinding?.tvWaitInstallTitle?.text = String.format("待安装（%s）", waitEntities.size)
        viewBinding?.groupWaitInstall?.visibility = if (waitEntities.isEmpty()) View.GONE else View.VISIBLE
        // 更新已安装列表UI
        installedAdapter.setList(installedEntities)
        viewBinding?.tvInstalledTitle?.text = String.format("已安装（%s）", installedEntities.size)
        viewBinding?.groupInstalled?.visibility = if (installedEntities.isEmpty()) View.GONE else View.VISIBLE
        // Only installed games are checked for updates, since pending ones have no installed
        // version to compare against.
        requestUpdateApp(gameInfos)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * 更新全部
     *
     * @param view 触发事件的View对象
     */
    private fun onUpdateAllClick(view: View) {
        updateAll()
    }

    /**
     * 下载项按钮点击回调
     *
     * @param entity 下载项
     * @param status 下载状态
     */
    private fun onItemStatusClick(entity: DownloadEntity, status: Int) {
        onStatusButtonClick(status, entity)
    }

    /**
     * 全部（恢复/暂停）
     *
     * @param view 触发事件的View对象
     */
    private fun onToggleAllTasksClick(view: View) {
        // The paused flag lives only in this activity and is not read back from Aria. It starts
        // false on every launch, so the first tap always calls stopAllTask, even if the tasks are
        // already stopped.
        if (!allTasksPaused) {
            Aria.download(this).stopAllTask()
        } else {
            Aria.download(this).resumeAllTask()
        }
        allTasksPaused = !allTasksPaused
        if (allTasksPaused) {
            viewBinding?.tvPauseAll?.text = "继续全部"
        } else {
            viewBinding?.tvPauseAll?.text = "暂停全部"
        }
    }

    /**
     * 点击回到首页
     *
     * @param view 点击的View对象
     */
    private fun onHomeClick(view: View) {
        // Opens the main screen with backToHome set, then closes this page.
        MainActivity.start(this, backToHome = true)
        finish()
    }

    /**
     * 待安装列表Item中包含的ChildView被点击回调
     *
     * @param adapter adapter
     * @param view 点击的View
     * @param position 对应Item的下标
     */
    private fun onWaitItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The row is read from waitAdapter itself rather than from the adapter parameter. Type 1
        // tells onActionSelected which list to remove the row from.
        val entity = waitAdapter.getItem(position)
        when (view.id) {
            R.id.iv_action_more -> {
                showActionMenu(view, 1, entity, false)
            }
        }
    }

    /**
     * 已安装列表Item中包含的ChildView被点击回调
     *
     * @param adapter adapter
     * @param view 点击的View
     * @param position 对应Item的下标
     */
    private fun onInstalledItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val entity = installedAdapter.getItem(position)
        when (view.id) {
            R.id.iv_action_more -> {
                showActionMenu(view, 2, entity, true)
            }
        }
    }

    /**
     * 显示操作菜单
     *
     * @param anchor 菜单依附的View
     * @param type 下载项类型
     * @param entity 下载项
     * @param showUninstall 是否显示卸载按钮
     */
    private fun showActionMenu(
        anchor: View,
        type: Int,
        entity: DownloadEntity,
        showUninstall: Boolean
    ) {
        // Delete is always offered. Uninstall is added only for the installed list.
        var items = listOf(deleteTaskLabel)
        if (showUninstall) {
            items = listOf(deleteTaskLabel, uninstallGameLabel)
        }
        // The popup is anchored to the tapped view, 10dp lower, and is destroyed when dismissed.
        XPopup.Builder(this).hasShadowBg(false).isDestroyOnDismiss(true).atView(anchor)
            .offsetY(SizeUtils.dp2px(10f))
            .asAttachList(
                items.toTypedArray(),
                null,
                { i, s ->
                    onActionSelected(type, s, entity)
                },
                R.layout.attach_room_list_view,
                R.layout.attach_room_list_item_view
            )
            .show()
    }

    /**
     * 菜单项点击回调
     *
     * @param i 下载项类型（1为待安装，2为已安装）
     * @param s 菜单项文本
     * @param entity 下载项
     */
    private fun onActionSelected(i: Int, s: String, entity: DownloadEntity) {
        // Each branch only builds a confirmation dialog. The real action runs inside
        // ConfirmClickListener, so it happens only after the confirm button is tapped.
        when (s) {
            deleteTaskLabel -> {
                val dialog = CommonPopupV2(
                    this,
                    "删除任务",
                    "确定删除这条任务吗？",
                    "取消",
                    "确定"
                )
                dialog.setClickListener(ConfirmClickListener {
                    // 取消任务
                    Aria.download(this).load(entity.id).cancel(true)
                    // 从列表移除
                    if (i == 1) {
                        waitAdapter.remove(entity)
                    } else {
                        installedAdapter.remove(entity)
                    }
                    refreshViewState()
                })
                XPopup.Builder(this).asCustom(dialog).show()
            }

            uninstallGameLabel -> {
                val dialog = CommonPopupV2(
                    this,
                    uninstallGameLabel,
                    "卸载后会清空应用数据且无法恢复，确定卸载吗？",
                    "取消",
                    "确定"
                )
                dialog.setClickListener(ConfirmClickListener {
                    // The entity is remembered before the system uninstall starts. The list does
                    // not change here; onPackageRemoved removes the row once EVENT_PACKAGE_REMOVED
                    // arrives and the package is really gone.
                    pendingRemoveEntity = entity
                    var gameInfo = GameDownloadHelper.run { entity.toGameInfo() }
                    AppUtils.uninstallApp(gameInfo?.packageName)
                })
                XPopup.Builder(this).asCustom(dialog).show()
            }
        }
    }

    /**
     * 请求更新应用信息
     *
     * @param items 已安装应用的游戏信息
     */
    private fun requestUpdateApp(items: List<GameInfoExt>) {
        // Package names are joined with commas, e.g. "a.b" and "c.d" become "a.b,c.d".
        val packageNames = items.map {
            it.packageName
        }.joinToString(separator = ",")
        HttpUtil.requestGamePackageInfo(this, packageNames)
    }

    /**
     * 应用更新信息获取回调
     *
     * @param item 响应数据对象
     */
    fun onPackageInfoLoaded(item: ResponseItem<List<GamePackageInfo>>?) {
        // A null or empty response leaves every row unchanged, but the "update all" label is still
        // rewritten with the current map size.
        val data = item?.data
        if (!data.isNullOrEmpty()) {
            // Every installed row is compared against every returned package (rows × packages),
            // matching on package name.
            installedAdapter.data.forEachIndexed { index, value ->
                data.forEach { packageInfo ->
                    var gameInfo = GameDownloadHelper.run { value.toGameInfo() }
                    if (gameInfo != null && gameInfo.packageName == packageInfo.pkgName) {
                        gameInfo.apply {
                            // The online version, download URL and size are copied onto the game
                            // info. Later they are serialized back into the entity's str field, so
                            // the row and any re-download use the server values.
                            version = packageInfo.version
                            downloadUrl = packageInfo.downUrl
                            convertFileSize = packageInfo.downSize
                        }
                        // 应用版本号
                        val appVersion = AppUtils.getAppVersionName(gameInfo.packageName)
                        val vc = GameDownloadHelper.parseVersionCode(appVersion)
                        // 线上版本号
                        val onlineVersionCode = GameDownloadHelper.parseVersionCode(packageInfo.version)
                        // Only a strictly greater parsed online code marks an update; an equal or
                        // lower code does not. For the same package, the map keeps its first game
                        // info and ignores later matches.
                        if (onlineVersionCode > vc) {
                            gameInfo.isDownloadedUpdate = false
                            if (!updateAppMap.containsKey(gameInfo.packageName)) {
                                updateAppMap[gameInfo.packageName!!] = gameInfo
                            }
                        }
                        // The row is rewritten and redrawn even when no update was found, so the
                        // server fields always land in str.
                        value.str = GsonUtils.toJson(gameInfo)
                        installedAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
        // The count is the number of distinct packages waiting for an update.
        viewBinding?.tvUpdateAll?.text = String.format("更新全部（%s）", updateAppMap.size)
    }

    /**
     * 更新所有待更新应用
     */
    private fun updateAll() {
        // Does nothing when no updates are known. The map is never cleared after starting, so
        // pressing again restarts the same downloads.
        if (updateAppMap.isEmpty()) {
            return
        }
        // Downloads start only inside the permission callback, one per queued game info.
        GameDownloadHelper.requestStoragePermission(this) {
            updateAppMap.values.forEach {
                GameDownloadHelper.startDownload(this@MineGameInstallActivity, it)
            }
        }
    }

    // 包安装成功
    private fun onPackageAdded() {
        // The pending entity is moved only if its package now reports as installed. Otherwise it
        // is dropped, because the field is cleared at the end regardless, so any package-added
        // event ends the wait.
        pendingInstallEntity?.takeIf { isPackageInstalled(it) }?.let {
            // 获取游戏信息
            val gameInfo = GameDownloadHelper.run { it.toGameInfo() }
            gameInfo?.apply {
                // The downloaded file is now installed, so the update-downloaded flag is reset and
                // saved into the entity's JSON.
                isDownloadedUpdate = false
                it.str = GsonUtils.toJson(gameInfo)
            }
            // 取消安装完成的项的通知
            ApkNotificationManager.removeNotification(it)
            // 从待安装移除
            waitAdapter.remove(it)
            // The entity leaves the pending list and is appended to the installed list, then
            // titles and visibilities are recomputed.
            installedAdapter.addData(it)
            refreshViewState()
        }
        pendingInstallEntity = null
    }

    // 包卸载成功
    private fun onPackageRemoved() {
        // Same pattern as onPackageAdded: act only if the remembered package is really gone, then
        // always clear the field.
        pendingRemoveEntity?.let {
            if (!isPackageInstalled(it)) {
                // 从已安装列表移除
                installedAdapter.remove(it)
                // 移除通知栏
                ApkNotificationManager.removeNotification(it)
                // 移除下载流水
                Aria.download(this).load(it.id).removeRecord()
                refreshViewState()
            }
        }
        pendingRemoveEntity = null
    }

    /**
     * 刷新游戏列表和空视图状态显示
     */
    private fun refreshViewState() {
        // Everything is derived from current adapter data. The empty view shows only when both
        // lists are empty, and each section hides when its own list is empty.
        viewBinding?.groupWaitInstall?.visibility =
            if (waitAdapter.data.isEmpty()) View.GONE else View.VISIBLE
        viewBinding?.groupInstalled?.visibility =
            if (installedAdapter.data.isEmpty()) View.GONE else View.VISIBLE
        viewBinding?.llEmpty?.visibility =
            if (waitAdapter.data.isEmpty() && installedAdapter.data.isEmpty()) View.VISIBLE else View.GONE

        viewBinding?.tvWaitInstallTitle?.text = String.format("待安装（%s）", waitAdapter.data.size)
        viewBinding?.tvInstalledTitle?.text = String.format("已安装（%s）", installedAdapter.data.size)
    }

    override fun onEventMessage(eventMessage: EventMessage) {
        when (eventMessage.code) {
            "EVENT_INSTALL" -> {
                // The message data is expected to be the APK path. The matching pending row
                // becomes the install candidate, or null when the path is not a String or no row
                // matches.
                val apkFilePath = eventMessage.data as? String
                pendingInstallEntity = waitAdapter.data.find { it.filePath == apkFilePath }
            }

            "EVENT_PACKAGE_ADDED" -> {
                onPackageAdded()
            }

            "EVENT_PACKAGE_REMOVED" -> {
                onPackageRemoved()
            }
        }
    }

    /**
     * Runs the action only for the dialog's ok_tv. Clicks on any other view, such as cancel, do
     * nothing here.
     */
    private class ConfirmClickListener(private val action: () -> Unit) : ClickListener {
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.ok_tv -> action()
            }
        }
    }

    /**
     * 下载项按钮被点击回调
     *
     * @param i 下载状态
     * @param q 下载项
     */
    private fun onStatusButtonClick(i: Int, q: DownloadEntity) {
        // Dispatches on the row's status: downloading stops, stopped resumes, complete starts
        // installing, update or failure re-downloads after the permission check, and installed
        // launches the game. Any other status is ignored.
        when {
            i == LoadStatusType.DOWNLOADING.type -> {
                Aria.download(this).load(q.id).stop()
            }

            i == LoadStatusType.STOPPING.type -> {
                Aria.download(this).load(q.id).resume()
            }

            // 下载完成
            i == LoadStatusType.DOWNLOAD_COMPLETE.type -> {
                // Remembered before the system installer opens, so onPackageAdded can move this
                // row once the package appears.
                pendingInstallEntity = q
                AppUtils.installApp(q.filePath)
            }

            i == LoadStatusType.UPDATE.type ||
                    i == LoadStatusType.DOWNLOAD_FAIL.type -> {
                GameDownloadHelper.requestStoragePermission(this) {
                    val gameInfo = GameDownloadHelper.run { q.toGameInfo() }
                    GameDownloadHelper.startDownload(this, gameInfo)
                }
            }

            i == LoadStatusType.INSTALLED.type -> {
                val gameInfoExt = GameDownloadHelper.run { q.toGameInfo() }
                AppUtils.launchApp(gameInfoExt?.packageName)
                gameInfoExt?.let {
                    // After launching, the game id is passed to GameStartRequester.getGameInfo,
                    // only when the game info parsed.
                    GameStartRequester.getGameInfo(
                        this@MineGameInstallActivity,
                        it.gameId
                    )
                }
            }
        }
    }

    /**
     * 判断应用是否已安装
     *
     * @param entity 下载项
     * @return 是否已安装
     */
    private fun isPackageInstalled(entity: DownloadEntity): Boolean {
        // Installed state is judged by the package name in the entity's game info, not by the
        // downloaded file.
        val gameInfo = GameDownloadHelper.run { entity.toGameInfo() }
        return GameDownloadHelper.isPackageInstalled(gameInfo?.packageName)
    }


    /**
     * Every task callback hands the entity to both adapters, since a task's row may be in either
     * list. Installed-list rows can be downloading an update.
     */
    @Download.onTaskFail
    fun onDownloadFail(task: DownloadTask?, e: Exception?) {
        waitAdapter.updateEntity(task?.entity)
        installedAdapter.updateEntity(task?.entity)
    }

    @Download.onTaskRunning
    fun onDownloadRunning(task: DownloadTask?) {
        waitAdapter.updateEntity(task?.entity)
        installedAdapter.updateEntity(task?.entity)
    }

    @Download.onTaskStop
    fun onDownloadStop(task: DownloadTask?) {
        waitAdapter.updateEntity(task?.entity)
        installedAdapter.updateEntity(task?.entity)
    }

    @Download.onTaskResume
    fun onDownloadResume(task: DownloadTask?) {
        waitAdapter.updateEntity(task?.entity)
        installedAdapter.updateEntity(task?.entity)
    }

    @Download.onTaskCancel
    fun onDownloadCancelled(task: DownloadTask?) {
        waitAdapter.updateEntity(task?.entity)
        installedAdapter.updateEntity(task?.entity)
    }

    @Download.onTaskComplete
    fun onDownloadComplete(task: DownloadTask?) {
        task?.entity?.let {
            var gameInfo = GameDownloadHelper.run { it.toGameInfo() }
            // Before both lists refresh, isDownloadedUpdate = true is stored in the entity's JSON.
            // onPackageAdded sets it back to false once the install is seen.
            gameInfo?.apply {
                isDownloadedUpdate = true
                it.str = GsonUtils.toJson(gameInfo)
            }
            waitAdapter.updateEntity(it)
            installedAdapter.updateEntity(it)
        }
    }

    companion object {
        /**
         * These strings are both the menu text and the keys onActionSelected matches on. The
         * uninstall label is also the uninstall dialog's title.
         */
        const val deleteTaskLabel = "删除任务"
        const val uninstallGameLabel = "卸载游戏"

        /**
         * Opens this page from any context with a plain explicit intent.
         */
        fun start(cxt: Context) {
            cxt.startActivity(Intent(cxt, MineGameInstallActivity::class.java))
        }
    }
}

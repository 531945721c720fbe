/*
 * Shows one mobile game's detail page and drives its download button through fetch, download,
 * install and launch. The page loads through requestGameDetail; onMobileGameDetailLoaded then
 * fills the header, tags and preview carousel and calls bindDownloadState, which rebuilds gameInfo
 * and picks the button state from the matching download task and the installed package. The Aria
 * callbacks, the button click handler and refreshInstalledState all act on that same gameInfo and
 * downloadTaskId, so the detail must be bound before any of them has effect. The carousel
 * auto-plays its first video after a delay, and plays whichever video is snapped to once scrolling
 * stops.
 */
package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GameLibraryAdapter
import com.valvavia.sly.android.adapter.MobileGamePreviewAdapter
import com.valvavia.sly.android.adapter.TagAdapter
import com.valvavia.sly.android.bean.DetailPreview
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.bean.GameInfoExt
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.Video
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityMobileGameDetailBinding
import com.valvavia.sly.android.enum_.LoadStatusType
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.helper.ApkNotificationManager
import com.valvavia.sly.android.helper.GameDownloadHelper
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.SpacingDecoration
import com.valvavia.sly.android.view.player.VideoPlayer
import com.bumptech.glide.request.target.Target

/**
 * Detail screen for one mobile game; opened through Launcher.start, or reloaded in place from a
 * recommendation of associated_type 3.
 */
class MobileGameDetailActivity : VbBaseActivity<ActivityMobileGameDetailBinding>() {

    /**
     * Id of the game on screen; set from the intent extra in initData (0 if absent) and replaced
     * by loadGameById.
     */
    private var gameId = 0L
    /**
     * Id of the download task that a button press should stop or resume; 0 means none, so a press
     * starts a new download instead.
     */
    private var downloadTaskId = 0L
    /**
     * Download descriptor rebuilt by bindDownloadState from gameDetail; the button handler and
     * refreshInstalledState read its URL, package name and version.
     */
    private var gameInfo: GameInfoExt? = null
    private var gameDetail: GameDetailBean? = null

    /**
     * Adapter position last handled by the scroll listener; -1 means none yet, so the first idle
     * snap always counts as a change. Reset on every detail load.
     */
    private var snapPosition = -1
    /**
     * Used only through findSnapView, to find the preview item nearest the center once scrolling
     * stops.
     */
    private val snapHelper = LinearSnapHelper()
    /**
     * Posted 1200 ms after previews are bound; the lifecycle check keeps a late run from starting
     * playback after the activity has stopped.
     */
    private val autoPlayRunnable = Runnable {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return@Runnable
        val layoutManager = viewBinding?.rvPreview?.layoutManager as LinearLayoutManager
        // Mutes the shared player before auto-play, so the first video starts without sound.
        com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(true)
        // Only the item at position 0 auto-plays, and only if it is laid out and holds a
        // VideoPlayer; otherwise the run does nothing.
        layoutManager.findViewByPosition(0)?.let { view ->
            GSYVideoType.setShowType(4)
            view.findViewById<VideoPlayer?>(R.id.video_player)?.let { item ->
                if (!item.isInPlayingState) {
                    item.startPlayLogic()
                }
            }
        }
    }

    /**
     * Shows the dot if any completed Aria task belongs to a package that is not installed. A null
     * task list makes the comparison with true false, which hides the dot.
     */
    private fun updateDownloadDotVisibility() {
        (Aria.download(this).allCompleteTask?.any {
            !GameDownloadHelper.isPackageInstalled(GameDownloadHelper.run { it.toGameInfo() }?.packageName)
        } == true).let {
            if (it) {
                viewBinding?.viewDownloadDot?.visibility = View.VISIBLE
            } else {
                viewBinding?.viewDownloadDot?.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the error layout and switches to dark status bar icons; triggered only from error()
     * with LOAD_ERROR_CODE.
     */
    private fun showErrorLayout() {
        viewBinding?.llError?.visibility = View.VISIBLE
        setImmersionBar(R.color.transparent, statusBarDarkFont = true, fitsSystemWindows = false)
    }

    /**
     * Returns banner URLs in banner order, or null when there are no banners; the preview click
     * handler uses it to open the image viewer.
     */
    private fun getBannerSrcList(): ArrayList<String>? {
        return if (gameDetail?.banner.isNullOrEmpty()) null else arrayListOf<String>().apply {
            gameDetail?.banner?.forEach {
                add(it.src!!)
            }
        }
    }

    /**
     * A new adapter is built on each bind. Clicks route by associated_type: 2 goes through
     * jumpTo(1, …) with the type and id, 3 reloads this activity with the new id, and any other
     * value opens GameDetailActivity.
     */
    private fun createRecommendAdapter(): GameLibraryAdapter {
        return GameLibraryAdapter(R.layout.game_detail_recommend_item_view).apply {
            setOnItemClickListener { _, _, position ->
                val id = getItem(position).id
                when (getItem(position).associated_type) {
                    2 -> {
                        jumpTo(1, Bundle().apply {
                            putInt("associated_type", 2)
                            putLong("gameId", id)
                        })
                    }

                    3 -> {
                        // Reuses this activity instead of starting a new one; the new detail
                        // replaces the current page when it is bound.
                        loadGameById(id)
                    }

                    else -> {
                        GameDetailActivity.start(this@MobileGameDetailActivity, id)
                    }
                }

                // This runs after the branch and reports the clicked id for every type.
                EventReporter.trackClick(null, null, "游戏详情页", "示例云-游戏详情相关推荐", id.toString())
            }
        }
    }

    /**
     * Loads the cover image without a view target (preload) and builds the background in the
     * listener: the image, a blurred copy above it at 0.25 scale with radius 25, then a black_40
     * tint on top.
     */
    private fun loadBlurBackground(imageUrl: String?) {
        Glide.with(this).asDrawable()
            .load(imageUrl)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide's default failure handling run; the background
                    // stays as it was.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    resource?.let { drawable ->
                        val colorDrawable = ColorDrawable(ContextCompat.getColor(this@MobileGameDetailActivity, R.color.black_40))
                        // Blurs a bitmap drawn at the image's own intrinsic size.
                        val bitmap = ImageUtils.fastBlur(
                            drawable.toBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight), 0.25f, 25f
                        )
                        val blurDrawable = BitmapDrawable(resources, bitmap)
                        (LayerDrawable(arrayOf(drawable, blurDrawable, colorDrawable))).let { layerDrawable ->
                            viewBinding?.flBackground?.post {
                                viewBinding?.flBackground?.background = layerDrawable
                            }
                        }
                    }
                    // Returning false keeps Glide's normal handling after the layer is built.
                    return false
                }

            }).preload()
    }

    /**
     * Holds the intent key and error code shared by start, initData and error.
     */
    companion object Launcher {
        const val EXTRA_GAME_ID = "GAME_ID"

        /**
         * Passed with the detail request and matched in error(); only this code shows the error
         * layout.
         */
        const val LOAD_ERROR_CODE = 1

        fun start(context: Context, gameId: Long) {
            val intent = Intent(context, MobileGameDetailActivity::class.java)
            intent.putExtra(EXTRA_GAME_ID, gameId)
            context.startActivity(intent)
        }
    }

    /**
     * Each Aria callback below acts only when the task key equals this game's download URL, so
     * tasks for other games leave the button as it is. Cancel resets the button to INIT with the
     * file size and clears downloadTaskId.
     */
    @Download.onTaskCancel
    fun onDownloadCancel(task: DownloadTask?) {
        val entity = task?.entity ?: return
        if (gameDetail?.packageGame?.down_url == entity.key) {
            viewBinding?.loadStatusBtn?.updateStatus(LoadStatusType.INIT.type, gameInfo?.convertFileSize)
            downloadTaskId = 0L
        }
    }

    /**
     * Sets the paused look; downloadTaskId is kept, so the next press can resume the same task.
     */
    @Download.onTaskStop
    fun onDownloadStop(task: DownloadTask?) {
        val entity = task?.entity ?: return
        if (gameDetail?.packageGame?.down_url == entity.key) {
            viewBinding?.loadStatusBtn?.updateStatus(LoadStatusType.STOPPING.type)
        }
    }

    /**
     * Clears downloadTaskId, so the next press starts a fresh download rather than resuming.
     */
    @Download.onTaskFail
    fun onDownloadFail(task: DownloadTask?, e: Exception?) {
        val entity = task?.entity ?: return
        if (gameDetail?.packageGame?.down_url == entity.key) {
            viewBinding?.loadStatusBtn?.updateStatus(LoadStatusType.DOWNLOAD_FAIL.type)
            downloadTaskId = 0L
        }
    }

    /**
     * Fires repeatedly while downloading and pushes the current size and percent to the button.
     */
    @Download.onTaskRunning
    fun onDownloadRunning(task: DownloadTask?) {
        val entity = task?.entity ?: return
        if (gameDetail?.packageGame?.down_url == entity.key) {
            viewBinding?.loadStatusBtn?.updateStatus(LoadStatusType.DOWNLOADING.type, entity.convertFileSize, entity.percent)
        }
    }

    @Download.onTaskResume
    fun onDownloadResume(task: DownloadTask?) {
        val entity = task?.entity ?: return
        if (gameDetail?.packageGame?.down_url == entity.key) {
            viewBinding?.loadStatusBtn?.updateStatus(LoadStatusType.DOWNLOADING.type)
        }
    }

    /**
     * Clears downloadTaskId; after this the button is in DOWNLOAD_COMPLETE, so a press installs
     * the APK.
     */
    @Download.onTaskComplete
    fun onDownloadComplete(task: DownloadTask?) {
        val entity = task?.entity ?: return
        if (gameDetail?.packageGame?.down_url == entity.key) {
            viewBinding?.loadStatusBtn?.updateStatus(LoadStatusType.DOWNLOAD_COMPLETE.type)
            downloadTaskId = 0L
        }
    }

    /**
     * Starts the detail request and the recommendation request together; only the detail request
     * carries LOAD_ERROR_CODE.
     */
    private fun requestGameDetail() {
        HttpUtil.requestGameDetail(gameId, this, LOAD_ERROR_CODE)
        HttpUtil.requestRecommendGames(this, gameId)
    }

    private fun loadGameById(id: Long) {
        gameId = id
        requestGameDetail()
    }

    /**
     * Picks the button state. With no task for the URL: INSTALLED if the package is installed,
     * else INIT. With a completed task whose package is installed: UPDATE if the detail version
     * parses higher than the installed version name, else INSTALLED. Completed but not installed:
     * DOWNLOAD_COMPLETE if the file still exists, else DOWNLOAD_FAIL. An unfinished task passes
     * its raw state number to the button.
     */
    private fun bindDownloadState() {
        // Returns at once when the detail is null, so gameInfo and downloadTaskId keep their
        // earlier values.
        if (gameDetail == null) return
        // Cleared first so a task id from an earlier game never carries over; it is set again only
        // for a running or stopped task.
        downloadTaskId = 0L
        gameInfo = GameInfoExt().apply {
            gameId = gameDetail!!.id
            gameName = gameDetail!!.name
            gameIcon = gameDetail!!.logo
            downloadUrl = gameDetail?.packageGame?.down_url ?: ""
            convertFileSize = gameDetail?.packageGame?.down_size ?: ""
            version = gameDetail?.packageGame?.version ?: ""
            packageName = gameDetail?.packageGame?.pkg_name ?: ""
        }
        // Finds the task by download URL, so a task saved under a different URL is treated as
        // absent.
        val downloadEntity = Aria.download(this).getFirstDownloadEntity(gameInfo?.downloadUrl)
        if (downloadEntity == null) {
            if (GameDownloadHelper.isPackageInstalled(gameInfo?.packageName)) {
                // 已安装
                viewBinding?.loadStatusBtn?.updateStatus(LoadStatusType.INSTALLED.type)
            } else {
                // 初始状态
                viewBinding?.loadStatusBtn?.updateStatus(LoadStatusType.INIT.type, gameInfo?.convertFileSize)
            }
        } else {
            // Uses the package name saved with the task, not the one from the fresh detail, for
            // the completed-task checks.
            val gameInfoSaved = GameDownloadHelper.run { downloadEntity.toGameInfo() }
            if (downloadEntity.isComplete) {
                if (GameDownloadHelper.isPackageInstalled(gameInfoSaved?.packageName)) {
                    // 已安装状态下，需要判断是否可更新。
                    val versionCodeReqeust = GameDownloadHelper.parseVersionCode(gameInfo?.version ?: "")
                    val versionCodeInstalled =
                        GameDownloadHelper.parseVersionCode(AppUtils.getAppVersionName(gameInfoSaved?.packageName))

                    if (versionCodeReqeust > versionCodeInstalled) {
                        viewBinding?.loadStatusBtn?.updateStatus(
                            LoadStatusType.UPDATE.type,
                            downloadEntity.convertFileSize
                        )
                    } else {
                        viewBinding?.loadStatusBtn?.updateStatus(
                            LoadStatusType.INSTALLED.type,
                            downloadEntity.convertFileSize
                        )
                    }
                } else {
                    if (FileUtils.isFileExists(downloadEntity.filePath)) {
                        // 已下载状态
                        viewBinding?.loadStatusBtn?.updateStatus(
                            LoadStatusType.DOWNLOAD_COMPLETE.type,
                            downloadEntity.convertFileSize,
                            downloadEntity.percent
                        )
                    } else {
                        viewBinding?.loadStatusBtn?.updateStatus(
                            LoadStatusType.DOWNLOAD_FAIL.type,
                            downloadEntity.convertFileSize
                        )
                    }
                }
            } else {
                // 下载中状态 (4: running, 2: stopped; a press then stops or resumes this task)
                if (downloadEntity.state == 4 || downloadEntity.state == 2) downloadTaskId = downloadEntity.id
                viewBinding?.loadStatusBtn?.updateStatus(
                    downloadEntity.state,
                    downloadEntity.convertFileSize,
                    downloadEntity.percent
                )
            }
        }
    }

    /**
     * Registers this activity with Aria before requesting, so the annotated download callbacks
     * start receiving events for it.
     */
    override fun initData() {
        gameId = intent.getLongExtra(EXTRA_GAME_ID, 0L)
        Aria.download(this).register()
        requestGameDetail()
    }

    /**
     * The window draws behind the status bar, so each title bar gets a top margin equal to the
     * status bar height, and the scroll view gets that height plus 50 dp.
     */
    override fun initView() {
        setImmersionBar(R.color.transparent, statusBarDarkFont = false, fitsSystemWindows = false)
        viewBinding?.clTitleBar?.let {
            with(ViewUtils) {
                setMargins(it, top = ImmersionBar.getStatusBarHeight(this@MobileGameDetailActivity))
            }
        }
        viewBinding?.nestedScrollView?.let {
            with(ViewUtils) {
                setMargins(it, top = ImmersionBar.getStatusBarHeight(this@MobileGameDetailActivity) + SizeUtils.dp2px(50f))
            }
        }
        viewBinding?.llErrorTitleBar?.let {
            with(ViewUtils) {
                setMargins(it, top = ImmersionBar.getStatusBarHeight(this@MobileGameDetailActivity))
            }
        }
        // The preview carousel scrolls horizontally, with 12 dp spacing from SpacingDecoration.
        viewBinding?.rvPreview?.apply {
            layoutManager = LinearLayoutManager(
                this@MobileGameDetailActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            addItemDecoration(
                SpacingDecoration(
                    SizeUtils.dp2px(12f),
                    0,
                    true
                )
            )
        }
        viewBinding?.rvTags?.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        viewBinding?.rvRecommend?.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
    }

    /**
     * Videos are added first and banners after them, and this order is what the banner index
     * arithmetic in the click handler relies on.
     */
    private fun bindPreviews(
        gameDetail: GameDetailBean?,
    ) {
        val listPreIds = ArrayList<DetailPreview>()
        gameDetail?.video?.forEach {
            listPreIds.add(
                DetailPreview(it)
            )
        }

        gameDetail?.banner?.forEach {
            listPreIds.add(
                DetailPreview(it)
            )
        }
        viewBinding?.rvPreview?.apply {
            val adapter = MobileGamePreviewAdapter()
            adapter.setList(listPreIds)
            // View type 1 opens the image viewer, type 2 opens the video player, and any other
            // type does nothing.
            adapter.setOnItemClickListener { adapter, view, position ->
                when (adapter.getItemViewType(position)) {
                    1 -> {
                        getBannerSrcList()?.let {
                            // The index is the position inside the banners: with 2 videos and 3
                            // banners, data size is 5, so a tap at position 3 gives 3 − 5 + 3 = 1,
                            // the second banner.
                            AppUtil.showImageViewer(
                                this@MobileGameDetailActivity,
                                view.findViewById<ImageView>(R.id.iv_banner_cover),
                                position - adapter.data.size + it.size,
                                it
                            )
                        }
                    }
                    2 -> {
                        ((adapter.data[position] as DetailPreview).pre as? Video)?.let {
                            VideoPlayerActivity.start(this@MobileGameDetailActivity, it.src!!, it.cover)
                        }
                    }
                }
            }
            setAdapter(adapter)
        }

        // The earlier pending run is removed before a new one is posted, so repeated detail loads
        // leave only one auto-play queued.
        viewBinding?.rvPreview?.apply {
            removeCallbacks(autoPlayRunnable)
            // 延迟一下再自动播放首个视频
            postDelayed(autoPlayRunnable, 1200L)
        }
    }

    /**
     * Binds the recommendation response into a new adapter; nested scrolling is turned off so the
     * row does not take the outer scroll.
     */
    fun bindRecommend(recommend: ResponseItem<List<GameLibraryBean.DataBean>>?) {
        val list = recommend?.data
        viewBinding?.rvRecommend?.apply {
            isNestedScrollingEnabled = false
            adapter = createRecommendAdapter().apply {
                setList(list)
            }
        }
    }

    /**
     * Splits the comma-separated tags string, so "RPG,Action" gives two tags; a null or empty
     * string gives no tags.
     */
    private fun bindTags(gameDetail: GameDetailBean?) {
        val listTags = ArrayList<String>()
        val tags = gameDetail?.tags
        if (!tags.isNullOrEmpty()) {
            if (tags.contains(",")) {
                listTags.addAll(tags.split(","))
            } else {
                listTags.add(tags)
            }
        }

        viewBinding?.rvTags?.adapter = TagAdapter(
            R.layout.tag_item_view_white,
            listTags,
            R.drawable.tag_bg_shape_game_detail,
            ContextCompat.getColor(this, R.color.white_60)
        ).apply {
            // Tapping a tag opens the search screen with that tag as its query text.
            setOnItemClickListener { adapter, _, position ->
                val tag = adapter.data[position] as? String
                tag?.let {
                    IndexOperationSearchActivityV2.start(
                        this@MobileGameDetailActivity,
                        null,
                        it,
                        null
                    )
                }
            }
        }
    }

    /**
     * Runs when a package is added. It acts only while the button shows DOWNLOAD_COMPLETE and a
     * saved task with game info exists; if that package is now installed it removes the APK
     * notification and marks the button INSTALLED.
     */
    private fun refreshInstalledState() {
        if (viewBinding?.loadStatusBtn?.currentLoadStatus == LoadStatusType.DOWNLOAD_COMPLETE) {
            val entity = Aria.download(this).getFirstDownloadEntity(gameInfo?.downloadUrl) ?: return
            val info = GameDownloadHelper.run { entity.toGameInfo() } ?: return
            if (GameDownloadHelper.isPackageInstalled(info.packageName)) {
                ApkNotificationManager.removeNotification(entity)
                viewBinding?.loadStatusBtn?.updateStatus(LoadStatusType.INSTALLED.type)
            }
        }
    }

    override fun onEventMessage(eventMessage: EventMessage) {
        when (eventMessage.code) {
            "EVENT_PACKAGE_ADDED" -> refreshInstalledState()
        }
    }

    /**
     * Recomputes the download dot each time the activity comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        updateDownloadDotVisibility()
    }

    override fun applyEvent() {
        viewBinding?.ivBack?.setOnClickListener {
            finish()
        }

        viewBinding?.ivErrorBack?.setOnClickListener {
            finish()
        }

        // Without a stored token the login flow starts instead of the download manager.
        viewBinding?.llDownloadManager?.setOnClickListener {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                oneLoginRequestToken()
            } else {
                MineGameInstallActivity.start(this)
            }
        }

        viewBinding?.rvPreview?.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Acts only once scrolling stops and the snapped position differs from the
                    // last one: every visible player is completed, then the player at the new
                    // position starts.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = layoutManager as? LinearLayoutManager ?: return
                        val snapView = snapHelper.findSnapView(layoutManager)
                        val layoutParams = snapView?.layoutParams as? RecyclerView.LayoutParams
                        val adapterPosition = layoutParams?.bindingAdapterPosition ?: -1
                        if (snapPosition != adapterPosition && recyclerView.childCount > 0) {
                            snapPosition = adapterPosition
                            recyclerView.children.forEach {
                                val videoPlayer = it.findViewById<VideoPlayer?>(R.id.video_player)
                                videoPlayer?.onCompletion()
                            }
                            if (adapterPosition > -1) {
                                layoutManager.findViewByPosition(adapterPosition)?.let { view ->
                                    GSYVideoType.setShowType(4)
                                    view.findViewById<VideoPlayer?>(R.id.video_player)?.startPlayLogic()
                                }
                            }
                        }

                    }
                }
            })
        }

        // INSTALLED launches the game and reports the start; DOWNLOAD_COMPLETE installs the APK
        // from gameInfo's path; any other state stops or resumes the known task, or starts a new
        // download once storage permission is granted.
        viewBinding?.loadStatusBtn?.setOnClickListener {
            when (viewBinding?.loadStatusBtn?.currentLoadStatus) {
                LoadStatusType.INSTALLED -> {
                    AppUtils.launchApp(gameInfo?.packageName)
                    GameStartRequester.startMobileGame(this@MobileGameDetailActivity, gameId)
                }

                LoadStatusType.DOWNLOAD_COMPLETE -> {
                    AppUtils.installApp(GameDownloadHelper.run { gameInfo.getApkPath() })
                }

                else -> {
                    if (downloadTaskId != 0L) {
                        val target = Aria.download(this).load(downloadTaskId)
                        // 4：下载中，2：已停止
                        if (target.entity.state == 4) {
                            // The button shows STOPPING before stop() is called, so it changes at
                            // once instead of waiting for the stop callback.
                            viewBinding?.loadStatusBtn?.updateStatus(LoadStatusType.STOPPING.type)
                            target.stop()
                        } else if (target.entity.state == 2) {
                            // Resumes from the button's current percent so the progress bar does
                            // not drop to 0 before the next running callback.
                            viewBinding?.loadStatusBtn?.updateStatus(LoadStatusType.DOWNLOADING.type, percent = viewBinding?.loadStatusBtn?.currentDownloadPercent ?: 0)
                            target.resume()
                        }
                    } else {
                        GameDownloadHelper.requestStoragePermission(
                            this@MobileGameDetailActivity
                        ) {
                            // The returned id is kept so the next press can stop or resume this
                            // task.
                            downloadTaskId =
                                GameDownloadHelper.startDownload(this@MobileGameDetailActivity, gameInfo, true)
                        }
                    }
                }
            }

        }
    }

    /**
     * A null item leaves gameDetail null, so the texts become empty and bindDownloadState returns
     * early. bindDownloadState runs last because it reads the gameDetail set here.
     */
    fun onMobileGameDetailLoaded(item: ResponseItem<GameDetailBean>?) {
        // Reset so the first idle snap in the new carousel is always handled.
        snapPosition = -1
        gameDetail = item?.data
        loadBlurBackground(gameDetail?.image)
        GlideImageLoader.instance.displayPlaceholder(this, gameDetail?.logo, viewBinding?.ivGameLogo)

        viewBinding?.tvGameName?.text = gameDetail?.name
        viewBinding?.tvGameInfo?.text = gameDetail?.info
        viewBinding?.tvDeveloper?.text = gameDetail?.packageGame?.developer
        viewBinding?.tvReleaseDate?.text = gameDetail?.packageGame?.release_at
        viewBinding?.tvVersion?.text = gameDetail?.packageGame?.version

        bindTags(gameDetail)
        bindPreviews(gameDetail)
        bindDownloadState()
    }

    /**
     * The binding inflates and attaches itself to the container, since attachToParent is true.
     */
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityMobileGameDetailBinding = ActivityMobileGameDetailBinding.inflate(inflater, container, true)


    /**
     * Only LOAD_ERROR_CODE shows the error layout; any other code is ignored.
     */
    override fun error(e: Throwable?, code: Int) {
        when(code) {
            LOAD_ERROR_CODE -> showErrorLayout()
        }
    }
}

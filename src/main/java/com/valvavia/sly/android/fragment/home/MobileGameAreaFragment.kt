/*
 * Shows a mobile-game page as one vertical list whose rows come from server sections.
 * requestData(0) fetches the section list. updateData then keeps or rebuilds the main adapter,
 * requests recently played games (code 3) and posts a batch request (code requestCodeBase + 1).
 * Each result is attached to matching rows as their target, and those rows are redrawn. convert
 * binds each row by its component code, mostly through bindMobileGameAdapter. The nested
 * MobileGameAdapter lists are refreshed from Aria download callbacks and from install events that
 * arrive through EventBus.
 */
package com.valvavia.sly.android.fragment.home

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.task.DownloadTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.adapter.RecentPlayAdapter
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.game.MobileGameAdapter
import com.valvavia.sly.android.adapter.room.RoomAdsBannerAdapter
import com.valvavia.sly.android.bean.GameInfoExt
import com.valvavia.sly.android.bean.GamePackageInfo
import com.valvavia.sly.android.bean.RecentPlayBean
import com.valvavia.sly.android.bean.RecommendHybridBean
import com.valvavia.sly.android.bean.RecommendHybridBean.HybridsBean
import com.valvavia.sly.android.bean.SectionBatchRequest
import com.valvavia.sly.android.bean.SectionHome
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.game.MobileGameAreaBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentMobileGameAreaBinding
import com.valvavia.sly.android.enum_.LoadStatusType
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.fragment.HomeFragment
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.helper.GameDownloadHelper
import com.valvavia.sly.android.helper.GameDownloadHelper.Companion.toGameInfo
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import org.greenrobot.eventbus.EventBus
import base.HttpClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Aria is registered in onViewReady and EventBus in initData; EventBus is unregistered in
 * onDestroy, and the view cache is cleared in onDestroyView.
 */
class MobileGameAreaFragment : VbBaseFragment<FragmentMobileGameAreaBinding>() {

    /**
     * Holds views found by findViewCached, keyed by view id. It is cleared in onDestroyView, so a
     * recreated view hierarchy never gets views from the old one.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Maps each row type to the component string found in SectionHome.component; updateData,
     * convert and getLayoutForSection all switch on these codes.
     */
    enum class MobileGame(val code: String) {
        COMPONENT_FIXED_BANNER("fixed_mobile_game_top_banner"),
        COMPONENT_FIXED_PLAYED("fixed_mobile_game_played"),
        COMPONENT_GAME_SQUARE_FOUR("gameh5_near"),
        COMPONENT_GAME_CARD("mobilegame_card"),
        COMPONENT_GAME_TEN("mobilegame_boutique"),
        COMPONENT_GAME_HOT_PUSH("gameh5_hot_push"),
        COMPONENT_GAME_POPULARITY("gameh5_popularity"),
        COMPONENT_GAME_HOT_THEME("game_hot_theme"),
        COMPONENT_MORE("gameh5_more");

        companion object {
            /**
             * associateBy keeps the last entry for a repeated key, so codes must stay unique for
             * getByCode to find each constant. An unknown code returns null, which the log lines
             * print as null.
             */
            private val codeMap = values().associateBy { it.code }
            fun getByCode(code: String): MobileGame? = codeMap[code]
        }

    }

    companion object {
        /**
         * arguments are assigned only when args is non-null; otherwise the fragment's arguments
         * are left untouched.
         */
        fun newInstance(args: Bundle? = null): MobileGameAreaFragment = MobileGameAreaFragment().apply {
            args?.let { arguments = it }
        }
    }

    /**
     * Section list the current main adapter was built from, with fixed sections first. Each new
     * response is compared with it to decide whether the adapter must be rebuilt.
     */
    private var sections: List<SectionHome>? = null

    /**
     * Main list adapter. getMainAdapter replaces it whenever sections change, because its layout
     * map is keyed by section index.
     */
    private var adapter: StBaseAdapter<MobileGameAreaBean, BaseViewHolder>? = null

    /**
     * 14dp in pixels, computed once on first use; HMarginItemDecoration uses it for start and end
     * margins.
     */
    internal val dpSize by lazy { SizeUtils.dp2px(14f) }

    /**
     * Prepended to every section response before the comparison, so these rows always come first.
     */
    private val fixedSections by lazy {
        listOf<SectionHome>()
    }

    /**
     * Batch, recommend and hot results use request codes 4, 5 and 6 (this base plus 1, 2 and 3).
     * These stay clear of codes 0 to 3, which are handled directly, and updateData tells the three
     * apart by these sums.
     */
    private val requestCodeBase = 3

    /**
     * A section whose component is listed here is put into the batch request that updateData
     * posts.
     */
    private val batchComponents by lazy {
        listOf<String>()
    }

    /**
     * Components listed here get a recommend option with tags_num 3. updateData reads their
     * results under code 5 from a JSON object keyed by component code.
     */
    private val recommendComponents by lazy {
        listOf<String>()
    }

    /**
     * Components listed here get a hot option. updateData assigns the code 6 list to each row that
     * has one of these components.
     */
    private val hotComponents by lazy {
        listOf<String>()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentMobileGameAreaBinding {
        return FragmentMobileGameAreaBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * Code 0 loads the section list and code 3 the recently played games. Codes 1 and 2 do
     * nothing, and any other code is only logged as an error.
     */
    override fun requestData(requestCode: Int) {
        when (requestCode) {
            0 -> {
                // super.requestData runs only when the refresh layout is not already refreshing;
                // the section request itself is sent in both cases.
                val isRefreshing = binding?.refreshLayout?.run { this.isRefreshing } ?: false
                if (!isRefreshing) {
                    super.requestData(requestCode)
                }

                val url = HttpUtil.buildIgameUrl("/api/web/v1/section/home")
                val options: MutableMap<String, String> = ArrayMap()
                options["position"] = "7"
                val params: MutableMap<String, String> = HashMap()
                params.putAll(options)
                Log.i("requestData2", "onSuccess begin ${List::class.java}")
                // SectionHomeCallback passes the result to updateData with code 0, or the failure
                // to error.
                HttpClient.get(
                    url,
                    RequestParams.build(params, true),
                    SectionHomeCallback(this, requestCode),
                )
            }

            1, 2 -> {
            }

            3 -> {
                val url = HttpUtil.buildIgameUrl("/api/v3/user/games/h5games/played")
                val options: MutableMap<String, String> = ArrayMap()
                options["type"] = "3"
                val params: MutableMap<String, String> = HashMap()
                params.putAll(options)
                Log.i("requestData2", "onSuccess begin ${RecentPlayBean::class.java}")
                // RecentPlayCallback delivers the result to updateData under code 3, which fills
                // the played row.
                HttpClient.get(
                    url,
                    RequestParams.build(params, true),
                    RecentPlayCallback(this, requestCode),
                )
            }

            else -> {
                Log.e(logTag, "requestData requestCode=$requestCode")
            }
        }
    }

    /**
     * Runs the base end step, then stops the pull-to-refresh indicator whatever the request code.
     */
    override fun end(requestCode: Int) {
        super.end(requestCode)
        binding?.refreshLayout?.finishRefresh()
    }

    /**
     * A failed recent-played request is not reported. It becomes an empty result, so
     * updateData(null, 3) clears the played row's target and convert collapses that row to height
     * 0. Failures for other codes go to the base error handling.
     */
    override fun error(error: Throwable?, requestCode: Int) {
        var handled = false
        if (requestCode == 3) {
            handled = true
            updateData<List<GameInfoExt>>(null, requestCode)
        }
        if (!handled) {
            super.error(error, requestCode)
        }
    }

    override fun applyEvent() {
        super.applyEvent()
        // Pulling to refresh calls requestData() with its default request code.
        binding?.refreshLayout?.setOnRefreshListener {
            requestData()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "MobileGameAreaFragment"

        // The main list is vertical; verticalItemDecoration adds space above each row from the
        // third one on.
        binding?.recyclerView?.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(verticalItemDecoration)
        }
        // Registers this fragment with Aria so the @Download methods below receive task events.
        Aria.download(this).register()
    }

    override fun initData() {
        // 注册事件
        EventBus.getDefault().register(this)
        // The first load is started only after EventBus registration, so install events can
        // already reach onEventMessage while data loads.
        requestData()
    }

    /**
     * Hands this fragment to HttpUtil.requestPackageInfo; onPackageInfoSuccess is the method here
     * that takes a package-info response and continues the download flow.
     */
    private fun requestPackageInfo(packageName: String) {
        HttpUtil.requestPackageInfo(this, packageName)
    }

    //region 数据处理
    internal var pendingBean: HybridsBean? = null
    /**
     * Entity of the last completed download. onEventMessage compares its package name with newly
     * installed packages to mark it installed.
     */
    private var downloadEntity: DownloadEntity? = null

    /**
     * Each Aria callback forwards the task's entity to every MobileGameAdapter in rows that
     * currently have a view holder. onPre, onTaskCancel, onTaskFail and onWait pass true as the
     * second argument; the others use its default.
     */
    @Download.onPre
    fun onDownloadPre(task: DownloadTask?) {
        for (adapter in getMobileGameAdapters()) {
            adapter.updateDownloadState(task?.getEntity(), true)
        }
    }

    @Download.onTaskCancel
    fun onDownloadCancel(task: DownloadTask?) {
        for (adapter in getMobileGameAdapters()) {
            adapter.updateDownloadState(task?.getEntity(), true)
        }
    }

    @Download.onTaskFail
    fun onDownloadFail(task: DownloadTask?, e: Exception?) {
        for (adapter in getMobileGameAdapters()) {
            adapter.updateDownloadState(task?.getEntity(), true)
        }
    }

    @Download.onTaskStop
    fun onDownloadStop(task: DownloadTask?) {
        for (adapter in getMobileGameAdapters()) {
            adapter.updateDownloadState(task?.getEntity())
        }
    }

    @Download.onTaskResume
    fun onDownloadResume(task: DownloadTask?) {
        for (adapter in getMobileGameAdapters()) {
            adapter.updateDownloadState(task?.getEntity())
        }
    }

    @Download.onTaskRunning
    fun onDownloadRunning(task: DownloadTask?) {
        for (adapter in getMobileGameAdapters()) {
            adapter.updateDownloadState(task?.getEntity())
        }
    }

    @Download.onTaskComplete
    fun onDownloadComplete(task: DownloadTask?) {
        // Stored before the adapters are updated, so the next package-added event can be matched
        // against this download.
        downloadEntity = task?.getEntity()
        for (adapter in getMobileGameAdapters()) {
            adapter.updateDownloadState(task?.getEntity())
        }
    }

    @Download.onWait
    fun onDownloadWait(task: DownloadTask?) {
        for (adapter in getMobileGameAdapters()) {
            adapter.updateDownloadState(task?.getEntity(), true)
        }
    }

    /**
     * The download state of the tapped game selects the action. A matched state implies
     * downloadEntity is non-null, so the !! uses in those branches cannot throw. Example: state 2
     * resumes the task by id, while a null entity or an unmatched state falls to the else branch
     * and requests package info.
     */
    private fun onStatusButtonClick(game: HybridsBean?) {
        val downloadEntity = game?.downloadEntity
        Log.i(logTag, "onStatusButtonClick ${game?.id}_${game?.name}, ${downloadEntity?.state}")
        when (downloadEntity?.state) {
            4, 5, 6 -> {
                Aria.download(this).load(downloadEntity!!.id).stop()
            }

            2 -> {
                Aria.download(this).load(downloadEntity!!.id).resume()
            }

            1 -> {
                // State 1 either launches the installed app and reports the start for the game id,
                // or installs from the task's filePath.
                if (isPackageInstalled(downloadEntity)) {
                    AppUtils.launchApp(downloadEntity.toGameInfo()?.packageName)
                    // game is non-null here because downloadEntity was read from it.
                    val gameID = game!!.id
                    GameStartRequester.startMobileGame(this, gameID)
                } else {
                    AppUtils.installApp(downloadEntity!!.filePath)
                }
            }

            else -> {
                // With no matching state, the game is kept in pendingBean and the package-info
                // request is made. A game without pkg_name makes no request at all.
                pendingBean = game
                game?.pkg_name?.let {
                    requestPackageInfo(it)
                }
            }
        }
    }

    fun onPackageInfoSuccess(response: ResponseItem<List<GamePackageInfo>>?) {
        // Only the first package entry is used. A null response, null data or an empty list ends
        // here with no UI.
        val item = response?.data?.getOrNull(0) ?: return
        // If the package is already installed, the user is offered a launch instead of a new
        // download.
        if (GameDownloadHelper.isPackageInstalled(item.pkgName)) {
            context?.let { context ->
                context.showCommonPopup(
                    "温馨提示",
                    "游戏已下载，是否立即启动？",
                    onOk = {
                        AppUtils.launchApp(item.pkgName)
                    },
                )
            }
        } else {
            // The download needs a FragmentActivity and starts only inside the storage permission
            // callback. If ActivityUtils.getTopActivity() does not return one, the click is dropped without any message.
            val activity = (ActivityUtils.getTopActivity() as? FragmentActivity) ?: return
            GameDownloadHelper.requestStoragePermission(activity) {
                PackageInfoSuccessAction(activity, this, item).invoke()
            }
        }
    }

    /**
     * 监听安装成功的广播消息，处理进度状态标记为已安装
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(eventMessage: EventMessage) {
        // Only the most recently completed download is tracked, so install events for any other
        // package are ignored.
        if ("EVENT_PACKAGE_ADDED" == eventMessage.code && downloadEntity != null) {
            // The event data is read as text up to the first colon. For example, a.b.c:1 becomes
            // a.b.c before it is compared with the package name.
            val data = eventMessage.data?.toString()?.substringBefore(":")
            if (data == downloadEntity.toGameInfo()?.packageName) {
                // The stored entity's state is changed in place to INSTALLED and pushed to the
                // visible game lists with the flag set.
                downloadEntity?.setState(LoadStatusType.INSTALLED.type)
                for (adapter in getMobileGameAdapters()) {
                    adapter.updateDownloadState(downloadEntity, true)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 解绑事件
        EventBus.getDefault().unregister(this)
    }

    // endregion 数据处理

    override fun <T> updateData(r: ResponseItem<T>?, requestCode: Int) {
        // Dispatches on the request code. Code 0 rebuilds or keeps the section rows and starts the
        // follow-up requests; code 3 fills the played row; higher codes attach game lists to rows.
        super.updateData(r, requestCode)
        Log.i(logTag, "updateData requestCode=$requestCode, d=${r?.data}")

        if (requestCode == 0) {
            // A null response, or data that is not a MutableList, gives an empty list. Otherwise
            // fixedSections are inserted at the front of the response's own list.
            var newAreas = if (r == null) mutableListOf<SectionHome>() else r.data as? MutableList<SectionHome> ?: mutableListOf()
            newAreas.addAll(0, fixedSections)

            // changed starts true. It is lowered only by equal sizes when both lists are
            // non-empty, and any index whose section differs under SectionHome's equals raises it
            // again. Example: old [A, B] with new [A, B] gives false; old [A, B] with new [A, C]
            // gives true; with no previous sections it stays true.
            var changed = true
            if (sections.isNullOrEmpty().not() && newAreas.isEmpty().not()) {
                changed = newAreas.size != sections?.size ?: 0
            }
            sections?.forEachIndexed { index, s ->
                if (newAreas.getOrNull(index) != s) {
                    changed = true
                    // This return only skips to the next index; the loop still visits every old
                    // section.
                    return@forEachIndexed
                }
            }
            Log.i(logTag, "changed=$changed")

            if (changed) {
                // sections is replaced before getMainAdapter runs, because the new adapter reads
                // sections for its layout map.
                sections = newAreas
                adapter = getMainAdapter()
            } else if (adapter == null) {
                adapter = getMainAdapter()
            }

            // The played list is requested on every section response, whether or not the rows
            // changed.
            requestData(3)

            val requestCodeBatch = requestCodeBase + 1
            val requestCodeRecommend = requestCodeBase + 2
            val requestCodeHot = requestCodeBase + 3

            val batchOptions = mutableListOf<SectionBatchRequest>()
            val recommendOptions = mutableListOf<SectionBatchRequest>()
            val hotOptions = mutableListOf<SectionBatchRequest>()
            // Each section adds at most one option, to the first list whose components contain it.
            // Sections in none of the lists are left out of every request.
            sections?.forEach { home ->
                when (home.component) {
                    in batchComponents -> {
                        batchOptions.add(SectionBatchRequest().apply {
                            this.section_key = home.sectionKey
                            this.field = "logo,image,info,pkg_name,version,associated_type"
                            // page_size depends on the component. For example, a banner section
                            // asks for 5 games and a more section for 16, while components without
                            // an entry ask for 4.
                            this.page_size = when (home.component) {
                                MobileGame.COMPONENT_FIXED_BANNER.code -> 5
                                MobileGame.COMPONENT_GAME_SQUARE_FOUR.code -> 4
                                MobileGame.COMPONENT_GAME_POPULARITY.code -> 2
                                MobileGame.COMPONENT_MORE.code -> 16
                                MobileGame.COMPONENT_GAME_CARD.code -> 6
                                MobileGame.COMPONENT_GAME_HOT_PUSH.code -> 5
                                else -> 4
                            }
                        })
                    }

                    in recommendComponents -> {
                        recommendOptions.add(SectionBatchRequest().apply {
                            this.section_key = home.sectionKey
                            this.field = "logo,image,info,pkg_name,version,associated_type"
                            this.page_size = when (home.component) {
                                MobileGame.COMPONENT_GAME_CARD.code -> 6
                                MobileGame.COMPONENT_GAME_HOT_PUSH.code -> 5
                                else -> 4
                            }
                            this.tags_num = 3
                        })
                    }

                    in hotComponents -> {
                        hotOptions.add(SectionBatchRequest().apply {
                            this.section_key = home.sectionKey
                            this.field = "logo,image,info,pkg_name,version,associated_type"
                            this.page_size = when (home.component) {
                                MobileGame.COMPONENT_GAME_HOT_THEME.code -> 5
                                else -> 4
                            }
                            this.tags_num = 3
                        })
                    }
                }
            }

            Log.i(logTag, "requestCodeBatch=$requestCodeBatch, requestCodeRecommend=$requestCodeRecommend, requestCodeHot=$requestCodeHot")

            val url = HttpUtil.buildIgameUrl("/api/web/v1/section/batch")
            val options: MutableMap<String, String> = ArrayMap()
            // Only batchOptions is posted here, and the token is attached only when one is
            // stored.
            options["options"] = GsonUtils.toJson(batchOptions)
            val params: MutableMap<String, String> = HashMap()
            params.putAll(options)
            Log.i("requestData", "onSuccess begin ${List::class.java}")
            // The batch result comes back through SectionBatchCallback under requestCodeBatch,
            // which is 4, and is handled by the final else branch below.
            HttpClient.post(
                url,
                RequestParams.build(params, TextUtils.isEmpty(SharedPreferenceUtil.token).not()),
                SectionBatchCallback(this, requestCodeBatch, url),
            )

            // The list gets the adapter only if it has none or the sections changed, so unchanged
            // sections keep the rows already shown.
            binding?.recyclerView?.run {
                if (this.adapter == null || changed) {
                    this.adapter = this@MobileGameAreaFragment.adapter
                }
            }

            // Rows are rebuilt only on a change. Each section becomes one MobileGameAreaBean with
            // its index, component, key and name, and a null target. Hot theme rows take the
            // section payload as their target at once.
            if (changed) {
                val items = mutableListOf<MobileGameAreaBean>()
                sections?.forEachIndexed { index, home ->
                    items.add(MobileGameAreaBean(index, null, home.component, home.sectionKey, home.name).apply {
                        if (MobileGame.COMPONENT_GAME_HOT_THEME.code == home.component) {
                            this.target = home.payload
                        }
                    })
                }
                adapter?.setList(items)
            }
        } else if (requestCode in 1..2) {
            // no data to apply for these request codes
        } else if (requestCode == 3) {
            val d = r?.data
            // Data that is not a RecentPlayBean counts as no games, which collapses the played
            // row.
            val recentPlayBean = d as? RecentPlayBean
            val gameIds: List<RecentPlayBean.DataBean>? = recentPlayBean?.data
            adapter?.let { a ->
                a.data.forEachIndexed { i, b ->
                    val component = StringUtil.firstNonBlankLine(b.component)
                    // Only the first row whose component matches the played code receives the
                    // list. The return leaves updateData entirely, so the log line after the loop
                    // runs only when no played row exists.
                    if (TextUtils.equals(component, MobileGame.COMPONENT_FIXED_PLAYED.code)) {
                        b.target = gameIds
                        a.notifyItemChanged(i)
                        return
                    }
                }
                Log.i(logTag, "$requestCode, COMPONENT_FIXED_PLAYED d = " + gameIds?.size)
            }
        } else {
            val d = r?.data
            val a = adapter
            // Codes above 3 are ignored while no main adapter exists.
            if (a == null) {
                // 不处理
            } else if (requestCode == requestCodeBase + 2) {
                // Code 5 expects a JSON object. Each recommend component's list is read from it by
                // component code, and any parse failure gives null.
                val gameh5Nears: JsonObject? = d as? JsonObject
                for (componentCode in recommendComponents) {
                    val gameh5Near: List<HybridsBean>? = try {
                        GsonUtils.fromJson(
                            JsonUtils.getString(gameh5Nears?.asString, componentCode),
                            HybridsBeanListType().type,
                        )
                    } catch (_: Exception) {
                        null
                    }
                    // needToRemoveItem holds the index of the last matching row that got no games.
                    // It is re-added after every later row, and the set keeps it once; a later
                    // matching row with games resets it to -1. Example: rows 2 and 5 match, row 2
                    // gets no games and row 5 does, so only index 2 is queued.
                    val needToRemoveIndex = mutableSetOf<Int>()
                    var needToRemoveItem = -1
                    a.data.forEachIndexed { i, item ->
                        val component = StringUtil.firstNonBlankLine(item.component)
                        if (TextUtils.equals(component, componentCode)) {
                            if (!gameh5Near.isNullOrEmpty()) {
                                gameh5Near.forEach { game: HybridsBean ->
                                    val pair = GameDownloadHelper.findDownloadTask(game.pkg_name)
                                    game.downloadEntity = pair?.first
                                }
                                item.target = gameh5Near
                                a.notifyItemChanged(i)
                                needToRemoveItem = -1
                                Log.i(logTag, "$requestCode, ${MobileGame.getByCode(componentCode)}($componentCode). d = " + gameh5Near.size + ", i = $needToRemoveItem")
                            } else {
                                needToRemoveItem = i
                            }
                        }
                        // The bounds check keeps queued indices inside the current data.
                        if (needToRemoveItem >= 0 && needToRemoveItem < a.data.size) {
                            needToRemoveIndex.add(needToRemoveItem)
                        }
                    }
                    Log.i(logTag, "$requestCode, ${needToRemoveIndex.joinToString(", ")}")
                    needToRemoveIndex.forEach {
                        a.removeAt(it)
                    }
                }
            } else if (requestCode == requestCodeBase + 3) {
                // Code 6 casts the same response list once per hot component and assigns it to
                // every row with that component. An empty list, or one that cannot be cast, queues
                // the row for removal as in code 5.
                for (componentCode in hotComponents) {
                    val gameh5Near: List<RecommendHybridBean>? =
                        d as? MutableList<RecommendHybridBean>
                    val needToRemoveIndex = mutableSetOf<Int>()
                    var needToRemoveItem = -1
                    a.data.forEachIndexed { i, item ->
                        val component = StringUtil.firstNonBlankLine(item.component)
                        if (TextUtils.equals(component, componentCode)) {
                            if (gameh5Near.isNullOrEmpty()) {
                                needToRemoveItem = i
                            } else {
                                gameh5Near.forEach { recommend: RecommendHybridBean ->
                                    recommend.games?.forEach { game: HybridsBean ->
                                        val pair = GameDownloadHelper.findDownloadTask(game.pkg_name)
                                        game.downloadEntity = pair?.first
                                    }
                                }
                                item.target = gameh5Near
                                a.notifyItemChanged(i)
                                needToRemoveItem = -1
                                Log.i(logTag, "$requestCode, ${MobileGame.getByCode(componentCode)}($componentCode). d = " + gameh5Near.size + ", i = $needToRemoveItem")
                            }
                        }
                        if (needToRemoveItem >= 0 && needToRemoveItem < a.data.size) {
                            needToRemoveIndex.add(needToRemoveItem)
                        }
                    }
                    needToRemoveIndex.forEach {
                        a.removeAt(it)
                    }
                }
            } else {
                // Any other code, including the batch code 4, checks each row against every
                // returned section. The section keys must be equal, and the components must match
                // unless the row is the fixed banner. Example: a banner row keyed k1 takes the
                // entry whose section_key is k1, whatever that entry's component.
                val gameh5Near: List<RecommendHybridBean>? =
                    d as? MutableList<RecommendHybridBean>
                val needToRemoveIndex = mutableSetOf<Int>()
                a.data.forEachIndexed { i, item ->
                    gameh5Near?.forEach { recommend ->
                        if ((StringUtil.firstNonBlankLine(item.component) == StringUtil.firstNonBlankLine(recommend.component) || StringUtil.firstNonBlankLine(item.component) == MobileGame.COMPONENT_FIXED_BANNER.code) && StringUtil.firstNonBlankLine(
                                item.sectionKey
                            ) == StringUtil.firstNonBlankLine(recommend.section_key)
                        ) {
                            val list = recommend.games
                            list?.forEach { game: HybridsBean ->
                                val pair = GameDownloadHelper.findDownloadTask(game.pkg_name)
                                game.downloadEntity = pair?.first
                            }
                            // The whole RecommendHybridBean becomes the row target; convert reads
                            // back its games, name or images.
                            item.target = recommend
                            a.notifyItemChanged(i)
                            Log.i(logTag, "$requestCode, ${MobileGame.getByCode(item.component!!)}(${item.component}):$requestCode. d = ${gameh5Near.size}___" + recommend.games?.size)
                        }
                    }
                }
                Log.i(logTag, "$requestCode, needToRemoveIndex=${needToRemoveIndex.joinToString(", ")}")
            }
        }
    }

    fun finishRefresh() {
        binding?.refreshLayout?.autoRefresh()
    }

    /**
     * Each decoration is created once per fragment and shared by every child list that adds it.
     * The remove-then-add calls in convert keep each list to a single instance.
     */
    private val horizontalItemDecoration by lazy {
        HItemDecoration(this)
    }
    private val horizontalMarginItemDecoration by lazy {
        HMarginItemDecoration(this)
    }
    private val verticalItemDecoration by lazy {
        VItemDecoration(this)
    }
    /**
     * One listener instance serves all hot theme rows; setTabLayout points it at the TabLayout
     * bound most recently.
     */
    private val tabSelectedListener by lazy {
        TabSelectedListener(this)
    }

    /**
     * Layout ids are stored per section index in a SparseIntArray passed to StBaseAdapter, so the
     * adapter matches only the section order it was built from.
     */
    private fun getMainAdapter(): StBaseAdapter<MobileGameAreaBean, BaseViewHolder> {
        val array = SparseIntArray()
        sections?.forEachIndexed { index, home ->
            array.put(index, getLayoutForSection(home))
        }
        val mainAdapter = object : StBaseAdapter<MobileGameAreaBean, BaseViewHolder>(array, null) {

            // Binds each row by its component code. A component without a branch here keeps its
            // layout with nothing bound.
            override fun convert(holder: BaseViewHolder, item: MobileGameAreaBean) {
                when (item.component) {
                    MobileGame.COMPONENT_FIXED_BANNER.code -> {
                        // The banner row uses the images from its batch result; until a result
                        // arrives, the banner is not set up.
                        val bean = item.target as? RecommendHybridBean

                        bean?.images?.let { bannerList ->
                            holder.getViewOrNull<Banner<SectionImageBean.SectionBean, RoomAdsBannerAdapter>>(R.id.banner)?.let { face ->
                                face.setIntercept(false)
                                // Every bind sets a fresh RoomAdsBannerAdapter and indicator and
                                // adds the lifecycle observer again on the same banner view.
                                face.addBannerLifecycleObserver(this@MobileGameAreaFragment)
                                val adapter = RoomAdsBannerAdapter(bannerList)
                                face.setAdapter(adapter)
                                face.setIndicator(RectangleIndicator(activity))
                                face.setOnBannerListener { data: SectionImageBean.SectionBean?, position: Int ->
                                    val bean = data as? SectionImageBean.SectionBean ?: return@setOnBannerListener
                                    // An item that needs login while no token is stored starts the
                                    // login flow and does nothing else.
                                    if (bean.need_login == true && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                                        requestOneLoginToken()
                                        return@setOnBannerListener
                                    }
                                    // target_type 2 opens the game through SlyActivity.jumpTo with
                                    // associated_type 3, and a target_value that is not a number
                                    // gives game id 0. Any other type goes to AppUtil.jumpToTarget
                                    // with the section key as the report value.
                                    val targetType = bean.target_type?.toInt() ?: 0
                                    if (targetType == 2) {
                                        val gameID = bean.target_value?.toLongOrNull() ?: 0L
                                        (activity as? SlyActivity)?.jumpTo(1,
                                            Bundle().apply {
                                                putInt("associated_type", 3)
                                                putLong("gameId", gameID)
                                            })
                                    } else {
                                        AppUtil.jumpToTarget(
                                            activity, targetType, bean.title, bean.target_value, item.sectionKey
                                        )
                                    }
                                }
                            }

                            // 我的游戏
                            holder.getViewOrNull<View>(R.id.tv_my_game)?.let {
                                it.setOnClickListener(GameInstallClickListener(it))
                            }
                        }
                    }

                    MobileGame.COMPONENT_FIXED_PLAYED.code -> {
                        val playedDataList = item.target as? MutableList<RecentPlayBean.DataBean>
                        // The played row takes height 0 when its list is null or empty and wraps
                        // its content otherwise. A null list stops here, while an empty one still
                        // updates the child adapter. Example: after a failed request the target is
                        // null, so the row is hidden.
                        ViewUtils.setHeight(holder.itemView, if (playedDataList.isNullOrEmpty()) 0 else ViewGroup.LayoutParams.WRAP_CONTENT)
                        playedDataList ?: return
                        holder.getViewOrNull<RecyclerView>(R.id.recycler_recent_played)?.run {
                            setHasFixedSize(true)
                            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                            // The recent-play adapter is created once per view holder; later binds
                            // only replace its list.
                            if (this.adapter == null) {
                                val adapter = RecentPlayAdapter(R.layout.recent_play_item_view, playedDataList).apply {
                                    setOnItemClickListener(RecentPlayItemClickListener(this@MobileGameAreaFragment))
                                }
                                this.adapter = adapter
                            } else {
                                (this.adapter as? RecentPlayAdapter)?.setList(playedDataList)
                            }
                        }
                    }

                    MobileGame.COMPONENT_GAME_SQUARE_FOUR.code -> {
                        val bean = item.target as? RecommendHybridBean
                        holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.title)?.run {
                            text = bean?.name
                        }
                        holder.getViewOrNull<RecyclerView>(R.id.recyclerView)?.run {
                            setHasFixedSize(true)
                            layoutManager = SquareFourLayoutManager(context)
                            // At most 4 games are shown in a 4-column grid that does not scroll by
                            // itself; clicks report sectionKey_name.
                            bindMobileGameAdapter(this, R.layout.item_view_mobile_game_square_four_, bean?.games?.take(4)?.toMutableList(), item.sectionKey + "_" + bean?.name)
                        }
                    }

                    MobileGame.COMPONENT_GAME_POPULARITY.code -> {
                        val bean = item.target as? RecommendHybridBean
                        holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.title)?.run {
                            text = bean?.name
                        }
                        holder.getViewOrNull<RecyclerView>(R.id.recyclerView)?.run {
                            setHasFixedSize(true)
                            // The decoration is handled only before the first adapter is set.
                            // Removing it first keeps a single instance, even on a recycled view.
                            if (this.adapter == null) {
                                this.removeItemDecoration(horizontalMarginItemDecoration)
                                this.addItemDecoration(horizontalMarginItemDecoration)
                            }
                            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                            bindMobileGameAdapter(this, R.layout.item_view_mobile_game_scroll_h_, bean?.games?.toMutableList(), item.sectionKey + "_" + bean?.name)
                        }
                    }

                    MobileGame.COMPONENT_MORE.code -> {
                        val bean = item.target as? RecommendHybridBean
                        holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.title)?.run {
                            text = bean?.name
                        }
                        holder.getViewOrNull<View>(R.id.game_all)?.run {
                            setOnClickListener {
                                switchToHomeTab()
                            }
                        }
                        holder.getViewOrNull<RecyclerView>(R.id.recyclerView)?.run {
                            setHasFixedSize(true)
                            layoutManager = MoreLayoutManager(context)
                            // Up to 12 games fill the 4-column grid, so it has at most 3 rows.
                            bindMobileGameAdapter(this, R.layout.item_view_mobile_game_more_, bean?.games?.take(12)?.toMutableList(), item.sectionKey + "_" + bean?.name)
                        }
                    }

                    MobileGame.COMPONENT_GAME_CARD.code -> {
                        val bean = item.target as? RecommendHybridBean
                        val games = bean?.games
                        val beanFirst = games?.getOrNull(0)
                        // The first game is drawn as the large card and the rest go to the
                        // horizontal list, so 6 games leave 5 for the list. With an empty list,
                        // beanFirst is null and the list stays empty.
                        val subList = games?.let { if (it.isEmpty()) it else it.subList(1, it.size) }
                        holder.getViewOrNull<ImageView>(R.id.image)?.run {
                            GlideImageLoader.instance.displayPlaceholder(
                                context, beanFirst?.image, this
                            )
                            setOnClickListener {
                                openHybridBean(beanFirst, item.sectionKey + "_" + beanFirst?.name)
                            }
                        }
                        holder.getViewOrNull<TextView>(R.id.name)?.run {
                            text = beanFirst?.name
                        }
                        holder.getViewOrNull<TextView>(R.id.des)?.run {
                            text = beanFirst?.info
                        }
                        holder.getViewOrNull<RecyclerView>(R.id.recyclerView)?.run {
                            setHasFixedSize(true)
                            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                            if (this.adapter == null) {
                                this.removeItemDecoration(horizontalItemDecoration)
                                this.addItemDecoration(horizontalItemDecoration)
                            }
                            // Card and hot push lists report component_sectionKey; the other rows
                            // report sectionKey_name.
                            bindMobileGameAdapter(this, R.layout.item_view_mobile_game_card_, subList?.toMutableList(), item.component + "_" + item.sectionKey)
                        }
                    }

                    MobileGame.COMPONENT_GAME_HOT_PUSH.code -> {
                        val bean = item.target as? RecommendHybridBean
                        holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.title)?.run {
                        }
                        holder.getViewOrNull<RecyclerView>(R.id.recyclerView)?.run {
                            setHasFixedSize(true)
                            layoutManager = HotPushLayoutManager(context)
                            // Up to 5 games are shown in a 2-column grid.
                            bindMobileGameAdapter(this, R.layout.item_view_mobile_game_hot_, bean?.games?.take(5)?.toMutableList(), item.component + "_" + item.sectionKey)
                        }
                    }

                    MobileGame.COMPONENT_GAME_HOT_THEME.code -> {
                        val bean = item.target as? SectionHome.Payload
                        holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.title)?.run {
                            text = item.sectionName
                            setOnClickListener {
                                switchToHomeTab()
                            }
                        }
                        holder.getViewOrNull<ViewPager2>(R.id.view_pager)?.run {
                            // Each comma-separated tag becomes one MobileGameHotThemeFragment page
                            // and one tab title, so tags a,b give two pages titled a and b. A null
                            // payload or null tags leaves the pager adapter empty.
                            val fragments = bean?.tags?.split(",")
                            // A new pager adapter is built on every bind of this row.
                            val pagerAdapter = MyViewPager2Adapter(this@MobileGameAreaFragment)
                            fragments?.forEach { t ->
                                pagerAdapter.addFragment(MobileGameHotThemeFragment.newInstance(t))
                            }
                            adapter = pagerAdapter
                            // 将TabLayout和ViewPager2关联起来
                            holder.getViewOrNull<TabLayout>(R.id.tl)?.let { tabLayout ->
                                tabLayout.removeOnTabSelectedListener(tabSelectedListener)
                                // The shared listener is removed before it is added, so each
                                // TabLayout holds it once; from now on it reapplies margins on
                                // this TabLayout.
                                tabSelectedListener.setTabLayout(tabLayout)
                                tabLayout.addOnTabSelectedListener(tabSelectedListener)
                                TabLayoutMediator(tabLayout, this) { tab, position ->
                                    // 设置每个Tab的标题
                                    tab.text = fragments?.getOrNull(position) ?: ""
                                }.attach()
                            }
                        }
                    }
                }
            }
        }
        // A 24dp Space footer follows the last row.
        val footerView = Space(requireContext())
        footerView.minimumHeight = SizeUtils.dp2px(24F)
        mainAdapter.setFooterView(
            footerView
        )
        // 添加空数据布局
        (context as? BaseActivity)?.run {
            // The empty view is set only when the context is a BaseActivity that returns a view.
            getEmptyView(R.mipmap.empty_icon, "暂无数据")?.let {
                mainAdapter.setEmptyView(it)
            }
        }
        return mainAdapter
    }

    private fun bindMobileGameAdapter(
        recyclerView: RecyclerView,
        layoutId: Int,
        list: MutableList<HybridsBean>?,
        reportValue: String = "",
    ) {
        // A child list that already has a MobileGameAdapter gets the new games through a diff:
        // items match by id and count as unchanged when equal. The reportValue and listeners from
        // the first bind are kept.
        if (recyclerView.adapter is MobileGameAdapter) {
            (recyclerView.adapter as? MobileGameAdapter)?.run {
                setDiffCallback(BindMobileGameAdapterDiff())
                setDiffNewData(list)
            }
        } else {
            Log.i(logTag, "bindMobileGameAdapter")
            val adapter = MobileGameAdapter(layoutId, list)
            // A new adapter gets stable ids, debounced item clicks that open the game with
            // reportValue, and a debounced click on load_status_btn that goes to
            // onStatusButtonClick.
            adapter.setHasStableIds(true)
            adapter.setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val bean = adapter.getItemOrNull(position) as? HybridsBean ?: return
                    openHybridBean(bean, reportValue)
                }
            })
            adapter.addChildClickViewIds(R.id.load_status_btn)
            adapter.setOnItemChildClickListener(object : StBaseAdapter.DebouncedItemChildClickListener() {
                override fun onDebouncedItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = adapter.getItemOrNull(position)
                    val bean = item as? HybridsBean
                    when (view.id) {
                        R.id.load_status_btn -> {
                            onStatusButtonClick(bean)
                        }
                    }
                }
            })
            recyclerView.adapter = adapter
        }
    }

    /**
     * Collects the MobileGameAdapter of each main row that currently has a view holder and a child
     * list with id recyclerView. Rows without a view holder get no download update.
     */
    private fun getMobileGameAdapters(): List<MobileGameAdapter> {
        val mobileGameAdapters = mutableListOf<MobileGameAdapter>()

        val mainAdapter = binding?.recyclerView?.adapter as? StBaseAdapter<*, *>
        mainAdapter?.data?.forEachIndexed { index, _ ->
            val holder = binding?.recyclerView?.findViewHolderForAdapterPosition(index)
            if (holder != null) {
                val childRecyclerView = holder.itemView.findViewById<RecyclerView?>(R.id.recyclerView)
                val adapter = childRecyclerView?.adapter
                if (adapter is MobileGameAdapter) {
                    mobileGameAdapters.add(adapter)
                }
            }
        }
        return mobileGameAdapters
    }

    /**
     * 检查指定任务实体对应的软件是否已经安装
     *
     * @param downloadEntity 待检查的任务实体
     * @return true表示已安装，false表示未安装
     */
    private fun isPackageInstalled(downloadEntity: DownloadEntity?): Boolean {
        val gameInfo = downloadEntity.toGameInfo()
        return GameDownloadHelper.isPackageInstalled(gameInfo?.packageName)
    }

    /**
     * Unknown components fall back to item_view_mobile_game_default.
     */
    fun getLayoutForSection(sectionHome: SectionHome): Int {
        return when (sectionHome.component) {
            MobileGame.COMPONENT_FIXED_BANNER.code -> R.layout.item_view_mobile_game_banner
            MobileGame.COMPONENT_FIXED_PLAYED.code -> R.layout.item_view_mobile_game_played
            MobileGame.COMPONENT_GAME_SQUARE_FOUR.code -> R.layout.item_view_mobile_game_square_four
            MobileGame.COMPONENT_GAME_CARD.code -> R.layout.item_view_mobile_game_card
            MobileGame.COMPONENT_GAME_HOT_PUSH.code -> R.layout.item_view_mobile_game_hot
            MobileGame.COMPONENT_GAME_POPULARITY.code -> R.layout.item_view_mobile_game_scroll_h
            MobileGame.COMPONENT_GAME_HOT_THEME.code -> R.layout.item_view_mobile_game_hot_theme
            MobileGame.COMPONENT_MORE.code -> R.layout.item_view_mobile_game_more
            else -> R.layout.item_view_mobile_game_default
        }
    }

    /**
     * Does nothing unless the parent fragment is a HomeFragment.
     */
    fun switchToHomeTab() {
        (parentFragment as? HomeFragment)?.selectGameLibraryTab()
    }

    /**
     * Needs a non-null bean and a BaseActivity host. An image section starts login when login is
     * needed and no token is stored, and otherwise jumps to its target. Any other section opens
     * the game page with its id and associated_type.
     */
    fun openHybridBean(bean: HybridsBean?, reportValue: String = "") {
        bean ?: return
        val pv = activity as? BaseActivity ?: return
        if (bean.section_type == "image") {
            if (bean.need_login && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                pv.oneLoginRequestToken()
            } else {
                AppUtil.jumpToTarget(
                    pv,
                    bean.target_type,
                    bean.title,
                    bean.target_value,
                    reportValue,
                )
            }
        } else {
            val gameID = bean.id
            val associatedType = bean.associated_type
            pv.jumpTo(1, Bundle().apply {
                putInt("associated_type", associatedType)
                putLong("gameId", gameID)
            })
        }
    }

    /**
     * Reapplies tab margins on every select, unselect and reselect, using the TabLayout set last.
     * On a select it also requests focus for that TabLayout.
     */
    private class TabSelectedListener(
        val fragment: MobileGameAreaFragment,
    ) : TabLayout.OnTabSelectedListener {
        private var tabLayout: TabLayout? = null
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab == null) {
                return
            }
            tabLayout?.let {
                fragment.applyTabMargins(it)
                it.requestFocus()
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tabLayout?.let {
                fragment.applyTabMargins(it)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            tabLayout?.let {
                fragment.applyTabMargins(it)
            }
        }

        fun setTabLayout(tabLayout: TabLayout) {
            this.tabLayout = tabLayout
        }
    }

    /**
     * Walks the view tree. Every TabView gets 10dp end, top and bottom margins, plus a start
     * margin when it is the first child of its parent. Other groups recurse into their children,
     * and children that are not groups are passed as null and skipped.
     */
    fun applyTabMargins(vg: ViewGroup?, first: Boolean = false) {
        if (vg is TabLayout.TabView) {
            var p = vg.layoutParams as? ViewGroup.MarginLayoutParams
            val size = SizeUtils.dp2px(10f)
            if (first && p != null) p.marginStart = size
            p?.marginEnd = size
            p?.topMargin = size
            p?.bottomMargin = size
            // Reassigning layoutParams makes the tab request a new layout with the changed
            // margins.
            vg.layoutParams = p
        } else {
            vg?.children?.forEachIndexed { index, child ->
                applyTabMargins(
                    child as? ViewGroup, index == 0
                )
            }
        }
    }

    /**
     * Adds a 20dp right and bottom offset to every item with a valid position; the range
     * 0..itemCount-1 covers all such positions.
     */
    private class HItemDecoration(
        val fragment: MobileGameAreaFragment,
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemCount = state.itemCount
            val itemPosition = parent.getChildAdapterPosition(view)
            if (itemPosition == RecyclerView.NO_POSITION) return // 无效位置
            when (itemPosition) {
                in 0..itemCount - 1 -> {
                    val size = SizeUtils.dp2px(20.0f)
                    outRect.set(0, 0, size, size)
                }

                else -> {

                }
            }
        }

    }

    /**
     * Changes the item's own margins instead of the offsets: 14dp at the end of every item and
     * 14dp at the start of the first. Reassigning layoutParams requests a new layout.
     */
    class HMarginItemDecoration (
        private val fragment: MobileGameAreaFragment,
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemCount = state.itemCount
            val itemPosition = parent.getChildAdapterPosition(view)
            if (itemPosition == RecyclerView.NO_POSITION) return // 无效位置
            when (itemPosition) {
                in 0..itemCount - 1 -> {
                    val lp = view.layoutParams as? ViewGroup.MarginLayoutParams
                    val size = fragment.dpSize
                    if (itemPosition == 0 && lp != null) lp.marginStart = size
                    lp?.marginEnd = size
                    view.layoutParams = view.layoutParams
                }

                else -> {

                }
            }
        }
    }

    /**
     * Rows 0 and 1 get no space; every later row up to itemCount - 1 gets 20dp above it. Example:
     * with itemCount 8, positions 2 to 7 are spaced, and a view with no position (-1) falls to the
     * empty else.
     */
    class VItemDecoration (
        private val fragment: MobileGameAreaFragment,
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemCount = state.itemCount
            val itemPosition = parent.getChildAdapterPosition(view)
            when (itemPosition) {
                0 -> {}
                0 + 1 -> {}
                in 0 + 2..< itemCount - 0 -> {
                    outRect.set(0, SizeUtils.dp2px(20.0f), 0, SizeUtils.dp2px(0.0f))
                }

                itemCount - 0 -> {

                }

                else -> {

                }
            }
        }

    }

    /**
     * These grids for nested lists turn off vertical scrolling, so a child grid never scrolls on
     * its own inside the main list.
     */
    class MoreLayoutManager (
        realContext: Context,
    ) : GridLayoutManager(realContext, 4) {
        override fun canScrollVertically(): Boolean = false
    }

    class SquareFourLayoutManager (
        realContext: Context,
    ) : GridLayoutManager(realContext, 4) {
        override fun canScrollVertically(): Boolean = false
    }

    class HotPushLayoutManager(realContext: Context): GridLayoutManager(realContext, 2) {
        override fun canScrollVertically(): Boolean = false
    }

    private class GameInstallClickListener(
        private val view: View,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    /**
     * Opens a recently played game through AppUtil.jumpToTarget with target type 3 and its id as
     * text. The report value is historyGame_ followed by the item's position.
     */
    private class RecentPlayItemClickListener(
        private val fragment: MobileGameAreaFragment,
    ) : StBaseAdapter.DebouncedItemClickListener() {
        override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItemOrNull(position) as? RecentPlayBean.DataBean ?: return
            AppUtil.jumpToTarget(
                fragment.activity,
                3,
                item.name,
                item.id?.toString(),
                "historyGame_$position",
            )
        }
    }

    /**
     * Gives Gson the generic List<HybridsBean> type when recommend lists are parsed.
     */
    private class HybridsBeanListType : TypeToken<List<HybridsBean>>()

    /**
     * Each callback passes success to updateData and failure to error, using the request code it
     * was created with. It holds a strong reference to the fragment.
     */
    private class RecentPlayCallback(
        private val fragment: MobileGameAreaFragment,
        private val requestCode: Int,
    ) : HttpClient.Callback<RecentPlayBean> {

        override fun onSuccess(item: ResponseItem<RecentPlayBean>?) {
            fragment.updateData(item, requestCode)
        }

        override fun onFailure(e: Throwable?) {
            fragment.error(e, requestCode)
        }
    }

    private class SectionHomeCallback(
        private val fragment: MobileGameAreaFragment,
        private val requestCode: Int,
    ) : HttpClient.Callback<List<SectionHome>> {

        override fun onSuccess(item: ResponseItem<List<SectionHome>>?) {
            fragment.updateData(item, requestCode)
        }

        override fun onFailure(e: Throwable?) {
            fragment.error(e, requestCode)
        }
    }

    /**
     * A failure is logged with the request url before it goes to error.
     */
    private class SectionBatchCallback(
        private val fragment: MobileGameAreaFragment,
        private val requestCode: Int,
        private val url: String,
    ) : HttpClient.Callback<List<RecommendHybridBean>> {

        override fun onSuccess(item: ResponseItem<List<RecommendHybridBean>>?) {
            fragment.updateData(item, requestCode)
        }

        override fun onFailure(e: Throwable?) {
            Log.i("requestData", "onFailure $url")
            fragment.error(e, requestCode)
        }
    }

    /**
     * areContentsTheSame relies on HybridsBean's equals.
     */
    private class BindMobileGameAdapterDiff : DiffUtil.ItemCallback<HybridsBean>() {

        override fun areItemsTheSame(oldItem: HybridsBean, newItem: HybridsBean): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: HybridsBean, newItem: HybridsBean): Boolean = oldItem == newItem
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Returns the cached view for id, or looks it up in the current view and caches any hit. A
     * miss is not cached, so later calls search again.
     */
    override fun findViewCached(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View?>(id)?.also {
            viewCache[id] = it
        }
    }
}

/*
 * Lets the user pick up to maxChoose games from three lists: a paged list of all games, a header
 * list of recently played games, and a search result list. It then hands the picks back through an
 * in-memory cache and an EventBus event. initData reads the limits from the "args" bundle,
 * restores any earlier selection and starts the requests. handleSuccess sorts each response by its
 * requestType and builds or extends the matching adapter. toggleGame keeps the shared
 * selectedGames list and the check/showCover flags in step across all three adapters, and
 * updateSelectionViews redraws the thumbnail strip from that list.
 */
package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import callback.DebouncedClickListener

import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.room.MultiSelectGameAdapter
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityGbMultichooseGameBinding
import com.valvavia.sly.android.event.RefreshUIEvent
import com.valvavia.sly.android.fragment.RelayRoomFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

import org.greenrobot.eventbus.EventBus

class GBMultiChooseGameAct : VbBaseActivity<ActivityGbMultichooseGameBinding>() {

    companion object {
        /**
         * Wraps the optional bundle under the "args" extra, which is where initData looks for
         * MAX_CHOOSE_GAME and needPlayed.
         */
        fun start(context: Context, bundle: Bundle? = null) {
            val intent = Intent(context, GBMultiChooseGameAct::class.java)
            if (bundle != null) intent.putExtra("args", bundle)
            context.startActivity(intent)
        }

        /**
         * Cache key read by loadSelectedGames when the screen opens and written by the confirm
         * button, so an earlier selection survives reopening the screen.
         */
        const val GAME_LIST_KEY = "multi_choose_game"
        const val ROOM_MODE_KEY = "multi_choose_room_mode"
    }

    //当前页数
    private var pageNumber = 1

    //最近游玩列表结果
    private var libraryData: GameLibraryBean? = null

    //游戏列表适配器
    private var gameAdapter: MultiSelectGameAdapter? = null

    //最近游玩适配器
    private var recentAdapter: MultiSelectGameAdapter? = null

    //搜索结果适配器
    private var searchAdapter: MultiSelectGameAdapter? = null

    //每页数量
    private val pageSize = 20

    //搜索请求码
    private val searchRequestCode = 0b100000001

    //游戏列表请求码
    private val gameListRequestCode = 0b100000010

    //允许选择数量
    private var maxChoose = 5

    //是否需要可以玩的
    private var needPlayed = true

    //已选的游戏
    private var selectedGames = arrayListOf<GameLibraryBean.DataBean>()

    /**
     * initData runs again every time the search box is emptied; this flag keeps the cache from
     * being read a second time, which would overwrite any picks made since the screen opened.
     */
    private var selectedLoaded = false

    override fun applyEvent() {
        super.applyEvent()
        // Clearing the text fires afterTextChanged with an empty string, which hides this icon and
        // reloads the normal list.
        findViewById<ImageView>(R.id.iv_clean).setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                findViewById<EditText>(R.id.et_search).setText("")
            }
        })
        findViewById<EditText>(R.id.et_search)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val searchStr = findViewById<EditText>(R.id.et_search)?.text.toString()
                // An emptied search box rebuilds the normal list from scratch through initData,
                // which keeps the selection made so far.
                if (TextUtils.isEmpty(searchStr)) {
                    findViewById<ImageView>(R.id.iv_clean)?.visibility = GONE
                    viewBinding?.recyclerView?.visibility = VISIBLE
                    viewBinding?.secondRecyclerView?.visibility = GONE
                    initData()
                } else {
                    val search = findViewById<EditText>(R.id.et_search)?.text.toString()
                    if (!TextUtils.isEmpty(search)) {
                        findViewById<ImageView>(R.id.iv_clean)?.visibility = VISIBLE
                        viewBinding?.recyclerView?.visibility = GONE
                        viewBinding?.secondRecyclerView?.visibility = VISIBLE
                        // Search uses one request of pageSize * 5 (100) results with no load-more,
                        // and it resets the main list's page counter.
                        pageNumber = 1
                        HttpUtil.loadGameLibraryList(
                            this@GBMultiChooseGameAct,
                            content = findViewById<EditText>(R.id.et_search)?.text.toString()
                                .trim(' '),
                            needPlayedGame = needPlayed,
                            gameCategory = "0,1,2",
                            page = 1,
                            pageSize = pageSize * 5,
                            requestType = searchRequestCode
                        )
                    }
                }
            }
        })
        viewBinding?.btnChoose?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // The cache is written only when 1 to maxChoose games are picked, but the refresh
                // event is posted and the screen closed in every case.
                if (selectedGames.size in 1..maxChoose) {
                    CacheMemoryStaticUtils.put(
                        GAME_LIST_KEY,
                        selectedGames
                    )
                }
                EventBus.getDefault().post(
                    RefreshUIEvent(
                        RelayRoomFragment::class.java,
                        4369
                    )
                )
                onBackPressed()
            }
        })
    }

    override fun initData() {
        setUpToolbar(
            getString(R.string.choose_game), true, false, true
        )
        // Either value falls back to its default (5 games, playable only) when the activity was
        // started without a bundle or without the key.
        maxChoose = intent?.getBundleExtra("args")?.getInt("MAX_CHOOSE_GAME", 5)?:5
        needPlayed = intent?.getBundleExtra("args")?.getBoolean("needPlayed", true)?:true

        viewBinding?.chooseHint?.text = "可选择${maxChoose}款游戏"
        viewBinding?.recyclerView?.setHasFixedSize(true)
        viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        viewBinding?.secondRecyclerView?.layoutManager = LinearLayoutManager(this)
        findViewById<EditText>(R.id.et_search).hint = "请输入游戏名称"
        // The selection must be restored before the first request so that handleSuccess can mark
        // the restored games as checked when their rows arrive.
        loadSelectedGames()
        requestGames()
        // Shows the restored thumbnails right away instead of waiting for the network.
        updateSelectionViews()
    }

    /*** 加载更多游戏 */
    private fun onLoadMore(item: ResponseItem<GameLibraryBean>?) {
        // The adapter holds only non-recent games, so the recent list's size is added before
        // comparing with the total. Example: total 45, 5 recent, 40 in the adapter, so 45 == 45
        // ends paging and adds the footer.
        val adapterData = gameAdapter?.data?.size
        val libData = libraryData?.data?.size?:0
        // The item is the page-1 response captured when the listener was set, so the total always
        // comes from the first page.
        if (adapterData?.plus(libData) == item?.data?.total) {
            gameAdapter?.loadMoreModule?.loadMoreEnd(true)
            gameAdapter?.addFooterView(
                LayoutInflater.from(this@GBMultiChooseGameAct)
                    .inflate(R.layout.footer_view_v5, findViewById<RecyclerView>(R.id.recycler_view), false)
            )
        } else {
            ++pageNumber
            // This call passes no requestType, so its response is handled by the else branch,
            // which appends the page because pageNumber is now above 1.
            HttpUtil.loadGameLibraryList(
                this@GBMultiChooseGameAct,
                page = pageNumber,
                isAllGames = true,
                gameCategory = "0,1,2",
                pageSize = pageSize
            )
        }
    }

    /** 请求回调 */
    fun handleSuccess(result: ResponseItem<GameLibraryBean>?, requestType: Int) {
        if (result == null || result.data == null) return
        //将已选中的选中标识
        if (selectedGames.size > 0) {
            result.data?.data?.forEach { bean ->
                selectedGames.forEach { selectedBean ->
                    if (bean.id == selectedBean.id) bean.check = true
                }
            }
        }
        when (requestType) {
            gameListRequestCode -> {
                // The recent-played response comes first and is kept so that every later all-games
                // page can leave those games out. The all-games request is only sent once it has
                // arrived.
                libraryData = result.data
                HttpUtil.loadGameLibraryList(
                    this@GBMultiChooseGameAct,
                    page = pageNumber,
                    isAllGames = true,
                    gameCategory = "0,1,2",
                    pageSize = pageSize
                )
            }//游戏列表回调
            searchRequestCode -> {
                val data  = result.data?.data
                if (selectedGames.size in 1..maxChoose &&data != null) {
                    data.forEach { dataBean ->
                        selectedGames.forEach {
                            if (it.id == dataBean.id) dataBean.check = true
                        }
                    }
                }
                //修正已选中的可选中状态
                if (selectedGames.size >= maxChoose &&data != null) data.forEach {
                    if (!it.check) {
                        it.showCover = true
                    }
                }
                // Every search replaces the previous search adapter with a new one, and toggleGame
                // then updates this new adapter.
                searchAdapter = MultiSelectGameAdapter(R.layout.multi_choose_game_item_view, result.data?.data?.toMutableList())
                searchAdapter?.setOnItemClickListener {
                        adapter, view, position -> onSearchGameClick(adapter, view, position)
                }
                val emptyView = LayoutInflater.from(this@GBMultiChooseGameAct).inflate(R.layout.search_game_empty, null)
                searchAdapter?.setEmptyView(emptyView)
                viewBinding?.secondRecyclerView?.adapter = searchAdapter
            }
            else -> {
                var gameData = result.data?.data
                if ((libraryData?.data?.size ?: 0) > 0) {
                    // Removes games already shown in the recent header. Example: a page with ids
                    // 1–20 and recent ids 3 and 7 leaves 18 rows.
                    val filtered = result.data?.data?.filter { bean -> libraryData?.data?.any { it.id == bean.id } != true }
                    if (filtered != null) gameData = filtered as MutableList<GameLibraryBean.DataBean>
                }
                // Covers unchecked games in both the new page and the recent list, so a full
                // selection stays enforced on newly loaded rows.
                if (selectedGames.size >= maxChoose) (gameData.orEmpty() + libraryData?.data.orEmpty()).forEach {
                    if (!it.check) it.showCover = true
                }
                //游戏列表
                if (pageNumber == 1) {
                    // Page 1 builds a fresh adapter and header; later pages only append to the
                    // existing adapter and finish the load-more state.
                    gameAdapter = MultiSelectGameAdapter(R.layout.multi_choose_game_item_view, gameData?.toMutableList())
                    gameAdapter?.setHasStableIds(true)

                    gameAdapter?.loadMoreModule?.setOnLoadMoreListener { onLoadMore(item = result) }
                    gameAdapter?.setOnItemClickListener { adapter, view, position ->
                        onGameClick(adapter, view, position)
                    }

                    val headerView = LayoutInflater.from(this@GBMultiChooseGameAct)
                        .inflate(R.layout.choose_game_header, null)

                    // The recent section and its title appear only when the recent list is
                    // non-empty; otherwise the header shows only the all-games title.
                    if ((libraryData?.data?.size ?: 0) > 0) {
                        headerView.findViewById<TextView>(R.id.recent_play_title).visibility = VISIBLE
                        headerView.findViewById<TextView>(R.id.all_title).text = "其它游戏"
                        val recentRV = headerView.findViewById<RecyclerView>(R.id.recent_play_rv)
                        recentRV.visibility = VISIBLE
                        recentRV.layoutManager = LinearLayoutManager(recentRV.context)
                        recentRV.setHasFixedSize(true)
                        // toMutableList copies the list but not its elements, so flags that
                        // toggleGame sets on libraryData items show up here after
                        // notifyDataSetChanged.
                        recentAdapter = MultiSelectGameAdapter(R.layout.multi_choose_game_item_view, libraryData?.data?.toMutableList())
                        recentAdapter!!.setOnItemClickListener { adapter, view, position ->
                            onRecentGameClick(adapter, view, position)
                        }
                        recentRV.adapter = recentAdapter
                    }
                    gameAdapter?.setHeaderView(headerView)
                    viewBinding?.recyclerView?.adapter = gameAdapter
                } else {
                    if (gameData !=null) gameAdapter?.addData(gameData)
                    gameAdapter?.loadMoreModule?.loadMoreComplete()
                }
            }
        }
    }

    private fun onGameClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Each click handler passes the adapter's own item object to toggleGame, so flag changes
        // land on the object the row draws from.
        toggleGame((adapter as MultiSelectGameAdapter).data[position])
    }

    private fun onRecentGameClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        toggleGame((adapter as MultiSelectGameAdapter).data[position])
    }

    private fun onSearchGameClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        toggleGame((adapter as MultiSelectGameAdapter).data[position])
    }

    /**
     * Taps on covered rows are refused. Otherwise check is flipped, and the game is added to or
     * removed from selectedGames. Removal matches by id, so a restored game is also removed when
     * the user taps its separate list copy.
     */
    fun toggleGame(game: GameLibraryBean.DataBean) {
        //是否显示可选中状态
        if (game.showCover) {
            showToast("最多仅可选择${maxChoose}个游戏")
            return
        }
        game.check = !game.check
        if (game.check) {
            selectedGames.add(game)
        } else {
            selectedGames.removeAll {
                it.id == game.id
            }
        }
        // Reaching exactly maxChoose covers every unchecked row in all three sources; any other
        // count uncovers them all. Example with maxChoose 5: the fifth pick covers the rest, and
        // dropping one (count 4) clears every cover.
        if (selectedGames.size == maxChoose) {
            if ((libraryData?.data?.size ?: 0) > 0) {
                libraryData?.data?.forEach {
                    if (!it.check) {
                        it.showCover = true
                    }
                }
                recentAdapter?.notifyDataSetChanged()
            }
            gameAdapter?.data?.forEach {
                if (!it.check) {
                    it.showCover = true
                }
            }
            gameAdapter?.notifyDataSetChanged()

            searchAdapter?.data?.forEach {
                if (!it.check) {
                    it.showCover = true
                }
            }
            searchAdapter?.notifyDataSetChanged()
        } else {
            if ((libraryData?.data?.size ?: 0) > 0) {
                libraryData?.data?.forEach {
                    if (it.showCover) {
                        it.showCover = false
                    }
                }
                recentAdapter?.notifyDataSetChanged()
            }
            gameAdapter?.data?.forEach {
                if (it.showCover) {
                    it.showCover = false
                }
            }
            gameAdapter?.notifyDataSetChanged()

            searchAdapter?.data?.forEach {
                if (it.showCover) {
                    it.showCover = false
                }
            }
            searchAdapter?.notifyDataSetChanged()
        }
        updateSelectionViews()
    }

    fun updateSelectionViews() {
        // With nothing picked, the hint shows and the confirm button is disabled, which is what
        // stops an empty confirm.
        if (selectedGames.size <= 0) {
            viewBinding?.chooseHint?.visibility = VISIBLE
            viewBinding?.chooseGame?.visibility = GONE
            viewBinding?.btnChoose?.isEnabled = false
        } else {
            viewBinding?.chooseHint?.visibility = GONE
            viewBinding?.chooseGame?.visibility = VISIBLE
            viewBinding?.btnChoose?.isEnabled = true
            // All five slots are hidden first, so removed picks do not leave stale thumbnails
            // behind.
            viewBinding?.chooseImg0?.visibility = GONE
            viewBinding?.chooseImg1?.visibility = GONE
            viewBinding?.chooseImg2?.visibility = GONE
            viewBinding?.chooseImg3?.visibility = GONE
            viewBinding?.chooseImg4?.visibility = GONE
            // There are only five thumbnail slots; with six or more picks none are shown.
            if (selectedGames.size < 6) {
                for (index in selectedGames.indices) {
                    val game = selectedGames[index]
                    when (index) {
                        0 -> {
                            viewBinding?.chooseImg0?.visibility = VISIBLE
                            GlideImageLoader.instance.displayPlaceholder(
                                this,
                                game.logo,
                                viewBinding?.chooseImg0
                            )
                        }
                        1 -> {
                            viewBinding?.chooseImg1?.visibility = VISIBLE
                            GlideImageLoader.instance.displayPlaceholder(
                                this,
                                game.logo,
                                viewBinding?.chooseImg1
                            )
                        }
                        2 -> {
                            viewBinding?.chooseImg2?.visibility = VISIBLE
                            GlideImageLoader.instance.displayPlaceholder(
                                this,
                                game.logo,
                                viewBinding?.chooseImg2
                            )
                        }
                        3 -> {
                            viewBinding?.chooseImg3?.visibility = VISIBLE
                            GlideImageLoader.instance.displayPlaceholder(
                                this,
                                game.logo,
                                viewBinding?.chooseImg3
                            )
                        }
                        4 -> {
                            viewBinding?.chooseImg4?.visibility = VISIBLE
                            GlideImageLoader.instance.displayPlaceholder(
                                this,
                                game.logo,
                                viewBinding?.chooseImg4
                            )
                        }
                    }
                }
            }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityGbMultichooseGameBinding {
        // Passing true attaches the inflated layout to the container directly.
        return ActivityGbMultichooseGameBinding.inflate(inflater, container, true)
    }

    fun loadSelectedGames() {
        if (selectedLoaded) return
        selectedLoaded = true
        (CacheMemoryStaticUtils.get(GAME_LIST_KEY) as ArrayList<GameLibraryBean.DataBean>?)?.let {
            selectedGames = ArrayList(it)
        }
    }

    //游戏列表
    fun requestGames() {
        // When needPlayed is true this asks for recently played games under gameListRequestCode,
        // and handleSuccess then requests the full list. When it is false, code 0 sends the
        // response straight to the paged branch as page 1.
        HttpUtil.loadGameLibraryList(
            this@GBMultiChooseGameAct,
            isAllGames = true,
            gameCategory = "0,1,2",
            recentlyPlayed = needPlayed,
            page = 1,
            pageSize = pageSize,
            requestType = if (needPlayed) {
                gameListRequestCode
            } else {
                0
            }
        )
    }
}

/*
 * Lets the user pick a game, either from a paged list with recently played games in its header or
 * by searching, then fetches that game's archives and opens ChooseArchiveActivity with them.
 * Network replies come back through handleResponse and handleArchives, and the request id decides
 * which path a reply takes: REQUEST_RECENT, id 0 for list pages, and ids below REQUEST_ARCHIVES
 * for searches. The recent games must arrive first, because their reply triggers page 1 of the
 * list, and page 1 builds its header from recentGames. The tapped game's id and name are stored on
 * the activity and read back when the archive list arrives.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.SelectGameAdapter
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.society.ArchiveBean
import com.valvavia.sly.android.databinding.ActivityChooseGameBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

class ChooseGameActivity : VbBaseActivity<ActivityChooseGameBinding>() {

    companion object {
        const val PAGE_SIZE = 20
        const val REQUEST_SEARCH = 257
        const val REQUEST_RECENT = 258
        /**
         * This is also the starting point for search ids, which count down from here, so a search
         * id never equals it, 0 or the positive ids.
         */
        const val REQUEST_ARCHIVES = -2

        fun start(activity: Activity) {
            val callIntent = Intent(activity, ChooseGameActivity::class.java)
            activity.startActivity(callIntent)
        }
    }

    /**
     * This is the list page last requested; page 1 rebuilds the adapter and any later page appends
     * to it.
     */
    private var page = 1
    private var gameAdapter: SelectGameAdapter? = null
    private var recentGames: GameLibraryBean? = null
    private var selectedGameId: Long = 0
    private var selectedGameName: String? = null
    /**
     * Each search pre-decrements this, giving -3, -4 and so on, so it always holds the id of the
     * newest search sent.
     */
    private var lastSearchId = REQUEST_ARCHIVES

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityChooseGameBinding {
        return ActivityChooseGameBinding.inflate(inflater, container, true)
    }

    override fun initData() {
        setUpToolbar(resources.getString(R.string.choose_game), true, false, true)
        viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        viewBinding?.searchRv?.layoutManager = LinearLayoutManager(this)
        // The first request loads recent games; its reply under REQUEST_RECENT then starts the
        // main list.
        HttpUtil.searchGames(
            this,
            null,
            0,
            true,
            false,
            "0,1,2",
            true,
            0,
            0,
            1,
            10,
            REQUEST_RECENT
        )
    }

    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.searchEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val edit = viewBinding?.searchEt?.text
                // Clearing the box swaps back to the main list without sending a request.
                if (TextUtils.isEmpty(edit)) {
                    viewBinding?.recyclerView?.visibility = View.VISIBLE
                    viewBinding?.searchRv?.visibility = View.GONE
                } else {
                    viewBinding?.recyclerView?.visibility = View.GONE
                    viewBinding?.searchRv?.visibility = View.VISIBLE
                    HttpUtil.searchGames(
                        this@ChooseGameActivity,
                        viewBinding?.searchEt?.text.toString(),
                        0,
                        false,
                        true,
                        "0,1,2",
                        false,
                        0,
                        0,
                        1,
                        100,
                        --lastSearchId
                    )

                }
            }

        })
    }

    fun handleResponse(t: ResponseItem<GameLibraryBean>?, requestId: Int) {
        // Int.MIN_VALUE until REQUEST_ARCHIVES covers every id below -2, the range search ids are
        // drawn from; -2 and 0 fall through to else.
        when (requestId) {
            in Int.MIN_VALUE until REQUEST_ARCHIVES -> {
                // Only the response to the latest search replaces the results adapter, so only
                // the latest one is shown. The empty view appears when nothing matches.
                if (requestId != lastSearchId) return
                val searchAdapter = SelectGameAdapter(R.layout.choose_game_item_view, t?.data?.data)
                searchAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
                    onSearchItemClick(baseQuickAdapter, view, i)
                }
                val layoutInflater = LayoutInflater.from(this)
                val emptyView = layoutInflater.inflate(R.layout.search_game_empty, null)
                searchAdapter.setEmptyView(emptyView)
                viewBinding?.searchRv?.adapter = searchAdapter
            }

            REQUEST_RECENT -> {
                // This is stored before the page-1 request so the header built in the else branch
                // can read it.
                recentGames = t?.data
                HttpUtil.searchGames(
                    this,
                    null,
                    0,
                    true,
                    false,
                    "0,1,2",
                    false,
                    0,
                    0,
                    page,
                    PAGE_SIZE,
                    0
                )
            }

            else -> {
                // Page 1 replaces the whole adapter and its header; later pages only append rows.
                if (page == 1) {
                    gameAdapter =
                        SelectGameAdapter(R.layout.choose_game_item_view, t?.data?.data).also {
                            it.loadMoreModule?.setOnLoadMoreListener {
                                // The listener keeps this page-1 reply, so onLoadMore always
                                // compares against the total reported with page 1.
                                onLoadMore(t)
                            }
                            it.setOnItemClickListener { baseQuickAdapter, view, i ->
                                onGameItemClick(baseQuickAdapter, view, i)
                            }
                        }
                    val headerView = LayoutInflater.from(this).inflate(R.layout.choose_game_header,null)
                    val recentCount = recentGames?.data?.size ?: 0
                    // The recent title and list are made visible only when there are recent games.
                    if (recentCount > 0) {
                        headerView.findViewById<TextView>(R.id.recent_play_title).visibility =
                            View.VISIBLE
                        val rv = headerView.findViewById<RecyclerView>(R.id.recent_play_rv)
                        rv.visibility = View.VISIBLE
                        rv.layoutManager = LinearLayoutManager(this)
                        rv.setHasFixedSize(true)
                        val recentAdapter =
                            SelectGameAdapter(R.layout.choose_game_item_view, recentGames?.data)
                        recentAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
                            onRecentItemClick(baseQuickAdapter, view, i)
                        }
                        rv.adapter = recentAdapter
                    }
                    gameAdapter?.setHeaderView(headerView)
                    viewBinding?.recyclerView?.adapter=gameAdapter
                } else {
                    t?.data?.data?.let { gameAdapter?.addData(it) }
                    // Ends the current load-more so the next one can fire when the list is
                    // scrolled to its end again.
                    gameAdapter?.loadMoreModule?.loadMoreComplete()
                }
            }
        }
    }

    private fun onSearchItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        //点击游戏，先请求他的存档，然后展示存档列表
        val item = (adapter as SelectGameAdapter).data[position] as GameLibraryBean.DataBean
        selectedGameId = item.id
        selectedGameName = item.name
        requestArchives()
    }

    private fun onLoadMore(t: ResponseItem<GameLibraryBean>?) {
        // Paging stops once the adapter holds as many rows as the total. With a total of 45 and a
        // PAGE_SIZE of 20, pages 1, 2 and 3 give 20, 40 and 45 rows, and the next call ends
        // loading.
        if (gameAdapter?.data?.size == t?.data?.total) {
            gameAdapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            // page is raised before the request, so the reply with id 0 is appended rather than
            // rebuilding the list, since page is no longer 1.
            page++
            HttpUtil.searchGames(
                this@ChooseGameActivity,
                null,
                0,
                true,
                false,
                "0,1,2",
                false,
                0,
                0,
                page,
                PAGE_SIZE,
                0
            )
        }
    }

    /**
     * Follows the same path as the search and recent taps: it stores the id and name, then fetches
     * archives.
     */
    private fun onGameItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = (adapter as SelectGameAdapter).data[position] as GameLibraryBean.DataBean
        selectedGameId = item.id
        selectedGameName = item.name
        requestArchives()
    }

    private fun onRecentItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = (adapter as SelectGameAdapter).data[position] as GameLibraryBean.DataBean
        selectedGameId = item.id
        selectedGameName = item.name
        requestArchives()
    }

    /**
     * The reply goes to handleArchives, which reads selectedGameId and selectedGameName when it
     * arrives, so a newer tap in between changes which game is passed on.
     */
    private fun requestArchives() {
        HttpUtil.getMyArchiveByGame(this, selectedGameId,REQUEST_ARCHIVES)
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        // Only the archive fetch reports loading as enabled; the recent, list and search requests
        // do not.
        return requestId==REQUEST_ARCHIVES
    }

    fun handleArchives(e: ResponseItem<ArrayList<ArchiveBean>>?) {
        // A null reply or null data opens nothing.
        e?.data?.let {
            ChooseArchiveActivity.start(this, it, selectedGameId, selectedGameName)
        }
    }
}

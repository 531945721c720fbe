/*
 * Shows a bottom sheet for picking a game to embed. By default it shows a paged game list with a
 * header of recent games, and while the search box holds text it shows a separate one-shot search
 * list instead. Requests go through HttpUtil with this popup as the callback, and results return
 * through handleGameData, which branches on responseCode. The default list needs two requests in
 * order: the libraryCode request fills libraryData, then its handler asks for page `page`, and a
 * page-1 result in the final branch builds the main adapter and header. Picking any game passes it
 * to the listener from setOnMyClickListener and closes the popup.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.DataClickListener
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.SelectGameAdapter
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback

/**
 * 内嵌到文章中的游戏卡片
 *
 */
class InsertGameCardPopup(
        context: Context
) : BottomPopupView(context), View.OnClickListener, RequestLoadingCallback {

    /**
     * Adapter of the main paged list; it is created on a page-1 response and appended to for later
     * pages.
     */
    private var adapter: SelectGameAdapter? = null

    private var clickListener: DataClickListener<GameLibraryBean.DataBean>? = null

    /**
     * Recent games from the libraryCode response, read when the page-1 header is built; with no
     * items, the header's recent views are neither made visible nor filled.
     */
    private var libraryData: GameLibraryBean? = null

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Looks each id up once and caches only non-null results, so a lookup that finds nothing is
     * tried again on the next call.
     */
    private fun findCachedView(viewId: Int): View? {
        val cache = viewCache
        var result = cache[viewId]
        if (result == null) {
            result = findViewById(viewId)
            result?.let { view -> cache[viewId] = view }
        }
        return result
    }

    /**
     * After this, each findCachedView call looks its view up again.
     */
    fun clearViewCache() {
        val cache = viewCache
        cache.clear()
    }

    /**
     * Next page of the main list. It is reset to 1 on each search, so clearing the search later
     * rebuilds the main list from page 1 with a fresh header.
     */
    private var page = 1
    private val pageSize = 20
    /**
     * Response codes that route results in handleGameData; any other code falls into its main-list
     * branch.
     */
    private val searchCode = 0x101
    private val libraryCode = 0x102

    @Suppress("NAME_SHADOWING")
    override fun onCreate() {
        super.onCreate()
        findCachedView(R.id.close_img).let {
            it as ImageView
        }.setOnClickListener(this)

        findCachedView(R.id.recycler_view).let {
            it as? RecyclerView
        }?.layoutManager = LinearLayoutManager(context)

        findCachedView(R.id.search_rv).let {
            it as? RecyclerView
        }?.layoutManager = LinearLayoutManager(context)

        findCachedView(R.id.et_search).let {
            it as EditText
        }.hint = "请输入游戏名称"

        loadLibrary()

        findCachedView(R.id.iv_clean).let {
            it as ImageView
        }.setOnClickListener(this)

        findCachedView(R.id.et_search).let {
            it as? EditText
        }?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Empty text shows the main list and restarts the library request chain. Non-empty
            // text shows the search list and fetches up to pageSize * 5 matches (20 * 5 = 100) in
            // one request, with spaces trimmed from the keyword; the search list has no load-more.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(findCachedView(R.id.et_search).let {
                                    it as? EditText
                                }?.text.toString())) {
                    findCachedView(R.id.iv_clean).let {
                        it as? ImageView
                    }?.visibility = View.GONE
                    findCachedView(R.id.recycler_view).let {
                        it as? ViewGroup
                    }?.visibility = View.VISIBLE
                    findCachedView(R.id.search_rv).let {
                        it as? ViewGroup
                    }?.visibility = View.GONE
                    loadLibrary()
                } else if (!TextUtils.isEmpty(findCachedView(R.id.et_search).let {
                                    it as? EditText
                                }?.text.toString())) {
                    findCachedView(R.id.iv_clean).let {
                        it as? ImageView
                    }?.visibility = View.VISIBLE
                    findCachedView(R.id.recycler_view).let {
                        it as? ViewGroup
                    }?.visibility = View.GONE
                    findCachedView(R.id.search_rv).let {
                        it as? ViewGroup
                    }?.visibility = View.VISIBLE
                    page = 1
                    HttpUtil.searchGameLibraryList(this@InsertGameCardPopup,
                            keyword = findCachedView(R.id.et_search).let {
                                it as? EditText
                            }?.text.toString().trim(' '),
                            responseCode = searchCode,
                            page = page,
                            pageSize = pageSize * 5,
                            gameTypes = "0,1,2",
                            isSearch = true
                    )
                }
            }
        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_insert_game_card
    }

    override fun onClick(v: View?) {
        // Clearing the text on iv_clean fires the watcher's empty branch, which swaps back to the
        // main list; any other click, such as close_img, dismisses.
        when (v?.id) {
            R.id.iv_clean -> {
                findCachedView(R.id.et_search).let {
                    it as? EditText
                }?.setText("")
            }
            else -> {
                dismiss()
            }
        }
    }

    fun setOnMyClickListener(clickListener: DataClickListener<GameLibraryBean.DataBean>) {
        this.clickListener = clickListener
    }


    /**
     * Starts the default list chain with recent downloaded games under libraryCode; handleGameData
     * follows up with the main-list page request.
     */
    private fun loadLibrary() {
        HttpUtil.searchGameLibraryList(this,
                page = 1,
                pageSize = pageSize,
                responseCode = libraryCode,
                gameTypes = "0,1,2",
                hasDownload = true,
                isRecent = true
        )
    }


    @Suppress("NAME_SHADOWING")
    fun handleGameData(item: ResponseItem<GameLibraryBean>?, responseCode: Int) {
        if (responseCode == libraryCode) {
            this.libraryData = item?.data
            HttpUtil.searchGameLibraryList(this,
                    page = page,
                    pageSize = pageSize,
                    gameTypes = "0,1,2",
                    hasDownload = true
            )
        } else if (responseCode == searchCode) {
            // Each search response replaces the search list's adapter instead of appending, and an
            // empty result shows the search_game_empty view.
            val adapter = SelectGameAdapter(R.layout.choose_game_item_view, item?.data?.data)
            adapter.setOnItemClickListener { adapter1, _, position ->
                clickListener?.onDataClick(null, (adapter1 as SelectGameAdapter).data[position])
                dismiss()
            }
            val emptyView = LayoutInflater.from(context).inflate(R.layout.search_game_empty, null)
            adapter.setEmptyView(emptyView)
            (findCachedView(R.id.search_rv) as? RecyclerView)?.adapter = adapter
        } else {
            // Page 1 builds a new adapter with its header; later pages append to the existing one.
            if (page == 1) {
                adapter = SelectGameAdapter(R.layout.choose_game_item_view, item?.data?.data)
                adapter!!.loadMoreModule?.setOnLoadMoreListener {
                    // The listener captures the page-1 `item`, so `total` always comes from that
                    // first response. With total 45 and pageSize 20, load-more at 20 and then 40
                    // items fetches pages 2 and 3, and at 45 items it ends loading.
                    if (adapter?.data?.size == item?.data?.total) {
                        adapter?.loadMoreModule?.loadMoreEnd(true)
                    } else {
                        page++
                        HttpUtil.searchGameLibraryList(this,
                                page = page,
                                pageSize = pageSize,
                                gameTypes = "0,1,2",
                                hasDownload = true
                        )
                    }
                }
                adapter?.setOnItemClickListener { adapter1, _, position ->
                    clickListener?.onDataClick(null, (adapter1 as SelectGameAdapter).data[position])
                    dismiss()
                }
                // The header holds the recent-games list built from libraryData, with its own
                // adapter whose clicks also go to clickListener and dismiss.
                val header = LayoutInflater.from(context).inflate(R.layout.choose_game_header, null)
                val libraryItemSize = libraryData?.data?.size ?: 0
                if (libraryItemSize > 0) {
                    val recentPlayTitle = header.findViewById<TextView>(R.id.recent_play_title)
                    recentPlayTitle.visibility = View.VISIBLE
                    val recentPlayRV = header.findViewById<RecyclerView>(R.id.recent_play_rv)
                    recentPlayRV.visibility = View.VISIBLE
                    recentPlayRV.layoutManager = LinearLayoutManager(recentPlayRV.context)
                    recentPlayRV.setHasFixedSize(true)
                    val adapter = SelectGameAdapter(R.layout.choose_game_item_view, libraryData?.data)
                    adapter.setOnItemClickListener { adapter1, _, position ->
                        clickListener?.onDataClick(null, (adapter1 as SelectGameAdapter).data[position])
                        dismiss()
                    }
                    recentPlayRV.adapter = adapter
                }
                adapter?.setHeaderView(header)
                (findCachedView(R.id.recycler_view) as? RecyclerView)?.adapter = adapter

            } else {
                // A null data list appends nothing but still marks the load-more as complete.
                item?.data?.data?.let { adapter?.addData(it) }
                adapter?.loadMoreModule?.loadMoreComplete()
            }
        }

    }
}

/*
 * Lets the user pick a game or a gaming platform and hands the pick back to the caller as an OK
 * result. initData requests the first page of the game library. Typing in the search box swaps the
 * paged list for a search list and sends a keyword request with a new request id. showGameList
 * handles the responses and routes them by request id: search ids fill the search list, and all
 * other ids build or extend the paged list, whose header lists the platforms. The page and
 * lastSearchId fields tie each request to its response.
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
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.SelectGameAdapter
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.databinding.ActivityChoosePlatformGameBinding
import com.valvavia.sly.android.db.MyAccountDBInfo
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import java.util.ArrayList

class ChoosePlatformGameActivity : VbBaseActivity<ActivityChoosePlatformGameBinding>() {

    /**
     * Adapter for the paged list. It is created when a page-1 response arrives and later pages are
     * appended to it.
     */
    private var adapter: SelectGameAdapter? = null
    /**
     * Page of the latest paged request. It is raised before each load-more request and lowered
     * again if that page comes back empty, so the next load-more asks for the same page.
     */
    private var page = 1
    /**
     * Pre-incremented for each keyword request, so the first search uses 0x102. showGameList
     * compares incoming ids against it to drop stale responses.
     */
    private var lastSearchId = SEARCH_REQUEST_CODE

    companion object{
        const val PAGE_SIZE = 20
        /**
         * Keyword-search request ids count up from this one, so showGameList sends their responses
         * to the results list, not the paged list.
         */
        const val SEARCH_REQUEST_CODE = 0x101
        /**
         * The only request id for which isLoadingEnable returns true.
         */
        const val NO_LOADING_REQUEST_ID = -2

        fun newIntent(activity: Activity): Intent {
            return Intent(activity, ChoosePlatformGameActivity::class.java)
        }
    }



    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.searchEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Reads the field instead of s. Empty text shows the paged list again without sending
            // a request. Each non-empty edit sends a new request for up to 100 matches under a
            // fresh id.
            override fun afterTextChanged(s: Editable?) {
                val text = viewBinding?.searchEt?.text
                if (TextUtils.isEmpty(text)) {
                    viewBinding?.recyclerView?.visibility = View.VISIBLE
                    viewBinding?.searchRv?.visibility = View.GONE
                } else {
                    viewBinding?.recyclerView?.visibility = View.GONE
                    viewBinding?.searchRv?.visibility = View.VISIBLE

                    //搜索库里面的游戏
                    HttpUtil.loadGameLibraryList(
                        this@ChoosePlatformGameActivity,
                        keyword = viewBinding?.searchEt?.text.toString(),
                        hidePopWindow = true,
                        type = 1,
                        pageSize = 100,
                        requestId = ++lastSearchId
                    )
                }
            }
        })
    }

    /**
     * page is still 1 here, so this response takes the page-1 branch of showGameList and builds
     * the adapter.
     */
    override fun initData() {

        setUpToolbar(
            resources.getString(R.string.choose_game),
            showIconBack = true,
            showActionBtn = true
        )

        viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        viewBinding?.searchRv?.layoutManager = LinearLayoutManager(this)

        //搜索库里面的游戏
        HttpUtil.loadGameLibraryList(
            this,
            hidePopWindow = true,
            type = 1,
            page = page,
            pageSize = PAGE_SIZE
        )
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityChoosePlatformGameBinding {
        // Passing true attaches the inflated layout to container straight away.
        return ActivityChoosePlatformGameBinding.inflate(inflater, container, true)
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        return when (requestId) {
            NO_LOADING_REQUEST_ID -> true
            else -> false
        }
    }

    /**
     * Builds selectable items from the stored platform map. Each key must be a Number and each
     * value a String, or the casts throw. The logo is chosen by matching the value against enum
     * constant names: a value equal to STEAM.name gets the steam asset, and an unknown name gets
     * an empty logo. Every item gets type 2.
     */
    private fun getPlatformItems(): ArrayList<GameLibraryBean.DataBean> {
        val mPlatformItems = ArrayList<GameLibraryBean.DataBean>()
        val platformArrayMap = MyAccountDBInfo.getPlatformArrayMap()
        for (entry in platformArrayMap.entries) {
            val dataBean = GameLibraryBean.DataBean()
            dataBean.id = (entry.key as Number).toLong()
            dataBean.name = entry.value as String
            val platformName = entry.value as String
            dataBean.logo = when (platformName) {
                MyAccountDBInfo.Platform.STEAM.name -> {
                    "file:///android_asset/steam.jpg"
                }
                MyAccountDBInfo.Platform.UPLAY.name -> {
                    "file:///android_asset/UBISOFT.jpg"
                }
                MyAccountDBInfo.Platform.ORIGIN.name -> {
                    "file:///android_asset/Origin.jpg"
                }
                MyAccountDBInfo.Platform.BATTLENET.name -> {
                    "file:///android_asset/BATTLENET.jpg"
                }
                MyAccountDBInfo.Platform.EPIC.name -> {
                    "file:///android_asset/EPIC.jpg"
                }
                else -> {
                    ""
                }
            }
            dataBean.type = 2
            mPlatformItems.add(dataBean)
        }
        return mPlatformItems
    }

    /**
     * All three lists' click listeners end here. The extra compiles only because DataBean is
     * Serializable or Parcelable.
     */
    private fun finishWithResult(dataBean: GameLibraryBean.DataBean) {
        setResult(Activity.RESULT_OK, Intent().putExtra("result", dataBean))
        finish()
    }

    /**
     * Only the response to the latest search replaces the results adapter. Other responses build
     * the main list on page 1 and append to it on later pages.
     */
    fun showGameList(response: ResponseItem<GameLibraryBean>?, requestId: Int) {
        // Search ids are always above SEARCH_REQUEST_CODE, while paged requests fall through to
        // the else branch.
        if (requestId > SEARCH_REQUEST_CODE) {
            // If the user types "ab" then "abc", requests use 0x102 and 0x103. A late 0x102
            // response is ignored, so it cannot overwrite newer results.
            if (requestId != lastSearchId) return
            val list = response?.data?.data
            // Each search builds a fresh adapter that replaces the previous one. A null or empty
            // list shows the empty view.
            val animationAdapter = SelectGameAdapter(R.layout.choose_game_item_view, list)
            animationAdapter.setOnItemClickListener { clickedAdapter, _, position ->
                finishWithResult((clickedAdapter as SelectGameAdapter).data[position])
            }
            val emptyView = LayoutInflater.from(this).inflate(R.layout.search_game_empty, null)
            animationAdapter.setEmptyView(emptyView)
            viewBinding?.searchRv?.adapter = animationAdapter
        } else {
            if (page == 1) {
                val list = response?.data?.data
                adapter = SelectGameAdapter(R.layout.choose_game_item_view, list)
                adapter?.loadMoreModule?.setOnLoadMoreListener {
                    // Compares the loaded count with the total captured from the page-1 response.
                    // For example, with total 45, pages of 20, 20 and 5 make 45, and the next
                    // trigger ends paging.
                    if (adapter?.data?.size == response?.data?.total) {
                        //禁用分页
                        adapter?.loadMoreModule?.loadMoreEnd(true)
                    } else {
                        // Raised before the request so the response's page value is above 1 and
                        // goes to the append branch.
                        page++
                        //搜索库里面的游戏
                        HttpUtil.loadGameLibraryList(
                            this,
                            hidePopWindow = true,
                            type = 1,
                            page = page,
                            pageSize = PAGE_SIZE
                        )
                    }
                }
                adapter?.setOnItemClickListener { clickedAdapter, _, position ->
                    finishWithResult((clickedAdapter as SelectGameAdapter).data[position])
                }
                // The header holds the platform list above the game list, and its titles are set
                // in code.
                val headerView = LayoutInflater.from(this).inflate(R.layout.choose_game_header, null)
                headerView.findViewById<TextView>(R.id.recent_play_title).text = "游戏平台"
                headerView.findViewById<TextView>(R.id.all_title).text = "游戏"

                val allGames = getPlatformItems()
                // The platform title and nested list are shown only when at least one platform is
                // stored.
                if (allGames.size > 0) {
                    headerView
                        .findViewById<TextView>(R.id.recent_play_title)
                        .visibility = View.VISIBLE

                    val recentlyRecyclerView = headerView.findViewById<RecyclerView>(R.id.recent_play_rv)
                    recentlyRecyclerView.visibility = View.VISIBLE
                    recentlyRecyclerView.layoutManager = LinearLayoutManager(this)
                    recentlyRecyclerView.setHasFixedSize(true)

                    // Platform picks return through the same result path as games, told apart only
                    // by type 2.
                    val recentAdapter = SelectGameAdapter(R.layout.choose_game_item_view, allGames)
                    recentAdapter.setOnItemClickListener { clickedAdapter, _, position ->
                        finishWithResult((clickedAdapter as SelectGameAdapter).data[position])
                    }
                    recentlyRecyclerView.adapter = recentAdapter
                }
                adapter?.setHeaderView(headerView)
                viewBinding?.recyclerView?.adapter = adapter
            } else {
                // Later pages append to the existing adapter. A null or empty page rolls page back
                // instead.
                val newDatas = response?.data?.data
                if (!newDatas.isNullOrEmpty()) {
                    adapter?.addData(newDatas)
                } else {
                    page--
                }
                // Runs in both cases so the load-more footer stops spinning.
                adapter?.loadMoreModule?.loadMoreComplete()
            }
        }
    }
}

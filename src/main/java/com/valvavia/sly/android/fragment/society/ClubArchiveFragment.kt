/*
 * Shows the club's archive list in a paged, pull-to-refresh list and in a separate keyword-search
 * list, and lets a row either launch its game or request an archive action. Pages are fetched
 * through HttpUtil.getArchiveList with the fragment as receiver. Results come back through
 * showArchiveList, which uses the request id and the shared pageIndex to decide whether to rebuild
 * the main adapter, append to it, or build a search adapter. Typing in the search box switches
 * which list is visible. After an archive action returns data, handleShareResult updates the row
 * and reloads page one.
 */
package com.valvavia.sly.android.fragment.society

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.ClubArchiveAdapter
import com.valvavia.sly.android.bean.society.RowX
import com.valvavia.sly.android.bean.society.SocietyArchiveList
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.databinding.FragmentClubArchiveBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

class ClubArchiveFragment :
    VbBaseFragment<FragmentClubArchiveBinding>() {

    /**
     * Next page to request for the main list. It is reset to 1 on refresh and advanced only by
     * onLoadMore, and it tells showArchiveList whether a response replaces or extends the list.
     */
    var pageIndex = 1
    /**
     * Adapter of the main list only; the search list gets its own adapter on each search and never
     * touches this field.
     */
    var adapter: ClubArchiveAdapter? = null

    companion object {
        fun create() = ClubArchiveFragment()

        /**
         * Request ids passed to HttpUtil and handed back to end and showArchiveList; the first
         * page and load-more pages use the default id 0 instead.
         */
        const val REQUEST_REFRESH = 257
        const val REQUEST_SEARCH = 258
        /**
         * Only this id makes isLoadingEnable return true; page and search requests return false
         * there.
         */
        const val REQUEST_ARCHIVE_ACTION = -3

        const val PAGE_SIZE = 20
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        return requestId == REQUEST_ARCHIVE_ACTION
    }

    /**
     * Layout managers are attached before the first page is requested, so both lists can render as
     * soon as an adapter is set.
     */
    override fun initData() {
        binding?.rv?.layoutManager = LinearLayoutManager(context)
        binding?.rvSearch?.layoutManager = LinearLayoutManager(context)

        requestPage()
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        b: Boolean
    ): FragmentClubArchiveBinding {
        return FragmentClubArchiveBinding.inflate(layoutInflater, viewGroup, b)
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()

        // Pull-to-refresh restarts paging at page 1 with REQUEST_REFRESH, so end stops the spinner
        // and showArchiveList rebuilds the main adapter.
        binding?.refreshLayout?.setOnRefreshListener {
            pageIndex = 1
            requestPage(REQUEST_REFRESH)
        }

        binding?.tvSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // An empty box shows the paged list again. Any other text hides it and requests up to
            // 100 matches from page 1, one request per edit, without changing pageIndex.
            override fun afterTextChanged(editable: Editable?) {
                if (TextUtils.isEmpty(binding?.tvSearch?.text)) {
                    binding?.refreshLayout?.visibility = View.VISIBLE
                    binding?.rvSearch?.visibility = View.GONE
                } else {
                    binding?.refreshLayout?.visibility = View.GONE
                    binding?.rvSearch?.visibility = View.VISIBLE
                    HttpUtil.getArchiveList(this@ClubArchiveFragment, 1, 100, REQUEST_SEARCH, binding?.tvSearch?.text.toString())
                }
            }
        })
    }

    /**
     * Only refresh-tagged requests, including those from reloadFirstPage, end the pull-to-refresh
     * animation.
     */
    override fun end(requestId: Int) {
        super.end(requestId)

        if (requestId == REQUEST_REFRESH) {
            binding?.refreshLayout?.finishRefresh()
        }
    }

    /**
     * Routes a list response by request id. Search results always build a fresh search adapter;
     * otherwise a pageIndex of 1 builds a new main adapter and any later page is appended.
     */
    fun showArchiveList(item: ResponseItem<SocietyArchiveList>?, requestId: Int) {
        if (requestId == REQUEST_SEARCH) {
            val list = item?.data?.rows?.toMutableList()

            val adapter = ClubArchiveAdapter(R.layout.club_archive_item_view, list)
            adapter.addChildClickViewIds(R.id.btn_tv)
            adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
                onSearchItemChildClick(adapter, baseQuickAdapter, view, position)
            }
            // The search list gets its own empty view, so a query with no rows shows that view
            // instead of a blank list.
            val searchEmptyView = LayoutInflater.from(context)
                .inflate(R.layout.search_game_empty, null)
            adapter.setEmptyView(searchEmptyView)
            binding?.rvSearch?.adapter = adapter
        } else if (pageIndex == 1) {
            adapter = ClubArchiveAdapter(
                R.layout.club_archive_item_view,
                item?.data?.rows?.toMutableList()
            )
            // The listener captures the page-one response, so onLoadMore measures every later page
            // against the totalRows from that first response.
            adapter?.loadMoreModule?.apply {
                setOnLoadMoreListener {
                    onLoadMore(item)
                }
            }
            adapter?.addChildClickViewIds(R.id.btn_tv)
            adapter?.setOnItemChildClickListener { baseQuickAdapter, view, position ->
                onItemChildClick(baseQuickAdapter, view, position)
            }
            adapter?.setEmptyView(
                (activity as BaseActivity).getEmptyView(R.mipmap.empty_icon, "\u6682\u65e0\u5b58\u6863\u8bb0\u5f55")!!
            )
            binding?.rv?.adapter = adapter
        } else {
            // Later pages are appended, and loadMoreComplete lets the adapter fire the next load
            // when the user reaches the end again.
            item?.data?.rows?.let {
                adapter?.addData(it)
            }

            adapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    /**
     * Mirrors onItemChildClick for the search list. It reads the row from the search adapter
     * passed in and forwards that adapter to requestArchiveAction.
     */
    fun onSearchItemChildClick(
        baseQuickAdapter: ClubArchiveAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (view.id == R.id.btn_tv) {
            val gameArchiveBean = baseQuickAdapter.data[position] as RowX
            // A row with status 1 is launched; any other status goes to requestArchiveAction with
            // the row's id, owner id and position.
            if (gameArchiveBean.status == 1) {
                val floatBean = GameFloatBallManager.getInstance().gameFloatBean

                if (GameFloatBallManager.getInstance().isGameOnAndroid()) {
                    val isCurrentGame = floatBean?.onlineGame?.gameId == gameArchiveBean.gameId

                    // The same game is already running, so re-enter it instead of loading the archive
                    if (isCurrentGame) {
                        val canRestart = floatBean?.onlineGame?.status == 4
                        if (canRestart) {
                            GameManager.getInstance()
                                    .startGame(gameArchiveBean.gameId, false, false, false, false, false, false, false, null, null, 0)
                            return
                        }
                        val canQuit = floatBean?.onlineGame?.status == 5
                        if (canQuit) {
                            GameManager.getInstance()
                                    .startGame(gameArchiveBean.gameId, false, false, false, false, false, false, false, null, null, 0)
                            return
                        }
                    }
                }

                // The share number is cached under archive_share_no before the launch call. That
                // call sets its eighth flag to true, unlike the re-entry calls above.
                CacheMemoryStaticUtils.put("archive_share_no", gameArchiveBean.shareNo)
                GameManager.getInstance()
                        .startGame(gameArchiveBean.gameId, false, false, false, false, false, false, true, null, null, 0)
            } else {
                requestArchiveAction(gameArchiveBean.id.toInt(), gameArchiveBean.ownerId.toInt(), position, baseQuickAdapter)
            }
        }
    }

    private fun onLoadMore(item: ResponseItem<SocietyArchiveList>?) {
        // Example with totalRows 45 and PAGE_SIZE 20: after pages 1 and 2 the adapter holds 40, so
        // page 3 is requested; once it holds 45, the end is signalled. A missing count is treated
        // as 0, which ends loading at once.
        if (adapter?.data?.size ?: 0 >= (item?.data?.totalRows ?: 0)) {

            adapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            // pageIndex is advanced before the request, so showArchiveList sees a value above 1
            // and appends.
            pageIndex++
            requestPage()
        }
    }

    private fun onItemChildClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (view.id == R.id.btn_tv) {
            // Returns when no main adapter exists. The row is read from the adapter field, not
            // from the adapter passed to the listener.
            val gameArchiveBean = adapter?.data?.get(position) ?: return

            if (gameArchiveBean.status == 1) {
                val floatBean = GameFloatBallManager.getInstance().gameFloatBean

                if (GameFloatBallManager.getInstance().isGameOnAndroid()) {
                    val isCurrentGame = floatBean?.onlineGame?.gameId == gameArchiveBean.gameId

                    // The same game is already running, so re-enter it instead of loading the archive
                    if (isCurrentGame) {
                        val canRestart = floatBean?.onlineGame?.status == 4
                        if (canRestart) {
                            GameManager.getInstance()
                                    .startGame(gameArchiveBean.gameId, false, false, false, false, false, false, false, null, null, 0)
                            return
                        }
                        val canQuit = floatBean?.onlineGame?.status == 5
                        if (canQuit) {
                            GameManager.getInstance()
                                    .startGame(gameArchiveBean.gameId, false, false, false, false, false, false, false, null, null, 0)
                            return
                        }
                    }
                }

                CacheMemoryStaticUtils.put("archive_share_no", gameArchiveBean.shareNo)
                GameManager.getInstance()
                        .startGame(gameArchiveBean.gameId, false, false, false, false, false, false, true, null, null, 0)
            } else {
                // No adapter is passed here, so the default null is forwarded to
                // HttpUtil.getArchive.
                requestArchiveAction(gameArchiveBean.id.toInt(), gameArchiveBean.ownerId.toInt(), position)
            }
        }
    }

    /**
     * Uses the current pageIndex; the defaults give request id 0, PAGE_SIZE rows and no keyword.
     */
    fun requestPage(requestId: Int = 0, pageSize: Int = PAGE_SIZE, keyword: String? = null) {
        HttpUtil.getArchiveList(this, pageIndex, pageSize, requestId, keyword)
    }

    fun requestArchiveAction(
        id: Int,
        ownerId: Int,
        position: Int,
        adapter: ClubArchiveAdapter? = null
    ) {
        // Position and adapter are handed to HttpUtil.getArchive along with the ids and
        // REQUEST_ARCHIVE_ACTION.
        HttpUtil.getArchive(this, id, ownerId, position, REQUEST_ARCHIVE_ACTION, adapter)
    }

    fun reloadFirstPage() {
        pageIndex = 1
        requestPage(REQUEST_REFRESH)
    }

    /**
     * On a response with data, sets the row at position to status 1, stores the returned shareNo,
     * redraws that row and reloads page one. With a null adapter only the reload happens, and a
     * response without data changes nothing.
     */
    fun handleShareResult(
        response: ResponseItem<JsonObject>?,
        position: Int,
        adapter: ClubArchiveAdapter?
    ) {
        if (response?.data != null) {
            adapter?.data?.get(position)?.status = 1
            adapter?.data?.get(position)?.shareNo = response.data!!["shareNo"].asString
            adapter?.notifyItemChanged(position)
            reloadFirstPage()
        }
    }
}

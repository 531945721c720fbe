/*
 * Shows a four-column grid of games for one tag, loaded 48 per page with
 * HttpUtil.loadGameLibraryList, and passes the tapped game back to SwitchGameActivity. newInstance
 * packs the tag id and start mode into the arguments. onCreate turns these into tagId and
 * sourceType, and initData sets up the grid and requests page 1. showGameList builds the adapter
 * on page 1, and its load-more listener raises page and calls loadData again. Later responses are
 * appended to the list. A tap puts the game in CacheMemoryStaticUtils and calls setResultEx on the
 * host activity.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.SwitchGameActivity
import com.valvavia.sly.android.adapter.GameLibraryAdapter
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

class SwitchGameTagFragment : BaseFragment() {

    private var adapter: GameLibraryAdapter? = null
    private var page = 1
    private var tagId = 0
    /**
     * Derived from the start mode in onCreate: mode 2 gives "1", mode 4 gives "2", any other or
     * missing mode gives an empty string.
     */
    private var sourceType: String = ""

    companion object {
        const val ARG_TAG_ID = "tag_id"
        const val ARG_START_MODE = "start_mode"
        /**
         * Sent as perPage with every request.
         */
        const val PAGE_SIZE = 48

        fun newInstance(tagId: Int, startMode: Int = 0): SwitchGameTagFragment {
            val bundle = Bundle().apply {
                putInt(ARG_TAG_ID, tagId)
                putInt(ARG_START_MODE, startMode)
            }
            return SwitchGameTagFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_game_tag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment with no arguments, or with no tag id in them, gets tag id 0.
        tagId = arguments?.getInt(ARG_TAG_ID) ?: 0
        val startMode = arguments?.getInt(ARG_START_MODE)
        // startMode is nullable, so missing arguments also fall into the else branch.
        sourceType = when (startMode) {
            2 -> "1"
            4 -> "2"
            else -> ""
        }
        page = 1
    }

    override fun initData() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            // The RecyclerView does not save or restore its own state, so the list always starts
            // from a fresh page-1 load.
            isSaveEnabled = false
            layoutManager = GridLayoutManager(activity, 4)
        }
        // Resetting here makes showGameList take the rebuild branch for the response to this
        // request.
        page = 1
        loadData()
    }

    private fun loadData() {
        HttpUtil.loadGameLibraryList(
            this,
            gameTagId = tagId,
            sourceType = sourceType,
            page = page,
            perPage = PAGE_SIZE
        )
    }

    fun showGameList(response: ResponseItem<GameLibraryBean>?) {
        if (page == 1) {
            adapter = GameLibraryAdapter(R.layout.game_library_item_view, response?.data?.data).apply {
                // The listener captures the page-1 response, so total always comes from the first
                // page. For example, with total 100 the list holds 48, then 96, and more pages are
                // loaded; at 100 loading ends.
                loadMoreModule?.setOnLoadMoreListener {
                    // 已加载数量与首页返回的总数一致时结束加载更多
                    if (this@SwitchGameTagFragment.adapter?.data?.size == response?.data?.total) {
                        this@SwitchGameTagFragment.adapter?.loadMoreModule?.loadMoreEnd(true)
                    } else {
                        // page is raised before the request, so the response reaches showGameList
                        // with page > 1 and is appended.
                        page++
                        loadData()
                    }
                }
                setOnItemClickListener { baseQuickAdapter, view, position ->
                    onItemClick(baseQuickAdapter, view, position)
                }
            }
            (activity as BaseActivity).getEmptyView(R.mipmap.empty_icon, "游戏不见了")?.let { empty ->
                adapter?.setEmptyView(empty)
            }
            val footerView = LayoutInflater.from(requireActivity())
                .inflate(R.layout.footer_view, view?.findViewById<RecyclerView>(R.id.recycler_view), false)
            adapter?.addFooterView(footerView)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        } else {
            response?.data?.data?.let { items ->
                adapter?.addData(items)
            }
            // Marks this page as done so the load-more module can fire the listener again for the
            // next page.
            adapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    private fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        LogUtils.d("SwitchGameTagActivity -> put SWITCH_GAME_SEARCH_ITEM")
        // The tapped game is stored in the memory cache under SWITCH_GAME_SEARCH_ITEM before
        // setResultEx runs. The cast requires the host to be a SwitchGameActivity.
        CacheMemoryStaticUtils.put("SWITCH_GAME_SEARCH_ITEM", adapter?.data?.get(position)!!)
        (activity as SwitchGameActivity).setResultEx()
    }
}

/*
 * Shows the games for one tag in a single-column grid, loading them from HttpUtil.loadTagGameList
 * one page at a time. The first response handled by onDataLoaded builds the adapter and attaches
 * it, with load-more, item-click and empty-view handling; later responses only append rows. The
 * page field is shared state: load-more raises it before requesting, and onDataLoaded reads it to
 * tell the first page from later ones. newInstance puts the tag id and associated type into the
 * arguments that onCreate reads back.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.GameTagAdapterV2
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import kotlinx.android.synthetic.main.fragment_game_tag.*

class GameTagFragment : BaseFragment() {
    // Stays null until the first page is handled, so loadIfNeeded treats null as nothing loaded
    // yet.
    private var adapter: GameTagAdapterV2? = null

    // tag id
    private var tagId: Int = 0

    private var associatedType: String? = null

    private var page: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_tag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave the tag id at 0.
        tagId = arguments?.getInt(TAG_ID_KEY) ?: 0
        associatedType = arguments?.getString(ASSOCIATED_TYPE_KEY)
        page = 1

    }

    override fun initData() {
        recycler_view.isSaveEnabled = false
        recycler_view.setLayoutManager(GridLayoutManager(activity, 1))
        // When the view is recreated, an adapter that already exists is attached again, so loaded
        // rows reappear without a new request.
        adapter?.let { recycler_view.adapter = it }
    }

    // Requests the first page only if nothing has been loaded yet
    fun loadIfNeeded() {
        if (adapter == null) {
            requestGameListPage()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    fun requestGameListPage() {
        // The page value is read at call time, so it must be advanced before this method is called
        // for the next page.
        val pageIndex = page
        val pageSize = PAGE_SIZE
        val tagId = this.tagId
        val type = associatedType
        HttpUtil.loadTagGameList(
            this,
            pageIndex = pageIndex,
            pageSize = pageSize,
            tagsID = tagId,
            type = type
        )
    }

    fun onDataLoaded(bean: ResponseItem<GameLibraryBean>?) {
        if (page == 1) {
            adapter = GameTagAdapterV2(R.layout.rank_item_item_view, bean?.data?.data?.toMutableList())
            adapter?.loadMoreModule?.setOnLoadMoreListener {
                // The total comes from the first page's response, captured by this listener; with
                // total 45, pages of 20, 20 and 5 reach size 45, so loading ends and the footer is
                // added.
                if (adapter?.data?.size == bean?.data?.total) {
                    adapter?.loadMoreModule?.loadMoreEnd(true)
                    adapter?.addFooterView(LayoutInflater.from(requireActivity()).inflate(R.layout.footer_view_v2, recycler_view, false))
                } else {
                    // The page is incremented before the request, so the next response takes the
                    // append branch below.
                    page++
                    requestGameListPage()
                }
            }
            adapter?.setOnItemClickListener { _, _, position ->
                val activity = activity as? BaseActivity
                activity?.let {
                    val item = this.adapter?.data?.get(position) as GameLibraryBean.DataBean?
                    val bundle = Bundle()
                    // With no item at that position, associated type 1 and game id 0 are sent.
                    bundle.putInt(ASSOCIATED_TYPE_KEY, item?.associated_type ?: 1)
                    bundle.putLong("gameId", item?.id ?: 0L)
                    activity.jumpTo(1, bundle)
                    EventReporter.trackClick(ActivityUtils.getTopActivity(),
                    null,
                    "主页层",
                    "游戏库",
                    "$tagId+${(this.adapter?.data?.get(position) as GameLibraryBean.DataBean?)?.id}")

                }
            }
            val emptyView = (activity as BaseActivity).getEmptyView(R.mipmap.empty_icon, "游戏不见了")
            // The empty view is set only when the host activity provides one.
            if (emptyView != null) {
                adapter?.setEmptyView(emptyView)
            }
            recycler_view.adapter = adapter
        } else {
            // A response with no list appends nothing, but loadMoreComplete still runs so
            // load-more can trigger again.
            bean?.data?.data?.let {
                adapter?.addData(it)
            }
            adapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    companion object {
        const val PAGE_SIZE = 20
        const val TAG_ID_KEY = "tag_id"
        const val ASSOCIATED_TYPE_KEY = "associated_type"

        fun newInstance(tagId: Int, associatedType: String? = null): GameTagFragment {
            val fragment = GameTagFragment()
            val args = Bundle()
            args.putInt(TAG_ID_KEY, tagId)
            args.putString(ASSOCIATED_TYPE_KEY, associatedType)
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Shows the user's collected games as a paged list with pull-to-refresh, load-more and long-press
 * removal. reload resets page to 1 and loadPage requests pageSize items for that page.
 * onCollectResponse either replaces the list on the first page, creating the adapter the first
 * time, or appends unseen items. It also sets a load-more listener that derives the next page from
 * the item count. A long press stores selectedItem and opens a popup; confirming sends a delete
 * request, and onCancelResponse removes that stored item and shows the empty view when nothing is
 * left.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import callback.ClickListener
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.MyCollectAdapter
import com.valvavia.sly.android.bean.CollectBean
import com.valvavia.sly.android.dialog.CommonCollectionCancelPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import kotlinx.android.synthetic.main.fragment_collect.*
import com.lxj.xpopup.XPopup

class CollectFragment : BaseFragment() {

    /**
     * Only created on a first page that isn't empty, so until then load-more and removal calls do
     * nothing.
     */
    private var adapter: MyCollectAdapter? = null
    private var selectedItem: CollectBean.DataBean? = null
    var cancelPopup: CommonCollectionCancelPopup? = null
    /**
     * One-based; after the first page it is recomputed from the list size rather than incremented.
     */
    private var page = 1
    private val pageSize = 20

    companion object {
        fun newInstance(): CollectFragment {
            return CollectFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collect
    }

    override fun onActivityCreatedExtra() {
        swipeRefreshLayout?.run {
            // Pull-to-refresh always restarts from page 1.
            setOnRefreshListener { reload() }
        }
    }

    override fun end(toBeRequestCnt: Int) {
        super.end(toBeRequestCnt)
        swipeRefreshLayout?.finishRefresh()
    }

    override fun initData() {
        recycler_view.apply {
            layoutManager = LinearLayoutManager(this@CollectFragment.context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        reload()
    }

    /**
     * Returns true only for request id 1.
     */
    override fun isLoadingEnable(requestId: Int): Boolean {
        return requestId == 1
    }

    fun reload() {
        page = 1
        loadPage()
    }

    private fun loadPage() {
        HttpUtil.fetchCollectedGames(this, page, pageSize, 0)
    }

    fun onCollectResponse(response: ResponseItem<CollectBean>?) {
        if (page == 1) {
            // The empty view appears only for a present but empty list; a null response takes the
            // else branch, and the adapter can then be created with null data.
            if (response?.data?.data?.isEmpty() == true) {
                recycler_view.visibility = View.GONE
                empty_view.visibility = View.VISIBLE
            } else {
                recycler_view.visibility = View.VISIBLE
                empty_view.visibility = View.GONE
                if (adapter == null) {
                    adapter = MyCollectAdapter(R.layout.item_view_collect, response?.data?.data).apply {
                        setOnItemClickListener { _, _, position ->
                            val bean = adapter?.data?.get(position)
                            // Only entries that aren't deleted and have status 0 or 1 open a
                            // screen; taps on other entries are ignored.
                            if (bean != null && !bean.deleted && (bean.status == 1 || bean.status == 0)) {
                                (activity as? BaseActivity)?.jumpTo(1, Bundle().apply {
                                    putInt("associated_type", bean.associated_type)
                                    putLong("gameId", bean.id)
                                })
                            }
                        }
                        setOnItemLongClickListener { _, _, position ->
                            selectedItem = adapter?.data?.get(position)
                            showCancelPopup()
                            true
                        }
                    }
                    recycler_view.adapter = adapter
                } else {
                    // A refresh whose data is null keeps the old rows.
                    response?.data?.data?.let { 
                        adapter?.run {
                            // Drops the end footer from an earlier exhausted listing, since the
                            // fresh list may have more pages.
                            removeAllFooterView()
                            setNewInstance(it)
                        }
                    }
                }
            }
        } else {
            response?.data?.data?.let { list: List<CollectBean.DataBean> ->
                // Only append items not already in the list
                val newItems = arrayListOf<CollectBean.DataBean>()
                list.forEach { 
                    // Skips ids already shown, because a page derived from the count can overlap
                    // rows already loaded once items have been removed.
                    if (adapter?.data?.find { bean: CollectBean.DataBean -> bean.id == it.id } == null) {
                        newItems.add(it)
                    }
                }
                adapter?.addData(newItems)
            }
            adapter?.loadMoreModule?.loadMoreComplete()
        }
        // Only armed when total exceeds one page, and the listener compares against this
        // response's total.
        if ((response?.data?.total ?: 0) > pageSize) {
            adapter?.loadMoreModule?.setOnLoadMoreListener {
                // E.g. total 45: at 40 items the next page is 40/20+1 = 3; at 45 items loading
                // ends and the footer is added.
                if ((adapter?.data?.size ?: 0) >= (response?.data?.total ?: 0)) {
                    adapter?.loadMoreModule?.loadMoreEnd(true)
                    adapter?.addFooterView(LayoutInflater.from(requireActivity()).inflate(R.layout.footer_view_v2, recycler_view, false))
                } else {
                    // After one removal, 39 items give page 2 again, and the overlap is filtered
                    // out when it arrives.
                    page = (adapter?.data?.size ?: 0) / pageSize + 1
                    loadPage()
                }
            }
        }
    }

    private fun showCancelPopup() {
        cancelPopup = CommonCollectionCancelPopup(activity as BaseActivity).apply {
            setOnMyClickListener(object : ClickListener {
                override fun onClick(view: View?) {
                    view ?: return
                    when (view.id) {
                        R.id.collection_cancel -> {
                            cancelCollection()
                        }
                    }
                }
            })
        }
        XPopup.Builder(activity as BaseActivity)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .asCustom(cancelPopup)
            .show()
    }

    private fun cancelCollection() {
        // Nothing is sent when no item is selected.
        selectedItem?.id?.also {
            HttpUtil.deleteCollectedGames(this, it.toString(), 1)
        }
    }

    fun onCancelResponse(response: ResponseItem<JsonObject>?) {
        // Removes the stored item whatever the response holds, then clears it so a repeated
        // response changes nothing.
        selectedItem?.also {
            adapter?.removeItem(it)
            selectedItem = null
            updateEmptyState()
        }
    }

    private fun updateEmptyState() {
        // Only switches to the empty view; showing the list again is left to a first-page
        // response.
        if (adapter?.data?.isEmpty() == true) {
            recycler_view.visibility = View.GONE
            empty_view.visibility = View.VISIBLE
        }
    }
}

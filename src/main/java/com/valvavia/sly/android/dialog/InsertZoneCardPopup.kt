/*
 * Bottom popup that lets the user pick a community group, either from a recommended list while the
 * search box is empty or from keyword search results once text is typed. Each edit of the box
 * resets that mode's page counter and calls requestZonePage or requestSearchPage through HttpUtil,
 * passing this popup as the loading callback. Responses come back through handleZoneResponse and
 * handleSearchResponse. Each drops data that no longer fits the box's current state, replaces the
 * list on page one and appends on later pages. Tapping a row hands the group to clickListener and
 * closes the popup.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.DataClickListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.community.CommunityGroupAdapter
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.community.group.CommunityGroupListBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback

/**
 * 查找添加圈子
 *
 * @property clickListener
 * @property searchKeyword
 * @property searchPage
 * @property pageSize
 */
class InsertZoneCardPopup(context: Context) : BottomPopupView(context), View.OnClickListener,
    RequestLoadingCallback {
    /**
     * Receives the tapped group; while setOnMyClickListener has not been called it stays null and
     * a tap only dismisses.
     */
    private var clickListener: DataClickListener<CommunityGroup>? = null
    /**
     * Last non-empty box text with surrounding spaces trimmed, reused by requestSearchPage for
     * every later page of the same search.
     */
    private var searchKeyword: String? = null
    /**
     * Next page of search results to request; reset to 1 on each edit of a non-empty box.
     */
    private var searchPage = 1
    /**
     * Used as the page size for both requests and also as the threshold: load-more is only enabled
     * when the reported total is above 100.
     */
    private val pageSize = 100
    /**默认列表页码*/
    private var listPage = 1
    /**
     * 加一条空白View,底部加一些距离
     */
    private val mAdapter by lazy {
        // Created on first use in setupRecyclerView with role labels hidden and no data until a
        // response arrives.
        CommunityGroupAdapter(
            R.layout.item_view_insert_zone_list,
            null,
            showRole = false
        ).apply {
            setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                override fun onDebouncedItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // The listener gets null as its first argument and only the selected group as
                    // data.
                    clickListener?.onDataClick(
                        null,
                        data[position]
                    )
                    dismiss()
                }

            })

            (context as? BaseActivity)?.let {
                // The empty placeholder is set only when the host is a BaseActivity and it returns
                // a view.
                val empty = it.getEmptyView(R.mipmap.empty_icon, "暂无数据")
                empty?.let {
                    setEmptyView(empty)
                }
            }

            addFooterView(Space(context).apply {
                minimumHeight = SizeUtils.dp2px(20f)
            })
        }
    }

    fun <T> handleZoneResponse(item: ResponseItem<T>?) {
        val bean = item?.data as? CommunityGroupListBean
        // Zone results that arrive after the user has started typing are dropped, so they cannot
        // overwrite search results.
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_search)?.text)) return
        if (listPage == 1) {
            // The old load-more listener is cleared first, so one bound to an earlier total does
            // not carry over into the new list.
            mAdapter.loadMoreModule.setOnLoadMoreListener(null)
            mAdapter.setNewInstance(bean?.data)
            // A null total counts as 0; for example, total 250 enables load-more, while total 100
            // or less keeps the single page as the whole list.
            bean?.total.let { total ->
                if ((total ?: 0) > pageSize) {
                    LogUtils.d("updateSearchData 20")
                    mAdapter.loadMoreModule?.setOnLoadMoreListener {
                        // The page-one bean is captured here, so every later load-more compares
                        // against that first reported total.
                        onZoneLoadMore(bean)
                    }
                }
            }
        } else {
            /**
             * 加载更多
             */
            bean?.data?.let { mAdapter.addData(it) }
            // Lets the adapter fire the load-more listener again the next time the list is
            // scrolled to its end.
            mAdapter.loadMoreModule?.loadMoreComplete()
            LogUtils.d("updateSearchData 23")
        }
    }

    private fun onZoneLoadMore(bean: CommunityGroupListBean?) {
        // With total 250: after page 1 the size is 100, so page 2 is requested; after page 3 the
        // size is 250 and loading ends.
        if (mAdapter.data.size == bean?.total) {
            LogUtils.d("updateSearchData 21")
            mAdapter.loadMoreModule?.loadMoreEnd(true)
        } else {
            LogUtils.d("updateSearchData 22")
            // Incremented before the request because requestZonePage reads listPage rather than
            // taking a page argument.
            listPage++
            requestZonePage()
        }
    }


    //更新搜索数据
    fun <T> handleSearchResponse(item: ResponseItem<T>?) {
        val bean = item?.data as? CommunityGroupListBean
        // Mirror of the zone check: search results are dropped once the box has been cleared.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_search)?.text)) return
        //重新搜索
        if (searchPage == 1) {
            // A new keyword always starts at page 1, so its first response replaces the list and
            // drops the previous search's load-more listener.
            mAdapter.loadMoreModule.setOnLoadMoreListener(null)
            //重置状态
            mAdapter.setNewInstance(bean?.data)
            //分页
            bean?.total.let { total ->
                if ((total ?: 0) > pageSize) {
                    LogUtils.d("updateSearchData 10")
                    mAdapter.loadMoreModule?.setOnLoadMoreListener {
                        onSearchLoadMore(bean)
                    }
                }
            }
        } else {
            //加载更多
            bean?.data?.let { mAdapter.addData(it) }
            mAdapter.loadMoreModule?.loadMoreComplete()
            LogUtils.d("updateSearchData 13")
        }
    }


    /**
     * Same paging rule as onZoneLoadMore, but it advances searchPage and reuses the stored
     * searchKeyword.
     */
    private fun onSearchLoadMore(bean: CommunityGroupListBean?) {
        if (mAdapter.data.size == bean?.total) {
            LogUtils.d("updateSearchData 11")
            mAdapter.loadMoreModule?.loadMoreEnd(true)
        } else {
            LogUtils.d("updateSearchData 12")
            searchPage++
            requestSearchPage()
        }
    }


    fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.society_list)?.let {
            // Saving is turned off so the list does not restore an earlier saved state.
            it.isSaveEnabled = false
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = mAdapter
        }
    }

    private fun requestSearchPage() {
        // Nothing is sent when the keyword is null or empty, for example a box holding only
        // spaces, which trims to empty.
        searchKeyword?.let {
            if (!TextUtils.isEmpty(it)) {
                HttpUtil.searchCommunityGroups(
                    this,
                    it,
                    page = searchPage,
                    pageSize = pageSize
                )
            }
        }
    }

    fun requestZonePage(requestType: Int = 0) {
        // requestType is passed to HttpUtil unchanged and defaults to 0.
        HttpUtil.getZoneRecommendList(
            this,
            listPage,
            pageSize,
            requestType
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_insert_society_card
    }

    /**
     * The clear icon only empties the box, which through afterTextChanged switches back to the
     * zone list; any other click, including close_img, dismisses.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == R.id.iv_clean) {
                findViewById<EditText>(R.id.et_search).setText("")
                return
            }
        }
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // The adapter is attached before the first zone request so its response has a list to
        // fill.
        setupRecyclerView()
        findViewById<TextView>(R.id.title)?.text = "插入圈子"
        findViewById<EditText>(R.id.et_search).hint = "请输入圈子名称"
        requestZonePage()
        findViewById<ImageView>(R.id.close_img)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_clean)?.setOnClickListener(this)
        findViewById<EditText>(R.id.et_search)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit restarts the matching mode at page one; only that mode's counter is
                // reset.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_search)?.text.toString())) {
                    findViewById<ImageView>(R.id.iv_clean)?.visibility = View.GONE
                    listPage = 1
                    requestZonePage()
                } else if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_search)?.text.toString())) {
                    findViewById<ImageView>(R.id.iv_clean)?.visibility = View.VISIBLE
                    searchPage = 1
                    searchKeyword =
                        findViewById<EditText>(R.id.et_search)?.text.toString().trim(' ')
                    requestSearchPage()
                }
            }
        })
    }

    fun setOnMyClickListener(onClickListener: DataClickListener<CommunityGroup>) {
        this.clickListener = onClickListener
    }
}

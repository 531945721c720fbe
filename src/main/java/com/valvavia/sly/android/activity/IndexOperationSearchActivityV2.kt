/*
 * Shows a pull-to-refresh, load-more list of games that can be narrowed by a typed keyword, scoped
 * by one of a column type, a tag or a category id that arrive as intent extras. initData reads the
 * extras, sets the title and makes the first request; applyEvent wires the text box, the search
 * key, refresh and the buttons. Every search path resets page to 1 and goes through loadData, and
 * onDataLoaded either rebuilds the adapter for page 1 or appends later pages. The fields page,
 * keyword and the three scope values are the state these calls share.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GameTagAdapterV2
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.databinding.ActivityIndexOperationSearchV2Binding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.TimeUtil

class IndexOperationSearchActivityV2 :
    VbBaseActivity<ActivityIndexOperationSearchV2Binding>() {

    /**
     * Replaced by a new instance on every page-1 result, so it is null until the first response
     * arrives.
     */
    private var adapter: GameTagAdapterV2? = null

    /**
     * One-based page number sent with each request; 1 means the list is rebuilt rather than
     * appended.
     */
    private var page: Int = 1

    private var pageSize = 20

    /**
     * Search text trimmed of spaces, set to "" when the box is cleared.
     */
    private var keyword: String? = ""

    private var columnType: String? = null//运营位类型

    private var tag: String? = null//标签游戏tag

    private var categoryId: String? = null//categoryId

    private var categoryName: String? = null//category_name

    private fun handleEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Only the keyboard's search action triggers a request; returning false leaves the event
        // unconsumed for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(this)

            var edtContent: String = viewBinding?.operationSearchInput?.text.toString()

            // trim(' ') strips only space characters, so "  abc " becomes "abc" but tabs or
            // newlines stay.
            keyword = edtContent.trim(' ')
            page = 1

            realSearch()
        }
        return false
    }

    private fun onRefresh() {
        page = 1
        loadData()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(false)
            .init()
    }

    /**
     * Clearing the text also fires the text watcher, which resets page and searches before the
     * explicit loadData below runs.
     */
    fun onClearClick(v: View?){
        viewBinding?.operationSearchInput?.setText("")
        keyword = ""
        KeyboardUtils.hideSoftInput(this)
        loadData()
    }

    fun onBackClick(v: View?) = onBackPressed()
    companion object {
        const val EXTRA_COLUMN_TYPE = "column_type"
        const val EXTRA_TAG = "tag"
        const val EXTRA_CATEGORY_ID = "category_id"
        const val EXTRA_CATEGORY_NAME = "category_name"

        fun start(
            activity: Activity,
            columnType: String?,
            tag: String? = null,
            categoryId: String? = null,
            categoryName: String? = null
        ) {
            val intent = Intent(activity, IndexOperationSearchActivityV2::class.java)
            // Empty values are not put, so getStringExtra later returns null for them, which
            // TextUtils.isEmpty treats the same as "".
            if (!TextUtils.isEmpty(columnType)) {
                intent.putExtra(EXTRA_COLUMN_TYPE, columnType)
            }
            if (!TextUtils.isEmpty(tag)) {
                intent.putExtra(EXTRA_TAG, tag)
            }
            if (!TextUtils.isEmpty(categoryId)) {
                intent.putExtra(EXTRA_CATEGORY_ID, categoryId)
            }
            if (!TextUtils.isEmpty(categoryName)) {
                intent.putExtra(EXTRA_CATEGORY_NAME, categoryName)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * After the base handling, stops the pull-to-refresh indicator so it does not keep spinning.
     */
    override fun end(code: Int) {
        super.end(code)
        viewBinding?.refreshLayout?.finishRefresh()
    }

    override fun initData() {
        // A grid with a span count of 1 lays items out as a single column.
        viewBinding?.operationRecyclerView?.layoutManager = GridLayoutManager(this, 1)

        columnType = intent.getStringExtra(EXTRA_COLUMN_TYPE)
        categoryId = intent.getStringExtra(EXTRA_CATEGORY_ID)
        categoryName = intent.getStringExtra(EXTRA_CATEGORY_NAME)
        tag = intent.getStringExtra(EXTRA_TAG)
        updateHeader()

        loadData()
    }

    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.operationSearchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Empty text hides the clear icon and clears the keyword; any other text shows the
                // icon and keeps a space-trimmed keyword.
                if (TextUtils.isEmpty(viewBinding?.operationSearchInput?.text.toString())) {
                    viewBinding?.operationSearchImg?.visibility = View.GONE
                    keyword = ""
                } else if (!TextUtils.isEmpty(viewBinding?.operationSearchInput?.text.toString())) {
                    viewBinding?.operationSearchImg?.visibility = View.VISIBLE
                    keyword = viewBinding?.operationSearchInput?.text.toString().trim(' ')
                }
                page = 1
                realSearch()
            }
        })
        viewBinding?.operationSearchInput?.setOnEditorActionListener() { v, actionId, event ->
            handleEditorAction(v, actionId, event)
        }

        viewBinding?.refreshLayout?.setOnRefreshListener { onRefresh() }

        //返回上一页
        viewBinding?.operationBackImg?.setOnClickListener(this::onBackClick)
        //清除输入框
        viewBinding?.operationSearchImg?.setOnClickListener(this::onClearClick)
    }

    private fun loadData() {
        // Only one scope is sent, chosen in the order column type, then tag, then category id;
        // with none set no request is made.
        if (!TextUtils.isEmpty(columnType)) {
            HttpUtil.requestGameLibrary(
                this,
                page,
                pageSize,
                columnType,
                null,
                null,
                keyword
            );
        } else if (!TextUtils.isEmpty(tag)) {
            HttpUtil.requestGameLibrary(
                this,
                page,
                pageSize,
                null,
                tag,
                null,
                keyword
            );
        } else if (!TextUtils.isEmpty(categoryId)) {
            HttpUtil.requestGameLibrary(
                this,
                page,
                pageSize,
                null,
                null,
                categoryId,
                keyword
            );
        }
    }

    /**
     * 输入框内容改变，检查一下关键字后，再请求
     */
    private fun realSearch() {
        // A keyword with a listed special character only shows a toast, leaving the current list
        // as it is.
        if (TimeUtil.containsSpecialChar(keyword)) {
            showToast("搜索关键词中不能包含\\ / : * ? \" < > | ;特殊字符")
        } else {
            loadData()
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityIndexOperationSearchV2Binding {
        return ActivityIndexOperationSearchV2Binding.inflate(inflater, container, true)
    }

    fun onDataLoaded(items: ResponseItem<GameLibraryBean>?) {
        // Page 1 rebuilds the adapter, empty view and listeners; later pages only append and
        // finish the load-more state.
        if (page == 1) {
            // The category description is shown only in category mode and only when the response
            // carries a non-empty one.
            if (!TextUtils.isEmpty(categoryId)) {
                val cateDesc = items?.data?.cate_desc
                if (!TextUtils.isEmpty(cateDesc)) {
                    viewBinding?.tvCateDesc?.visibility = View.VISIBLE
                    viewBinding?.tvCateDesc?.text = cateDesc
                }
            }
            var resultList = items?.data?.data
            adapter = GameTagAdapterV2(
                R.layout.rank_item_item_view_v2, resultList?.toMutableList()
            )
            adapter?.loadMoreModule?.setOnLoadMoreListener {
                // The total comes from this page-1 response; with total 45 and pageSize 20, sizes
                // 20 and 40 request pages 2 and 3, and at 45 loading ends.
                if (adapter?.data?.size == items?.data?.total) {
                    adapter?.loadMoreModule?.loadMoreEnd(true)
                } else {
                    page++
                    loadData()
                }
            }
            adapter?.setOnItemClickListener { _, _, position ->
                KeyboardUtils.hideSoftInput(this)
                // The position indexes the adapter's current data, which includes appended pages.
                val dataBean: GameLibraryBean.DataBean? = this.adapter?.data?.get(position)
                GameDetailActivity.start(this, dataBean?.id)
            }
            var view =
                getEmptyView(R.mipmap.search_empty_icon, "暂时没有内容，稍后再来看看吧~")
            // The empty view is set only when getEmptyView returns one.
            if (view != null) {
                adapter?.setEmptyView(view)
            }
            viewBinding?.operationRecyclerView?.adapter = adapter
        } else {
            items?.data?.data?.let { adapter?.addData(it) }
            adapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    private fun updateHeader() {
        if (!TextUtils.isEmpty(categoryId)) {
            // Falls back to a fixed title when no category name was passed.
            viewBinding?.titleDes?.text = categoryName ?: "可用游戏"
        }

        // Checked after the category branch, so a tag overrides the category title when both are
        // present.
        if (!TextUtils.isEmpty(tag)) {
            viewBinding?.titleDes?.text = tag
        }
    }
}

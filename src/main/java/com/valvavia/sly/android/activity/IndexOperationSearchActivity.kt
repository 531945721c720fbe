package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GameTagAdapterV2
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.TimeUtil
import kotlinx.android.synthetic.main.activity_index_operation_search.*

class IndexOperationSearchActivity : BaseActivity() {
    private var columnType: String? = null
    private var adapter: GameTagAdapterV2? = null
    private var page = 1
    private var pageSize = 20
    private var keyword: String? = ""
    override fun getLayoutResId() = R.layout.activity_index_operation_search

    override fun applyEvent() {
        super.applyEvent()

        search_operation.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(search_operation.text.toString())) {
                    search_iv_clean.visibility = View.GONE
                    keyword = ""
                }else if (!TextUtils.isEmpty(search_operation.text.toString())){
                    search_iv_clean.visibility = View.VISIBLE
                    keyword = search_operation.text.toString().trim(' ')
                }
                page=1
                search()
            }

        })
        search_operation.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 关闭键盘
                KeyboardUtils.hideSoftInput(this)
                // 执行搜索操作
                keyword = search_operation.text.toString().trim(' ')
                search()
            }
            false
        }
        swipeRefreshLayout?.setOnRefreshListener{
            page = 1
            requestGameLibraryPage()
        }
        search_back_img.setOnClickListener {
            onBackPressed()
        }
        search_iv_clean.setOnClickListener {
            search_operation.setText("")
            keyword = ""
            KeyboardUtils.hideSoftInput(this)
            requestGameLibraryPage()
        }
    }

    override fun end(index: Int) {
        super.end(index)
        swipeRefreshLayout?.finishRefresh()
    }

    override fun initData() {
        search_recycler_view.layoutManager = GridLayoutManager(this, 1)
        intent.run {
            columnType = getStringExtra(COLUMN_TYPE)
        }
        requestGameLibraryPage()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).init()
    }

    private fun search() {
        if (TimeUtil.containsSpecialChar(keyword)) {
            showToast("搜索关键词中不能包含\\ / : * ? \" < > | ;特殊字符")
            return
        }
        requestGameLibraryPage()
    }

    private fun requestGameLibraryPage() {
        HttpUtil.requestGameLibrary(this, page, pageSize, columnType, null, null, keyword)
    }

    fun onDataLoaded(item: ResponseItem<GameLibraryBean>?) {
        if (page == 1) {

            val data = item?.data?.data
            adapter = GameTagAdapterV2(R.layout.rank_item_item_view, data?.toMutableList())

            adapter?.loadMoreModule?.setOnLoadMoreListener {
                this.onLoadMore(item)
            }
            adapter?.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                onItemClick(
                    position
                )
            }

            val emptyView =
                getEmptyView(R.mipmap.search_empty_icon, "暂时没有内容，稍后再来看看吧~")
            if (emptyView != null) {
                adapter?.setEmptyView(emptyView)
            }
            search_recycler_view.adapter = adapter

        } else {
            item?.data?.data?.let {
                adapter?.addData(it)
            }
            adapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    private fun onItemClick(position: Int) {
        GameDetailActivity.start(this, adapter?.data?.get(position)?.id)
    }

    private fun onLoadMore(item: ResponseItem<GameLibraryBean>?) {
        if (adapter?.data?.size == item?.data?.total) {
            adapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            page++
            requestGameLibraryPage()
        }

    }

    companion object {
        const val COLUMN_TYPE = "column_type"
        fun start(currentActivity: Activity, columnType: String?) {
            val intent = Intent(currentActivity, IndexOperationSearchActivity::class.java)
            intent.putExtra(COLUMN_TYPE, columnType)
            currentActivity.startActivity(intent)
        }
    }
}

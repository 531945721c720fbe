/*
 * Lets the user type a game search query, fetches results page by page and hands the chosen game
 * back to the calling screen. Each text change and the keyboard search action reset pageIndex to
 * 1, store the trimmed keyword and call search(). search() checks the keyword, turns the
 * start_mode extra into a game type and requests one page of 10. showSearchResult builds a new
 * adapter for page 1 or appends later pages, and load-more raises pageIndex and searches again. A
 * tapped item goes into the static memory cache under "SWITCH_GAME_SEARCH_ITEM" before the screen
 * closes with RESULT_OK, so the caller reads it from that cache.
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
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.SearchGameAdapter
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.TimeUtil
import kotlinx.android.synthetic.main.activity_switch_game_search.*

class SwitchGameSearchActivity : BaseActivity() {

    private var keyword: String? = null
    // One-based page sent to searchGames; reset to 1 for every new query and raised only by
    // loadMoreResults.
    private var pageIndex: Int = 1
    private var adapter: SearchGameAdapter? = null
    // Time of the last accepted item tap, used for the one-second tap guard.
    private var lastClickTime: Long = 0
    var user: User? = null

    override fun applyEvent() {
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Empty text only hides the list and the clear button, so clearing the box never
                // shows the empty-keyword toast.
                if (TextUtils.isEmpty(et_search.text.toString())) {
                    recycler_view.visibility = View.GONE
                    iv_clean.visibility = View.GONE

                } else if (!TextUtils.isEmpty(et_search.text.toString())) {
                    iv_clean.visibility = View.VISIBLE
                    pageIndex = 1
                    // Only spaces are trimmed, and a request goes out on every keystroke.
                    keyword = et_search.text.toString().trim(' ')
                    //进行搜索，动态搜索
                    search()
                }
            }
        })


        tv_cancel.setOnClickListener { onCancelClicked(it) }


        et_search.setOnEditorActionListener { v, actionId, event ->
            handleSearchAction(v, actionId, event)
        }

        iv_clean.setOnClickListener { onClearClicked(it) }
    }

    override fun initData() {
        recycler_view.isSaveEnabled = false
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.itemAnimator = null

        setUpToolbar(null, false, false)

        user = AppUtil.getCurrentUser()
    }

    private fun search() {
        when {
            TextUtils.isEmpty(keyword) -> {
                showToast("请输入你要搜索的内容")
            }
            // Keywords with the listed special characters are rejected before any request.
            TimeUtil.containsSpecialChar(keyword) -> {
                showToast("搜索关键词中不能包含\\ / : * ? \" < > | ;特殊字符")
            }
            else -> {

                val intent = intent
                val startMode = intent.getIntExtra(START_MODE_EXTRA,0)

                // 按启动模式筛选游戏类型
                val startType = when(startMode){
                    // Start mode 2 filters by type "1" and mode 4 by type "2". Any other mode,
                    // including the default 0 when the extra is missing, sends "" for no filter.
                    2 -> {
                        "1"
                    }
                    4 -> {
                        "2"
                    }
                    else -> {
                        ""
                    }
                }


                HttpUtil.searchGames(this, keyword, 0, false, false, startType, false, 0, 0, pageIndex, 10, 0)

            }
        }


    }

    override fun initView() {
        super.initView()

        et_search.requestFocus()

        // The placeholder stays in no_data_ll and is hidden once any result arrives.
        no_data_ll.addView(getEmptyView(R.mipmap.search_empty_icon, "暂时没有内容，稍后再来看看吧~"), FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

    }

    fun showSearchResult(response: ResponseItem<GameLibraryBean>?) {
        no_data_ll.visibility = View.GONE
        // Page 1 replaces the whole adapter, dropping old rows. The load-more listener captures
        // this first response, so its total is what loadMoreResults compares against.
        if (pageIndex == 1) {
            adapter = SearchGameAdapter(R.layout.switch_search_game_item_view, response?.data?.data, false)
            adapter?.loadMoreModule?.setOnLoadMoreListener { loadMoreResults(response) }
            adapter?.setOnItemClickListener { adapter, _, position ->
                onItemClicked(adapter, position)
            }

            val emptyView = getEmptyView(R.mipmap.search_empty_icon, "暂时没有内容，稍后再来看看吧~")
            if (emptyView != null) {
                adapter?.setEmptyView(emptyView)
            }

            if (adapter != null) {
                val footerView = LayoutInflater.from(this).inflate(R.layout.footer_view, recycler_view, false)
                adapter!!.addFooterView(footerView)
            }

            recycler_view.adapter = adapter
        } else {
            // Later pages are appended. A null list adds nothing but still ends the loading state.
            response?.data?.data?.let { adapter?.addData(it) }
            adapter?.loadMoreModule?.loadMoreComplete()
        }
        recycler_view.visibility = View.VISIBLE
    }

    private fun onItemClicked(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val now = System.currentTimeMillis()
        // Example: a tap at 5000 ms is accepted, one at 5600 ms is ignored and one at 6000 ms is
        // accepted.
        if (now - lastClickTime >= 1000) {
            lastClickTime = now
            LogUtils.d("SwitchGameSearchActivity -> put SWITCH_GAME_SEARCH_ITEM")
            // Reads from the activity's adapter field, not from the listener's adapter parameter.
            val item = this.adapter?.data?.get(position) as GameLibraryBean.DataBean

            // The item is passed through the cache rather than the result Intent.
            CacheMemoryStaticUtils.put("SWITCH_GAME_SEARCH_ITEM", item)

            setResult(Activity.RESULT_OK)
            onBackPressed()
            finish()
        }
    }


    private fun loadMoreResults(response: ResponseItem<GameLibraryBean>?) {
        val loadSum = this.adapter?.data?.size
        val total = response?.data?.total
        // Example: with total 25, after three pages 25 rows are loaded and loading ends. With 20
        // rows loaded, page 3 is requested instead.
        if (loadSum == total) {
            adapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            pageIndex++
            search()
        }
    }

    override fun initImmersionBar() {
        val bar = ImmersionBar.with(this)
        bar.statusBarDarkFont(true, 0.2f)
        bar.fitsSystemWindows(false)
        bar.init()
    }

    private fun onClearClicked(v: View) {
        // Clearing the text runs afterTextChanged's empty branch, which hides the list.
        et_search.setText("")
    }

    private fun handleSearchAction(tvView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(this)
            pageIndex = 1
            keyword = et_search.text.toString().trim(' ')
            search()
        }

        // Returning false leaves the editor's default action handling in place.
        return false
    }

    private fun onCancelClicked(v: View) {
        onBackPressed()
    }

    companion object {
        const val REQUEST_SEARCH_GAME = 4098
        const val START_MODE_EXTRA = "start_mode"
        /**
         * Results come back to the caller's onActivityResult with requestCode. The default
         * startMode of 0 means no type filter.
         */
        fun start(activity: Activity, requestCode: Int, startMode: Int = 0) {
            val intent = Intent(activity, SwitchGameSearchActivity::class.java)
            intent.putExtra(START_MODE_EXTRA,startMode)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_switch_game_search
    }
}

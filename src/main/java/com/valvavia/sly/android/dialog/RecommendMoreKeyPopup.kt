/*
 * Centered popup that lists VK entries for a game in pages, lets the user select one to preview
 * its snapshot and act on it through a listener. onCreate wires the close button and the search
 * field, then initRecyclerView requests page 1 for currentGameId. Requests pass this popup as the
 * RequestLoadingCallback, and handleVkList and showSearchResults take the response items and
 * render them. The shared page counter decides whether handleVkList rebuilds the adapter or
 * appends rows, so every path that starts a new list resets page to 1 before requesting.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.RecommendMoreVkAdapter
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.ShareVkList
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.TimeUtil
import callback.DebouncedClickListener

class RecommendMoreKeyPopup(
    context: Context,
    private val currentGameId: Long,
) : CenterPopupView(context), RequestLoadingCallback {
    
    // 缓存findViewById结果
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Page to request next; at 1 handleVkList builds a fresh adapter, above 1 it appends to the
     * existing one.
     */
    private var page = 1

    /**
     * 使用属性避免重复查找的View
     */
    private var recyclerView: RecyclerView? = null
    private var searchEditText: EditText? = null
    
    private var vkAdapter: RecommendMoreVkAdapter? = null
    private var searchGamePopup: SearchGamePopup? = null

    private var clickListener: RecommendMoreVkClickListener? = null

    interface RecommendMoreVkClickListener {
        /**
         * action is 1, 2 or 3 for the three row buttons; data is the row at the clicked position,
         * or null when there is no adapter.
         */
        fun onVkAction(action: Int, data: ShareVkList.Row?)
    }

    override fun onCreate() {
        super.onCreate()
        
        requestFocus()
        
        // 关闭按钮
        findViewById<ImageView>(R.id.item_close).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismiss()
            }

        })
        
        // 搜索框 - 缓存引用避免重复查找
        searchEditText = findViewById(R.id.search_et)
        searchEditText?.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs on every edit, so each keystroke either searches the game library or, once the
            // field is cleared, reloads the current game's list.
            override fun afterTextChanged(s: android.text.Editable?) {
                val editable = searchEditText?.text
                searchKeyword(editable.toString())
            }

        })

        initRecyclerView()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Hides the soft keyboard that the search field may have opened.
        KeyboardUtils.hideSoftInput(this)
    }
    
    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        recyclerView = findViewById(com.valvavia.sly.android.R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        
        // 直接请求当前游戏VK列表
        requestVkList(currentGameId)
    }
    
    /**
     * 搜索关键词处理
     * 空关键词时返回当前游戏VK列表，非空时搜索游戏
     */
    private fun searchKeyword(keyword: String) {
        // Empty text restores the current game's list from page 1; deleting the last character of
        // "abc" reloads page 1 of currentGameId instead of searching.
        if (TextUtils.isEmpty(keyword)) {
            page = 1
            requestVkList(currentGameId)
        } else {
            // A keyword with any of the listed special characters only shows a toast and sends no
            // request.
            if (TimeUtil.containsSpecialChar(keyword)) {
                GameToast.showPlainToast("搜索关键词中不能包含\\ / : * ? \" < > | ;特殊字符")
                return
            }
            // Searches from page 1 with up to 100 games; search results are not paged further
            // here.
            HttpUtil.searchGameLibrary(this, 1, 100, keyword)
        }
    }

    /**
     * 更新游戏预览图片
     */
    private fun updateGamePreview() {
        val data = vkAdapter?.data
        // On an empty list the current preview image is left as it is.
        if (!data.isNullOrEmpty()) {
            // Loads the snapshot of the selected row (lastPosition, or 0 without an adapter) with
            // default_preview as placeholder.
            GlideImageLoader.instance.displayPlaceholder(
                context,
                vkAdapter?.data?.get(vkAdapter?.lastPosition ?: 0)?.snapshot,
                findViewById(R.id.preview_img),
                R.drawable.default_preview
            )
        }
    }

    fun showPopup() {
        // Back press and outside taps are disabled, so the popup closes only through dismiss
        // calls: the close button or row buttons 1 and 3.
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .isRequestFocus(false)
            .autoFocusEditText(false)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .asCustom(this)
            .show()
    }

    /**
     * 显示搜索到的游戏结果并自动请求游戏VK
     */
    fun showSearchResults(glb: ResponseItem<GameLibraryBean>?) {
        if (glb?.data?.data == null) return

        // The check above ensures both data levels are non-null here.
        val data = glb.data!!.data!!.toMutableList()
        // The search popup is created once and reused; later searches only replace its results and
        // keep the click handler set at creation.
        if (searchGamePopup == null) {
            searchGamePopup = SearchGamePopup(context, data).apply {
                setOnItemClickListener { adapter, _, position -> 
                    page = 1
                    this@RecommendMoreKeyPopup.findViewById<ImageView>(R.id.preview_img).setImageResource(R.drawable.default_preview)

                    requestVkList((adapter as SearchGameSpinnerAdapter).data[position].id)

                    // 关闭弹窗
                    searchGamePopup?.dismiss()
                }
            }
        } else {
            searchGamePopup?.showResults(data)
        }

        // 仅当搜索框非空时才显示弹窗
        searchEditText?.let {
            // Anchored to the search field and given its width.
            searchGamePopup?.showPopup(it, it.width)
        }
    }

    fun handleVkList(item: ResponseItem<ShareVkList>?, gameId: Long) {
        // Page 1 replaces the adapter together with its listeners and empty view; later pages
        // append rows and close the current load-more cycle.
        if (page == 1) {
            vkAdapter = RecommendMoreVkAdapter(
                R.layout.item_recommend_more_key, item?.data?.rows?.toMutableList()
            )
            vkAdapter?.run {
                // 设置加载更多监听
                loadMoreModule?.setOnLoadMoreListener {
                    // Compares loaded rows with totalRows from the page-1 response that built this
                    // adapter; with 20 of 45 loaded, page becomes 2 and more is requested, with 45
                    // of 45 loading ends.
                    val currentSize = vkAdapter?.data?.size ?: 0
                    val totalSize = item?.data?.totalRows ?: 0
                    if (currentSize >= totalSize) {
                        //已经加载全部
                        vkAdapter?.loadMoreModule?.loadMoreEnd(true)
                    } else {
                        //加载下一页
                        page++
                        requestVkList(gameId)
                    }
                }

                addChildClickViewIds(R.id.item_btn_01, R.id.item_btn_02, R.id.item_btn_03)
                setOnItemChildClickListener { _, view, position ->
                    when (view.id) {
                        // Buttons 1 and 3 close the popup after notifying the listener; button 2
                        // leaves it open.
                        R.id.item_btn_01 -> {
                            clickListener?.onVkAction(1, vkAdapter?.data?.get(position))
                            dismiss()
                        }

                        R.id.item_btn_02 -> {
                            clickListener?.onVkAction(2, vkAdapter?.data?.get(position))
                        }

                        R.id.item_btn_03 -> {
                            clickListener?.onVkAction(3, vkAdapter?.data?.get(position))
                            dismiss()
                        }
                    }
                }

                setOnItemClickListener { _, _, position ->
                    if (vkAdapter?.lastPosition != position) {
                        LogUtils.iTag("RecommendMoreKeyPopup", "setOnItemClickListener position=$position")
                        vkAdapter?.lastPosition = position
                        vkAdapter?.notifyDataSetChanged()
                        
                        // 更新预览图
                        updateGamePreview()
                    }
                }

                setEmptyView(LayoutInflater.from(this@RecommendMoreKeyPopup.context).inflate(R.layout.empty_view_v4, null))
                
                this@RecommendMoreKeyPopup.recyclerView?.adapter = vkAdapter
            }
            // Shows the preview for the initial lastPosition once the first page is bound.
            updateGamePreview()
        } else {
            // Null rows add nothing, but the load-more cycle is still completed.
            item?.data?.rows?.let { vkAdapter?.addData(it) }
            vkAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    override fun getMaxHeight(): Int {
        return resources.getDimensionPixelSize(R.dimen.popup_recommend_more_key_height);
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.popup_recommend_more_key_width)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_recommend_more_key
    }

    /**
     * 请求VK列表，仅支持单个游戏ID
     */
    private fun requestVkList(gameId: Long) {
        // 直接调用单个游戏接口
        HttpUtil.loadVbSharePage(this, gameId, page)
    }
    
    /**
     * 清理资源
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 优化的findViewById方法，带缓存
     */
    fun findCachedViewById(viewId: Int): View? {
        // Only found views are cached; an id that yields null is looked up again on the next call.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    fun setOnRecommendMoreVkClickListener(listener: RecommendMoreVkClickListener) {
        this.clickListener = listener
    }
}

/*
 * A dropdown popup, attached below a given view, that lists game search results by name. onCreate
 * sets up the RecyclerView and shows the list passed to the constructor. showResults can be called
 * again with a new list. Each call builds a fresh adapter carrying the current item click listener
 * and an empty view for no matches. The listener is copied into the adapter when it is built, so
 * setOnItemClickListener must come before showResults to take effect. Calling showResults before
 * onCreate creates an adapter but attaches it to nothing, because resultView is still null.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameLibraryBean

//为选择游戏弹出框实现
class SearchGamePopup(context: Context, private val searchGameList: MutableList<GameLibraryBean.DataBean>) : AttachPopupView(context) {
    private var itemClickListener: OnItemClickListener? = null
    private var resultView: RecyclerView? = null
    override fun onCreate() {
        super.onCreate()
        resultView = findViewById(com.valvavia.sly.android.R.id.recycler_view)
        resultView?.layoutManager = LinearLayoutManager(context)
        showResults(searchGameList)
    }
    /**
     * The popup does not take focus, has no dimmed background, and is given the same value for
     * width and max width, so its width is fixed to the width argument. The log records that width
     * next to the screen width.
     */
    fun showPopup(view: View?, width: Int) {
        Log.i("SearchGamePopup", "showPopup: $width, screenWidth: ${ScreenUtils.getScreenWidth()}")
        XPopup.Builder(context)
            .atView(view)
            .isRequestFocus(false)
            .isClickThrough(false)
            .hasShadowBg(false)
            .borderRadius(resources.getDimensionPixelOffset(R.dimen.banner_radius))
            .popupPosition(PopupPosition.Bottom)//位置是下边
            .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
            .popupWidth(width)
            .maxWidth(width)
            .asCustom(this)
            .show()
    }
    /**
     * The empty view is inflated with no parent. It is handed to the adapter, which shows it in
     * place of rows when the list is empty.
     */
    fun showResults(searchGameList: MutableList<GameLibraryBean.DataBean>) {
        val searchGameSpinnerAdapter = SearchGameSpinnerAdapter(R.layout.item_search_game_name, searchGameList)
        searchGameSpinnerAdapter.setOnItemClickListener(itemClickListener)
        val emptyView = LayoutInflater.from(context)
            .inflate(R.layout.empty_view_v4, null)
        emptyView.findViewById<ImageView>(R.id.iv_icon)
            .setImageResource(R.drawable.empty_search_game_v4)
        emptyView.findViewById<TextView>(R.id.empty_hint).text = "暂未搜索到该游戏"
        searchGameSpinnerAdapter.setEmptyView(emptyView)
        resultView?.adapter = searchGameSpinnerAdapter
    }
    override fun getImplLayoutId(): Int {
        return R.layout.popup_search_game
    }

    /**
     * Caches found views by id; ids that find nothing are looked up again each time.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    fun findCachedViewById(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }
    fun clearViews() {
        viewCache.clear()
    }
    /**
     * Only adapters built by later showResults calls get this listener; the adapter already on
     * screen keeps the old one.
     */
    fun setOnItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }
}

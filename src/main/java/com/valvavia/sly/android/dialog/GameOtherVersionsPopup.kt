/*
 * Bottom popup listing other versions of a game as Category items, under an optional title.
 * onCreate fills the title and a vertical list backed by a copy of the given list. A tap on a row
 * dismisses the popup and passes that Category to the DataClickListener set through
 * setOnMyClickListener. With no listener, taps do nothing. showVersionPopup attaches the popup to
 * the host activity with no shadow background and no keyboard shift, and destroys it on dismiss.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.DataClickListener
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GameOtherVersionAdapter
import com.valvavia.sly.android.bean.Category
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.lxj.xpopup.XPopup

/**
 * 游戏其他版本Popup
 *
 * @property hostActivity 宿主Activity
 * @property titleStr 标题
 * @property list 游戏版本列表
 */
class GameOtherVersionsPopup(
    private val hostActivity: Activity,
    private val titleStr: String? = null,
    private val list: List<Category>
) : BottomPopupView(hostActivity), View.OnClickListener, RequestLoadingCallback {

    private val viewCache = mutableMapOf<Int, View?>()
    private var categoryCallback: DataClickListener<Category>? = null

    override fun getImplLayoutId(): Int =
        R.layout.popup_game_other_versions
    
    override fun getMaxHeight(): Int {
        // The 504 dp cap is converted to pixels for the current screen density.
        return SizeUtils.dp2px(504f)
    }

    override fun onCreate() {
        super.onCreate()
        
        // 设置标题
        findViewById<TextView>(R.id.iv_title)?.text = titleStr

        // 初始化RecyclerView
        findViewById<RecyclerView>(R.id.iv_recyclerView)?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)

            // toMutableList hands the adapter a new list, so changes made through the adapter do
            // not touch list, which onVersionItemClick reads by position.
            val adapter = GameOtherVersionAdapter(R.layout.item_view_game_other_version, list.toMutableList())
            adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
                onVersionItemClick(this@GameOtherVersionsPopup, baseQuickAdapter, view, position)
            }
            this.adapter = adapter
        }
    }

    private fun onVersionItemClick(
        popup: GameOtherVersionsPopup,
        baseAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Taps are ignored until a listener is set. The popup is dismissed before the callback
        // runs, and the listener always receives null as its first argument.
        if (popup.categoryCallback != null) {
            popup.dismiss()
            popup.categoryCallback?.onDataClick(null, popup.list[position])
        }
    }
    
    fun showVersionPopup() {
        XPopup.Builder(hostActivity)
            .moveUpToKeyboard(false)
            .hasShadowBg(false)
            .isDestroyOnDismiss(true)
            .asCustom(this)
            .show()
    }
    
    fun getCachedView(viewId: Int): View? =
        viewCache.getOrPut(viewId) { findViewById<View?>(viewId) }
    
    fun clearViewCache() {
        viewCache.clear()
    }
    
    override fun onClick(v: View?) {
    }

    fun setOnMyClickListener(clickListener: DataClickListener<Category>) {
        this.categoryCallback = clickListener
    }
}

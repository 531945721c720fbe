/*
 * A centred, modal popup that lists the given Category games in a RecyclerView and lets the user
 * mark one of them before pressing save. Tapping a row stores its index in the adapter's
 * lastPosition and redraws the list. The cancel and save buttons both pass the click to the
 * registered ClickListener and then close the popup. Save is refused while lastPosition is -1. A
 * listener can read the chosen game back through getSelectGame before the popup closes.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.SaveVbToGameAdapter
import com.valvavia.sly.android.bean.Category
import com.valvavia.sly.android.util.GameToast
import callback.ClickListener

class SaveVbToGamePopup(
    context: Context,
    private val gameList: MutableList<Category>?
) : CenterPopupView(context),
   View.OnClickListener {
    private var clickListener: ClickListener? = null
    private var adapter: SaveVbToGameAdapter?=null
    /**
     * The adapter is created here, so it stays null until the popup is first built. Until then,
     * onClick and getSelectGame see no selection.
     */
    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.cancel_btn).setOnClickListener(this)
        findViewById<View>(R.id.save_btn).setOnClickListener(this)
        findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view).let {
            it.layoutManager = LinearLayoutManager(context)

          adapter =  SaveVbToGameAdapter(R.layout.item_switch_game_view, gameList)

            adapter?.setOnItemClickListener { adapter, view, position ->
                handleItemClick(adapter, view, position)
            }
            it.adapter = adapter
        }


    }

    /**
     * Only the adapter's lastPosition changes. notifyDataSetChanged then rebinds every row, so
     * both the old and the new selected row are redrawn.
     */
    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        this.adapter?.lastPosition=position
        this.adapter?.notifyDataSetChanged()
    }

    /**
     * Holds views already found by id. A lookup that finds nothing is not stored, so later calls
     * search again.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    fun findCachedView(viewId: Int): View? {
       return    viewCache[viewId] ?: findViewById<View>(viewId)?.also {
                viewCache[viewId] = it
            }
    }
    fun clear() {
        viewCache.clear()
    }

    /**
     * Back presses and touches outside are turned off, so the popup can only close through the two
     * buttons.
     */
    fun showPopup() {
        XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()

    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_save_vb_to_game
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.save_vb_to_game_popup_width)
    }

    override fun getMaxHeight(): Int {
        return resources.getDimensionPixelSize(R.dimen.save_vb_to_game_popup_height)
    }

    /**
     * A save with lastPosition at -1 shows a toast and returns early, so the listener is not told
     * and the popup stays open. Every other click reaches the listener first and then dismisses.
     */
    override fun onClick(v: View?) {
        if (v?.id==R.id.save_btn){
            if (adapter?.lastPosition==-1){
                GameToast.showUnusualToast("请选择保存按键的游戏")
                return
            }
        }
        clickListener?.onClick(v)
        dismiss()
    }

    fun setOnMyClickListener(listener: ClickListener) {
        clickListener = listener
    }

    /**
     * Reads the adapter's row at lastPosition. It gives null when the adapter or its data is
     * missing.
     */
    fun getSelectGame(): Category? {
       return adapter?.data?.get(adapter?.lastPosition?:0)
    }
}

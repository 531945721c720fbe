/*
 * Shows a modal list of categories that cannot be closed by touching outside or pressing back. It
 * closes only from the close icon or when an item is picked. onCreate builds the RecyclerView with
 * an adapter given selectGameId. A tap passes the chosen Category to the listener and dismisses.
 * Without a listener set, a tap only dismisses.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.adapter.SwitchGameAdapter
import com.valvavia.sly.android.bean.Category

class SwitchGamePopup(context: Context, private val gameList: List<Category>?, private val selectGameId: Int) :
    CenterPopupView(context) {
    private var switchGameListener: SwitchGameClickListener? = null

    override fun getImplLayoutId(): Int = com.valvavia.sly.android.R.layout.popup_switch_game

    /**
     * Caps the height so that a long game list scrolls inside the dialog instead of growing it.
     */
    override fun getMaxHeight(): Int =
        resources.getDimensionPixelSize(com.valvavia.sly.android.R.dimen.switch_game_popup_height)

    override fun getMaxWidth(): Int =
        resources.getDimensionPixelSize(com.valvavia.sly.android.R.dimen.switch_game_popup_width)

    override fun onCreate() {
        super.onCreate()
        // Debounced, so quick repeated taps on the close icon do not call dismiss more than once
        // per debounce window.
        findViewById<ImageView>(R.id.iv_switch_game_close).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismiss()
            }
        })
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = SwitchGameAdapter(com.valvavia.sly.android.R.layout.item_switch_game_view, gameList, selectGameId)
        // The item is taken from the adapter's data at the tapped position, not from gameList, so
        // the index matches what the list shows.
        adapter.setOnItemClickListener { _, _, position ->
            switchGameListener?.onGameSelected(adapter.data[position])
            dismiss()
        }
        recyclerView.adapter = adapter
    }

    fun showPopup() {
        XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .asCustom(this)
            .show()
    }

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface SwitchGameClickListener {
        fun onGameSelected(category: Category)
    }

    fun setOnSwitchGameClickListener(onSwitchGameClickListener: SwitchGameClickListener) {
        this.switchGameListener = onSwitchGameClickListener
    }
}

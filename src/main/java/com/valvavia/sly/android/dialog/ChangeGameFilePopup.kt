/*
 * Presents a list of game files in a centered popup and reports which one the user picks. onCreate
 * wires a close icon that reports onClose, and a RecyclerView whose row taps report the file's id
 * and use value. Both paths then dismiss the popup. showPopup turns off outside-touch and
 * back-press dismissal, so those two paths are the only ways to close it. The listener must be set
 * before the user interacts, or the callbacks are skipped.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.DebouncedClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.ArchiveAdapterOld
import com.valvavia.sly.android.sdk.bean.GameFileBean
import com.lxj.xpopup.XPopup

class ChangeGameFilePopup(
    context: Context,
    private val gameLoadData: List<GameFileBean>?
) : CenterPopupView(context) {

    /**
     * Set through setOnChangeGameFileClickListener; while null, selection and close still dismiss
     * but report nothing.
     */
    private var gameFileListener: GameFileListener? = null

    interface GameFileListener{
        fun onFileSelected(fileId:Long,use:Int)
        fun onClose()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.iv_close_popup).setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                // onClose is called before dismiss, so the listener sees the popup still showing.
                gameFileListener?.onClose()
                dismiss()
            }

        })
        val recyclerView = findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // toList hands the adapter its own copy of the list; a null list stays null.
        val archiveAdapter = ArchiveAdapterOld(R.layout.gl_item_view, gameLoadData?.toList())

        // The child id has to be registered here, or the item-child listener below is not called
        // for taps on that view.
        archiveAdapter.addChildClickViewIds(R.id.gl_load_layout)
        archiveAdapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.gl_load_layout ->{
                    // The id and use are read from the adapter's data at the tapped position, so
                    // they always match the row that was shown.
                    gameFileListener?.onFileSelected(
                        archiveAdapter.data[position].id,
                        archiveAdapter.data[position].use
                    )
                    dismiss()
                }
            }

        }

        recyclerView.adapter = archiveAdapter

    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_change_game_file
    }

    override fun getMaxHeight(): Int {
        return resources.getDimensionPixelSize(R.dimen.change_game_file_popup_height)
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.change_game_file_popup_width)
    }

    /**
     * With touch-outside and back-press dismissal off, and no shadow background, the popup stays
     * on screen until a file is chosen or the close icon is tapped.
     */
    fun showPopup(){
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .dismissOnBackPressed(false)
            .autoFocusEditText(false) //是否让弹窗内的EditText自动获取焦点
            .asCustom(this).show()
    }

    fun setOnChangeGameFileClickListener(onClickListener: GameFileListener){
        this.gameFileListener = onClickListener
    }

    //region viewbinding like

    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A missing view is not cached, because the non-local return skips getOrPut's store.
     */
    fun getCachedView(resId: Int): View? =
        viewCache.getOrPut(resId) { findViewById<View?>(resId) ?: return null }
    //endregion
}

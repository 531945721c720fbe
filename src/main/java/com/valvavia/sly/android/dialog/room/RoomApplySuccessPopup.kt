/*
 * Centered popup whose three buttons all end in onClick, which hands the click to the registered
 * listener and then dismisses. Its width is capped by a dimension resource.
 */
package com.valvavia.sly.android.dialog.room

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R

class RoomApplySuccessPopup(context: Context) : CenterPopupView(context), View.OnClickListener {

    private var clickListener: ClickListener? = null
    private val viewCache = mutableMapOf<Int, View?>()
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }
    
    /**
     * Each id must exist in the layout, because casting a null lookup throws.
     */
    override fun onCreate() {
        super.onCreate()
        (findCachedViewById(R.id.close_btn) as ImageView).setOnClickListener(this)
        (findCachedViewById(R.id.create_room_btn) as TextView).setOnClickListener(this)
        (findCachedViewById(R.id.create_room_ask) as TextView).setOnClickListener(this)
    }

    fun setOnMyClickListener(listener: ClickListener) {
        clickListener = listener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_apply_success
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * getOrPut does not keep null results, so a missing id is searched again on each call.
     */
    fun findCachedViewById(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id)
        }
    }
}

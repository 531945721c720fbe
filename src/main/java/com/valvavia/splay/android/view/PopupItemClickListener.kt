/*
 * Passes a bottom-popup selection to the listener's onMoreAction with the plane bean and the
 * chosen label; position is dropped, so handlers branch on text.
 */
package com.valvavia.splay.android.view

import com.valvavia.splay.android.bean.paperplane.PaperAirplaneBean
import com.valvavia.splay.android.popup.CommonBottomPopup
import com.valvavia.splay.android.view.PlaneItemView.PlaneItemListener

class PopupItemClickListener(
    private val listener: PlaneItemListener?,
    private val planeBean: PaperAirplaneBean
) : CommonBottomPopup.ItemClickListener {

    override fun onItemClick(position: Int, text: String) {
        listener?.onMoreAction(planeBean, text)
    }

}

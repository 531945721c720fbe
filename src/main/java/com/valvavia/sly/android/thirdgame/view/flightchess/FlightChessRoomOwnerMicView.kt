/*
 * Builds the flight chess room owner's seat grid. When onMikeBeansLoaded receives the seat list,
 * it creates one MicBean and one FlightChessRoomOwnerMicItemView for each entry and registers each
 * item with the base class. The items are laid out through a Flow helper that references their
 * ids. Set borderColor before the seats load, because it is copied into each item only when the
 * item is created.
 */
package com.valvavia.sly.android.thirdgame.view.flightchess

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.socialgame.MikeRespBean
import com.valvavia.sly.android.databinding.ViewSudRoomOwnerMicBinding
import com.valvavia.sly.android.dialog.MikeActionPopup
import com.valvavia.sly.android.thirdgame.bean.MicBean
import com.valvavia.sly.android.thirdgame.dialog.WideBarDialog
import com.valvavia.sly.android.thirdgame.view.roomowner.SudRoomOwnerMicModuleView
import com.valvavia.sly.android.util.RequestLoadingCallback

class FlightChessRoomOwnerMicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SudRoomOwnerMicModuleView<FlightChessRoomOwnerMicItemView>(
    context,
    attrs,
    defStyleAttr
), RequestLoadingCallback {

    /**
     * 边框颜色
     */
    var borderColor: Int = 0

    private val viewBinding: ViewSudRoomOwnerMicBinding =
        ViewSudRoomOwnerMicBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * Seat actions in this view open a WideBarDialog as their MikeActionPopup.
     */
    override fun createMicActionPopup(): MikeActionPopup {
        return WideBarDialog(context)
    }

    override fun onMikeBeansLoaded(mikeList: List<MikeRespBean>) {
        val flow = viewBinding.flowView
        val idList = mutableListOf<Int>()
        // 将麦位数据添加到MicView内容添加到布局中，并且将ID添加到Flow中
        // 运行到这里时 flow中可能会存在Id数据
        if (flow.referencedIds.isNotEmpty()) {
            // Items are built only once. If the Flow already references ids, any later list is
            // ignored, even one with a different length.
            return
        }
        for (index in mikeList.indices) {
            val mic = MicBean()
            mic.micIndex = index
            mMicBeanList.add(mic)
            // 创建 MicView
            val micView = FlightChessRoomOwnerMicItemView(context)
            // 设置边框颜色
            micView.borderColor = this@FlightChessRoomOwnerMicView.borderColor

            // The click passes the seat index captured in this loop, and the item's kick icon
            // calls inviteMicUser with the same index.
            micView.setOnClickListener { this@FlightChessRoomOwnerMicView.onMicItemClick(index) }
            // 踢人按钮
            micView.findViewById<View>(R.id.iv_kick).setOnClickListener { inviteMicUser(index) }
            // Flow places children by id, so each item gets a unique generated id.
            val viewId = View.generateViewId()
            // 设置ID
            micView.id = viewId
            idList.add(viewId)
            // Adding at the loop index keeps the children in list order.
            viewBinding.layout.addView(micView, index)
            addMicView(micView)
        }
        flow.referencedIds = idList.toIntArray()
        // When the Flow wraps, at most 4 items go on a row; for example, 6 seats wrap into rows of
        // 4 and 2.
        flow.setMaxElementsWrap(4)
    }
}

/*
 * Builds the room-owner mic seat grid once. When the seat list arrives, it creates one item view
 * per seat, gives each item a generated id, adds it to the layout and registers it with the base
 * class. It then hands the ids to a Flow helper that wraps every three items. Taps on an item call
 * onMicItemClick, and taps on its iv_kick child call inviteMicUser, both with the seat index.
 * setBorderColor has to run before the seats load, because each item copies borderColor only when
 * it is created.
 */
package com.valvavia.sly.android.thirdgame.view.roomowner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.socialgame.MikeRespBean
import com.valvavia.sly.android.databinding.ViewSudRoomOwnerMicBinding
import com.valvavia.sly.android.dialog.MikeActionPopup
import com.valvavia.sly.android.thirdgame.bean.MicBean
import com.valvavia.sly.android.thirdgame.dialog.CompactBarDialog
import com.valvavia.sly.android.util.RequestLoadingCallback

/**
 * 房主模式麦位视图
 */
class SudRoomOwnerMicView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SudRoomOwnerMicModuleView<SudRoomOwnerMicItemView>(context, attrs, defStyleAttr),
    RequestLoadingCallback {


    /**
     * Packed ARGB colour that each new item view copies; it stays 0 until setBorderColor runs.
     */
    var borderColor: Int = 0
    private lateinit var binding: ViewSudRoomOwnerMicBinding

    init {
        binding = ViewSudRoomOwnerMicBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * 麦位布局/麦位数量不会再变化，使用flow布局的reference属性
     */
    override fun onMikeBeansLoaded(mikeList: List<MikeRespBean>) {
        // A non-empty referencedIds means the items were already built, so any later list is
        // ignored, even one of a different size.
        if (binding.flowView.referencedIds.isNotEmpty()) {
            //已经加载过
            return
        }
        val ids = mutableListOf<Int>()
        // Only the list size is used: for three entries, seats 0, 1 and 2 each get a MicBean with
        // that micIndex and one item view.
        mikeList.forEachIndexed() { index, _ ->
            mMicBeanList.add(MicBean().apply {
                micIndex = index
            })
            val itemView = SudRoomOwnerMicItemView(context)
            itemView.borderColor = borderColor
            itemView.setOnClickListener {
                onMicItemClick(index)
            }
            itemView.findViewById<View>(R.id.iv_kick).setOnClickListener {
                inviteMicUser(index)
            }
            // Flow refers to its children by id, so each item needs a unique id before it is
            // referenced.
            val viewId = View.generateViewId()
            itemView.id = viewId
            ids.add(viewId)
            binding.layout.addView(itemView, index)
            addMicView(itemView)
        }
        binding.flowView.referencedIds = ids.toIntArray()
        binding.flowView.setMaxElementsWrap(3)
    }

    override fun createMicActionPopup(): MikeActionPopup {
        return CompactBarDialog(context)
    }

    /**
     * The string must be in a format that Color.parseColor accepts, such as "#FF0000"; any other
     * format makes it throw IllegalArgumentException.
     */
    fun setBorderColor(borderColor: String) {
        this.borderColor = Color.parseColor(borderColor)
    }

}

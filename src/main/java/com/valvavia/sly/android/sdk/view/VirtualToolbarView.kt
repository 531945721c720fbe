package com.valvavia.sly.android.sdk.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.sdk.adapter.ToolbarAdapter
import com.valvavia.sly.android.sdk.bean.KeyPressBean
import com.valvavia.sly.android.sdk.bean.VirtualKey

/**
 * A toolbar of merged virtual keys (key type [type], 600..699). Each key reports its press and
 * release to the [OnTouchKeyListener]; in edit mode the whole toolbar is dragged and clicked.
 */
class VirtualToolbarView(context: Context, val type: Int) : BaseFloatView(context) {

    interface OnTouchKeyListener {
        fun onActionDown(vk: VirtualKey)
        fun onActionUp(vk: VirtualKey)
    }

    var keyPressBean: KeyPressBean? = null
    var toolbarVkList: MutableList<VirtualKey> = mutableListOf()

    private var onTouchKeyListener: OnTouchKeyListener? = null
    private var keyAlpha = -1
    private val recyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
    }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnTouchKeyListener(listener: OnTouchKeyListener?) {
        onTouchKeyListener = listener
    }

    /** Shows [list] as the toolbar's keys; the two flags are kept as the half-screen rocker switches. */
    fun setToolbarKeys(list: List<VirtualKey>, alphaFlag: Boolean, toolHandle: Boolean) {
        toolbarVkList = list.toMutableList()
        keyPressBean = KeyPressBean(alphaFlag, toolHandle)
        bindKeys()
    }

    override fun setSizeGear(sizeGear: Int) {
        super.setSizeGear(sizeGear)
        bindKeys()
    }

    override fun setAlpha(alpha: Int) {
        keyAlpha = alpha
        bindKeys()
    }

    private fun bindKeys() {
        val adapter = ToolbarAdapter(R.layout.item_toolbar_view, toolbarVkList, false, object : OnTouchKeyListener {
            override fun onActionDown(vk: VirtualKey) {
                onTouchKeyListener?.onActionDown(vk)
            }

            override fun onActionUp(vk: VirtualKey) {
                onTouchKeyListener?.onActionUp(vk)
            }
        })
        // Keys grow by a tenth of the base size per gear.
        val density = resources.displayMetrics.density
        adapter.viewSize = (40 * density * (1 + sizeGear / 10f)).toInt()
        adapter.viewAlpha = keyAlpha
        recyclerView.adapter = adapter
    }
}

/*
 * Adds two independent orientation flags, both true by default, that subclasses read in convert to
 * choose portrait or landscape sizes. Setting one flag never changes the other.
 */
package com.valvavia.sly.android.adapter.room.pk

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.adapter.StBaseAdapter

/**
 *
 * PK模块的 adapter基类 控制竖横屏
 */
open class RoomPkBaseAdapter<T : StBaseAdapter.AdapterItem,VH : BaseViewHolder> (layoutResId: Int, data: MutableList<T>?):StBaseAdapter<T,VH>(layoutResId, data){

    @JvmField
    var portrait = true

    @JvmField
    var landscape = true

    fun setLandscape(landscape: Boolean) {
        this.landscape = landscape
    }


    fun setPortrait(portrait: Boolean) {
        this.portrait = portrait
    }

    fun isLandscape(): Boolean {
        return landscape
    }



    fun isPortrait(): Boolean {
        return portrait
    }
}

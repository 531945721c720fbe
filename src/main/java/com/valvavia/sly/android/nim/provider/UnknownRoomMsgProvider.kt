/*
 * Fallback provider for item view type -1. It binds the fixed unknown-message layout and fills in
 * nothing, so such rows show only that static layout regardless of the message.
 */
package com.valvavia.sly.android.nim.provider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.nim.bean.IMessageBean

class UnknownRoomMsgProvider : BaseItemProvider<IMessageBean>() {


    override val itemViewType: Int get() = -1

    override val layoutId: Int get() {
        return R.layout.item_room_msg_unknow
    }

    override fun convert(helper: BaseViewHolder, item: IMessageBean) {
        // unsupported messages only show the fallback layout
    }
}

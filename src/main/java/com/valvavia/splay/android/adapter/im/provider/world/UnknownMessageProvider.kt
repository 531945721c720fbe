/*
 * Binds nothing to the row, so only the layout is shown; its dark or light variant is chosen from
 * dark whenever layoutId is read, and its view type is -1.
 */
package com.valvavia.splay.android.adapter.im.provider.world

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.nim.bean.IMessageBean

/**
 * @description 不支持的消息提示视图
 */
class UnknownMessageProvider : BaseItemProvider<IMessageBean>() {
    override fun convert(helper: BaseViewHolder, item: IMessageBean) {
    }

    override val layoutId: Int get() {
        return if (dark) R.layout.item_world_msg_unknow_dark else R.layout.item_world_msg_unknow
    }

    override val itemViewType: Int get() {
        return -1
    }
}

/*
 * Shows room chat messages in a list by choosing an item provider for each message from its
 * msgType, passing the optional item listener to the text, image and gift providers.
 */
package com.valvavia.sly.android.nim.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.UpFetchModule
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.nim.provider.RoomGiftTextProvider
import com.valvavia.sly.android.nim.provider.RoomImageProvider
import com.valvavia.sly.android.nim.provider.RoomSystemTextProvider
import com.valvavia.sly.android.nim.provider.RoomTextProvider
import com.valvavia.sly.android.nim.provider.UnknownRoomMsgProvider
import com.valvavia.sly.android.listener.MessageItemListener

/**
 * @description :房间消息适配器
 */
class GameRoomMsgAdapter(messageItemListener: MessageItemListener? = null) :
    BaseProviderMultiAdapter<IMessageBean>(), UpFetchModule {

    /**
     * Providers are registered once at construction, and each one handles the item type it
     * declares in its own code.
     */
    init {
        addItemProvider(UnknownRoomMsgProvider())
        addItemProvider(RoomTextProvider(messageItemListener))
        addItemProvider(RoomImageProvider(messageItemListener))
        addItemProvider(RoomSystemTextProvider())
        addItemProvider(RoomGiftTextProvider(messageItemListener))
    }

    /**
     * The message's msgType is used directly as the view type, which picks the provider registered
     * for that type.
     */
    override fun getItemType(data: List<IMessageBean>, position: Int): Int {
        return (data[position] as IMessageBean).msgType
    }
}

/*
 * Shows world chat messages through one provider per message kind, chosen by each message's
 * msgType. All six providers are built in init with the same three settings: floating goes to
 * selected, darkTheme to dark and timedItems to userIds. A constructor argument therefore changes
 * every provider alike. UpFetchModule adds the library's hook for fetching more data when the list
 * is scrolled toward its top.
 */
package com.valvavia.splay.android.adapter.im

import com.valvavia.sly.android.listener.MessageItemListener
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.UpFetchModule
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.splay.android.adapter.im.provider.world.AttachmentProvider
import com.valvavia.splay.android.adapter.im.provider.world.BaseMessageProvider
import com.valvavia.splay.android.adapter.im.provider.world.GiftMessageProvider
import com.valvavia.splay.android.adapter.im.provider.world.ImageMessageProvider
import com.valvavia.splay.android.adapter.im.provider.world.SystemTextMessageProvider
import com.valvavia.splay.android.adapter.im.provider.world.UnknownMessageProvider

/**
 * darkTheme defaults to true only when Theme.darkOrdinal equals DARK's ordinal. callback may be
 * null and is passed only to the four providers whose constructors take it.
 */
class WorldChatMsgAdapter(
    callback: MessageItemListener? = null,
    floating: Boolean = false,
    darkTheme: Boolean = Theme.DARK.ordinal == Theme.darkOrdinal,
    timedItems: HashSet<String>? = null
) : BaseProviderMultiAdapter<IMessageBean>(), UpFetchModule {

    init {
        addItemProvider(UnknownMessageProvider().apply {
            selected = floating
            dark = darkTheme
            userIds = timedItems
        })
        addItemProvider(BaseMessageProvider(callback).apply {
            selected = floating
            dark = darkTheme
            userIds = timedItems
        })
        addItemProvider(ImageMessageProvider(callback).apply {
            selected = floating
            dark = darkTheme
            userIds = timedItems
        })

        addItemProvider(SystemTextMessageProvider().apply {
            selected = floating
            dark = darkTheme
            userIds = timedItems
        })
        addItemProvider(GiftMessageProvider(callback).apply {
            selected = floating
            dark = darkTheme
            userIds = timedItems
        })

        addItemProvider(AttachmentProvider(callback).apply {
            selected = floating
            dark = darkTheme
            userIds = timedItems
        })
    }

    override fun getItemType(data: List<IMessageBean>, position: Int): Int {
        // BaseProviderMultiAdapter matches this value against each provider's itemViewType, so
        // every msgType must equal the type of one of the providers added in init.
        return data[position].msgType
    }
}

/*
 * When invoked, notifies the Cocos game on the chat-room callback channel with the LOGIN_CHAT_ROOM
 * action and no payload.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import com.valvavia.cocos.CocosApiManager
import com.valvavia.sly.android.thirdgame.bean.ChatRoomAction

object LoginChatRoomAction : () -> Unit {

    override fun invoke() {
        CocosApiManager.shared().dispatchChatRoomCallback(ChatRoomAction.LOGIN_CHAT_ROOM.actionName, null)
    }
}

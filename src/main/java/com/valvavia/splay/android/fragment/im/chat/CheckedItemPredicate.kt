/*
 * Accepts an avatar item only when its itemType is above zero; zero or negative values fail.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.sly.android.bean.RoomAvatarInfoBean

internal val checkedItemPredicate : (RoomAvatarInfoBean)->Boolean = {
    it.itemType > 0
}

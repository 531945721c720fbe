/*
 * Accepts avatar items whose itemType is greater than zero; zero and negative values fail.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.sly.android.bean.RoomAvatarInfoBean

internal val CheckedFilter: (RoomAvatarInfoBean) -> Boolean =
    { it.itemType > 0 }

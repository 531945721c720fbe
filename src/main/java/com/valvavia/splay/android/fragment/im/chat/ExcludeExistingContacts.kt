/*
 * Sets localEnable to false on each avatar item whose profile id is in existIds; other items are
 * left unchanged, and a null existIds changes none.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.sly.android.bean.RoomAvatarInfoBean

internal class ExcludeExistingContacts(
    private val existIds: List<Long>?
) : Function1<RoomAvatarInfoBean, Unit> {
    override fun invoke(it: RoomAvatarInfoBean) {
        if (existIds?.contains(it.userProfile?.id) == true) {
            it.localEnable = false
        }
    }
}

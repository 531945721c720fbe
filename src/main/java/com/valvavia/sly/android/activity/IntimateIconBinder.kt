/*
 * Once a chat list loads, fills the IntimateIcon views of PersonMainActivity from the bean's ships
 * list, pairing the i-th entry with the i-th view id.
 */
package com.valvavia.sly.android.activity

import callback.ChatListListener
import com.valvavia.sly.android.bean.IntimateFriendsBean
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.view.widget.IntimateIcon

class IntimateIconBinder(
    private val mIntimateFriendsBean: IntimateFriendsBean?,
    private val iconResId: List<Int>,
    private val activity: PersonMainActivity,
) :
    ChatListListener {
    override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
        mIntimateFriendsBean?.apply {
            // A null bean or ships list does nothing, and getOrNull skips entries beyond the id
            // list: with 3 ids and 5 ships, only the first 3 icons are set.
            ships?.forEachIndexed { index, intimateUser ->
                iconResId.getOrNull(index)?.apply {
                    activity.findViewById<IntimateIcon>(this).setUp(intimateUser)
                }
            }
        }
    }
}

/*
 * Keeps the fragment's contacts whose profile id matches a record with userSystem 2, then hands
 * them to the fragment's adapter.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.UserSystemInfo

internal class CurrentViewDataFilter(private val fragment: GroupChatSelectorFragment) : (List<UserSystemInfo>?)->Unit {

    override fun invoke(list: List<UserSystemInfo>?) {
        val ids = list?.filter { it.userSystem == 2 }?.map { it.id }
        val filtered = fragment.contactList?.filter {  ids?.contains(it.userProfile?.id) == true }
        // Page 1 replaces the adapter list, even with null; later pages append, and a null result
        // is skipped.
        when(fragment.page) {
            1 -> {
                fragment.mAdapter.setList(filtered)
            }
            else -> {
                if (filtered != null) {
                    fragment.mAdapter.addData(filtered)
                }
            }
        }
    }
}

/*
 * Keeps only those fragment listItems whose profile id belongs to a user with userSystem 2 in the
 * response, and pushes them into the fragment's adapter. Page 1 replaces the adapter list and
 * later pages append to it.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.splay.android.bean.UserSystemInfo

internal class UserListUpdater(private val fragment: FamilyChatSelectorFragment) :
    (List<UserSystemInfo>?) -> Unit {
    override fun invoke(response: List<UserSystemInfo>?) {
        val ids = response?.filter {
            it.userSystem == 2
        }?.map {
            it.id
        }
        // the first page replaces the list, later pages append to it
        if (fragment.page == 1) {
            fragment.mAdapter.setList(
                fragment.listItems?.filter {
                    // The == true check treats a null response as matching nothing. On page 1 that
                    // clears the adapter when listItems is set, while later pages add nothing.
                    ids?.contains(it.userProfile?.id) == true
                }
            )
        } else {
            fragment.listItems?.filter {
                ids?.contains(it.userProfile?.id) == true
            }?.let {
                fragment.mAdapter.addData(
                    it
                )
            }
        }
    }
}

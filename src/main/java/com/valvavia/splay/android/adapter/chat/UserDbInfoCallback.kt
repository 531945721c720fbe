/*
 * Takes a loaded profile and replaces its displayName with the stored remark for userId when that
 * remark is not empty. It then passes the changed profile to the adapter's updateUserProfile.
 */
package com.valvavia.splay.android.adapter.chat

import android.text.TextUtils
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo

internal class UserDbInfoCallback (private val userId:Long,private val adapter:GroupChatMsgAdapter):(UserProfileDBInfo)-> Unit{
    override  fun invoke(it:UserProfileDBInfo){
        val remark = RemarkDBManager.getInstance()?.findByUserId(userId)

        remark?.let{ d ->
            if(!TextUtils.isEmpty(d.remark)){
                it.displayName = d.remark
            }
        }
        adapter.updateUserProfile(it)
    }

}

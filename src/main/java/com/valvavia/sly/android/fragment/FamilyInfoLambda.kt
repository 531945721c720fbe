package com.valvavia.sly.android.fragment

import android.os.Bundle
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.nimmessage.RecentContactEx
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.bean.im.FamilyBean

/**
 * 家族信息
 */
internal class FamilyInfoLambda(
    private val fragment: BaseRecentContactFragment<*>,
    private val contact: RecentContactEx
) : (ResponseItem<FamilyBean>?) -> Unit {
    override fun invoke(response: ResponseItem<FamilyBean>?) {
        // In popup mode nothing happens. The family chat opens only as a full screen.
        if (!fragment.userVisible) {
            (fragment.activity as? SlyActivity)?.jumpTo(
                19,
                Bundle().apply {
                    putString("groupChatId", contact.recentContact.contactId)
                    // famNo is null when the response or its data is missing, and the jump still
                    // goes ahead.
                    putString("famNo", response?.data?.famNo)
                }
            )
        }
    }
}

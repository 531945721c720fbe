package com.valvavia.sly.android.fragment

import com.valvavia.sly.android.bean.nimmessage.RecentContactEx

/**
 * 取最近会话的联系人 ID
 */
val ExistsKeyLambda: (RecentContactEx) -> String = { obj: RecentContactEx -> obj.recentContact.contactId }

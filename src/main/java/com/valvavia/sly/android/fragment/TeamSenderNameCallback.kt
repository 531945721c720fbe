/*
 * Callback that receives the sender's profile and prefixes the text view's current text with the
 * display name and a colon. It then asks the fragment to style the view if the mention list names
 * the current user's id.
 */
package com.valvavia.sly.android.fragment

import android.widget.TextView
import com.valvavia.sly.android.ait.AitMessageUtils
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.util.AppUtil

class TeamSenderNameCallback(
    private val textView: TextView,
    private val aitList: String,
    private val fragment: HomeFragment
) : (UserProfileDBInfo) -> Unit{

    override fun invoke(userInfo: UserProfileDBInfo) {
        textView.text = "${userInfo.displayName}: ${textView.text}"

        // If parsing returns null, hit stays null and no span is applied.
        val aitMsgList = AitMessageUtils.parseAitList(aitList)
        // Look for a mention of the current user
        val hit = aitMsgList?.find { it.userID == AppUtil.getCurrentUser()?.uid.toString() }
        if (null != hit) {
            fragment.applyMentionSpan(textView)
        }
    }
}

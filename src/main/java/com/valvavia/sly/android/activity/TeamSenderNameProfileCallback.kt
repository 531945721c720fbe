/*
 * Prefixes a message text view with the sender's display name from a user profile. MainActivity
 * then updates the view if the current user's uid appears in the parsed mention list.
 */
package com.valvavia.sly.android.activity

import android.widget.TextView
import com.valvavia.sly.android.ait.AitMessageUtils
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.util.AppUtil

class TeamSenderNameProfileCallback(
    private val textView: TextView,
    private val aitList: String,
    private val activity: MainActivity
) : (UserProfileDBInfo) -> Unit {

    override operator fun invoke(userInfo: UserProfileDBInfo) {
        // Builds on the current text, so each call adds another prefix. For example, two calls on
        // "hi" give "A: A: hi".
        textView.text = "${userInfo.displayName}: ${textView.text}"
        // Highlight the sender when the current user is among the mentioned users
        val atUser = AitMessageUtils.parseAitList(aitList)?.firstOrNull {
            it.userID == AppUtil.getCurrentUser()?.uid.toString()
        }

        if (atUser != null) activity.updateNameView(textView)
    }
}

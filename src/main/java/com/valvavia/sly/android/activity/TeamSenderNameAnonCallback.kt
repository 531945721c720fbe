/*
 * Prefixes a message text view with the anonymous nickname of the first entry. MainActivity then
 * updates the view if the current user's uid appears in the parsed mention list.
 */
package com.valvavia.sly.android.activity

import android.widget.TextView
import com.valvavia.sly.android.ait.AitMessageUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.bean.paperplane.AnonymityInfoBean

class TeamSenderNameAnonCallback(
    private val textView: TextView,
    private val aitList: String,
    private val activity: MainActivity
) : (List<AnonymityInfoBean>?) -> Unit {

    override operator fun invoke(data: List<AnonymityInfoBean>?) {
        // Builds on the existing text. A null or empty list gives a "null: " prefix, for example
        // "null: hi".
        textView.text = "${data?.firstOrNull()?.anonNickname}: ${textView.text}"
        // Highlight the sender when the current user is among the mentioned users
        val atUser = AitMessageUtils.parseAitList(aitList)?.firstOrNull {
            it.userID == AppUtil.getCurrentUser()?.uid.toString()
        }

        if (atUser != null) activity.updateNameView(textView)
    }
}

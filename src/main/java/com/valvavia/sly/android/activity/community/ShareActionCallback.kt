/*
 * Handles the share menu for a community group. Sharing to a team opens a confirm popup named
 * after the society, and clicks in that popup go to ShareTeamClickListener. Sharing to the world
 * builds a card and an attachment from the group and passes both to the share helper's chooser.
 * The url, title and description are read from their Ref holders, so their values at the moment of
 * sharing are used.
 */
package com.valvavia.sly.android.activity.community

import com.valvavia.sly.android.api.ShareGameAttachment
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.dialog.ShareSocietyConfirmPopup
import kotlin.jvm.internal.Ref
import callback.ShareActionListener

class ShareActionCallback(
    private val url: Ref.ObjectRef<String>,
    private val title: Ref.ObjectRef<String>,
    private val group: CommunityGroup,
    private val description: Ref.ObjectRef<String>,
    private val activity: CommunityGroupActivity
) : ShareActionListener {

    override fun onShareTeam() {
        // Without a society name, no popup is created and nothing is shown.
        CommunityGroupActivity.getSocietyOf(activity)?.societyInfoResult?.society?.name?.let {
            ShareSocietyConfirmPopup(activity, "圈子", it)
        }?.also { popup ->
            popup.setOnMyClickListener(
                ShareTeamClickListener(
                    activity,
                    url,
                    title,
                    group,
                    description
                )
            )
            popup.showPopup()
        }
    }

    override fun onShareWorld() {
        val give = CardGiveBean()
        give.url = url.element
        give.title = title.element
        give.image = group.avatar
        give.description = description.element
        give.postID = group.id
        val attachment = ShareGameAttachment(
            give.title, give.description, give.image, give.postID.toString(),
            "group"
        )
        activity.mShareHelper.showShareChooser(
            Pair(give, attachment), 0
        )
    }

    override fun onShareLast() {
    }
}

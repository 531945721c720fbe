package com.valvavia.sly.android.fragment

import android.os.Bundle
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.nimmessage.RecentContactEx
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.splay.android.event.im.IMPopupSwitchEvent
import com.valvavia.splay.android.popup.im.IMPopup
import com.valvavia.splay.android.util.Utils
import org.greenrobot.eventbus.EventBus

/**
 * 团队类型
 */
internal class GroupTypeLambda(
        private val fragment: BaseRecentContactFragment<*>,
        private val contact: RecentContactEx
) : (Utils.GroupType?) -> Unit {
        override fun invoke(groupType: Utils.GroupType?) {
                // A null groupType counts as neither anonymous nor family, so it falls through to
                // the plain group chat branch.
                val isAnonymity = groupType == Utils.GroupType.ANONYMITY

                // A family group needs its family fetched first. FamilyInfoLambda does the
                // navigation once that returns.
                if (groupType == Utils.GroupType.FAMILY) {
                        GameStartRequester.getMyFamily(fragment, FamilyInfoLambda(fragment, contact))
                } else {
                        if (isAnonymity) {
                                // In popup mode the popup is switched over the event bus instead
                                // of opening a screen. Both paths pass the contact id.
                                if (fragment.userVisible) {
                                        EventBus.getDefault().post(IMPopupSwitchEvent(IMPopup.Type.ANONYMOUS_CHAT, contact.recentContact.contactId))
                                } else {
                                        (fragment.activity as? SlyActivity)?.jumpTo(
                                            14,
                                            Bundle().apply { putString("groupChatId", contact.recentContact.contactId) }
                                        )
                                }
                        } else {
                                // Same popup-or-screen split as the anonymous branch, for every
                                // other type including null.
                                if (fragment.userVisible) {
                                        EventBus.getDefault().post(IMPopupSwitchEvent(IMPopup.Type.GROUP_CHAT, contact.recentContact.contactId))
                                } else {
                                        (fragment.activity as? SlyActivity)?.jumpTo(
                                            12,
                                            Bundle().apply { putString("groupChatId", contact.recentContact.contactId) }
                                        )
                                }
                        }
                }
        }
}

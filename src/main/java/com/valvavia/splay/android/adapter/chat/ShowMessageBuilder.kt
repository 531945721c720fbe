/*
 * Builds the clickable notice shown when members join a family chat and writes it into tvContent
 * with SpanUtils. It is called with profiles loaded from the database. If the first uid is the
 * current user, it shows the creator message with a link to the family detail page. Otherwise it
 * lists the other members' display names, each of which opens that member's page through the
 * adapter.
 */
package com.valvavia.splay.android.adapter.chat

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.GameToast

class ShowMessageBuilder(
    private val uids: List<String>,
    private val uidSelf: Long?,
    private val tvContent: TextView,
    private val adapter: FamilyChatMsgAdapter,
    private val divider: String
) : (List<UserProfileDBInfo>) -> Unit {

    private fun openFamilyDetail(adapter: FamilyChatMsgAdapter, view: View) {
        // Without a group chat number the detail page cannot be opened, so a toast is shown
        // instead.
        if (adapter.familyInfo?.groupChatNo == null) {
            GameToast.showUnusualToast("家族不存在")
            return
        }
        // The jump only happens when the top activity is a SlyActivity; otherwise the tap does
        // nothing.
        val thisRun = ActivityUtils.getTopActivity()
        val activity = if (thisRun is SlyActivity) thisRun else null
        activity?.jumpTo(
            19,
            Bundle().apply {
                putString("groupChatId", adapter.familyInfo?.groupChatNo)
                putInt("type", 1)
            }
        )
    }

    private fun onMemberClick(adapter: FamilyChatMsgAdapter, memberId: String, view: View) {
        adapter.openPersonalPage(memberId)
    }

    override fun invoke(userDBInfos: List<UserProfileDBInfo>) {
        // uidSelf.toString() gives "null" for a null id, so a null self id never matches a numeric
        // uid.
        if (TextUtils.equals(uids.getOrNull(0), uidSelf.toString())) {
            // 创建者自己加入群聊
            SpanUtils.with(tvContent)
                .append("你创建了家族，快去 ")
                .append("拉人加入吧～")
                .setClickSpan(adapter.context.resources.getColor(R.color.comment_user),
                    false) { view -> openFamilyDetail(adapter, view) }
                .create()
        } else {
            val spanUtils = SpanUtils.with(tvContent)
            val filteredMemberList: MutableList<String> = ArrayList()
            // 过滤掉自己
            for (member in uids) {
                // Removes every occurrence of the current user, not just the first.
                if (!TextUtils.equals(uidSelf.toString(), member)) {
                    filteredMemberList.add(member)
                }
            }
            for (j in filteredMemberList.indices) {
                val member = filteredMemberList[j]
                val uidOfMember = member.toLongOrNull()
                // Falls back to the raw uid string when there is no remark manager or it returns
                // null. A non-numeric uid has a null id, so no profile matches it.
                var displayName = RemarkDBManager.getInstance()?.getDisplayName(
                    uidOfMember,
                    userDBInfos.firstOrNull { it.userid == uidOfMember }?.displayName
                ) ?: member
                spanUtils.append(displayName)
                    .setClickSpan(
                        adapter.context.resources.getColor(R.color.comment_user),
                        false
                    ) { view -> onMemberClick(adapter, member, view) }
                // For the members [A, B, C], the text reads "A 邀请你和 B" + divider + "C 加入了家族". The
                // invite phrase follows only the first name, and the divider goes only between
                // later names.
                if (j == 0) {
                    spanUtils.append(" 邀请你和 ")
                } else {
                    if (j != filteredMemberList.size - 1) {
                        spanUtils.append(divider)
                    }
                }
            }
            spanUtils.append(" 加入了家族")
            // Applies the built spans to tvContent.
            spanUtils.create()
        }
    }
}

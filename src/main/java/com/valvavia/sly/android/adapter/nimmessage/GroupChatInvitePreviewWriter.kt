/*
 * Writes a group-chat invite preview into a TextView when invoked with the user profiles looked up
 * for the invite's uids. If the first uid is the current user's id, a fixed creator prompt is
 * written. Otherwise every other uid is named in order, between fixed phrases that, unlike the
 * family variant, have no leading space.
 */
package com.valvavia.sly.android.adapter.nimmessage

import android.text.TextUtils
import android.widget.TextView
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.blankj.utilcode.util.SpanUtils

class GroupChatInvitePreviewWriter(uids: List<String>, uidSelf: Long?, tvContent: TextView, divider: String) : (List<UserProfileDBInfo>) -> Unit {
  override fun invoke(userDBInfos: List<UserProfileDBInfo>) {
    if (TextUtils.equals(uids.getOrNull(0), uidSelf.toString())) {
      SpanUtils.with(tvContent)
          .append("你创建群聊，快去 ")
          .append("拉人聊天吧～")
          .create()
    } else {
      val spanUtils = SpanUtils.with(tvContent)
      val csTemp = uids.filterNot { TextUtils.equals(uidSelf.toString(), it) }
      csTemp.forEachIndexed { index, s ->
        val uid = s.toLongOrNull()
        // A profile can match only when the uid string parses as a Long.
        val name = userDBInfos.find { uid != null && it.userid == uid }?.displayName
        val remarkName = RemarkDBManager.getInstance()?.getDisplayName(uid, name)
        // If the remark manager is absent or returns null, the raw uid string is shown instead.
        spanUtils.append(remarkName ?: s)
        if (index == 0) {
          spanUtils.append("邀请你和 ")
        } else if (index != csTemp.lastIndex) {
          spanUtils.append(divider)
        }
      }
      spanUtils.append("加入了群聊")
      spanUtils.create()
    }
  }

  private val uids: List<String>

  private val uidSelf: Long?

  private val tvContent: TextView

  private val divider: String

  init {
    this.uids = uids
    this.uidSelf = uidSelf
    this.tvContent = tvContent
    this.divider = divider
  }
}

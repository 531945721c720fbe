/*
 * Lays out one recent-contact row for a team conversation once its group type is known. Invoking
 * the binder with the type sets the row's label, avatar or group icon, and name line. For types
 * other than anonymous, it then rewrites the content preview with a sender prefix. The view
 * holder, contact entry and adapter are held from construction, and the resolved sender name is
 * stored into the shared reference supplied by the caller. For anonymous teams the method returns
 * after the layout step, and the preview comes from the adapter's anonymity binding.
 */
package com.valvavia.sly.android.adapter.nimmessage

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nimlib.sdk.team.model.Team
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.api.TeamAnonymityChatAttachment
import com.valvavia.sly.android.api.TeamGroupChatAttachment
import com.valvavia.sly.android.bean.nimmessage.RecentContactEx
import com.valvavia.sly.android.common.AnimatedImageLoader
import com.valvavia.sly.android.db.GroupChatDBManager
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.helper.ChatFaceHelper
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.util.Utils
import com.valvavia.splay.android.view.GroupChatIcon
import com.valvavia.splay.android.view.user.UserNameTextView
import kotlin.jvm.internal.Ref
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class TeamRecentContactBinder(baseViewHolder: BaseViewHolder, avatar: Avatar?, dataBean: RecentContactEx, adapter: RecentContactAdapter, content: CharSequence?, displayNameNew: Ref.ObjectRef<String>, userId: Long) : (Utils.GroupType?) -> Unit {
  override fun invoke(type: Utils.GroupType?) {
    // This flag also decides the early return after the layout step.
    val isAnonymity = type == Utils.GroupType.ANONYMITY
    baseViewHolder.getViewOrNull<View>(R.id.user_label)?.visibility = if (isAnonymity) View.VISIBLE else View.GONE
    when(type) {
      Utils.GroupType.ANONYMITY -> {
        avatar?.visibility = View.VISIBLE
        baseViewHolder.getViewOrNull<GroupChatIcon>(R.id.icon)?.visibility = View.GONE
        // The team is cached on the entry's local attributes. When it is absent, it is queried by
        // contact id, and the callback caches it and binds, so later binds of this entry skip the
        // query.
        if (dataBean.mLocalAttr.team == null) {
          Utils.queryTeam(dataBean.recentContact.contactId) {
            Companion.applyTeamAndRefresh(dataBean, adapter, baseViewHolder, avatar, content, it)
          }
        } else {
          adapter.bindAnonymityInfo(dataBean.mLocalAttr.team, baseViewHolder, dataBean,
              avatar, content)
        }
        if (dataBean.recentContact.attachment is TeamAnonymityChatAttachment) {
          val nimAttachment = dataBean.recentContact.attachment as? TeamAnonymityChatAttachment
          // An anonymity attachment with subtype 8000 replaces the preview with a fixed label.
          if (nimAttachment?.subType == 8000) {
            baseViewHolder.setText(com.valvavia.sly.android.R.id.tv_content, "[交换名片]")
          }
        }
      }
      Utils.GroupType.FAMILY -> {
        avatar?.visibility = View.VISIBLE
        baseViewHolder.getViewOrNull<GroupChatIcon>(R.id.icon)?.visibility = View.GONE
        val logo = adapter.familyBean?.logo
        val ivAvatar = avatar?.getChildView(256) as ImageView?
        if (logo != null && ivAvatar != null) {
          AnimatedImageLoader.loadImage(adapter.context, logo, R.drawable.ic_family_logo_default, R.drawable.ic_family_logo_default, ivAvatar)
        }
        baseViewHolder.getViewOrNull<UserNameTextView>(R.id.tvName)?.let {
          var grpName = adapter.familyBean?.name
          // Names longer than 10 characters keep their first 10 plus "...". A null name formats as
          // "null", and a missing count as 0, giving "null(0)".
          if (grpName != null && grpName.length > 10) {
            grpName = grpName.substring(0, 10) + "..."
          }
          val count = adapter.familyBean?.memberCount ?: 0
          val group = String.format("%s(%s)", grpName, count)
          it.setNicknameAndStyle(group, null, adapter.themeMode == Theme.DARK.ordinal)
        }
      }
      else -> {
        // In this branch the name text is not rewritten, so it keeps its earlier value. A team the server
        // made as a group chat is shown as one, whatever its last message.
        if (type != Utils.GroupType.GROUPCHAT && SharedPreferenceUtil.isMySociety && dataBean.recentContact.attachment !is TeamGroupChatAttachment) {
          avatar?.visibility = View.VISIBLE
          baseViewHolder.getViewOrNull<GroupChatIcon>(R.id.icon)?.visibility = View.GONE
        } else {
          avatar?.visibility = View.GONE
          // The group chat is looked up by contact id. If none is found, the icon gets null and
          // the name formats as "null(0)".
          val groupChat = GroupChatDBManager.getInstance()?.findByGroupChatNo(dataBean.recentContact.contactId)
          baseViewHolder.getViewOrNull<GroupChatIcon>(R.id.icon)?.let {
            it.visibility = View.VISIBLE
            it.setGroupChatUserIds(groupChat)
          }
          baseViewHolder.getViewOrNull<UserNameTextView>(R.id.tvName)?.setNicknameAndStyle("%s(%s)".format(groupChat?.getShowGroupName(), groupChat?.population ?: 0), null, adapter.themeMode == Theme.DARK.ordinal)
        }
      }
    }
    baseViewHolder.getView<LinearLayout>(R.id.ll_expt_name).visibility = View.GONE
    // The sender name is computed before the anonymity return, even though only non-anonymous rows
    // use it.
    val senderName = adapter.getSenderName(dataBean)
    if (isAnonymity) {
      return
    }
    // The remark name for userId takes precedence. The adapter's sender name is the fallback when
    // the remark manager is absent or returns null.
    displayNameNew.element = RemarkDBManager.getInstance()?.getDisplayName(userId, senderName) ?: senderName
    // This holds whether the adapter treats the attachment's subtype as a group-chat subtype.
    // Attachments that are not group-chat ones pass a null subtype.
    val imgLength = adapter.isGroupChatSubtype((dataBean.recentContact.attachment as? TeamGroupChatAttachment)?.subtype)
    if (imgLength) {
      baseViewHolder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.tv_content)?.let {
        adapter.applyGroupChatAttachment(dataBean.recentContact.attachment as TeamGroupChatAttachment, it)
      }
    } else if (!TextUtils.isEmpty(displayNameNew.element) && !(content?.let { ChatFaceHelper.normalizeFaceContent(it) }).isBlankOrNull()) {
      baseViewHolder.setText(com.valvavia.sly.android.R.id.tv_content, StringBuilder().append(displayNameNew.element).append('：').append(content?.let { ChatFaceHelper.normalizeFaceContent(it) }).toString())
    }
  }

  private val baseViewHolder: BaseViewHolder

  private val avatar: Avatar?

  private val dataBean: RecentContactEx

  private val adapter: RecentContactAdapter

  private val content: CharSequence?

  private val displayNameNew: Ref.ObjectRef<String>

  /**
   * This is the user id whose remark name replaces the sender name.
   */
  private val userId: Long

  init {
    this.baseViewHolder = baseViewHolder
    this.avatar = avatar
    this.dataBean = dataBean
    this.adapter = adapter
    this.content = content
    this.displayNameNew = displayNameNew
    this.userId = userId
  }

  companion object {
    private
    /**
     * The queried team is stored before binding. A null result leaves the cache empty, so the next
     * bind queries again.
     */
    fun applyTeamAndRefresh(dataBean: RecentContactEx, adapter: RecentContactAdapter, baseViewHolder: BaseViewHolder, avatar: Avatar?, content: CharSequence?, t: Team?) {
      dataBean.mLocalAttr.team = t
      adapter.bindAnonymityInfo(t, baseViewHolder, dataBean, avatar, content)
    }
  }
}

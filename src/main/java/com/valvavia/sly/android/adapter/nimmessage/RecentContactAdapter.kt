package com.valvavia.sly.android.adapter.nimmessage

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import callback.ChatListListener
import callback.GenericDataListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.team.model.Team
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.api.TeamGroupChatAttachment
import com.valvavia.sly.android.bean.nimmessage.RecentContactEx
import com.valvavia.sly.android.common.AnimatedImageLoader
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil.parseJsonField
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.bean.im.FamilyBean
import com.valvavia.splay.android.db.AnonymityInfoDbHelper
import com.valvavia.splay.android.util.Utils
import kotlin.jvm.internal.Ref

/**
 * Rows of the recent sessions list (P2P, team and system rows). limit tells the page (1 the message
 * center, 2 the other lists); colorRes is the color of the preview text. User infos handed in by
 * addContacts name and picture the rows; refreshes are coalesced by scheduleRefresh.
 */
class RecentContactAdapter(layoutResId: Int, val limit: Int, items: MutableList<RecentContactEx>, val colorRes: Int) :
    BaseQuickAdapter<RecentContactEx, BaseViewHolder>(layoutResId, items), LoadMoreModule {

    private var mFamilyBean: FamilyBean? = null
    private var mThemeMode: Int = Theme.DARK.ordinal
    private var myClickListener: GenericDataListener<RecentContactEx>? = null
    private val users: HashMap<Long, UserProfileDBInfo> = HashMap()
    private val handler = Handler(Looper.getMainLooper())
    private val refreshTask = Runnable { notifyDataSetChanged() }

    val familyBean: FamilyBean?
        get() = mFamilyBean

    val themeMode: Int
        get() = mThemeMode

    fun setFamilyBean(familyBean: FamilyBean?) {
        mFamilyBean = familyBean
    }

    fun setThemeMode(themeMode: Int) {
        mThemeMode = themeMode
    }

    fun setOnMyClickListener(listener: GenericDataListener<RecentContactEx>?) {
        myClickListener = listener
    }

    /** Redraws the list once, REFRESH_DELAY ms after the last call. */
    fun scheduleRefresh() {
        handler.removeCallbacks(refreshTask)
        handler.postDelayed(refreshTask, REFRESH_DELAY)
    }

    /** Keeps the infos by user id for the rows and schedules a redraw. */
    fun addContacts(infos: List<UserProfileDBInfo>) {
        infos.forEach { users[it.userid] = it }
        scheduleRefresh()
    }

    override fun convert(holder: BaseViewHolder, item: RecentContactEx) {
        val avatar = holder.getViewOrNull<Avatar>(R.id.avatar)
        val content: CharSequence? = item.sysRecentContact?.lastMsgTitle ?: item.recentContact.content
        holder.getViewOrNull<TextView>(R.id.tv_content)?.setTextColor(ContextCompat.getColor(context, colorRes))
        holder.setText(R.id.tv_content, content)
        holder.setText(R.id.tv_last_time, AppUtil.formatChatTime(item.recentContact.time))
        val unread = item.sysRecentContact?.unReadCount ?: item.recentContact.unreadCount
        holder.setText(R.id.tv_message_new, if (unread > 99) "99+" else unread.toString())
        holder.setGone(R.id.tv_message_new, unread <= 0)
        holder.itemView.setOnLongClickListener {
            myClickListener?.onDataEighth(item)
            true
        }
        val userId = AppUtil.getUidFromNimName(item.recentContact.contactId).toLongOrNull() ?: 0
        // A reused row drops the name its last contact showed (a person's in user_name_tv, a group's in tvName).
        holder.setText(R.id.user_name_tv, "").setText(R.id.tvName, "")
        if (item.recentContact.sessionType == SessionTypeEnum.Team) {
            val fromId = AppUtil.getUidFromNimName(item.recentContact.fromAccount).toLongOrNull() ?: 0
            Utils.fetchGroupTypeById(item.recentContact.contactId,
                TeamRecentContactBinder(holder, avatar, item, this, content, Ref.ObjectRef<String>().apply { element = "" }, fromId))
        } else {
            avatar?.visibility = View.VISIBLE
            holder.getViewOrNull<View>(R.id.icon)?.visibility = View.GONE
            val user = users[userId]
            holder.setText(R.id.user_name_tv, item.sysRecentContact?.name ?: user?.displayName ?: item.recentContact.contactId)
            val head = avatar?.getChildView(Avatar.HEAD) as ImageView?
            val url = user?.avatar
            if (head != null && url != null) {
                AnimatedImageLoader.loadImage(context, url, 0, 0, head)
            }
            avatar?.setAvatarFrame(user?.avatarFrame)
        }
    }

    /**
     * Anonymity rows show the other member's anonymous name and picture, as kept by
     * AnonymityInfoDbHelper under the team's targetUserAnonId.
     */
    fun bindAnonymityInfo(team: Team?, holder: BaseViewHolder, dataBean: RecentContactEx, avatar: Avatar?, content: CharSequence?) {
        val info = AnonymityInfoDbHelper.findByIdCode(team?.extServer.parseJsonField("targetUserAnonId"))
        holder.setText(R.id.user_name_tv, info?.anonNickname ?: dataBean.recentContact.contactId)
        holder.setText(R.id.tv_content, content)
        val head = avatar?.getChildView(Avatar.HEAD) as ImageView?
        val url = info?.anonAvatar
        if (head != null && url != null) {
            AnimatedImageLoader.loadImage(context, url, 0, 0, head)
        }
    }

    /** The name of the last message's sender, from the infos handed in; empty when unknown. */
    fun getSenderName(dataBean: RecentContactEx): String {
        val fromId = AppUtil.getUidFromNimName(dataBean.recentContact.fromAccount).toLongOrNull() ?: return ""
        return users[fromId]?.displayName ?: ""
    }

    /** The invite notices (7001 group chat, 8001 family) whose preview this adapter writes itself. */
    fun isGroupChatSubtype(subtype: Int?): Boolean = subtype == 7001 || subtype == 8001

    /** Writes the "A invited you and B, C" preview of an invite notice once the names are known. */
    fun applyGroupChatAttachment(attachment: TeamGroupChatAttachment, tvContent: TextView) {
        val uids = attachment.userIds.split(",").filter { it.isNotBlank() }
        val uidSelf = AppUtil.getCurrentUser()?.uid
        val onLoaded: (List<UserProfileDBInfo>) -> Unit = if (attachment.subtype == 8001) {
            FamilyInvitePreviewWriter(uids, uidSelf, tvContent, ", ")
        } else {
            GroupChatInvitePreviewWriter(uids, uidSelf, tvContent, ", ")
        }
        val ids = uids.mapNotNull(RecentContactUidParser)
        UserInfoLoader.getInstance().fetchUsersByIds(ids, object : ChatListListener {
            override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                onLoaded(result)
            }
        })
    }

    companion object {
        private const val REFRESH_DELAY = 300L
    }
}

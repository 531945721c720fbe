/*
 * Shows a bottom popup that previews a group chat from a GroupChatBean and lets the user ask to
 * join it. onCreate fills the views from the bean once, loads the owner's profile asynchronously,
 * and sets the join button's label and state from joinStatus and actionInviteList. Tapping the
 * button calls requestData, which sends the join request for groupChatNo. The reply comes back
 * through updateData, which on success posts a GroupChatJoinEvent and calls onDismiss2, and on
 * failure shows the server message. Nothing appears until showPopup is called.
 */
package com.valvavia.splay.android.popup.im

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.bean.im.GroupChatJoinBean
import com.valvavia.splay.android.event.im.GroupChatJoinEvent
import com.valvavia.splay.android.view.GroupChatIcon
import callback.DebouncedClickListener
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class GroupChatPreviewPopup(
	val hostAty: SlyActivity,
	var groupChat: GroupChatBean,
	val actionInviteList: List<String>?
) : BaseBottomPopupView(hostAty), RequestLoadingCallback {
	fun showPopup() {
		XPopup.Builder(hostAty).asCustom(this).show()
	}

	override fun getImplLayoutId() = R.layout.popup_group_chat_preview

	override fun onCreate() {
		super.onCreate()
		findViewById<View>(R.id.close)?.setOnClickListener(this)
		findViewById<GroupChatIcon>(R.id.icon)?.setGroupChatUserIds(groupChat)
		findViewById<TextView>(R.id.name)?.text = groupChat.getShowGroupName()
		findViewById<TextView>(R.id.num)?.text = "(${groupChat.population})"
		findViewById<View>(R.id.owner_container)?.setOnClickListener(object : DebouncedClickListener() {
			override fun onDebouncedClick(view: View?) {
				groupChat.owner?.let { PersonalPageActivity.start(hostAty, "$it") }
			}
		})
		groupChat.owner?.let {
			// The profile is fetched with forceRefresh, and the callback fills the owner avatar
			// and name; the name is resolved through RemarkDBManager from the user id and display
			// name.
			UserProfileUtil.getInstance().loadProfile(it, forceRefresh = true) { user ->
				findViewById<Avatar>(R.id.owner_avatar)?.let { a ->
					GlideImageLoader.instance.displayPlaceholder(a.context, user.avatar, a.getChildView(256) as ImageView?)
				}
				findViewById<TextView>(R.id.owner_name)?.let { t ->
					RemarkDBManager.getInstance()?.getDisplayName(user.userid, user.displayName).apply { t.setText(this)  }
				}
			}
		}
		// The intro view is only written when the text is not blank, so otherwise it keeps
		// whatever the layout set.
		groupChat.intro?.let {
			if (!it.isBlankOrNull()) {
				findViewById<TextView>(R.id.intro)?.text = it
			}
		}
		findViewById<TextView>(R.id.group_chat_create)?.let { b ->
			b.isEnabled = groupChat.joinStatus == null || groupChat.joinStatus != 2
			// Statuses 0, 1 and 2 pick the label at that index of actionInviteList; a null or
			// too-short list, or any other status, gives no text.
			b.text = when (groupChat.joinStatus) {
				0 -> actionInviteList?.getOrNull(0)
				1 -> actionInviteList?.getOrNull(1)
				2 -> actionInviteList?.getOrNull(2)
				else -> ""
			}
			// Hidden for status -1 or when no label was found, for example status 1 with a
			// one-item list.
			b.visibility = if (groupChat.joinStatus == -1 || b.text.isBlankOrNull()) View.GONE else View.VISIBLE
			b.setOnClickListener(object : DebouncedClickListener() {
				override fun onDebouncedClick(view: View?) {
					requestData(0)
				}
			})
		}
	}

	override fun requestData(requestTag: Int) {
		super<RequestLoadingCallback>.requestData(requestTag)
		// Without a groupChatNo no request is sent, so updateData is never reached for this tap.
		groupChat.groupChatNo?.let { HttpUtil.joinGroupChat(this, it, requestTag) }
	}

	override fun <T> updateData(item: ResponseItem<T>?, requestTag: Int) {
		super<RequestLoadingCallback>.updateData(item, requestTag)
		if (item != null && item.isSuccess) {
			// If data is not a GroupChatJoinBean or has no joinStatus, no event is posted, but
			// onDismiss2 still runs.
			val groupChatJoin = item.data as? GroupChatJoinBean
			val groupChatNo = groupChatJoin?.groupChatNo
			groupChatJoin?.joinStatus?.let { joinStatus ->
				EventBus.getDefault().post(GroupChatJoinEvent(groupChatNo, joinStatus))
				if (joinStatus == 2) {
					GameToast.showUnusualToast("进群申请已发送，群主或管理员同意后才能进群")
				}
			}
			onDismiss2()
		} else {
			// A missing or blank message shows no toast.
			item?.message?.let {
				if (!it.isBlankOrNull()) {
					GameToast.showUnusualToast(item.message)
				}
			}
		}
	}

}

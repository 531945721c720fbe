/*
 * Binds group chat rows for a RecyclerView list and tracks which groups are selected. Each bind
 * reads the adapter's mode fields and the shared selectedMap to decide the checkbox, icon source,
 * category chips, intro and action button. The toggle methods change selectedMap and then rebind
 * the affected rows, so the checkbox state always comes from the map and not from the view. Any
 * caller that changes selectedMap or the mode fields must refresh the rows itself.
 */
package com.valvavia.splay.android.adapter.chat

import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.bean.im.GroupChatCategoryBean
import com.valvavia.splay.android.event.im.GroupChatJoinEvent
import com.valvavia.splay.android.view.GroupChatIcon

class GroupChatListAdapter(layoutResId: Int, data: MutableList<GroupChatBean>?) :
    StBaseAdapter<GroupChatBean, BaseViewHolder>(layoutResId, data) {
    /**
     * When useCustomLabels is off and joinStatus is null, the two built-in labels are used instead
     * of this list.
     */
    var actionLabels: List<String>? = null
    var useCustomLabels = false
    /**
     * A value of 1 builds the icon from the user id list and styles the action button by join
     * status.
     */
    var viewMode = 0
    var listMode = 0
    var checkable = false
    var actionVisible = false
    /**
     * Keyed by group chat number. Shared with the caller, so a selection made here is visible
     * outside the adapter.
     */
    var selectedMap: MutableMap<String, RoomAvatarInfoBean>? = null
    /**
     * The limit only applies when adding, so removing is always allowed.
     */
    var maxSelectCount = 20

    override fun convert(holder: BaseViewHolder, item: GroupChatBean) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)

        holder.getViewOrNull<CheckBox>(R.id.check_box)?.apply {
            visibility = if (checkable) View.VISIBLE else View.GONE
            isClickable = false
            ViewUtils.setMargin(this, SizeUtils.dp2px(14f))
            // The map is the source of truth, and localCheck is overwritten on every bind to match
            // it.
            isChecked = selectedMap?.containsKey(item.groupChatNo.toString()) == true
            item.localCheck = isChecked
        }
        holder.getViewOrNull<GroupChatIcon>(com.valvavia.sly.android.R.id.icon)?.apply {
            // The icon moves to 2dp when the checkbox takes the leading space.
            ViewUtils.setMargin(this, SizeUtils.dp2px(if (checkable) 2f else 15f))
            if (viewMode == 1) {
                setGroupChatUserIds(item.groupUserIdList)
            } else {
                setGroupChatUserIds(item)
            }
        }
        holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.title)?.apply {
            text = item.getShowGroupName()
        }
        holder.getViewOrNull<TextView>(R.id.num)?.apply {
            text = "(${item.population})"
        }
        holder.getViewOrNull<RecyclerView>(R.id.categories)?.apply {
            isVisible = !item.channelList.isNullOrEmpty()

            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Each bind builds a fresh horizontal adapter over a copy of channelList, so recycled
            // rows never keep chips from a previous group.
            adapter = object :
                StBaseAdapter<GroupChatCategoryBean, BaseViewHolder>(R.layout.item_view_group_chat_category2,
                    item.channelList?.toMutableList()) {
                override fun convert(holder: BaseViewHolder, item: GroupChatCategoryBean) {
                    // The chips are display only and cannot be clicked.
                    holder.itemView.isEnabled = false

                    holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.title)?.apply {
                        text = item.name
                        setBackgroundResource(R.drawable.shape_white10_4)
                        setTextColor(ContextCompat.getColor(context, R.color.white_70))
                    }
                }
            }
        }
        holder.getViewOrNull<TextView>(R.id.des)?.apply {
            text = item.intro
            isVisible = !item.intro.isBlankOrNull()
        }
        // A row with a join status follows the join flow. A row with a null status follows the
        // share flow, which uses localEnable.
        holder.getViewOrNull<TextView>(R.id.action_btn)?.apply {
            val status = item.joinStatus
            if (status != null) {
                // Status 2 leaves the button visible but disabled. For example, with three labels
                // a status 2 row shows the third label in 50% white.
                isEnabled = status != 2
                // actionLabels are indexed by join status
                text = when (status) {
                    0 -> actionLabels?.getOrNull(0)
                    1 -> actionLabels?.getOrNull(1)
                    2 -> actionLabels?.getOrNull(2)
                    else -> ""
                }
                // A status of -1, or a missing label such as fewer than three actionLabels, hides
                // the button.
                isVisible = status != -1 && !text.isBlankOrNull()
                if (viewMode == 1) {
                    when (status) {
                        0 -> {
                            setTextColor(ContextCompat.getColor(context, com.valvavia.sly.android.R.color.white))
                            setBackgroundResource(R.drawable.shape_group_chat_join)
                        }

                        1 -> {
                            setTextColor(ContextCompat.getColor(context, com.valvavia.sly.android.R.color.white))
                            setBackgroundResource(R.drawable.shape_group_chat_enter)
                        }

                        2 -> {
                            setTextColor(ContextCompat.getColor(context, R.color.white_50))
                            setBackgroundResource(R.drawable.shape_group_chat_applied)
                        }
                    }
                }
            } else {
                // In share mode localEnable controls the enabled state, and by default the label
                // switches between the two built-in strings.
                isVisible = actionVisible
                isEnabled = item.localEnable
                if (useCustomLabels) {
                    text = if (item.localEnable) {
                        actionLabels?.getOrNull(0)
                    } else {
                        actionLabels?.getOrNull(1)
                    }
                } else {
                    text = if (item.localEnable) "分享" else "已分享"
                }
            }
        }
    }


    /**
     * Adds headerLayoutCount to turn the data index into an adapter position. Rows are refreshed
     * only when the status actually differs.
     */
    fun updateJoinStatus(groupChatJoinEvent: GroupChatJoinEvent) {
        data.forEachIndexed { index, item ->
            if (groupChatJoinEvent.chatId == item.groupChatNo) {
                if (groupChatJoinEvent.joinStatus != item.joinStatus) {
                    item.joinStatus = groupChatJoinEvent.joinStatus
                    notifyItemChanged(index + headerLayoutCount)
                }
            }
        }
    }

    fun toggleSelectAt(index: Int) {
        // An index outside data throws, because there is no bounds check.
        toggleSelect(data[index])
    }

    /**
     * Does nothing for a null item or a null group number. Adding is refused once the map already
     * holds maxSelectCount keys, so with the default of 20 the 21st pick shows the toast and
     * returns without a refresh.
     */
    fun toggleSelect(item: GroupChatBean?) {
        if (item != null) {
            if (item.groupChatNo != null) {
                if (selectedMap?.containsKey(item.groupChatNo) == true) {
                    selectedMap?.remove(item.groupChatNo)
                } else {
                    val selectCount = selectedMap?.keys?.size ?: 0
                    if (selectCount >= maxSelectCount) {
                        GameToast.showUnusualToast("最多选中${maxSelectCount}人")
                        return
                    }
                    // The id falls back to 0 when the group number is not numeric. The avatar
                    // field carries the member ids joined with commas.
                    selectedMap?.put(item.groupChatNo!!,
                        RoomAvatarInfoBean(1).apply {
                            userProfile = UserProfile().apply {
                                id = item.groupChatNo?.toLongOrNull() ?: 0L
                                displayName = item.groupName.orEmpty()
                                nickname = item.groupChatUserInfo?.groupChatRemark
                                avatar = item.groupUserIdList?.joinToString(",")
                            }
                        })
                }
                // Every row with an equal group number is rebound, so duplicates of the same group
                // stay in sync.
                data.forEachIndexed { index, bean ->
                    if (TextUtils.equals(bean.groupChatNo, item.groupChatNo)) {
                        notifyItemChanged(index + headerLayoutCount)
                    }
                }
            }
        }

    }
}

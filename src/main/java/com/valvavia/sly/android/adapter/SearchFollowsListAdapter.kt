/*
 * Binds RoomAvatarInfoBean rows for follow and fan lists, with optional multi-select. Each row
 * reads the follower's cached profile and uses it for the checkbox state, day or night background,
 * optional action button, avatar and frame, name, intro, gender, membership badge, growth level
 * and a live room or game entry. Selection lives in checkedItems, keyed by followerId, so it
 * survives view recycling and paging; toggleChecked and clearChecked change it, then refresh rows
 * so that convert redraws the checkboxes. Room-entry taps pass through a one-second debounce
 * before reaching the listener set with setOnMyClickListener.
 */
package com.valvavia.sly.android.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import callback.RoomAvatarListener
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.view.UserGrowthLevel
import com.valvavia.splay.android.view.user.UserNameTextView

/**
 * 搜索界面关注列表适配器类，继承自 [BaseQuickAdapter] 支持分页加载
 *
 * @param layoutResId The layout resource id of each item.
 * @param data        初始数据列表
 */
class SearchFollowsListAdapter(
    layoutResId: Int,
    data: MutableList<RoomAvatarInfoBean>?,
    val isShowCheckBox: Boolean = true, // 是否显示复选框
    val isShowActionBtn: Boolean = false, // 是否显示操作按钮
    val actionTextList: List<String>? // 操作按钮文本列表
) : BaseQuickAdapter<RoomAvatarInfoBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * This timestamp is shared by every row, so a tap on any row within one second of the last
     * accepted tap is dropped.
     */
    private var lastClickTime = 0L
    /**
     * Stays null until setOnMyClickListener is called. While it is null, room-entry taps do
     * nothing but still reset lastClickTime.
     */
    private var clickListener: RoomAvatarListener? = null
    /**
     * Only the value 1 gets night styling; convert treats every other value as day.
     */
    var mode = 0 // 0 白天模式，1 夜间模式

    // 使用 HashMap 存储选中的好友对象，key为好友ID，value为好友对象
    private val checkedItems = HashMap<Long, RoomAvatarInfoBean>()

    /**
     * handleClick sits in the companion and takes the adapter explicitly, yet it can still read
     * and write the private lastClickTime and clickListener.
     */
    companion object {
        // 防抖动点击函数
        private fun handleClick(
            adapter: SearchFollowsListAdapter,
            data: RoomAvatarInfoBean,
            view: View
        ) {
            val currentTime = System.currentTimeMillis()
            // Example: after a tap is accepted at 10000 ms, a tap at 10800 gives 800, which is
            // under 1000, so it is ignored; a tap at 11000 passes.
            if (currentTime - adapter.lastClickTime >= 1000) {
                adapter.lastClickTime = currentTime
                val listener = adapter.clickListener
                if (listener != null) {
                    listener.onAvatarEdit(data)

                    // 埋点统计（仅在有房间 ID 时）
                    if (!TextUtils.isEmpty(data.ddRid)) {
                        // Tracking fires only when a listener exists and ddRid is non-empty, so
                        // rows reached through gameId alone are not reported.
                        EventReporter.trackClick(
                            ActivityUtils.getTopActivity(),
                            null,
                            "房间位置",
                            "关注/粉丝列表",
                            data.ddRid
                        )
                    }
                }
            }
        }
    }

    // 当绑定到ViewHolder时调用
    override fun convert(holder: BaseViewHolder, data: RoomAvatarInfoBean) {
        // 获取用户配置文件
        val userProfileRecord = UserProfileUtil.getInstance()
            .getCachedProfile(data.followerId, ProfileVersion.ALL)

        // 控制复选框的可见性
        if (isShowCheckBox) {
            holder.getView<ImageView>(R.id.iv_check_box).visibility = View.VISIBLE

            // Starts from the bean's available flag; the disabled check below can force it to
            // false.
            var isEnabled = data.available
            // 如果选中的ID存在于checkedItems中，将checkbox设置为选中状态
            if (checkedItems.containsKey(data.followerId)) {
                // The icon comes from checkedItems, not from the bean, so a recycled view shows
                // the right selection.
                holder.getView<ImageView>(R.id.iv_check_box)
                    .setImageDrawable(context.getDrawable(R.drawable.icon_checkbox_s))
            } else {
                // 如果未选中，则将checkbox设置为未选中状态
                holder.getView<ImageView>(R.id.iv_check_box)
                    .setImageDrawable(context.getDrawable(R.drawable.icon_checkbox_n))
            }

            // 添加处理不可用状态的逻辑
            if (data.isSocietyMember || userProfileRecord?.isValid == false || !data.available) {
                // The disabled icon replaces the checked icon even for items that are in
                // checkedItems. A null profile does not disable the row, because null == false is
                // false.
                holder.getView<ImageView>(R.id.iv_check_box)
                    .setImageDrawable(context.getDrawable(R.drawable.icon_checkbox_d))
                isEnabled = false
            }
            // Disabled rows are drawn at half opacity and their itemView stops taking clicks.
            holder.itemView.alpha = if (isEnabled) 1f else 0.5f
            holder.itemView.isEnabled = isEnabled
        } else {
            // 如果不显示复选框，则将复选框设置为不可见
            holder.getView<ImageView>(R.id.iv_check_box).visibility = View.GONE
        }

        if (mode == 1) {
            holder.itemView.setBackgroundResource(R.color.transparent) // 夜间模式背景
        } else {
            holder.itemView.setBackgroundResource(R.color.white)
        }

        // 尝试获取操作按钮（部分布局中可能不存在）
        val actionBtn = holder.getViewOrNull<TextView>(R.id.action_btn)
        actionBtn?.let {
            // 设置操作按钮是否可见
            it.visibility = if (isShowActionBtn) View.VISIBLE else View.GONE
            // 设置夜间模式下的背景
            it.setBackgroundResource(if (mode == 1)R.drawable.shape_person_other_btn_bg3 else R.drawable.shape_person_other_btn_bg2_day)
            // The button is enabled only when localEnable is set and the user is not a society
            // member. Its text uses actionTextList[0] or [1], picked by localEnable. A list with
            // fewer than two entries falls back to the built-in share and shared labels.
            it.isEnabled = data.localEnable && !data.isSocietyMember

            // 根据是否可编辑设置文本
            if (actionTextList.isNullOrEmpty() || actionTextList.size < 2) {
                // 显示默认的“分享”或“已分享”
                it.text = if (data.localEnable) "分享" else "已分享"
            } else {
                // 显示传入的文本
                it.text = if (data.localEnable) actionTextList[0] else actionTextList[1]
            }
        }

        // 状态为 1 时隐藏会员标识与成长等级
        val isCloned = userProfileRecord?.status == 1

        // 尝试获取头像视图
        val userAvatarContainer = holder.getViewOrNull<Avatar>(R.id.user_avatar)
        // 重置头像图片
        (userAvatarContainer?.getChildView(256) as ImageView?)?.setImageDrawable(
            context.getDrawable(R.drawable.place_holder_avatar)
        )

        // 使用GlideImageLoader加载并显示头像图片
        GlideImageLoader.instance.displayPlaceholder(
            context,
            userProfileRecord?.avatar,
            userAvatarContainer?.getChildView(256) as ImageView?,
            R.drawable.place_holder_avatar
        )

        // 设置头像框
        userAvatarContainer?.setAvatarFrame(userProfileRecord?.avatarFrame, userProfileRecord?.status)


        // Receives the profile even when it is null, along with a night flag that is true only for
        // mode 1.
        val userMemberIv = holder.getViewOrNull<UserNameTextView>(R.id.iv_title)
        userMemberIv?.setUserRecord(userProfileRecord, mode == 1)

        // 设置用户签名或状态信息
        val userIntroIv = holder.getView<TextView>(R.id.iv_content)
        // Only a valid profile shows the intro, gender, badge and room entry; otherwise the else
        // branch hides the intro and the room entry.
        if (userProfileRecord?.isValid == true) {
            userIntroIv.visibility = View.VISIBLE
            // A null intro becomes an empty string, so a recycled view does not keep the previous
            // row's text.
            val intro = userProfileRecord.intro ?: ""
            userIntroIv.text = intro

            // 性别图标
            val genderIv = holder.getViewOrNull<ImageView>(R.id.user_gender)
            // Gender 1 and 2 get icons; any other value hides the icon.
            when (userProfileRecord.gender) {
                1 -> {
                    genderIv?.visibility = View.VISIBLE
                    genderIv?.setImageResource(R.drawable.ic_man_dark)
                }
                2 -> {
                    genderIv?.visibility = View.VISIBLE
                    genderIv?.setImageResource(R.drawable.ic_women_dark)
                }
                else -> genderIv?.visibility = View.GONE
            }

            // 会员标识
            val member = userProfileRecord.member ?: ""
            val memberLevelIv = holder.getViewOrNull<ImageView>(R.id.user_member)
            // status 1 hides the badge; otherwise it starts visible, and unknown tiers hide it
            // again below.
            memberLevelIv?.visibility = if (isCloned) View.GONE else View.VISIBLE
            // Matching ignores case: vip and tyschvip give level 1; hvip, vvip and tyvip give
            // level 2; anything else, including an empty member, gives level 0 and is hidden.
            if (member.equals("vip", true)) {
                memberLevelIv?.setImageLevel(1)
            } else if (member.equals("hvip", true) || member.equals("vvip", true)) {
                memberLevelIv?.setImageLevel(2)
            } else if (member.equals("tyvip", true)) {
                memberLevelIv?.setImageLevel(2)
            } else if (member.equals("tyschvip", true)) {
                memberLevelIv?.setImageLevel(1)
            } else {
                memberLevelIv?.setImageLevel(0)
                memberLevelIv?.visibility = View.GONE
            }

            // 处理游戏信息显示
            val joinAudioGame = holder.getViewOrNull<LinearLayout>(R.id.iv_room_view)
            // The entry shows when ddRid is non-empty or gameId is positive, and the layout has
            // the container. Example: ddRid null with gameId 0 hides it, while ddRid null with
            // gameId 5 shows it with the game animation.
            if ((data.ddRid.isNullOrEmpty() && data.gameId <= 0) || null == joinAudioGame) {
                // 如果ddRid为空且gameId不大于0，或者joinAudioGame为空，则隐藏游戏信息相关视图
                joinAudioGame?.visibility = View.GONE
            } else {
                // 显示游戏信息相关视图
                joinAudioGame.visibility = View.VISIBLE
                // The intro is hidden whenever the room entry is shown.
                userIntroIv.visibility = View.GONE

                // 设置房间名称
                val realName = if (data.mode == 32){
                    "「${data.roomName}」"
                } else {
                    "「${data.gameName}」${data.roomName}"
                }
                // When mode is 32, only the room name is bracketed. Otherwise the bracketed game
                // name comes first, so gameName X and roomName Y give 「X」Y.
                holder.getViewOrNull<TextView>(R.id.iv_room_name)?.text = realName

                val animView: LottieAnimationView? =
                    holder.getViewOrNull(R.id.iv_room_living)
                if (animView != null) {
                    // A non-empty ddRid picks the room animation. Otherwise this row was reached
                    // through gameId > 0, so it gets the game animation.
                    if (!data.ddRid.isNullOrEmpty()) {
                        //房间
                        animView.setAnimation(R.raw.lottie_living_room)
                    } else {
                        //桌游
                        animView.setAnimation(R.raw.lottie_living_game)
                    }
                    // A repeat count of -1 is Lottie's infinite repeat.
                    animView.repeatCount = -1 // 无限循环
                    animView.playAnimation()
                }
                // The listener is rebound on every bind, so it always captures this row's current
                // bean.
                joinAudioGame.setOnClickListener {
                    handleClick(this, data, it)
                }
            }
        } else {
            // Reached when the profile is null or invalid; both intro and room entry are hidden so
            // a recycled view does not show stale content.
            userIntroIv.visibility = View.GONE
            holder.getViewOrNull<LinearLayout>(R.id.iv_room_view)?.visibility = View.GONE
        }

        val isCloneUser = isCloned
        val growthLevel =
            userProfileRecord?.simpleGrowthLevel ?: -1 // 获取用户成长等级，默认为-1表示无等级
        // With no profile or no level the value is -1 and hidden. Level 0 counts as a level, and
        // status 1 hides any level.
        val hasGrowthLevel = growthLevel >= 0 && !isCloneUser

        // 统一管理用户成长等级的可见性和设置等级
        val userGrowthLevelIv = holder.getViewOrNull<UserGrowthLevel>(R.id.user_growth_level)
        // Also requires a valid profile, so a cached profile that is not valid hides the level
        // even when a value is present.
        if (hasGrowthLevel && userProfileRecord?.isValid == true) {
            // 有有效等级且状态不为 1 时，显示成长等级并设置等级图标
            userGrowthLevelIv?.visibility = View.VISIBLE
            userGrowthLevelIv?.setImageLevel(growthLevel)
        } else {
            // 否则隐藏成长等级
            userGrowthLevelIv?.visibility = View.GONE
        }
    }

    // 清空已选中的好友
    fun clearChecked() {
        // Removes every selection, including items that are off screen, then redraws all rows so
        // their checkboxes reset.
        checkedItems.clear()
        notifyDataSetChanged()
    }

    // 当ViewHolder附加到窗口时调用
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Subtracting the header count maps the adapter position to a data index. getOrNull yields
        // null for header, footer or stale positions, and the frame is then skipped.
        holder.getViewOrNull<Avatar>(R.id.user_avatar)?.let { container ->
            val position = holder.adapterPosition - headerLayoutCount
            val data = this.data.getOrNull(position)
            if (null != data) {
                val userProfileRecord = UserProfileUtil.getInstance()
                    .getCachedProfile(data.followerId, ProfileVersion.ALL)
                // Reapplies the frame each time the row attaches, passing an extra argument of 8
                // that convert's call does not pass.
                container.setAvatarFrame(
                    userProfileRecord?.avatarFrame,
                    userProfileRecord?.status,
                    8
                )
            }
        }
    }

    // 切换指定位置的选中状态
    fun toggleChecked(position: Int) {
        // position indexes data directly, and a value out of range throws.
        val friendInfo = data[position]

        // 切换选中状态
        if (checkedItems.containsKey(friendInfo.followerId)) {
            // Selection is keyed by followerId, so two beans with the same followerId share one
            // checked state.
            checkedItems.remove(friendInfo.followerId)
        } else {
            checkedItems[friendInfo.followerId] = friendInfo
        }
        // 通知适配器某个项的 check 状态发生了变化，需要刷新UI
        notifyItemChanged(position)
    }

    // 获取选中的好友数量
    fun getCheckedCount(): Int {
        return checkedItems.size
    }

    // 获取选中的好友对象列表
    fun getCheckedList(): List<RoomAvatarInfoBean> {
        // Returns a snapshot whose order follows the HashMap, not the list order.
        return checkedItems.values.toList()
    }

    // 设置点击监听器
    fun setOnMyClickListener(onClickListener: RoomAvatarListener) {
        // Replaces any listener set before.
        clickListener = onClickListener
    }
}

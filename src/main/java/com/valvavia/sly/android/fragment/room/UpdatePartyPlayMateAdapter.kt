/*
 * Binds PartyPlayMateBean rows: a recent-game line, a checkbox and an action button driven by the
 * fragment's selection mode, and profile details taken from the bean's localUserProfile. The
 * fragment supplies the dark-theme flag, the selection state and the checked-user map, and all
 * three are read afresh on every bind. Because rows are recycled, most views set in the profile
 * branch are also reset when the profile is null, so an earlier item's data does not linger.
 * Status 1 shows the offline view and hides the growth level and the badge.
 */
package com.valvavia.sly.android.fragment.room

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.room.PartyPlayMateBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.view.UserGrowthLevel

class UpdatePartyPlayMateAdapter(list: MutableList<PartyPlayMateBean>, private val fragment: RoomListFragment) : StBaseAdapter<PartyPlayMateBean, BaseViewHolder>(R.layout.item_view_party_playmate, list) {

    override fun convert(helper: BaseViewHolder, item: PartyPlayMateBean) {

        // 最近游戏
        val gamePlay = helper.getViewOrNull(R.id.game_play) as TextView?
        gamePlay?.apply {
            gamePlay.text = "最近跟Ta玩过：${item.gameName}"
        }

        // CheckBox
        val checkBox = helper.getViewOrNull(R.id.check_box) as CheckBox?
        checkBox?.apply {
            // The checkbox only reflects state; it is neither enabled nor clickable.
            isEnabled = false
            isClickable = false
            visibility = if (fragment.isSelectingUserList()) View.VISIBLE else View.GONE
            // The lookup key is userId as a string; without a checked map the box stays unchecked.
            isChecked = fragment.checkedUsers?.containsKey("${item.userId}") ?: false
            item.localChecked = isChecked
        }

        // Button
        val actionBtn = helper.getViewOrNull(R.id.action_btn) as TextView?
        actionBtn?.apply {
            // The button is the inverse of the checkbox: it is shown only outside selection mode.
            visibility = if (fragment.isSelectingUserList()) View.GONE else View.VISIBLE
            isEnabled = item.localEnable
            // Followed users get a themed text button whose label follows localEnable, showing 邀请
            // when enabled and 已邀请 when not; other users get a theme-specific icon background with
            // empty text.
            if (item.localFollowed) {
                setBackgroundResource(if (fragment.isDarkTheme) R.drawable.selector_shop_popup_btn_status_0_dark else R.drawable.shape_person_other_btn_bg2_day)
                setTextColor(AppCompatResources.getColorStateList(context, if (fragment.isDarkTheme) R.color.selector_choose_dark else R.color.selector_invite))
                text = if (item.localEnable) "邀请" else "已邀请"
            } else {
                setBackgroundResource(if (fragment.isDarkTheme) R.drawable.ic_user_search_dark else R.drawable.ic_user_search)
                text = ""
            }
        }

        // When localUserProfile is null, the block after it resets the recycled row's avatar,
        // name, alpha and badges.
        item.localUserProfile?.apply {
            // 无效用户半透明显示
            helper.itemView.alpha = if (valid) 1f else 0.5f

            // 头像
            val vAvatar = helper.getViewOrNull<Avatar>(R.id.avatar)
            vAvatar?.let {
                GlideImageLoader.instance.displayPlaceholder(it.context, this.avatar, it.getChildView(256) as ImageView?, R.drawable.place_holder_avatar)
                it.setAvatarFrame(this.avatarFrame)
            }

            // 名称
            val vName = helper.getViewOrNull<TextView>(R.id.name)
            vName?.let {
                val themeColor = if (fragment.isDarkTheme) R.color.white else R.color.color_333333
                vName.setTextColor(vName.resources.getColor(themeColor))
                // Inside apply, id and displayName are the profile's own fields, not the bean's.
                val remarkDB = RemarkDBManager.getInstance()?.getDisplayName(id, this.displayName)
                vName.text = remarkDB
            }

            // 在线状态
            val onlineView = helper.getViewOrNull<View>(R.id.online)
            onlineView?.apply {
                // An onlineTs above zero shows the online view; zero or a negative value hides it.
                onlineView.visibility = if (onlineTs > 0) View.VISIBLE else View.GONE
            }

            // 离线状态
            val ret = status == 1
            // ret is true only for status 1; it shows the offline view and also gates the growth
            // level and badge below.
            val tvOffline = helper.getViewOrNull(R.id.offline) as TextView?
            tvOffline?.visibility = if (ret) View.VISIBLE else View.GONE

            // 性别
            val genderIV = helper.getViewOrNull(R.id.iv_gender) as ImageView?
            genderIV?.apply {
                // Codes 1 and 2 pick a gender icon; any other code hides the view.
                when (gender) {
                    1 -> {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_man_dark)
                    }
                    2 -> {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_women_dark)
                    }
                    else -> visibility = View.GONE
                }
            }

            // growLv
            val growLv = helper.getViewOrNull(R.id.grow_rank) as UserGrowthLevel?
            val simpleGrowLv = simpleGrowthLevel
            // A level shows only if it is zero or more and status is not 1, e.g. level 3 with
            // status 0 shows, while level -1 hides.
            if (simpleGrowLv >= 0 && !ret) {
                growLv?.visibility = View.VISIBLE
                growLv?.setImageLevel(simpleGrowLv)
            } else {
                growLv?.visibility = View.GONE
            }

            // 徽章显示
            if (!TextUtils.isEmpty(badge) && !ret) {
                // A badge shows only when its string is non-empty and status is not 1; otherwise
                // the view is hidden, so a recycled row loses its old badge.
                helper.getViewOrNull<View>(R.id.user_badge)?.visibility = View.VISIBLE
                GlideImageLoader.instance.displayPlaceholder(context, badge, helper.getViewOrNull<ImageView>(R.id.user_badge), 0)
            } else {
                helper.getViewOrNull<View>(R.id.user_badge)?.visibility = View.GONE
            }
        } ?: run {
            // apply returns its non-null receiver, so this branch runs only when localUserProfile
            // is null; it restores full opacity, puts the placeholder avatar back and hides the
            // per-user indicators.
            helper.itemView.alpha = 1f
            helper.getViewOrNull<Avatar>(R.id.avatar)?.let { (it.getChildView(256) as ImageView?)?.setImageResource(R.drawable.place_holder_avatar) }
            helper.getViewOrNull<TextView>(R.id.name)?.text = ""
            helper.getViewOrNull<View>(R.id.online)?.visibility = View.GONE
            helper.getViewOrNull<View>(R.id.offline)?.visibility = View.GONE
            helper.getViewOrNull<View>(R.id.iv_gender)?.visibility = View.GONE
            helper.getViewOrNull<View>(R.id.grow_rank)?.visibility = View.GONE
            helper.getViewOrNull<View>(R.id.user_badge)?.visibility = View.GONE
        }
    }

}

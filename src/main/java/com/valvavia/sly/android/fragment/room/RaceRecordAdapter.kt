/*
 * Binds one race record row. It sizes the row to the screen and labels the red and blue sides
 * relative to the record's userId. It shows the scores, the date and an optional comment popup,
 * then fills up to two avatars and names per side from the fragment's userProfiles map. Every slot
 * is first reset to a default avatar and an empty name, because holders are recycled, a side may
 * list fewer than two users, and profiles may not have loaded yet. QueryResultListener later
 * rebinds all rows once profiles arrive.
 */
package com.valvavia.sly.android.fragment.room

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.AttachPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.room.RoomRaceRecordBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.util.ViewUtils
import kotlin.math.roundToInt
import com.lxj.xpopup.XPopup

class RaceRecordAdapter(private val fragment: RoomRaceRecordFragment) :
    StBaseAdapter<RoomRaceRecordBean.Data, BaseViewHolder>(R.layout.item_view_race_record, null) {
    override fun convert(holder: BaseViewHolder, item: RoomRaceRecordBean.Data) {
        ViewUtils.setSizeByDoubleRatio(holder.itemView, 14f / 15, ViewUtils.minEdge, 1 / 3f, false)
        holder.itemView.layoutParams = (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // Centers the narrowed row: the left margin is half the leftover width, so a minEdge
            // of 1080 gives 1080 * (1/15) / 2 = 36 px.
            leftMargin = (ViewUtils.minEdge * (1 - 14f / 15) / 2).roundToInt()
        }

        // A null userId is looked up as 0L, and a null id list counts as not being on that side.
        val inRed = item.redUserIds?.contains(item.userId ?: 0L) ?: false
        val inBlue = item.blueUserIds?.contains(item.userId ?: 0L) ?: false

        // When the viewer's userId is on a side, that side gets the mine label and the other side
        // the opponent label; otherwise the plain red and blue labels are used.
        holder.getViewOrNull<TextView>(android.R.id.text1)?.text = when {
            inRed -> "我方"
            inBlue -> "对方"
            else -> "红方"
        }
        holder.getViewOrNull<TextView>(android.R.id.text2)?.text = when {
            inBlue -> "我方"
            inRed -> "对方"
            else -> "蓝方"
        }
        // The mine marker shows only when the userId appears on either side.
        holder.getViewOrNull<TextView>(R.id.room_race_record_mine)?.isVisible = inRed || inBlue
        // Missing scores display as 0.
        holder.getViewOrNull<TextView>(R.id.race_record_red_score)?.text = (item.redScore ?: 0).toString()
        holder.getViewOrNull<TextView>(R.id.race_record_blue_score)?.text = (item.blueScore ?: 0).toString()
        holder.getViewOrNull<TextView>(R.id.race_record_date)?.text = item.updateTime

        holder.getViewOrNull<ImageView>(R.id.race_record_des)?.let {
            // The comment icon hides for a null or empty comment. Each tap builds a new popup
            // anchored at the icon, which is destroyed on dismiss.
            it.isVisible = !TextUtils.isEmpty(item.comment)
            it.setOnClickListener { view ->
                XPopup.Builder(fragment.requireActivity())
                    .atView(view)
                    .hasShadowBg(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(object : AttachPopupView(fragment.requireActivity()) {
                        override fun getImplLayoutId(): Int {
                            return R.layout.popup_race_record_des_comment
                        }

                        override fun onCreate() {
                            super.onCreate()
                            // The text is set in onCreate, after the popup's layout has been
                            // inflated.
                            findViewById<TextView?>(R.id.tv_text)?.text = item.comment
                        }
                    })
                    .show()
            }
        }

        // Each of the four slots is cleared before filling so a recycled holder never keeps the
        // previous row's users.
        val red0Avatar = holder.getViewOrNull<ImageView>(R.id.room_race_record_0_avatar)
        red0Avatar?.setImageResource(R.drawable.ic_room_race_avatar2)
        val red0Name = holder.getViewOrNull<TextView>(R.id.room_race_record_0_name)
        red0Name?.text = ""

        val red1Avatar = holder.getViewOrNull<ImageView>(R.id.room_race_record_1_avatar)
        red1Avatar?.setImageResource(R.drawable.ic_room_race_avatar2)
        val red1Name = holder.getViewOrNull<TextView>(R.id.room_race_record_1_name)
        red1Name?.text = ""

        val blue0Avatar = holder.getViewOrNull<ImageView>(R.id.room_race_record_2_avatar)
        blue0Avatar?.setImageResource(R.drawable.ic_room_race_avatar2)
        val blue0Name = holder.getViewOrNull<TextView>(R.id.room_race_record_2_name)
        blue0Name?.text = ""

        val blue1Avatar = holder.getViewOrNull<ImageView>(R.id.room_race_record_3_avatar)
        blue1Avatar?.setImageResource(R.drawable.ic_room_race_avatar2)
        val blue1Name = holder.getViewOrNull<TextView>(R.id.room_race_record_3_name)
        blue1Name?.text = ""

        // Only indexes 0 and 1 are drawn, and any further ids on a side are ignored. A uid with no
        // loaded profile passes a null avatar and a null userid and displayName along.
        item.redUserIds?.let { list ->
            list.forEachIndexed { index, uid ->
                val profile = fragment.userProfiles[uid]
                // The shown name comes from RemarkDBManager using the profile's userid and
                // displayName. If getInstance returns null, the name is null and the TextView
                // shows nothing.
                val displayName = RemarkDBManager.getInstance()?.getDisplayName(profile?.userid, profile?.displayName)
                if (index == 0) {
                    GlideImageLoader.instance.displayPlaceholder(context, profile?.avatar, red0Avatar)
                    red0Name?.text = displayName
                } else if (index == 1) {
                    GlideImageLoader.instance.displayPlaceholder(context, profile?.avatar, red1Avatar)
                    red1Name?.text = displayName
                }
            }
        }

        // Same as the red side, but filling avatar and name slots 2 and 3.
        item.blueUserIds?.let { list ->
            list.forEachIndexed { index, uid ->
                val profile = fragment.userProfiles[uid]
                val displayName = RemarkDBManager.getInstance()?.getDisplayName(profile?.userid, profile?.displayName)
                if (index == 0) {
                    GlideImageLoader.instance.displayPlaceholder(context, profile?.avatar, blue0Avatar)
                    blue0Name?.text = displayName
                } else if (index == 1) {
                    GlideImageLoader.instance.displayPlaceholder(context, profile?.avatar, blue1Avatar)
                    blue1Name?.text = displayName
                }
            }
        }
    }
}

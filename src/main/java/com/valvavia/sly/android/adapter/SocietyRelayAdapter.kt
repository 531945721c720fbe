/*
 * Binds each row of the relay list: it loads the avatar, resolves the display name through
 * RemarkDBManager, shows the game name and styles an optional mode badge. The badge's background,
 * icon, icon size and label are each picked from the same gameMode value by four parallel when
 * tables. A new mode therefore has to be added to all four of them.
 */
package com.valvavia.sly.android.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.SocietyRelayBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.DrawableText

/**
 * 社团接力列表Adapter
 */
class SocietyRelayAdapter(layoutResId: Int, data: MutableList<SocietyRelayBean>) :
    BaseQuickAdapter<SocietyRelayBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: SocietyRelayBean) {
        // The avatar image is loaded into a child view of the Avatar widget, and
        // place_holder_avatar is shown until the load completes.
        GlideImageLoader.instance.displayPlaceholder(context, item.avatar, holder.getView<Avatar>(R.id.iv_head_img).getChildView(256) as ImageView, R.drawable.place_holder_avatar)
        RemarkDBManager.getInstance()?.getDisplayName(item.userId, item.nickname).also {
            holder.getView<TextView>(R.id.tv_name).text = it
        }

        holder.getView<TextView>(R.id.tv_game_name).text = item.gameName

        holder.getViewOrNull<DrawableText>(R.id.room_mode)?.run {
            // A type of 2 overrides gameMode to 16 and writes that value back into the bean. The
            // row then gets the 比赛 badge, and later binds of the same item also see 16.
            if (item.type == 2) {
                item.gameMode = 16
            }
            // Modes other than 2, 16, 8 and 4 fall back to a generic background, the relay icon
            // and the 接力 label.
            setBackgroundResource(when (item.gameMode) {
                2 -> R.drawable.shape_room_mode_relay
                16 -> R.drawable.shape_room_mode_race
                8 -> R.drawable.shape_room_mode_pk
                4 -> R.drawable.shape_room_mode_help
                else -> R.drawable.shape_person_other_btn_bg
            })
            val textStyles = DrawableText.DrawableTextBuilder(16).apply {
                setShowDrawable(true)
                setDrawable(ResourcesCompat.getDrawable(resources, when (item.gameMode) {
                    2 -> R.drawable.society_room_mode_relay
                    16 -> R.drawable.society_room_mode_race
                    8 -> R.drawable.society_room_mode_pk
                    4 -> R.drawable.society_room_mode_help
                    else -> R.mipmap.society_relay_status_relay
                }, null))
                // Icon width and height are given in dp and converted to px. For example, mode 8
                // gives a 15×7 dp icon and an unknown mode gives 12×12.
                setDrawableSize(SizeUtils.dp2px(when (item.gameMode) {
                    2 -> 11f
                    16 -> 10f
                    8 -> 15f
                    4 -> 14f
                    else -> 12f
                }), SizeUtils.dp2px(when (item.gameMode) {
                    2 -> 9f
                    16 -> 10f
                    8 -> 7f
                    4 -> 8f
                    else -> 12f
                }))
            }
            applyDrawable(textStyles)
            text = when (item.gameMode) {
                2 -> "接力"
                16 -> "比赛"
                8 -> "对战"
                4 -> "搭手"
                else -> "接力"
            }
        }

    }
}

/*
 * Binds room ranking entries into rows, where the row's place in the adapter's data list, not a
 * field of the bean, decides the rank number, the medal background and the rank colour. The
 * profile status marks admins (1 or 3), who get an official label and lose the growth level,
 * society plate and badge. mType, fixed at construction, picks the icon shown beside the point
 * value among three RoomRankListActivity rank types. Profile fields are treated as optional
 * throughout, and each view is reset on every bind because rows are recycled.
 */
package com.valvavia.sly.android.adapter.room

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.RoomRankListActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.room.RoomRankListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.splay.android.view.UserGrowthLevel

/**
 * [RoomRankListAdapter]房间排名列表
 */
class RoomRankListAdapter(layoutResId: Int, data: MutableList<RoomRankListBean.RankBean>?,
                            private val mType: Int) :
    StBaseAdapter<RoomRankListBean.RankBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(baseViewHolder: BaseViewHolder, dataBean: RoomRankListBean.RankBean) {

        // A missing profile or status counts as 0, so not admin; status 3 also switches the label
        // text further down.
        val status = dataBean.userProfile?.status ?: 0
        val hasAdmin = (status == 1) || (status == 3)

        val itemView = baseViewHolder.itemView
        // indexOf scans the list on each bind and returns the first element equal to dataBean;
        // index 0 is the top rank.
        val pos = data.indexOf(dataBean)
        when (pos) {
            0 -> {
                itemView.setBackgroundResource(R.mipmap.room_rank_user_item_no1)
                baseViewHolder.setTextColor(R.id.tv_ranking, Color.parseColor("#FFAA3F"))
            }
            1 -> {
                itemView.setBackgroundResource(R.mipmap.room_rank_user_item_no2)
                baseViewHolder.setTextColor(R.id.tv_ranking, Color.parseColor("#A1B4CC"))
            }
            2 -> {
                itemView.setBackgroundResource(R.mipmap.room_rank_user_item_no3)
                baseViewHolder.setTextColor(R.id.tv_ranking, Color.parseColor("#D38161"))
            }
            else -> {
                // Rows from fourth place down get a white background and grey rank text, replacing
                // a medal background a recycled row may carry.
                baseViewHolder.itemView.setBackgroundResource(R.color.white)
                baseViewHolder.setTextColor(R.id.tv_ranking, Color.parseColor("#959AA5"))
            }
        }

        baseViewHolder.getViewOrNull<TextView>(R.id.tv_ranking)?.also {
            // The same index plus one; for example the fourth element shows "4".
            it.text = (data.indexOf(dataBean) + 1).toString()
        }

        baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_rank_point)?.also {
            it.text = dataBean.point.toString()

            // The icon is fixed at 12dp square; if mType matches none of the three rank types, no
            // drawable is given to the builder even though showing stays enabled.
            val builder = DrawableText.DrawableTextBuilder(16)
            builder.setShowDrawable(true)
            when(mType) {
                RoomRankListActivity.RANK_PLAYED -> {
                    builder.setDrawable(it.resources.getDrawable(R.mipmap.tag_rank_value_played))
                }
                RoomRankListActivity.RANK_POWER -> {
                    builder.setDrawable(it.resources.getDrawable(R.drawable.tag_rank_value_power))
                }
                RoomRankListActivity.RANK_CHARM -> {
                    builder.setDrawable(it.resources.getDrawable(R.drawable.tag_rank_value_charm))
                }
            }
            builder.setDrawableSize(SizeUtils.dp2px(12F), SizeUtils.dp2px(12F))
            it.applyDrawable(builder)
        }

        baseViewHolder.getViewOrNull<TextView>(R.id.level_text)?.let {
            // The label shows only for admins; its text is set in either case, "超管" for status 3
            // and "官方" otherwise.
            it.visibility = if (hasAdmin) {
                View.VISIBLE
            } else {
                View.GONE
            }
            it.text = if (status == 3) "超管" else "官方"
        }

        val avatar = baseViewHolder.getViewOrNull<Avatar>(R.id.avatar)
        GlideImageLoader.instance.displayPlaceholder(context, dataBean.userProfile?.avatar,
            avatar?.getChildView(256) as ImageView?,
            R.drawable.place_holder_avatar)
        avatar?.getChildView(512)?.setVisibility(View.INVISIBLE)

        // The name is written only when the profile has a display name; otherwise user_name keeps
        // its current text.
        dataBean.userProfile?.displayName?.let { name ->
            var displayName = name
            // A non-null result from getDisplayName replaces the profile name; a null result, or a
            // null manager instance, keeps the profile name.
            displayName = RemarkDBManager.getInstance()?.getDisplayName(
                dataBean.userProfile?.id, displayName
            )?.let { display ->
                display
            } ?: displayName
            // The colour comes from getMemberTextColor with the member value, the argument 4 for
            // admins and 1 otherwise, and color_333333 as its last argument.
            SpanUtils.with(baseViewHolder.getView<TextView>(R.id.user_name)).append(displayName)
                .setForegroundColor(
                    AppUtil.getMemberTextColor(context,
                        dataBean.userProfile?.member,
                        if (hasAdmin) 4 else 1, R.color.color_333333)
                ).create()
        }

        baseViewHolder.getViewOrNull<UserGrowthLevel>(R.id.user_level)?.also {
            // A missing level becomes -1 and hides the view; for example level 0 shows only for a
            // non-admin whose profile has valid set to true.
            val level = dataBean.userProfile?.simpleGrowthLevel ?: -1
            if (level >= 0 && !hasAdmin && dataBean.userProfile?.valid == true) {
                it.visibility = View.VISIBLE
                it.setImageLevel(level)
            } else {
                it.visibility = View.GONE
            }
        }

        val member = dataBean.userProfile?.member ?: ""
        AppUtil.memberTypeRank(member)
        baseViewHolder.getViewOrNull<ImageView>(R.id.user_member)?.visibility = View.GONE

        // levelMedal is -1 when the profile or society is missing, and it drives the shadow, the
        // background level and the level icon below.
        baseViewHolder.getViewOrNull<ViewGroup>(R.id.user_society)?.also { group ->
            val levelMedal = dataBean.userProfile?.society?.level ?: -1
            group.visibility = if (hasAdmin) View.GONE else View.VISIBLE
            val nameTxt: TextView? = group.findViewById(R.id.user_society_nameplate)
            nameTxt?.also { tv ->
                tv.text = dataBean.userProfile?.society?.nameplate

                // The shadow colour is taken from a string array indexed by society level.
                val shadowColors = tv.resources.getStringArray(
                    R.array.ic_society_level_shadow_color
                )
                // getOrNull returns null for -1 or an out-of-range level. parseColor then throws,
                // the catch absorbs it, and the shadow is cleared.
                val shadow = shadowColors.getOrNull(levelMedal)

                var shadowColor: Int? = null
                try {
                    shadowColor = Color.parseColor(shadow)
                } catch (e: Exception) {

                }
                if (shadowColor != null) {
                    // A colour that parsed gives a 1px shadow offset 0.5px downward; otherwise the
                    // shadow is removed so a recycled row does not keep it.
                    tv.setShadowLayer(1F, 0F, 0.5F, shadowColor)
                } else {
                    tv.setShadowLayer(0F, 0F, 0F, Color.TRANSPARENT)
                }

                // The plate is hidden when its nameplate is null or empty.
                tv.visibility = if (TextUtils.isEmpty(dataBean.userProfile?.society?.nameplate)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // The background drawable's level follows the society level, so a level-aware
                // background can change with it; a null background is skipped.
                tv.background?.level = levelMedal
            }
            val levelTxt: ImageView? = group.findViewById(R.id.user_society_level)
            levelTxt?.also {
                it.setImageLevel(levelMedal)
                // A society level of -1 hides the level icon.
                it.visibility = if (levelMedal >= 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        val badge = dataBean.userProfile?.badge
        // The badge is hidden when empty, null or the user is an admin; otherwise it is loaded
        // with 0 passed as the placeholder.
        if (TextUtils.isEmpty(badge) || hasAdmin) {
            baseViewHolder.getViewOrNull<View>(R.id.user_badge)?.visibility = View.GONE
        } else {
            baseViewHolder.getViewOrNull<View>(R.id.user_badge)?.visibility = View.VISIBLE
            GlideImageLoader.instance.displayPlaceholder(context, dataBean.userProfile?.badge,
                baseViewHolder.getView<ImageView>(R.id.user_badge),
                0)
        }

        baseViewHolder.getViewOrNull<ImageView>(R.id.iv_gender)?.also {
            // Gender 1 and 2 pick an icon; any other value or a missing profile hides it.
            when(dataBean.userProfile?.gender) {
                1 -> {
                    it.visibility = View.VISIBLE
                    it.setImageResource(R.drawable.ic_man_dark)
                }
                2 -> {
                    it.visibility = View.VISIBLE
                    it.setImageResource(R.drawable.ic_women_dark)
                }
                else -> {
                    it.visibility = View.GONE
                }
            }
        }

        // The four views are looked up with getViewOrNull, so each is null when absent from the
        // layout, and they are handed over with the bean.
        AppUtil.updateRankView(
            baseViewHolder.getViewOrNull(R.id.backgroundView),
            baseViewHolder.getViewOrNull(R.id.front_view),
            baseViewHolder.getViewOrNull(R.id.expressionLayout),
            baseViewHolder.getViewOrNull(R.id.avatar),
            dataBean)
    }
}

/*
 * Binds each row of the in-room intimacy ranking, where a row shows a pair of users taken from the
 * first two entries of the item's friendshipsUserProfile list. convert finds the row position from
 * the item's index in the adapter data and uses it for the top-three backgrounds and the rank
 * number, then fills avatars, nicknames, tags and badges. Most per-user decorations come from the
 * first profile only, while the second profile supplies just its avatar and nickname. Whether the
 * first profile has status 1 or 3 decides several branches: such rows show the official tag and
 * hide the growth level, society block and badge.
 */
package com.valvavia.splay.android.adapter.rank

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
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
 * 房间内亲密榜
 */
class RoomRankIntimateAdapter(
    layoutResId: Int,
    data: MutableList<RoomRankListBean.RankBean>?,
    private val mType: Int,
) : StBaseAdapter<RoomRankListBean.RankBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Views are fetched with getViewOrNull, so a layout lacking an id skips that part; the two
     * nickname views use getView and must exist whenever their profile has a display name.
     */
    override fun convert(baseViewHolder: BaseViewHolder, item: RoomRankListBean.RankBean) {
        val profile1 = item.friendshipsUserProfile?.getOrNull(0)
        val profile2 = item.friendshipsUserProfile?.getOrNull(1)

        // True only for status 1 or 3; a null first profile or list gives false, so the row is
        // bound as a normal user.
        val mf = (profile1?.status == 1 || profile1?.status == 3)

        val root = baseViewHolder.itemView
        // Position comes from indexOf, which matches by equality; an item not found in data gives
        // -1, takes the else branch and shows rank 0. The first three positions each get their own
        // mipmap background and rank color.
        when (data.indexOf(item)) {
            0 -> {
                root.setBackgroundResource(R.mipmap.room_rank_user_item_no1)
                baseViewHolder.setTextColor(R.id.tv_ranking, Color.parseColor("#FFAA3F"))
            }

            1 -> {
                root.setBackgroundResource(R.mipmap.room_rank_user_item_no2)
                baseViewHolder.setTextColor(R.id.tv_ranking, Color.parseColor("#A1B4CC"))
            }

            2 -> {
                root.setBackgroundResource(R.mipmap.room_rank_user_item_no3)
                baseViewHolder.setTextColor(R.id.tv_ranking, Color.parseColor("#D38161"))
            }

            else -> {
                baseViewHolder.itemView.setBackgroundResource(R.color.white)
                baseViewHolder.setTextColor(R.id.tv_ranking, Color.parseColor("#959AA5"))
            }
        }
        // The shown rank is one-based: index 2 displays "3".
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_ranking)?.let { it.text = (data.indexOf(item) + 1).toString() }

        // 积分
        baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_rank_point)?.let { tv ->
            AppUtil.setRankTag(tv, item.point, mType)
        }

        // 官方
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_offical)?.let {
            it.visibility = if (!mf) View.GONE else View.VISIBLE
            // Status 3 shows 超管 and the other official status shows 官方; for non-official rows the
            // text is still set but the view is gone.
            it.text = if (profile1?.status == 3) "超管" else "官方"
        }

        val avatar1 = baseViewHolder.getViewOrNull<Avatar>(R.id.avatar)
        val avatar2 = baseViewHolder.getViewOrNull<Avatar>(R.id.avatar1)
        // Each avatar image loads into the child view returned for 256, falling back to the
        // placeholder when the profile or its avatar is null.
        GlideImageLoader.instance.displayPlaceholder(
            context,
            profile1?.avatar,
            avatar1?.getChildView(256) as ImageView?,
            R.drawable.place_holder_avatar
        )
        GlideImageLoader.instance.displayPlaceholder(
            context,
            profile2?.avatar,
            avatar2?.getChildView(256) as ImageView?,
            R.drawable.place_holder_avatar
        )

        // The child returned for 512 is hidden on both avatars on every bind.
        avatar1?.getChildView(512)?.visibility = View.INVISIBLE
        avatar2?.getChildView(512)?.visibility = View.INVISIBLE

        // 昵称
        profile1?.displayName?.let { name ->
            var displayName = name
            // A non-null remark stored for this user id replaces the profile name; a missing
            // manager or remark keeps the original name.
            RemarkDBManager.getInstance()?.getDisplayName(profile1.id, name)
                ?.let { displayName = it }
            SpanUtils.with(baseViewHolder.getView(R.id.tv_user_name))
                .append(displayName)
                .setForegroundColor(
                    AppUtil.getMemberTextColor(
                        context,
                        profile1.member,
                        if (mf) 0b100 else 0b001,
                        R.color.color_333333
                    )
                )
                .create()
        }
        profile2?.displayName?.let { name ->
            var displayName = name
            RemarkDBManager.getInstance()?.getDisplayName(profile2.id, name)
                ?.let { displayName = it }
            SpanUtils.with(baseViewHolder.getView(R.id.tv_user_name1))
                .append(displayName)
                .setForegroundColor(
                    AppUtil.getMemberTextColor(
                        context,
                        profile2.member,
                        if (profile2.status == 1 || profile2.status == 3) 0b100 else 0b001,
                        R.color.color_333333
                    )
                )
                .create()
        }

        // 贵族Icon
        baseViewHolder.getViewOrNull<UserGrowthLevel>(R.id.growth_level)?.run {
            val level = profile1?.simpleGrowthLevel ?: -1
            // Visible only for a non-negative level, a non-official user and valid set to true;
            // for example level 2, status 0, valid true shows level 2, while a missing profile
            // yields -1 and hides it.
            if (level >= 0 && !mf && profile1?.valid == true) {
                visibility = View.VISIBLE
                setImageLevel(level)
            } else {
                visibility = View.GONE
            }
        }
        AppUtil.memberTypeRank(profile1?.member ?: "")
        // The member icon is hidden on every row.
        baseViewHolder.getViewOrNull<ImageView>(R.id.user_member)?.visibility = View.GONE

        // 社团勋章
        baseViewHolder.getViewOrNull<ViewGroup>(R.id.v_society)?.let { it ->
            val level = profile1?.society?.level ?: -1
            // The society block is hidden for official users, yet its children are still filled
            // below.
            it.visibility = if (mf) View.GONE else View.VISIBLE
            it.findViewById<TextView>(R.id.user_society_nameplate)
                ?.also { tv ->
                    tv.text = if (profile1?.society != null) {
                        profile1.society?.nameplate
                    } else {
                        null
                    }
                    // An index of -1 or out of range yields null. Parsing null or a bad color
                    // string throws, the catch turns that into null, and the shadow is cleared.
                    tv.resources
                        .getStringArray(R.array.ic_society_level_shadow_color)
                        .getOrNull(level)
                        .let { color ->
                            try {
                                Color.parseColor(color)
                            } catch (e: Exception) {
                                null
                            }?.also { shadowColor ->
                                tv.setShadowLayer(1.0f, 0f, .5f, shadowColor)
                            } ?: tv.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
                        }
                    // The nameplate hides when the society or its nameplate is null or empty.
                    tv.visibility =
                        if (TextUtils.isEmpty(profile1?.society?.nameplate)) View.GONE else View.VISIBLE
                    // The background drawable's level follows the society level, -1 when there is
                    // no society.
                    tv.background?.level = level
                }
            it.findViewById<ImageView>(R.id.user_society_level)
                ?.also { iv ->
                    iv.setImageLevel(level)
                    // The level image hides when there is no society, since level then defaults to
                    // -1.
                    iv.visibility = if (level < 0) View.GONE else View.VISIBLE
                }
        }

        // 徽章
        if (!TextUtils.isEmpty(profile1?.badge) && !mf) {
            // The badge loads only for non-official users with a non-empty badge, and 0 is passed
            // so no placeholder drawable is given.
            baseViewHolder.getViewOrNull<View>(R.id.user_badge)?.visibility = View.VISIBLE
            GlideImageLoader.instance.displayPlaceholder(
                context,
                profile1?.badge,
                baseViewHolder.getViewOrNull(R.id.user_badge),
                0
            )
        } else {
            baseViewHolder.getViewOrNull<View>(R.id.user_badge)?.visibility = View.GONE
        }

        // Gender 1 and 2 select the two icons; null or any other value hides the view.
        baseViewHolder.getViewOrNull<ImageView>(R.id.iv_gender)?.run {
            when (profile1?.gender) {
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

        // Hands both rank animation views, the rank layout, the first avatar and the item to
        // AppUtil.updateRankView after every other view in the row is bound.
        AppUtil.updateRankView(baseViewHolder.getViewOrNull(R.id.r2_anim1), baseViewHolder.getViewOrNull(R.id.r2_anim2),
            baseViewHolder.getViewOrNull(R.id.layoutRank), baseViewHolder.getViewOrNull(R.id.avatar), item)
    }

}

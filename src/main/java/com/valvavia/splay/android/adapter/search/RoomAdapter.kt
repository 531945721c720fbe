/*
 * Binds a searched party room to a list item. The room owner's avatar, name and gender come from
 * the cached profile for the row's userId, while the room id, mic counts and game level come from
 * the row itself. Each profile-driven view is reset when no profile is cached, so recycled items
 * do not show a previous owner. The adapter also exposes a lazily built ItemDecoration that makes
 * items overlap horizontally by 2dp.
 */
package com.valvavia.splay.android.adapter.search

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.game.PartyRoomListBean.PartyRoomListRowBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.Avatar

/**
 * <p>    <pre>
 * @description 展示搜索的Room的adapter
 *
 *
</pre> *
 */
class RoomAdapter(layoutResId: Int, data: MutableList<PartyRoomListRowBean>?) :
    StBaseAdapter<PartyRoomListRowBean, BaseViewHolder>(
        layoutResId,
        data
    ) {
    override fun convert(holder: BaseViewHolder, item: PartyRoomListRowBean) {
        with(ViewUtils) {
            // The top margin is forced to 0 on every bind, so recycled item views keep the same
            // spacing.
            ViewUtils.setMargins(holder.itemView, top = 0)
        }
        // A null userId falls back to 0, which is passed to the cache lookup like any other id.
        val currentRoomRele = item.userId ?: 0L
        val isNotLogin = TextUtils.isEmpty(SharedPreferenceUtil.token)
        val version = if (isNotLogin) ProfileVersion.V1 else ProfileVersion.ALL
        val localProfile = UserProfileUtil.getInstance()
            .getCachedProfile(currentRoomRele, version)

        //头像
        val avatar_image = holder.getViewOrNull<Avatar>(R.id.avatar)
        // localProfile may be null here; the loader then receives a null avatar along with the
        // placeholder drawable, and setAvatarFrame receives a null frame and status.
        GlideImageLoader.instance.displayPlaceholder(
            context,
            localProfile?.avatar,
            avatar_image?.getChildView(256) as ImageView?,
            R.drawable.place_holder_avatar
        )
        avatar_image?.setAvatarFrame(
            localProfile?.avatarFrame,
            localProfile?.status
        )


        // The name view is cleared when there is no profile or no displayName.
        if (localProfile != null && localProfile.displayName != null) {
            val nickname = holder.getViewOrNull<TextView>(R.id.tv_username)
            nickname?.setText(localProfile.displayName)
        } else {
            holder.getViewOrNull<TextView>(R.id.tv_username)?.setText("")
        }

        // Gender is hidden when no profile is cached.
        if (localProfile != null) {
            val iv_gender = holder.getViewOrNull<ImageView>(R.id.iv_gender)
            when (localProfile.gender) {
                1 -> {
                    iv_gender?.setVisibility(View.VISIBLE)
                    iv_gender?.setImageResource(R.drawable.ic_man_dark)
                }

                2 -> {
                    iv_gender?.setVisibility(View.VISIBLE)
                    iv_gender?.setImageResource(R.drawable.ic_women_dark)
                }

                else -> iv_gender?.setVisibility(View.GONE)
            }
        } else {
            holder.getViewOrNull<ImageView>(R.id.iv_gender)?.setVisibility(View.GONE)
        }

        //id
        val tvRoomId = holder.getViewOrNull<TextView>(R.id.tv_room_id)
        if (tvRoomId != null) {
            // The label prefix is followed by ddRid converted to text.
            tvRoomId.setText("房间ID：" + item.ddRid.toString() + "")
        }

        //人数
        val online_num = holder.getViewOrNull<TextView>(R.id.tv_mike_count)
        if (online_num != null) {
            // The present and total mic counts go into two separate views, so 3 present of 8
            // displays as "3" next to "/8".
            online_num.setText(item.mikePresentNum.toString() + "")
        }
        val tvMikeTotal = holder.getViewOrNull<TextView>(R.id.tv_mike_total)
        if (tvMikeTotal != null) {
            tvMikeTotal.setText("/" + item.mikeCount)
        }

        //等级
        val level = holder.getViewOrNull<TextView>(R.id.tv_party_room_game_name)
        if (level != null) {
            // In this adapter, the game-name view shows the room's gameLevel as text.
            level.setText(item.gameLevel.toString() + "")
        }
        val view = holder.getViewOrNull<LottieAnimationView>(R.id.party_room_living)
        if (view != null) {
            view.setVisibility(View.VISIBLE)
            // The Lottie view is resized to a 10dp square and its animation restarts on every
            // bind; this adapter never hides it.
            val size: Int = SizeUtils.dp2px(10f)
            ViewUtils.setSize(view, size, size)
            AnimUtil.playLottie(
                view,
                R.raw.lottie_party_room_living_black
            )
        }
    }

    /**
     * Built once, on first access through itemDecoration, and reused afterwards, so each caller
     * gets the same decoration instance.
     */
    private val mItemDecoration: Lazy<RecyclerView.ItemDecoration> = lazy {
        val itemSpace: Int = -SizeUtils.dp2px(2f)
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View,
                parent: RecyclerView, state: RecyclerView.State
            ) {
                val pos = parent.getChildAdapterPosition(view)
                // Sets left, top, right and bottom. Every child whose adapter position is not 0
                // gets a negative left offset that pulls it over its predecessor; for example, at
                // 3x density dp2px(2f) is 6, so left is -6px.
                outRect[if (pos == 0) 0 else itemSpace, 0, 0] = 0
            }
        }
    }
    val itemDecoration: RecyclerView.ItemDecoration
        get() = mItemDecoration.value
}

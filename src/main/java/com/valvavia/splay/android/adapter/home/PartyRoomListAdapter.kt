/*
 * Binds each party room row from the row bean and from the host's profile, looked up in a cache by
 * tempHownerId. The avatar, avatar frame, name and gender icon come from that profile. The room
 * id, seat counts, level and status indicator come straight from the bean. The cache is read
 * synchronously, so a missing profile leaves the avatar on its placeholder, the name empty and the
 * gender icon hidden. LoadMoreModule lets the list page in further rows.
 */
package com.valvavia.splay.android.adapter.home

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.game.PartyRoomListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.Avatar

/**
 * 派对房列表 适配器
 */
class PartyRoomListAdapter(
    res: Int,
    dataList: MutableList<PartyRoomListBean.PartyRoomListRowBean>?
) : BaseQuickAdapter<PartyRoomListBean.PartyRoomListRowBean, BaseViewHolder>(
    res, dataList
), LoadMoreModule {
    /**
     * Runs on every bind of a recycled row, so each view must be written on every path, or it
     * would keep the previous room's value.
     */
    override fun convert(holder: BaseViewHolder, item: PartyRoomListBean.PartyRoomListRowBean) {
        // The profile version asked of the cache depends only on the stored token: empty or null
        // gives V1, anything else gives ALL.
        val version = if (TextUtils.isEmpty(SharedPreferenceUtil.token)) ProfileVersion.V1 else ProfileVersion.ALL
        // Returns null when the host's profile is not cached; every later use goes through ?. so
        // the row still binds.
        val profile = UserProfileUtil.getInstance().getCachedProfile(item.tempHownerId, version)

        val avatar = holder.getViewOrNull<Avatar>(R.id.avatar)
        GlideImageLoader.instance.displayPlaceholder(
            context,
            profile?.avatar,
            avatar?.getChildView(256) as ImageView?,
            R.drawable.place_holder_avatar,
        )
        avatar?.setAvatarFrame(profile?.avatarFrame, profile?.status)

        // The name is cleared, then set when the profile has a display name; a non-empty local
        // remark for the host takes its place.
        holder.getViewOrNull<TextView>(R.id.tv_username)?.text = ""
        profile?.displayName?.let {
            // The remark is looked up only when a display name exists, so a host with a remark but
            // no cached name still shows an empty name.
            val info = RemarkDBManager.getInstance()?.findByUserId(item.tempHownerId)
            holder.getViewOrNull<TextView>(R.id.tv_username)?.run {
                text = if (info?.remark.isNullOrEmpty()) it else info?.remark
            }
        }
        holder.getViewOrNull<ImageView>(R.id.iv_gender)?.run {
            // Hidden first so a recycled row drops the earlier icon; it stays hidden when the
            // profile is null or gender is neither 1 nor 2.
            visibility = View.GONE
            profile?.let {
                when (it.gender) {
                    1 -> {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_man_dark)
                    }

                    2 -> {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_women_dark)
                    }

                    else -> {
                        visibility = View.GONE
                    }
                }
            }
        }

        holder.getViewOrNull<TextView>(R.id.tv_room_id)?.run {
            this.text = "房间ID：${item.ddRid}"
        }

        holder.getViewOrNull<TextView>(R.id.tv_mike_count)?.run {
            // Read together with tv_mike_total as present over total, e.g. mikePresentNum 3 and
            // mikeCount 8 show "3" and "/8".
            this.text = item.mikePresentNum.toString()
        }

        holder.getViewOrNull<TextView>(R.id.tv_mike_total)?.run {
            this.text = "/${item.mikeCount}"
        }

        // 语音房等级
        holder.getViewOrNull<TextView>(R.id.tvLevel)?.run {
            this.text = item.gameLevel.toString()
        }

        holder.getViewOrNull<LottieAnimationView>(R.id.party_room_living)?.run {
            visibility = View.VISIBLE

            // Status 2 shows a 10dp lottie animation; any other status shows a 12dp static gamepad
            // image in the same view. The size is set on both branches so a recycled view never
            // keeps the other branch's size.
            if (item.status == 2) {
                val size = SizeUtils.dp2px(10f)
                ViewUtils.setSize(this, size, size)
                AnimUtil.playLottie(this, R.raw.lottie_party_room_living_black)
            } else {
                val size = SizeUtils.dp2px(12f)
                ViewUtils.setSize(this, size, size)
                setImageResource(R.drawable.ic_playmate_gamepad)
            }
        }
    }

    private val mItemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {
            private val offset = -SizeUtils.dp2px(2f)
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                outRect.set(if (position == 0) 0 else offset, 0, 0, 0)
            }
        }
    }
}

/*
 * Binds each PK ranking entry into a row of item_view_room_pk_game_rank, with load-more support
 * from LoadMoreModule. convert styles the row and rank badge from item.ranking, fills avatar, name
 * and gender from a profile cached by UserProfileUtil, then writes the level chip and a score line
 * whose wording depends on mode. Callers set mode and the click listener through the public
 * members, and both are read on every bind, so a later change only shows on rows bound after it.
 */
package com.valvavia.sly.android.adapter.room

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import callback.DataClickListener
import callback.DebouncedClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.room.RoomPKRankListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.DrawableText

/**
 * 房间PK排名适配器
 */
class RoomPKRankListAdapter :
    BaseQuickAdapter<RoomPKRankListBean.PKRankBean, BaseViewHolder>(R.layout.item_view_room_pk_game_rank),
        LoadMoreModule {

    /**
     * Chooses the score line format: 0 shows a contribution count, 1 shows the point value through
     * toString, and any other value shows wins, aux and win ratio.
     */
    var mode = 0
    /**
     * Receives avatar taps; while it is still null, taps reach no listener.
     */
    private var onClickListener: DataClickListener<RoomPKRankListBean.PKRankBean>? = null

    fun setOnClickListener(onClickListener: DataClickListener<RoomPKRankListBean.PKRankBean>) {
        this.onClickListener = onClickListener
    }

    /**
     * Rows are recycled, so each view touched here is reset or set in every branch, which keeps an
     * earlier item's look from leaking into this row.
     */
    override fun convert(holder: BaseViewHolder, item: RoomPKRankListBean.PKRankBean) {
        // White is applied first so that a rank outside 1 to 3 replaces any medal background left
        // by a recycled row; ranks 1, 2 and 3 then overwrite it with their own image.
        holder.getViewOrNull<LinearLayout>(R.id.item_bg)?.let {
            it.setBackgroundColor(ContextCompat.getColor(it.context, R.color.white))
            when ((item.ranking)) {
                1 -> it.setBackgroundResource(R.mipmap.fan_team_member_list_bg_1)
                2 -> it.setBackgroundResource(R.mipmap.fan_team_member_list_bg_2)
                3 -> it.setBackgroundResource(R.mipmap.fan_team_member_list_bg_3)
            }
        }
        holder.getViewOrNull<DrawableText>(R.id.my_ranking)?.let {

            // Ranks 1 to 3 show only a drawable with empty text; any other rank, for example 5,
            // keeps the cleared background and shows the text "5".
            val rank = item.ranking
            it.text = ""
            it.setBackgroundResource(0)
            when(rank) {
                1 -> it.setBackgroundResource(R.drawable.ic_society_ranking1)
                2 -> it.setBackgroundResource(R.drawable.ic_society_ranking2)
                3 -> it.setBackgroundResource(R.drawable.ic_society_ranking3)
                else -> it.text = String.format("%d", rank)
            }

        }

        // A null userId is looked up as 0; profile is null when nothing is cached, and every use
        // below reaches it through safe calls.
        val profile =
            UserProfileUtil.getInstance().getCachedProfile(item.userId ?: 0, ProfileVersion.ALL)

        val avatar = holder.getViewOrNull<Avatar>(R.id.avatar)
        // These children, looked up by the keys 512 and 4096, are made INVISIBLE, so they still
        // keep their space in the layout.
        avatar?.getChildView(512)?.visibility = View.INVISIBLE
        avatar?.getChildView(4096)?.let { it as ImageView }?.visibility = View.INVISIBLE
        GlideImageLoader.instance.displayPlaceholder(context, profile?.avatar,
            avatar?.getChildView(256) as ImageView?,
            R.drawable.place_holder_avatar)
        // A new listener is set on each bind so that it reports the item currently bound to this
        // recycled row, passing null as the view argument.
        avatar?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onClickListener?.onDataClick(null, item)
            }
        })

        // name is null when RemarkDBManager.getInstance() returns null, and the text view is then
        // cleared.
        val name = RemarkDBManager.getInstance()?.getDisplayName(
            profile?.userid, profile?.displayName
        )
        val nameTxt: TextView? = holder.getViewOrNull(R.id.user_name)
        nameTxt?.text = name

        holder.getViewOrNull<ImageView>(R.id.iv_gender)?.also {
            // Gender 1 and 2 pick an icon; a null profile or any other value hides the view with
            // GONE.
            when(profile?.gender) {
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
        // The level text sits inside the iv_pk_level group, so it is found there; both its text
        // and background come from AppUtil using item.level.
        holder.getViewOrNull<ViewGroup>(R.id.iv_pk_level)?.let {
            val mTextTv = it.findViewById<TextView?>(R.id.pk_level_text)
            mTextTv?.let { tv ->
                tv.text = AppUtil.formatLevel(item.level)
                tv.setBackgroundResource(AppUtil.levelBackground(item.level))
            }
        }
        //设置pk信息
        when (mode) {
            0 -> {
                holder.getViewOrNull<TextView>(R.id.iv_pk_info)?.let {
                    // The point is cut to an Int with toInt before formatting, unlike mode 1,
                    // which prints it unchanged.
                    val str = String.format("贡献值 %s", item.point.toInt())
                    it.text = str
                }
            }
            1 -> {
                holder.getViewOrNull<TextView>(R.id.iv_pk_info)?.let {
                    val str = String.format("神兵值 %s", item.point.toString())
                    it.text = str
                }
            }
            else -> {
                holder.getViewOrNull<TextView>(R.id.iv_pk_info)?.let {
                    // SpanUtils colours only the segment appended just before setForegroundColor;
                    // for point 7, aux 10 and winRatio null the text reads "胜 7/10  胜率 0%", with
                    // only "7" in color_333333.
                    SpanUtils.with(it).append("胜 ").append(item.point.toInt().toString())
                        .setForegroundColor(
                            ContextCompat.getColor(
                                it.context, R.color.color_333333
                            )
                        )
                        .append("/${item.aux}  胜率 ${item.winRatio ?: 0}%")
                        .create()
                }
            }

        }

        // Any of these four views is null when the layout lacks it, and all are passed on as found
        // together with the item.
        AppUtil.updateRankView(
            holder.getViewOrNull(R.id.backgroundView),
            holder.getViewOrNull(R.id.front_view),
            holder.getViewOrNull(R.id.expressionLayout),
            holder.getViewOrNull(R.id.avatar),
            item)
    }
}

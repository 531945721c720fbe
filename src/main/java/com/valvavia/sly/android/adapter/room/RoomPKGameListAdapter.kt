/*
 * Binds each PKGameBean row of a load-more list. The first red user and the first blue user each
 * fill one side of the row, and an empty side shows a join prompt. The row icon and the two blood
 * bars depend on status and gameStatus, and the bar widths come from getBloodRatio. bindUser fills
 * the avatar and name only from already cached profiles. Taps on either avatar area go, debounced,
 * to the listener stored by setOnDataClickListener.
 */
package com.valvavia.sly.android.adapter.room

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.room.PKGameBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.util.AppUtil

import callback.DataClickListener
import callback.DebouncedClickListener

/**
 * 房间pk列表
 */
class RoomPKGameListAdapter constructor(
    layoutResId: Int,
    data: MutableList<PKGameBean>?
) :
    BaseQuickAdapter<PKGameBean, BaseViewHolder>(
        layoutResId,
        data
    ),
    LoadMoreModule {
    /**
     * Null until setOnDataClickListener is called, so avatar taps before then do nothing.
     */
    private var clickListener: DataClickListener<PKGameBean>? = null


    /**
     * The string from CacheDiskStaticUtils.getString is parsed as the full bar. With "80000", 40000 blood gives 0.5, and
     * 100000 is capped at 1. A non-numeric string throws NumberFormatException.
     */
    fun getBloodRatio(bloodAmount: Int): Float {
        val perBlood: String = CacheDiskStaticUtils.getString(
            "pk_game_total_blood",
            "80000"
        )
        // Division happens in floats, so 30000 over 80000 gives 0.375 rather than truncating to 0.
        // Only the upper bound is clamped.
        return (bloodAmount.toFloat() / perBlood.toFloat()).coerceAtMost(1f)
    }

    override fun convert(holder: BaseViewHolder, item: PKGameBean) {
        val leftAvatar = holder.getViewOrNull<RoundedImageView>(R.id.iv_red_avatar)
        val rightAvatar = holder.getViewOrNull<RoundedImageView>(R.id.iv_blue_avatar)

        // Only the first user of each side is shown. A null or empty list counts as an empty seat.
        val leftUserBean = item.redUsers?.firstOrNull()
        val rightUserBean = item.blueUsers?.firstOrNull()

        // Each view touched in this branch is also set in the else branch, because holders are
        // recycled and would otherwise keep the previous row's state. bindUser sets the name text
        // here, and the else branch sets the prompt.
        if (leftUserBean != null) {
            bindUser(leftAvatar, holder.getViewOrNull<TextView>(R.id.iv_red_name), leftUserBean.userId)
            holder.getViewOrNull<ImageView>(R.id.iv_red_name_tag)?.visibility = View.GONE
            holder.getViewOrNull<LinearLayout>(R.id.iv_red_count_view)?.visibility = View.VISIBLE
            holder.getViewOrNull<TextView>(R.id.iv_red_count)?.text = item.redCunt.toString()
            holder.getViewOrNull<LinearLayout>(R.id.iv_red_level_view)?.visibility = View.VISIBLE
            val iv_red_level = holder.getViewOrNull<ViewGroup>(R.id.iv_red_level)
            iv_red_level?.let {
                val l = it.findViewById<TextView>(R.id.pk_level_text)
                // The badge text and its background are both derived from the same level value
                // through AppUtil.
                l.text = AppUtil.formatLevel(leftUserBean.level)
                l.setBackgroundResource(AppUtil.levelBackground(leftUserBean.level))

            }

        } else {
            leftAvatar?.setImageResource(R.mipmap.pk_list_item_no_user)
            holder.getViewOrNull<TextView>(R.id.iv_red_name)?.text = "点我加入"
            holder.getViewOrNull<ImageView>(R.id.iv_red_name_tag)?.visibility = View.VISIBLE
            holder.getViewOrNull<LinearLayout>(R.id.iv_red_count_view)?.visibility = View.GONE
            holder.getViewOrNull<LinearLayout>(R.id.iv_red_level_view)?.visibility = View.GONE

        }
        // Mirrors the red side for the first blue user, using the blue view ids.
        if (rightUserBean != null) {
            bindUser(rightAvatar, holder.getViewOrNull(R.id.iv_blue_name), rightUserBean.userId)
            holder.getViewOrNull<ImageView>(R.id.iv_blue_name_tag)?.visibility = View.GONE
            holder.getViewOrNull<LinearLayout>(R.id.iv_blue_count_view)?.visibility = View.VISIBLE
            holder.getViewOrNull<TextView>(R.id.iv_blue_count)?.text = item.blueCunt.toString()
            holder.getViewOrNull<LinearLayout>(R.id.iv_blue_level_view)?.visibility = View.VISIBLE
            val iv_blue_level = holder.getViewOrNull<ViewGroup>(R.id.iv_blue_level)
            iv_blue_level?.let {
                val l = it.findViewById<TextView>(R.id.pk_level_text)
                l.text = AppUtil.formatLevel(rightUserBean.level)
                l.setBackgroundResource(AppUtil.levelBackground(rightUserBean.level))
            }
        } else {
            rightAvatar?.setImageResource(R.mipmap.pk_list_item_no_user)
            holder.getViewOrNull<TextView>(R.id.iv_blue_name)?.text = "点我加入"
            holder.getViewOrNull<ImageView>(R.id.iv_blue_name_tag)?.visibility = View.VISIBLE
            holder.getViewOrNull<LinearLayout>(R.id.iv_blue_count_view)?.visibility = View.GONE
            holder.getViewOrNull<LinearLayout>(R.id.iv_blue_level_view)?.visibility = View.GONE
        }
        val bloodProgress = holder.getViewOrNull<LinearLayout>(R.id.pk_room_fight_progress_bg)
        // When status and gameStatus are both 2, the bars and the normal icon are shown. When
        // status is 2 but gameStatus differs, the bars are hidden and the blue icon is used. Any
        // other status hides the bars and uses the gray icon.
        if (item.status == 2) {
            if (item.gameStatus == 2) {
                bloodProgress?.visibility = View.VISIBLE
                holder.getViewOrNull<ImageView>(R.id.iv_pk_image)?.setImageResource(R.mipmap.pk_list_item_icon)
                holder.getViewOrNull<View>(R.id.iv_red_blood)?.apply {
                    val params = layoutParams as? ConstraintLayout.LayoutParams
                    // The ratio becomes the view's share of its constraint width. For example,
                    // redBlood 40000 against the default 80000 fills half the width.
                    params?.matchConstraintPercentWidth =
                        getBloodRatio(item.redBlood)
                    // Assigning the params back makes the view request a new layout, so the
                    // changed percentage takes effect on recycled rows.
                    layoutParams = params
                }

                holder.getViewOrNull<View>(R.id.iv_blue_blood)?.apply {
                    val params = layoutParams as? ConstraintLayout.LayoutParams
                    params?.matchConstraintPercentWidth =
                        getBloodRatio(item.blueBlood)
                    layoutParams = params
                }
            } else {
                bloodProgress?.visibility = View.GONE
                holder.getViewOrNull<ImageView>(R.id.iv_pk_image)?.setImageResource(R.mipmap.pk_list_item_icon_blue)
            }
        } else {
            bloodProgress?.visibility = View.GONE
            holder.getViewOrNull<ImageView>(R.id.iv_pk_image)?.setImageResource(R.mipmap.pk_list_item_icon_gray)
        }
        // Both avatar areas report the same item, and the tapped view tells which side was hit.
        // clickListener is read at tap time, so a listener set after binding still applies.
        holder.getViewOrNull<RelativeLayout>(R.id.iv_red_avatar_view)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (clickListener != null) {
                    clickListener?.onDataClick(view, item)
                }
            }
        })
        holder.getViewOrNull<RelativeLayout>(R.id.iv_blue_avatar_view)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (clickListener != null) {
                    clickListener?.onDataClick(view, item)
                }
            }

        })
    }

    /**
     * Only an already cached profile is used. When none is found, the avatar shows the
     * placeholder and the name is cleared. Any exception is swallowed so that one failed lookup does not
     * break binding the row.
     */
    fun bindUser(avatar: RoundedImageView?, tv: TextView?, userId: Long) {
        try {
            val userProfile = UserInfoLoader.getInstance().getCachedUser(userId, 1)
            userProfile?.let {
                GlideImageLoader.instance.displayPlaceholder(
                    context, it.avatar, avatar,
                    R.drawable.place_holder_avatar
                )

                // The shown name is whatever RemarkDBManager returns for this user id and cached
                // display name. If getInstance yields null, the text is set to null, which a
                // TextView shows as empty.
                val remark = RemarkDBManager.getInstance()?.getDisplayName(
                    it.userid,
                    userProfile.displayName
                )
                tv?.text = remark
            } ?: run {
                // The else branch resets both views so that a recycled row does not keep another
                // user's avatar or name.
                avatar?.setImageResource(R.drawable.place_holder_avatar)
                tv?.text = ""
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Replaces any earlier listener, since only one is held at a time.
     */
    fun setOnDataClickListener(onClickListener: DataClickListener<PKGameBean>) {
        clickListener = onClickListener
    }
}

/*
 * Binds one day of a sign-in reward list. It shows the reward image, a "第N天" title taken from the
 * row position, and a status button whose text, colour and background depend on status. The two
 * rounded backgrounds are built lazily, once per adapter, and are shared by every row. Taps on the
 * status button are routed through the adapter's child-click listener.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.noober.background.drawable.DrawableCreator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameSignBean
import com.valvavia.sly.android.common.AnimatedImageLoader

class GameSignAdapter : BaseQuickAdapter<GameSignBean, BaseViewHolder>(R.layout.item_game_sign, null){

    /**
     * Left-to-right red gradient with 8dp corners, used for the claimable state (status 1).
     */
    val mRewardEnableBg by lazy {
        DrawableCreator.Builder()
            .setCornersRadius(SizeUtils.dp2px(8F).toFloat())
            .setGradientColor(Color.parseColor("#F56565"), Color.parseColor("#EF4D5E"))
            .setGradientAngle(0)
            .build()
    }

    val mRewardUnEnableBg by lazy {
        DrawableCreator.Builder()
            .setCornersRadius(SizeUtils.dp2px(8F).toFloat())
            .setSolidColor(Color.parseColor("#4F5B72"))
            .build()
    }



    override fun convert(holder: BaseViewHolder, item: GameSignBean) {
        AnimatedImageLoader.loadImage(context,item.image,0,0,holder.getView<ImageView>(R.id.iv_reward))
        // The day number comes from the row position, not from the item, so position 0 shows
        // "第1天".
        holder.setText(R.id.tv_title, "第" + (holder.bindingAdapterPosition + 1) + "天")
            .setText(R.id.tv_reward_name, item.title)
        // The lock overlay is hidden on every bind and shown again only for status 0, so a
        // recycled row never keeps a stale lock.
        holder.setGone(R.id.fl_lock, true)
        // Status 0 is locked, 1 is claimable and 2 is claimed; any other value leaves the status
        // text and background as they were last bound.
        when (item.status) {
            0 -> {
                val tvSignStatus = holder.getView<TextView>(R.id.tv_sign_status)
                tvSignStatus.text = "待解锁"
                tvSignStatus.setTextColor(Color.parseColor("#7E89A0"))
                tvSignStatus.background = null
                holder.setVisible(R.id.fl_lock, true)
            }

            1 -> {
                val tvSignStatus = holder.getView<TextView>(R.id.tv_sign_status)
                tvSignStatus.text="领取奖励"
                tvSignStatus.setTextColor(Color.WHITE)
                tvSignStatus.background = mRewardEnableBg
            }

            2 -> {
                val tvSignStatus = holder.getView<TextView>(R.id.tv_sign_status)
                tvSignStatus.text = "已领取"
                tvSignStatus.setTextColor(Color.parseColor("#8997B5"))
                tvSignStatus.background = mRewardUnEnableBg
            }
        }
    }

    /**
     * Registering tv_sign_status makes taps on it reach the child-click listener for every status,
     * not just for claimable rows.
     */
    init {
        addChildClickViewIds(R.id.tv_sign_status)
    }

}

/*
 * Binds a friend card for the home screen. It fills the name, gender icon and avatar from a
 * profile that UserProfileUtil loads by userId, then switches the card between a playing look and
 * an idle look. The playing look needs both ddRid and gamingName to be non-empty; it shows a
 * looping Lottie badge, the game name and a follow action. The idle look hides the badge and
 * offers an invite action instead. convert also stores the gender as the tag of the avatar's
 * animated view, and onViewAttachedToWindow reads it back.
 */
package com.valvavia.splay.android.adapter.home

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.game.PartyFriendListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.DrawableText

/**
 * @Description: 首页 好友
 */
class PartyFriendListAdapter(var horizontal: Boolean = false) :
    BaseQuickAdapter<PartyFriendListBean.PartyFriendListRowBean, BaseViewHolder>(R.layout.item_view_main_party_friend_list) {


    override fun convert(
        holder: BaseViewHolder,
        dataBean: PartyFriendListBean.PartyFriendListRowBean
    ) {
        holder.getViewOrNull<View>(R.id.fl_party_avatar)?.let {
            ViewUtils.setSizeByDoubleRatio(it, 0.2611111f, ViewUtils.minEdge,
                1.4468085f, false)
        }
        // Name, gender and avatar come from the profile passed to this callback for
        // dataBean.userId, not from dataBean itself.
        UserProfileUtil.getInstance().loadProfile(dataBean.userId) { userDBInfo ->
            holder.getViewOrNull<TextView>(R.id.tv_username)?.let {
                // If RemarkDBManager.getInstance returns null, the safe call yields null and the
                // name text is cleared.
                it.text = RemarkDBManager.getInstance()?.getDisplayName(userDBInfo.userid,
                    userDBInfo.displayName)
            }
            holder.getViewOrNull<ImageView>(R.id.iv_gender)?.let {
                // Gender values above zero are used as the image level directly, and zero or
                // negative values fall back to level 1, so gender 0 shows the same icon as gender
                // 1.
                it.setImageLevel(if (userDBInfo.gender > 0) userDBInfo.gender else 1)
            }
            val avatarView = holder.getViewOrNull<Avatar>(R.id.party_chat_avatar)
            // 256: avatar image, 512: animated frame wrapper
            GlideImageLoader.instance.displayPlaceholder(this.context,
                userDBInfo.avatar,
                avatarView?.getChildView(256) as ImageView?,
                R.drawable.place_holder_avatar)
            // The gender stored as the tag here is what onViewAttachedToWindow reads back from the
            // same child.
            val miniWrapper = avatarView?.getChildView(512) as AnimViewWrapper?
            (miniWrapper?.findAnimView(512) as ImageView?)?.tag =  userDBInfo.gender
        }
        // A ddRid with an empty gamingName, or the reverse, falls into the idle branch.
        if (!TextUtils.isEmpty(dataBean.ddRid) && !TextUtils.isEmpty(dataBean.gamingName)) {
            // 游玩中
            holder.getViewOrNull<LottieAnimationView>(R.id.party_room_living)?.let {
                it.visibility = View.VISIBLE
                AppUtil.playLoopAnimation(it)
            }
            holder.getViewOrNull<TextView>(R.id.party_chat_type)?.let {
                it.typeface = Typeface.DEFAULT_BOLD
                it.setTextColor(Color.parseColor("#E285FF"))
                it.text = "${dataBean.gamingName}"
            }
            holder.getViewOrNull<DrawableText>(R.id.tv_action)?.let {
                it.setBackgroundResource(R.drawable.shape_group_chat_join)
                it.setText("跟随")
                val drawableTextBuilder =
                    DrawableText.DrawableTextBuilder(16)
                drawableTextBuilder.setShowDrawable(true)
                drawableTextBuilder.setDrawable(it.resources.getDrawable(R.drawable.ic_party_friend_follow))
                drawableTextBuilder.setDrawableSize(SizeUtils.dp2px(12f), SizeUtils.dp2px(12f))
                it.applyDrawable(drawableTextBuilder)
            }
        } else {
            // Because holders are recycled, the idle branch resets every property the playing
            // branch sets: visibility, animation, typeface, colour, text, background and icon.
            holder.getViewOrNull<LottieAnimationView>(R.id.party_room_living)?.let {
                it.visibility = View.GONE
                it.cancelAnimation()
            }
            holder.getViewOrNull<TextView>(R.id.party_chat_type)?.let {
                it.typeface = Typeface.DEFAULT
                it.setTextColor(it.resources.getColor(R.color.white_50))
                it.text = "闲逛中"
            }
            holder.getViewOrNull<DrawableText>(R.id.tv_action)?.let {
                it.setBackgroundResource(R.drawable.shape_theme_btn_red)
                it.setText("约玩")
                // Both branches build the icon the same way, with the same builder argument and a
                // 12dp by 12dp icon; only the drawable, background and label differ.
                val drawableTextBuilder =
                    DrawableText.DrawableTextBuilder(16)
                drawableTextBuilder.setShowDrawable(true)
                drawableTextBuilder.setDrawable(it.resources.getDrawable(R.drawable.ic_party_friend_invite))
                drawableTextBuilder.setDrawableSize(SizeUtils.dp2px(12f), SizeUtils.dp2px(12f))
                it.applyDrawable(drawableTextBuilder)
            }
        }
        // The label is shown only for a non-empty labelImgUrl and is hidden otherwise, so a
        // recycled holder does not keep an old label.
        if (!TextUtils.isEmpty(dataBean.labelImgUrl)) {
            holder.getViewOrNull<ImageView>(R.id.iv_label)?.visibility =
                View.VISIBLE
            GlideImageLoader.instance.displayPlaceholder(this.context,
                dataBean.labelImgUrl,
                holder.getViewOrNull(R.id.iv_label))
        } else {
            holder.getViewOrNull<ImageView>(R.id.iv_label)?.visibility =
                View.GONE
        }
        // The background uses the same first ratio as fl_party_avatar but a different second
        // ratio: 1.1702127 instead of 1.4468085.
        holder.getViewOrNull<ImageView>(R.id.iv_bg)?.let {
            ViewUtils.setSizeByDoubleRatio(it, 0.2611111f, ViewUtils.minEdge,
                1.1702127f, false)
        }
    }

    /**
     * Each time a card is attached, the gender tag set in convert is read back and matched against
     * 1 and 2; a missing or non-Int tag is skipped by the safe calls and the as? cast.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val partyChatAvatar = holder.getViewOrNull<Avatar>(R.id.party_chat_avatar)
        partyChatAvatar?.let {
            val miniWrapper = it.getChildView(512) as AnimViewWrapper?
            val avatarAnim = miniWrapper?.findAnimView(512) as ImageView?
            avatarAnim?.tag?.let {
                when (it as? Int) {
                    1 -> { // 男
                    }
                    2 -> { // 女
                    }
                    else -> {}
                }
            }
        }
    }
}

/*
 * Binds mic seat entries to rows that show an avatar, a seat label and a selection highlight. Each
 * item's localSelected flag holds the selection: clearSelection resets it, getSelectedUserIds
 * reads it, and convert draws it. For a selected row, convert shows light and circle and starts a
 * looping scale animation, keeping it in item.localAnim so a later bind can stop it. When an item
 * has no avatar, the avatar is loaded later through UserProfileUtil, and a view tag keeps a reused
 * row from showing another item's picture.
 */
package com.valvavia.sly.android.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.UserProfileUtil

import de.hdodenhof.circleimageview.CircleImageView

/**
 * needCircle decides whether selected rows show the light and circle views; mikeStyle picks how
 * seat numbers become labels.
 */
class MikeListAdapter(layoutResId: Int, data: MutableList<MikeListBean.MikeBean>?, val needCircle:Boolean = true, private val mikeStyle:Int? = null): BaseQuickAdapter<MikeListBean.MikeBean, BaseViewHolder>(layoutResId, data) {

    /**
     * A null value hides the seat label, and any other value shows it.
     */
    var textMode:Int? = 1

    /**
     * Each row is redrawn unselected, so convert's else branch also stops each item's running
     * animation.
     */
    fun clearSelection(){
        data.forEach {
            it.localSelected = false
        }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: MikeListBean.MikeBean) {
        val img = holder.getViewOrNull<CircleImageView>(R.id.item_img)
        val tv = holder.getViewOrNull<TextView>(R.id.item_tv)

        val light = holder.getViewOrNull<ImageView>(R.id.item_light)
        val circle = holder.getViewOrNull<ImageView>(R.id.item_circle)

        //占位图
        val placeHolder: Drawable? = ResourcesCompat.getDrawable(context.resources, R.mipmap.place_holder, null)

        // The callback below only draws if this tag is still the same item object, compared by
        // reference. This way a row reused for another item before the profile arrives keeps its
        // own avatar.
        img?.setTag(R.id.item_img, item)
        if (item.avatar.isNullOrEmpty() && item.userId != null){
            UserProfileUtil.getInstance().loadProfile(item.userId!!, callback = {
                if (img?.getTag(R.id.item_img) === item) {
                    GlideImageLoader.instance.displayImage(context, it.avatar, placeHolder, placeHolder, placeHolder, img, otions = Bundle().apply { putBoolean("asDrawable", true) })
                }
            })
        }else{
            GlideImageLoader.instance.displayImage(context, item.avatar, placeHolder, placeHolder, placeHolder, img, otions = Bundle().apply { putBoolean("asDrawable", true) })
        }

        if (textMode == null){
            tv?.visibility = View.GONE
        }else{
            tv?.visibility = View.VISIBLE
            // With mikeStyle 1, position 0 shows "主持" and position 3 shows "3麦". Any other style
            // shifts by one, so position 0 shows "1麦". In both cases a position of 100 or more
            // shows "专属".
            tv?.text = when(mikeStyle){
                1 ->{
                    if (item.position == 0) "主持"
                    else if (item.position < 100) "${item.position}麦"
                    else "专属"
                } else -> {
                    if (item.position < 100) "${item.position + 1}麦" else "专属"
                }
            }
        }




        if(item.localSelected){
            if (needCircle){
                light?.visibility = View.VISIBLE
                circle?.visibility = View.VISIBLE
            }
            tv?.isSelected = true
            // Cancelling first stops repeated binds of the same item from stacking endless
            // animations.
            item.localAnim?.cancel()
            item.localAnim = startScaleAnimation(light, 1000)
        }else{
            light?.visibility = View.GONE
            circle?.visibility = View.GONE
            tv?.isSelected = false

            // Listeners are removed before end(), which jumps the scale to its last keyframe of
            // 1.0, so the view is left at full size.
            item.localAnim?.run {
                this.removeAllListeners()
                this.end()
                this.cancel()
            }
        }
    }


    /**
     * Returns the userIds of selected items in list order, leaving out null ids.
     */
    fun getSelectedUserIds() = data.filter { it.localSelected }.mapNotNull { it.userId }

    /**
     * Pulses scaleX and scaleY through 1.0 → 0.8 → 1.0 on every cycle and repeats forever. The
     * set's duration applies to each child's cycle, so 1000 gives a one-second pulse. The set is
     * already started when returned, and the caller must cancel it.
     */
    fun startScaleAnimation(targetView: View?, duration: Long): AnimatorSet{
        // 创建缩小的动画
        val scaleDownX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, 0.8f, 1.0f).apply {
            this.repeatCount = ObjectAnimator.INFINITE
        }
        val scaleDownY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, 0.8f, 1.0f).apply {
            this.repeatCount = ObjectAnimator.INFINITE
        }
        return AnimatorSet().apply {
            this.duration = duration
            playTogether(scaleDownX, scaleDownY)
            start()
        }


    }
}

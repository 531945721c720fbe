/*
 * Listener for a gift animation. While the animation runs, the gift count view is hidden. When it
 * ends, the count view reappears with a scale animation. If the target view's tag is a
 * SendGiftBean with aniEnable false, a GiftImageView is also built with the activity's giftPopup
 * and applied to the receiver's non-null mike avatars.
 */
package com.valvavia.sly.android.activity.room

import android.view.View
import android.view.animation.Animation
import com.valvavia.sly.android.bean.SendGiftBean
import com.valvavia.sly.android.view.GiftNumView
import gift.GiftImageView

class GiftAnimationListener(
    private val giftNumView: GiftNumView?,
    private val targetView: View?,
    private val activity: BaseRoomActivity
) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation?) {
        giftNumView?.visibility = View.VISIBLE
        giftNumView?.playScaleAnimation()
        targetView?.run {
            val tag = targetView.tag as? SendGiftBean
            // A missing tag, or a tag of another type, skips this branch, so only the count view
            // is restored.
            if (tag != null && !tag.aniEnable) {
                tag.giftImage?.run {
                    GiftImageView(activity, this, giftPopup = activity.giftPopup).apply(
                        activity.getMikeAvatars(
                            listOf(tag.receiverUserId.toLong())
                        ).filterNotNull()
                    )
                }
                return
            }
        }

    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationStart(animation: Animation?) {
        giftNumView?.visibility = View.GONE
    }

}

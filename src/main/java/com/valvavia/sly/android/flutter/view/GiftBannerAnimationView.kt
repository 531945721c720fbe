/*
 * Shows gift banners by plugging a SendGiftBean adapter into the RewardLayout held in the inflated
 * binding. The adapter copies incoming beans and matches them on gift, sender and receiver ids. It
 * fills a banner row with names, images and a count. For a matching bean it adds the new send size
 * to the count stored on the earlier bean. bindItemView seeds that stored count, so it has to run
 * on a bean before updateItemView adds to it. Entrance and exit animations come from AnimUtil, and
 * the count view is hidden during the entrance and pulsed afterwards.
 */
package com.valvavia.sly.android.flutter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SendGiftBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.GiftBannerAnimationViewBinding
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.view.GiftNumView
import com.valvavia.sly.android.view.VbFrameLayout
import com.zhangyf.gift.RewardLayout

/**
 * 礼物横幅动画视图
 */
class GiftBannerAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    VbFrameLayout<GiftBannerAnimationViewBinding>(context, attrs) {
    /**
     * Read through viewBinding on every access, so it is null whenever the binding is null.
     */
    val rewardLayout get() = viewBinding?.animationView
    override fun initView() {
        // The adapter is only installed when the binding exists; with a null binding the layout
        // gets no adapter.
        viewBinding?.run {
            rewardLayout?.setGiftAdapter(object :RewardLayout.GiftAdapter<SendGiftBean>{
                // Returns a clone of the incoming bean rather than the bean itself; a
                // CloneNotSupportedException is printed and yields null.
                override fun wrapBean(itemData: SendGiftBean?): SendGiftBean? {
                    return try {
                        itemData?.clone() as SendGiftBean
                    } catch (e: CloneNotSupportedException) {
                        e.printStackTrace()
                        null
                    }
                }

                // Two beans match only when gift id, sender id and receiver id are all equal;
                // because of the safe calls, two null beans also match.
                override fun checkSame(data1: SendGiftBean?, data2: SendGiftBean?): Boolean {
                    return data1?.theGiftId ==data2?.theGiftId&&
                            data1?.theUserId==data2?.theUserId&&
                            data1?.receiverUserId ==data2?.receiverUserId
                }

                // Every view lookup is nullable, so a null itemView or a missing child just skips
                // that part of the row.
                override fun bindItemView(itemView: View?, itemData: SendGiftBean): View? {
                    val llMain: LinearLayout? = itemView?.findViewById(R.id.gift_ll)
                    val from_name: TextView? = itemView?.findViewById(R.id.send_name_tv)
                    val to_name: TextView? = itemView?.findViewById(R.id.receive_name_tv)
                    val gift_image: ImageView? = itemView?.findViewById(R.id.gift_image_view)
                    val mTextNumView: GiftNumView? = itemView?.findViewById(R.id.gift_num_view)
                    val profileIcon: ImageView? = itemView?.findViewById(R.id.head_img)

                    from_name?.text = itemData.giverDisplayName
                    to_name?.text = itemData.receiverDisplayName
                    GlideImageLoader.instance.displayPlaceholder(context, itemData.giverAvatar, profileIcon)
                    GlideImageLoader.instance.displayPlaceholder(context, itemData.giftImage, gift_image);
                    mTextNumView?.setNumber(itemData.numEft, itemData.theSendGiftSize)
                    // Seeds the running total with this send's size so updateItemView starts from
                    // it; for example a first send of 5 stores 5, and a later matching send of 3
                    // then shows 8.
                    itemData.theGiftCount=itemData.theSendGiftSize

                    return itemView
                }

                // Both end callbacks are empty, so nothing happens here when a kick or combo ends.
                override fun onKickEnd(itemData: SendGiftBean?) {
                }
                override fun onComboEnd(itemData: SendGiftBean?) {
                }

                override fun updateItemView(
                    oldView: View?,
                    oldInfo: SendGiftBean,
                    newInfo: SendGiftBean
                ): View? {
                    val llMain: LinearLayout? = oldView?.findViewById(R.id.gift_ll)
                    val profileIcon: ImageView? = oldView?.findViewById(R.id.head_img)
                    val gift_image: ImageView? = oldView?.findViewById(R.id.gift_image_view)
                    val mTextNumView: GiftNumView? = oldView?.findViewById(R.id.gift_num_view)

                    // Adds this send's size to the running total stored on oldInfo. For example, a
                    // count of 10 with a send size of 10 shows 20, and 20 is stored for the next
                    // increment. The send size is read from newInfo.
                    val finalCount = oldInfo.theGiftCount + newInfo.theSendGiftSize

                    if (mTextNumView != null) {
                        mTextNumView.setNumber(oldInfo.numEft,finalCount)
                    }
                    // The gift image and numEft come from oldInfo, so the row keeps the first
                    // bean's image and number style while only the count advances; the pulse plays
                    // after the new number is set.
                    GlideImageLoader.instance.displayPlaceholder(context, oldInfo.giftImage, gift_image);
                    if (mTextNumView != null) {
                        mTextNumView.playScaleAnimation();
                    }

                    oldInfo.theGiftCount = finalCount
                    return oldView
                }
                // Builds a fresh exit animation set from AnimUtil with this view's context.
                override fun outAnim(): AnimationSet {
                    return AnimUtil.loadGiftOutAnim(context)
                }
                // Hides the count while the entrance animation runs, then shows it and plays its
                // scale pulse when the animation ends, so the number appears only once the
                // entrance finishes.
                override fun enterAnim(animationView: View?) {
                    val mTextNumView: GiftNumView? = animationView?.findViewById(R.id.gift_num_view)
                    val animation: Animation = AnimUtil.loadGiftInAnim(context)
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            if (mTextNumView != null) {
                                mTextNumView.setVisibility(View.GONE)
                            }
                        }
                        override fun onAnimationRepeat(animation: Animation?) {
                        }
                        override fun onAnimationEnd(animation: Animation?) {
                            if (mTextNumView != null) {
                                mTextNumView.setVisibility(View.VISIBLE)
                            }
                            if (mTextNumView != null) {
                                mTextNumView.playScaleAnimation()
                            }
                        }
                    })
                    animationView!!.startAnimation(animation)
                }


            })

        }
    }

    /**
     * Inflates the banner layout for VbFrameLayout, passing the container and attach flag straight
     * through.
     */
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): GiftBannerAnimationViewBinding {
        return GiftBannerAnimationViewBinding.inflate(inflater, container, attachToParent)
    }


}

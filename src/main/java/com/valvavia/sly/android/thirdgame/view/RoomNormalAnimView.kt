/*
 * Shows two kinds of room overlay: a gift combo banner run by the reward layout through the
 * adapter set up in initViews, and an entry banner that slides across the screen when a user
 * joins. showEnterAnimation chooses a style from the CustomData's entry animation code, reading
 * dress info cached in SlyActivity.entryAnimMap. On a cache miss it requests the dress list with
 * this view as callback, and onDressLoaded fills the map and replays the stored customData.
 * animatorSet holds the running slide. Each new entry cancels it, SlideAnimListener clears it when
 * the slide ends or is cancelled, and detaching from the window cancels it after its listeners are
 * removed.
 */
package com.valvavia.sly.android.thirdgame.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.appcompat.widget.LinearLayoutCompat

import com.angcyo.behavior.setHeight
import com.angcyo.behavior.setWidth
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Priority
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.SendGiftBean
import com.valvavia.sly.android.bean.outfit.Dress
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.StEnterRoomAnimBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.nim.bean.CustomData
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.GiftNumView
import com.valvavia.splay.android.view.UserGrowthLevel
import com.zhangyf.gift.RewardLayout

import kotlin.ranges.coerceAtMost
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * 进入和礼物回报View
 */
class RoomNormalAnimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RequestLoadingCallback {

    /**
     * Inflated with this view as parent and attached, so the layout's views become children of
     * this FrameLayout.
     */
    private val binding: StEnterRoomAnimBinding
    /**
     * Asked in showEnterAnimation whether a user gets the special tag; while it is null, no user
     * counts as special.
     */
    var roomNormalAnimCallback: RoomNormalAnimCallback? = null

    /**
     * Last payload given to showEnterAnimation. It is stored before any early return, so
     * onDressLoaded can replay it once the dress request finishes.
     */
    private var customData: CustomData? = null
    /**
     * Slide currently playing, or null when none is running; SlideAnimListener sets it back to
     * null on end or cancel.
     */
    private var animatorSet: AnimatorSet? = null

    init {
        binding = StEnterRoomAnimBinding.inflate(LayoutInflater.from(context), this, true)
        // Must run after binding is assigned, because initViews reads binding.
        initViews()
    }

    private fun initViews() {
        // Each hook below builds or changes a gift item view for RewardLayout; tier styling is
        // keyed on bannerEft and the number display on numEft.
        binding.rewardLayout.setGiftAdapter(object : RewardLayout.GiftAdapter<SendGiftBean> {
            override fun enterAnim(view: View?) {
                val giftNumView = view?.findViewById<GiftNumView>(R.id.gift_num_view)
                // The listener hides the count view while the item's enter animation plays, then
                // shows it and scales it when the animation ends.
                val animation = AnimUtil.loadGiftInAnim(context)
                animation.setAnimationListener(GiftAnimationListener(giftNumView))
                view!!.startAnimation(animation)
            }

            // Returns the bean's own clone() result, or null when clone throws
            // CloneNotSupportedException.
            override fun wrapBean(sizeBean: SendGiftBean?): SendGiftBean? {
                return try {
                    sizeBean?.clone() as SendGiftBean
                } catch (e: CloneNotSupportedException) {
                    e.printStackTrace()
                    return null
                }
            }

            // Two sends match only when gift id, sender id and receiver id are all equal. For
            // example, the same gift from the same sender to a different receiver does not match.
            // Two null beans compare as matching because every null == null check is true.
            override fun checkSame(bean: SendGiftBean?, sizeBean: SendGiftBean?): Boolean {
                return bean?.theGiftId == sizeBean?.theGiftId
                        && bean?.theUserId == sizeBean?.theUserId
                        && bean?.receiverUserId == sizeBean?.receiverUserId
            }

            override fun bindItemView(view: View?, bean: SendGiftBean): View? {
                val giftLl = view?.findViewById<LinearLayout>(R.id.gift_ll)
                val sendNameTv = view?.findViewById<TextView>(R.id.send_name_tv)
                val receiveNameTv = view?.findViewById<TextView>(R.id.receive_name_tv)
                val giftImg = view?.findViewById<ImageView>(R.id.gift_img)
                val giftNumView = view?.findViewById<GiftNumView>(R.id.gift_num_view)
                val headImg = view?.findViewById<ImageView>(R.id.head_img)

                val layoutParams = giftImg?.layoutParams
                // bannerEft 1, 2 and 3 pick the low, middle and high background, avatar visibility
                // and image size. Any other value leaves the view's existing background, avatar
                // visibility and image size unchanged.
                when (bean.bannerEft) {
                    1 -> {
                        //显示低档
                        giftLl?.setBackgroundResource(R.drawable.room_gift_normal_low)
                        //头像需要隐藏
                        headImg?.setVisibility(View.GONE)
                        layoutParams?.width =
                            resources.getDimensionPixelOffset(R.dimen.low_gift_img_size)
                        layoutParams?.height = resources.getDimensionPixelOffset(R.dimen.low_gift_img_size)
                    }
                    2 -> {
                        //显示中阶
                        giftLl?.setBackgroundResource(R.drawable.room_gift_normal_middle)
                        //头像需要隐藏
                        headImg?.setVisibility(View.GONE)
                        layoutParams?.width =
                            resources.getDimensionPixelOffset(R.dimen.middle_gift_img_size)
                        layoutParams?.height = resources.getDimensionPixelOffset(R.dimen.middle_gift_img_size)
                    }
                    3 -> {
                        //显示高档
                        giftLl?.setBackgroundResource(R.drawable.room_gift_normal_high)
                        //头像需要显示
                        headImg?.setVisibility(View.VISIBLE)
                        layoutParams?.width =
                            resources.getDimensionPixelOffset(R.dimen.high_gift_img_size)
                        layoutParams?.height = resources.getDimensionPixelOffset(R.dimen.high_gift_img_size)
                    }
                }
                // Setting the params back makes the changed width and height take effect through a
                // new layout pass.
                giftImg?.setLayoutParams(layoutParams)
                sendNameTv?.setText(bean.giverDisplayName)
                receiveNameTv?.setText(bean.receiverDisplayName)
                GlideImageLoader.instance
                    .displayPlaceholder(context, bean.giverAvatar, headImg)
                GlideImageLoader.instance.displayPlaceholder(context, bean.giftImage, giftImg)
                // The first display shows only this send's size, and theGiftCount starts the
                // running total that updateItemView adds to.
                giftNumView?.setNumber(bean.numEft, bean.theSendGiftSize)
                bean.theGiftCount = bean.theSendGiftSize
                return view
            }

            override fun updateItemView(
                view: View?,
                cache: SendGiftBean,
                sizeBean: SendGiftBean
            ): View? {
                val giftLl = view?.findViewById<LinearLayout>(R.id.gift_ll)
                val headImg = view?.findViewById<ImageView>(R.id.head_img)
                val giftImg = view?.findViewById<ImageView>(R.id.gift_img)
                val giftNumView = view?.findViewById<GiftNumView>(R.id.gift_num_view)
                // The tier styling is redone only when bannerEft or numEft differs between the
                // cached and the new bean; the branch itself chooses by the new bean's bannerEft.
                if (cache.bannerEft != sizeBean.bannerEft
                    || cache.numEft != sizeBean.numEft
                ) {
                    val giftImgLayoutParams = giftImg?.layoutParams
                    when (sizeBean.bannerEft) {
                        1 -> {
                            //显示低档
                            giftLl?.setBackgroundResource(R.drawable.room_gift_normal_low)
                            //头像需要隐藏
                            headImg?.setVisibility(View.GONE)
                            giftImgLayoutParams?.width =
                                resources.getDimensionPixelOffset(R.dimen.low_gift_img_size)
                            giftImgLayoutParams?.height =
                                resources.getDimensionPixelOffset(R.dimen.low_gift_img_size)
                        }
                        2 -> {
                            //显示中阶
                            giftLl?.setBackgroundResource(R.drawable.room_gift_normal_middle)
                            //头像需要隐藏
                            headImg?.setVisibility(View.GONE)
                            giftImgLayoutParams?.width =
                                resources.getDimensionPixelOffset(R.dimen.middle_gift_img_size)
                            giftImgLayoutParams?.height =
                                resources.getDimensionPixelOffset(R.dimen.middle_gift_img_size)
                        }
                        3 -> {
                            //显示高档
                            giftLl?.setBackgroundResource(R.drawable.room_gift_normal_high)
                            //头像需要显示
                            headImg?.setVisibility(View.VISIBLE)
                            giftImgLayoutParams?.width =
                                resources.getDimensionPixelOffset(R.dimen.high_gift_img_size)
                            giftImgLayoutParams?.height =
                                resources.getDimensionPixelOffset(R.dimen.high_gift_img_size)
                        }
                    }
                    giftImg?.setLayoutParams(giftImgLayoutParams)
                }
                // Running combo total. For example, a cached total of 5 plus a new send of 3 shows
                // 8, and 8 is written back to cache so the next send adds to 8. The digit style
                // comes from the cached bean's numEft, not the new one's.
                val lastGiftCount: Int = cache.theGiftCount + sizeBean.theSendGiftSize
                giftNumView?.setNumber(cache.numEft, lastGiftCount)
                GlideImageLoader.instance.displayPlaceholder(context, cache.giftImage, giftImg)
                // Plays the scale on every combo update, so each added send gives visible
                // feedback.
                giftNumView?.playScaleAnimation()
                cache.theGiftCount = lastGiftCount
                return view
            }

            override fun outAnim(): AnimationSet {
                // A fresh exit animation set is loaded on each call.
                return AnimUtil.loadGiftOutAnim(context)
            }

            override fun onComboEnd(sizeBean: SendGiftBean?) {

            }

            override fun onKickEnd(sizeBean: SendGiftBean?) {
            }
        })
        // Both top margins are forced to 0 in code, whatever the layout XML sets.
        val layoutParams: ViewGroup.MarginLayoutParams = binding.animLl.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = 0
        binding.animLl.layoutParams = layoutParams

        val layoutParams2: ViewGroup.MarginLayoutParams = binding.stEnterRoomAnim.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams2.topMargin = 0
        binding.stEnterRoomAnim.layoutParams = layoutParams2
    }

    interface RoomNormalAnimCallback {
        /**
         * Returns true for users who get the special tag label; receives null when the user
         * profile is missing.
         */
        fun isSpecialUser(userId: Long?): Boolean
    }

    fun showEnterAnimation(customData: CustomData) {
        this.customData = customData
        val currentAnimator: AnimatorSet? = animatorSet
        // Cancelling fires SlideAnimListener.onAnimationCancel on the old set, which hides the
        // banner and clears animatorSet before the new slide is built.
        currentAnimator?.cancel()

        val animView: LinearLayoutCompat = binding.stEnterRoomAnim
        // Default description, used unless dress info supplies a message.
        var message = "来了"
        var enterImgType: Int
        // With no entry animation code, the plain style is used: wrap width, 24dp height, normal
        // background, type 1.
        if (customData.entryAnimation == null) {

            animView.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT)
            animView.setHeight(SizeUtils.dp2px(24F))

            animView.run {
                setBackgroundResource(R.drawable.st_shape_anim_normal_bg)
            }

            enterImgType = 1
        } else {
            val enterRoomCode = customData.entryAnimation
            if (enterRoomCode != null) {
                val dressInfo = SlyActivity.entryAnimMap[enterRoomCode]
                // On a cache miss, the method requests the dress list and returns without
                // animating. The old slide has already been cancelled, and onDressLoaded replays
                // the stored customData.
                if (dressInfo.isBlankOrNull()) {
                    // 装扮信息未缓存，先请求，加载完成后再重新播放
                    HttpUtil.loadDressInfoList(
                        this,
                        enterRoomCode.toString(),
                        0L,
                        enterRoomCode
                    )
                    return
                }
                val img = JsonUtils.getString(dressInfo, "img")
                message = JsonUtils.getString(dressInfo, "message")
                // The type is read only when the raw JSON text contains "type" anywhere; otherwise
                // it starts as -1.
                enterImgType = if (dressInfo?.contains("type") == true) {
                    JsonUtils.getInt(dressInfo, "type")
                } else {
                    -1
                }
                // Image present with no type means image style (0).
                if (isNonEmpty(img) && enterImgType == -1) {
                    enterImgType = 0
                }
                // Only type 0 with a non-empty img gets the 284x80dp nine-patch banner. Every
                // other case, such as type 2 or type 0 with an empty img, falls back to the 24dp
                // pill and is forced to type 1, so from here on enterImgType is always 0 or 1.
                if (enterImgType == 0 && isNonEmpty(img)) {
                    animView.setWidth(SizeUtils.dp2px(284F))
                    animView.setHeight(SizeUtils.dp2px(80F))
                    GlideImageLoader.instance
                        .displayNinePatch(context, img, animView, Priority.HIGH, true)
                } else {
                    animView.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT)
                    animView.setHeight(SizeUtils.dp2px(24F))
                    animView.setBackgroundResource(R.drawable.st_shape_anim_bg)
                    enterImgType = 1
                }
            } else {
                enterImgType = 1
            }
        }
        val growthLevelView = animView.findViewById<UserGrowthLevel>(R.id.growth_level)
        val tvWelcomeMessage = animView.findViewById<TextView>(R.id.tv_welcome_message)
        val tvOfficialTag = animView.findViewById<TextView>(R.id.tv_official_tag)

        val shipName = customData.shipName
        // The ship name is used only with the image style (type 0), for the welcome text and the
        // narrower nickname.
        val isValidShipName = isNonEmpty(shipName)

        // The plain style hides level and welcome text, so the only extra is the tag. The special
        // label takes precedence over the official one when both apply.
        if (customData.entryAnimation == null) {
            growthLevelView?.visibility = View.GONE
            tvOfficialTag?.visibility = View.GONE
            tvWelcomeMessage.visibility = View.GONE

            val isSpecial: Boolean = roomNormalAnimCallback?.isSpecialUser(
                customData.userProfile?.id
            ) ?: false
            //是否显示官方标识
            val isOfficial = customData.userProfile?.status == 1
            if (isOfficial || isSpecial) {
                tvOfficialTag?.visibility = View.VISIBLE
                tvOfficialTag.text = if (isSpecial) "超管" else "官方"
            }
        } else {
            // Image style with a ship name shows only the formatted welcome line; the tag and
            // level stay hidden.
            if (isValidShipName && enterImgType == 0) {
                growthLevelView?.visibility = View.GONE
                tvOfficialTag?.visibility = View.GONE
                tvWelcomeMessage.visibility = View.VISIBLE
                val formatMessage = String.format("欢迎 %s", customData.shipName)
                tvWelcomeMessage.text = formatMessage
            } else {
                tvWelcomeMessage.text = ""
                // Otherwise the welcome text is emptied. It stays visible for the image style and
                // is gone for the plain pill.
                tvWelcomeMessage.visibility = if (enterImgType == 0)View.VISIBLE else View.GONE

                //是否显示官方标识
                val isSpecial: Boolean = roomNormalAnimCallback?.isSpecialUser(
                    customData.userProfile?.id
                ) ?: false
                val isOfficial = customData.userProfile?.status == 1
                // The tag and the growth level are exclusive: a tagged user never shows a level.
                if (isOfficial || isSpecial) {
                    growthLevelView?.visibility = View.GONE
                    tvOfficialTag?.visibility = View.VISIBLE
                    tvOfficialTag.text = if (isSpecial) "超管" else "官方"
                } else {
                    tvOfficialTag?.visibility = View.GONE
                    // Missing profile or level becomes -1, so only levels of 0 and above are
                    // drawn; for example, level 0 shows, and null hides the view.
                    val growthLevel = customData.userProfile?.simpleGrowthLevel ?: -1
                    if (growthLevel >= 0) {
                        //显示等级
                        growthLevelView?.visibility = View.VISIBLE
                        growthLevelView?.setImageLevel(growthLevel)
                    } else {
                        //  不显示等级
                        growthLevelView?.visibility = View.GONE
                    }
                }
            }
        }

        val tvNickname = animView.findViewById<TextView>(R.id.tv_nickname)
        // The nickname is capped at 6 ems when the welcome line shares the banner and at 12 ems
        // otherwise.
        tvNickname.maxEms = if (isValidShipName && enterImgType == 0) 6 else 12
        tvNickname.text = customData.nickname
        // FROM_HTML_MODE_COMPACT exists from API 24; older versions use the single-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            animView.findViewById<TextView>(R.id.tv_user_enter_room_des).text =
                Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT)
        } else {
            animView.findViewById<TextView>(R.id.tv_user_enter_room_des).text =
                Html.fromHtml(message)
        }

        // The start offset is the smaller screen side. For example, 1080x2340 pixels gives 1080,
        // so the banner starts 1080px to the right.
        val windowSize = resources.displayMetrics.run {
            widthPixels.coerceAtMost(heightPixels)
        }
        val alphaAnim = AnimatorSet()
        if (enterImgType == 0) {
            // Image style timing: 320ms in, a 1200ms hold as start delay, 440ms out, about 1960ms
            // in total. The in curve matches the CSS "ease" curve and the out curve matches
            // "ease-in".
            val slideInAnim = ValueAnimator.ofFloat(
                windowSize.toFloat(), 0F
            )
            slideInAnim.duration = 320L
            slideInAnim.interpolator = PathInterpolator(0.25F, 0.1F, 0.25F, 1F)
            slideInAnim.addUpdateListener {
                val value = it.animatedValue as Float
                animView.translationX = value
            }

            // The exit target also subtracts the banner's current width. For example, a window of
            // 1080 and a width of 600 slide it to -1680.
            val slideOutAnim = ValueAnimator.ofFloat(
                0F, -windowSize.toFloat() - animView.width.toFloat()
            )
            slideOutAnim.duration = 440L
            slideOutAnim.interpolator = PathInterpolator(0.42F, 0.0F, 1F, 1F)
            slideOutAnim.addUpdateListener {
                val value = it.animatedValue as Float
                animView.translationX = value
            }
            slideOutAnim.startDelay = 1200L
            alphaAnim.playSequentially(slideInAnim, slideOutAnim)
        } else {
            // Plain style timing: 200ms in, a 1200ms hold, 320ms out, about 1720ms in total, with
            // the same curves as the image style.
            val slideInAnim = ValueAnimator.ofFloat(
                windowSize.toFloat(), 0F
            )
            slideInAnim.duration = 200L
            slideInAnim.interpolator = PathInterpolator(0.25F, 0.1F, 0.25F, 1F)
            slideInAnim.addUpdateListener {
                val value = it.animatedValue as Float
                animView.translationX = value
            }

            val slideOutAnim = ValueAnimator.ofFloat(
                0F, -windowSize.toFloat() - animView.width.toFloat()
            )

            slideOutAnim.duration = 320L
            slideOutAnim.interpolator = PathInterpolator(0.42F, 0.0F, 1F, 1F)
            slideOutAnim.addUpdateListener {
                val value = it.animatedValue as Float
                animView.translationX = value
            }

            slideOutAnim.startDelay = 1200L
            alphaAnim.playSequentially(slideInAnim, slideOutAnim)
        }
        // The listener shows the banner at start and hides it, clearing animatorSet, on end or
        // cancel.
        alphaAnim.addListener(SlideAnimListener(animView, this))
        alphaAnim.start()
        // Stored so the next entry or a detach can cancel this slide.
        animatorSet = alphaAnim
    }

    /**
     * Holds both the banner and the owning view so it can clear the owner's animatorSet reference
     * when the slide stops.
     */
    class SlideAnimListener(
        private val animView: LinearLayoutCompat,
        private val view: RoomNormalAnimView
    ) : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            // Resets any offset left by an earlier slide before showing the banner; the first
            // update then moves it to its start offset.
            animView.translationX = 0F
            animView.visibility = View.VISIBLE
        }

        override fun onAnimationCancel(animation: Animator) {
            animView.visibility = View.GONE
            view.animatorSet = null
        }

        override fun onAnimationEnd(animation: Animator) {
            animView.visibility = View.GONE
            view.animatorSet = null
        }
    }

    /**
     * Every returned dress is written into the shared map as id to url, overwriting older entries.
     * That url text is what showEnterAnimation reads with the img, message and type keys.
     */
    fun onDressLoaded(item: ResponseItem<List<Dress>>?, id: Int) {
        item?.data?.forEach {
            SlyActivity.entryAnimMap[it.id] = it.url
        }
        // Replays only if the requested id now has a non-empty entry, so a failed or empty
        // response does not retry and cannot loop back into another request.
        if (!SlyActivity.entryAnimMap[id].isNullOrEmpty()) {
            customData?.run {
                showEnterAnimation(this)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorSet?.apply {
            // Listeners are removed first, so the cancel below does not run SlideAnimListener;
            // animatorSet keeps its reference and the banner keeps its current visibility.
            removeAllListeners()
        }
        animatorSet?.cancel()
    }


    /**
     * Memoised findViewById results keyed by view id; entries stay until clearViewCache is called.
     */
    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(@IdRes id: Int): View? {
        // A lookup that finds nothing is not cached, so it is searched again on the next call.
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    /**
     * Keeps the count hidden while an item's enter animation runs, then reveals it and plays its
     * scale animation when the animation ends.
     */
    private class GiftAnimationListener(val view: GiftNumView?): Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            view?.visibility = View.VISIBLE
            view?.playScaleAnimation()
        }

        override fun onAnimationStart(animation: Animation?) {
            view?.visibility = View.GONE
        }

    }

    fun getRewardLayout(): RewardLayout {
        // Exposes the gift layout so callers can feed it sends.
        return binding.rewardLayout
    }

    fun isNonEmpty(enterRoomCode: String?): Boolean {
        // True for any string with at least one character, including whitespace; false for null or
        // "".
        return !TextUtils.isEmpty(enterRoomCode)
    }
}

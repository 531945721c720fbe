/*
 * Shows a full-screen popup for one medal: a large logo, its name and condition, the date it was
 * earned or its progress, and an action button. For most types it also shows a horizontal strip of
 * medals. onCreate sets what is visible from type and fills the detail area for currentMedal
 * through updateMedalInfo. Tapping a strip item enlarges that icon, refreshes the details, then
 * runs updateCarousel to slide the logos. Each logo's running AnimatorSet is kept in its plain
 * tag, so resetAnimation can cancel it before a new one starts. The RequestLoadingCallback
 * overrides pass through to the interface defaults, and updateData adds society navigation for
 * page 1.
 */
package com.valvavia.sly.android.dialog.person

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.airbnb.lottie.LottieAnimationView
import com.angcyo.behavior.setHeight
import com.angcyo.behavior.setWidth
import com.valvavia.sly.android.R
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.activity.society.SocietySquareActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.person.MedalBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.BaseFullScreenPopupView
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.ViewUtils

/**
 * 功能：展示[type]弹窗
 */
class PersonMedalShowPopup(
    val hostActivity: SlyActivity,
    val type: Int,
    val targetUserId: Long?,
    val currentMedal: MedalBean?,
    var medals: List<MedalBean>?
) : BaseFullScreenPopupView(hostActivity), RequestLoadingCallback {

    /**
     * Log tag used by onCreate and updateMedalInfo.
     */
    private val logTag = "PersonMedalShow"

    override fun getImplLayoutId(): Int {
        return R.layout.popup_person_medal_show
    }

    /**
     * super.onClick runs first, then the clicked view's id is matched; the medal wall button
     * passes -1 to jumpTo(4) when targetUserId is null.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.action_medal_wall -> {
                val args = Bundle()
                args.putLong("targetUserId", targetUserId ?: -1L)
                hostActivity.jumpTo(4, args)
            }
            R.id.action_container -> {
                // The tag and activated state are written by updateMedalInfo, so this branch acts
                // on whichever medal was shown last.
                val medalBean = v?.tag as? MedalBean
                val activated = v?.isActivated ?: false
                // Activated means the shown medal has a non-empty done_at, so it is shared as a
                // one-item list instead of being unlocked.
                if (activated) {//分享
                    medalBean?.also {
                        PersonMedalSharePopup(hostActivity, targetUserId, arrayListOf(it), 1).showPopup()
                    }
                } else {
                    // For an unearned medal, kind picks where to send the user; a null medal or a
                    // kind not listed here does nothing.
                    when (medalBean?.kind) {
                        1, 10 -> {
                            val args = Bundle()
                            args.putString("title", "全部游戏")
                            hostActivity.jumpTo(5, args)
                        }
                        2, 11 -> {
                            (activity as BaseActivity).showWebViewPopup("/fastPay?key=shop_card_yoodo")
                        }
                        3 -> {
                            val bundle = Bundle()
                            bundle.putString("bundle_tab_name", "接力")
                            MainActivity.start(
                                hostActivity, false, false, true, false,
                                false, false, false, false, false, false,
                                bundle
                            )
                        }
                        4, 5 -> {
                            hostActivity.jumpTo(10002)
                        }
                        6 -> {
                            WebViewActivity.start(activity, HttpUtil.buildCommonH5Url("/everyTask"))
                        }
                        7 -> {
                            WebViewActivity.start(activity as BaseActivity, HttpUtil.buildCommonH5Url("/point/task"))
                        }
                        8 -> {
                            WebViewActivity.start(hostActivity, HttpUtil.buildCommonH5Url("/vipCenter"))
                        }
                        9 -> {//亲密好友
                            val args = Bundle()
                            val selfUser = AppUtil.getCurrentUser()
                            // userSelf is also true when targetUserId is null and there is no
                            // current user, since null equals null.
                            val userSelf = targetUserId == selfUser?.uid
                            args.putString(
                                "title",
                                "${(if (userSelf) "我" else "Ta")}的亲密好友"
                            )
                            args.putString("userId", "$targetUserId")
                            args.putBoolean("userSelf", userSelf)
                            hostActivity.jumpTo(6, args)
                        }
                    }
                }
            }
        }
    }

    /**
     * The title shows for any nonzero type, while the medal_got image and the medal wall button
     * show only for type 0. The strip is hidden for types 3 and 4, and the last step fills the
     * details for currentMedal.
     */
    override fun onCreate() {
        super.onCreate()
        Log.i(logTag, "type=${type}, targetUserId=$targetUserId, currentMedal=${currentMedal?.id}, medals=${medals?.size}")
        findViewById<TextView>(R.id.medal_title)?.also {
            it.visibility = if (type != 0) View.VISIBLE else View.GONE
            it.text = currentMedal?.name
        }
        findViewById<ImageView>(R.id.medal_got)?.also { medalGot ->
            medalGot.visibility = if (type == 0) View.VISIBLE else View.GONE
        }
        findViewById<ImageView>(R.id.ic_close)?.setOnClickListener(this)

        findViewById<RecyclerView>(R.id.medal_list)?.also { medalList ->
            medalList.visibility = if (type==3 || type==4) View.GONE else View.VISIBLE
            medalList.setHasFixedSize(true)
            medalList.layoutManager = LinearLayoutManager(
                hostActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // The adapter receives a mutable copy of medals, so the caller's list is not modified
            // through it.
            val medalListAdapter = object : StBaseAdapter<MedalBean, BaseViewHolder>(
                R.layout.item_view_society_medal_share,
                medals?.toMutableList()
            ) {
                // icon is the ImageView currently enlarged to 84dp; selectedId is the id of the
                // selected medal and starts as currentMedal's id.
                var icon: ImageView? = null
                var selectedId = currentMedal?.id
                override fun convert(helper: BaseViewHolder, item: MedalBean) {
                    val medalIcon = helper.getViewOrNull<ImageFilterView>(R.id.medal_icon)
                    // Saturation 0 draws the icon in greyscale for a medal with no done_at; 1
                    // draws it in full colour.
                    medalIcon?.saturation = if (TextUtils.isEmpty(item.done_at)) 0f else 1f
                    medalIcon?.also {
                        // Loading and sizing wait for the view's next pre-draw, and the listener
                        // removes itself after one run.
                        OneShotPreDrawListener.add(it) {
                            GlideImageLoader.instance.displayPlaceholder(hostActivity, item.image, it, 0)
                            // The icon of the selected medal is remembered so that a later
                            // click can shrink it back to 60.
                            if (selectedId == item.id) {
                                icon = it
                                SizeUtils.dp2px(84f).also { size ->
                                    it.setWidth(size)
                                    it.setHeight(size)
                                }
                            } else {
                                // A recycled view may still be held as icon while it binds another
                                // medal; clearing it keeps a later click from shrinking the wrong
                                // item.
                                if (icon === it) icon = null
                                SizeUtils.dp2px(60f).also { size ->
                                    it.setWidth(size)
                                    it.setHeight(size)
                                }
                            }
                        }
                    }
                }
            }.apply {
                // Clicking position 3 shrinks the old icon, enlarges item 3 and sends items 2, 3
                // and 4 to updateCarousel; at position 0 getOrNull(-1) passes a null left
                // neighbour.
                setOnItemClickListener { adapter, view, position ->
                    val medal = data.getOrNull(position)
                    selectedId = medal?.id
                    icon?.also {
                        SizeUtils.dp2px(60f).also { size ->
                            it.setWidth(size)
                            it.setHeight(size)
                        }
                    }
                    // If the clicked item has no laid-out holder, nothing is enlarged, and icon
                    // still points at the old view that was just shrunk.
                    medalList.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<ImageView>(R.id.medal_icon)
                        ?.also {
                            SizeUtils.dp2px(84f).also { size ->
                                it.setWidth(size)
                                it.setHeight(size)
                            }
                            icon = it
                        }
                    // updateMedalInfo loads the new medal into medal_logo first; for a nonzero
                    // direction, updateCarousel then replaces that image with a neighbour's.
                    updateMedalInfo(medal, !TextUtils.isEmpty(medal?.done_at))
                    updateCarousel(data.getOrNull(position - 1), medal, data.getOrNull(position + 1))
                }
            }
            medalList.adapter = medalListAdapter
        }
        // The medal wall button shows only for type 0, but it gets the click listener for every
        // type.
        findViewById<Button>(R.id.action_medal_wall)?.also {
            it.visibility = if (type==0) View.VISIBLE else View.GONE
            it.setOnClickListener(this)
        }
        updateMedalInfo(currentMedal, !TextUtils.isEmpty(currentMedal?.done_at))
    }

    /**
     * Only a colour logo (saturation above 0, set by updateMedalInfo in onCreate) gets the opening
     * bounce; tX 0 means it scales but does not move.
     */
    override fun onShow() {
        super.onShow()
        findViewById<ImageFilterView>(R.id.medal_logo)?.also { medalLogo ->
            if (medalLogo.saturation > 0) {//彩色时
                resetAnimation(medalLogo)
                val animatorSet = createMedalAnimator(medalLogo, 0f)
                animatorSet.start()
                // The set is stored in the plain tag so the next resetAnimation can cancel it.
                medalLogo.tag = animatorSet
            }
        }
    }

    /**
     * All three run together: scale 1.1 to 0.9 and translation 0 to tX over 200ms, then scale 0.9
     * to 1 over 80ms after a 200ms delay, about 280ms in all. The view stays at tX when the set
     * ends.
     */
    private fun createMedalAnimator(view: View, tX: Float): AnimatorSet {
        return AnimatorSet().apply {
            val animator1 = ValueAnimator.ofFloat(1.1f, 0.9f).apply {
                duration = 200
                addUpdateListener { animation ->
                    view.scaleX = animation.animatedValue as Float
                    view.scaleY = animation.animatedValue as Float
                }
            }
            val animator2 = ValueAnimator.ofFloat(0f, tX).apply {
                duration = 200
                addUpdateListener { animation ->
                    view.translationX = animation.animatedValue as Float
                }
            }
            val animator3 = ValueAnimator.ofFloat(0.9f, 1f).apply {
                startDelay = 200
                duration = 80
                addUpdateListener { animation ->
                    view.scaleX = animation.animatedValue as Float
                    view.scaleY = animation.animatedValue as Float
                }
            }
            playTogether(animator1, animator2, animator3)
        }
    }

    /**勋章轮播*/
    fun updateCarousel(left: MedalBean?, center: MedalBean?, right: MedalBean?) {
        // All three logos are cancelled and reset to scale 1 and translation 0 before any image is
        // swapped.
        val medalLogoL = findViewById<ImageFilterView>(R.id.medal_logo_left)
        resetAnimation(medalLogoL)
        val medalLogo = findViewById<ImageFilterView>(R.id.medal_logo)
        resetAnimation(medalLogo)
        // The previous center medal's id is kept on medal_logo under key Int.MAX_VALUE, separate
        // from the plain tag that holds the running AnimatorSet. On the first call it is absent,
        // so the medal shown on open is used.
        val lastId = (medalLogo?.getTag(Int.MAX_VALUE) as? Long) ?: currentMedal?.id ?: 0L
        // tag is the id difference and is used only for its sign: with lastId 5 and center id 8 it
        // is 3, so the logos move one way; with 8 to 5 it is -3, so they move the other way.
        val currentId = center?.id ?: 0L
        val tag = if (medalLogo != null) currentId - lastId else 0L
        // A null center stores null, so the next call falls back to currentMedal's id.
        medalLogo?.setTag(Int.MAX_VALUE, center?.id)
        val medalLogoR = findViewById<ImageFilterView>(R.id.medal_logo_right)
        resetAnimation(medalLogoR)
        // Moving forward, the right logo gets the new center and the main logo gets the left
        // neighbour; moving back is the mirror image. In every branch the saturation follows the
        // center medal's done_at.
        if (tag > 0) {
            GlideImageLoader.instance.displayPlaceholder(context, center?.image, medalLogoR)
            medalLogoR?.saturation = if (TextUtils.isEmpty(center?.done_at)) 0f else 1f
            GlideImageLoader.instance.displayPlaceholder(context, left?.image, medalLogo)
            medalLogo?.saturation = if (TextUtils.isEmpty(center?.done_at)) 0f else 1f
        } else if (tag < 0) {
            GlideImageLoader.instance.displayPlaceholder(context, center?.image, medalLogoL)
            medalLogoL?.saturation = if (TextUtils.isEmpty(center?.done_at)) 0f else 1f
            GlideImageLoader.instance.displayPlaceholder(context, right?.image, medalLogo)
            medalLogo?.saturation = if (TextUtils.isEmpty(center?.done_at)) 0f else 1f
        } else {
            medalLogo?.saturation = if (TextUtils.isEmpty(center?.done_at)) 0f else 1f
            GlideImageLoader.instance.displayPlaceholder(context, center?.image, medalLogo)
        }
        // The main logo's screen x sets how far the logos slide.
        val iconLocation = IntArray(2)
        medalLogo?.getLocationOnScreen(iconLocation)
        // For tag > 0, tX is negative: with minEdge 1080, x 300 and 4dp as 12px, tX = -(1080 - 300
        // + 12) = -792. For tag < 0, it is x plus 184dp, moving right.
        val tX = if (tag > 0)
            (ViewUtils.minEdge - iconLocation[0] + SizeUtils.dp2px(4f)) * -1f
        else if (tag < 0)
            iconLocation[0] * 1f + SizeUtils.dp2px(184f)
        else 0f
        // The side logos animate only when the direction is nonzero; the main logo always
        // animates.
        if (medalLogoL != null && tag != 0L) {
            val animatorSet = createMedalAnimator(medalLogoL, tX)
            animatorSet.start()
            medalLogoL.tag = animatorSet
        }
        medalLogo?.also {
            val animatorSet = createMedalAnimator(it, tX)
            animatorSet.start()
            medalLogo.tag = animatorSet
        }
        if (medalLogoR != null && tag != 0L) {
            val animatorSet = createMedalAnimator(medalLogoR, tX)
            animatorSet.start()
            medalLogoR.tag = animatorSet
        }

    }

    /**
     * Cancelling an AnimatorSet leaves the last animated values in place, so scale and translation
     * are reset here by hand; view.animate() is cancelled too, for any property animation.
     */
    private fun resetAnimation(view: View?) {
        if (view != null) {
            (view.tag as? AnimatorSet)?.cancel()
            view.animate()?.cancel()
            view.scaleX = 1f
            view.scaleY = 1f
            view.translationX = 0f
        }
    }

    /**
     * Shows this popup through XPopup with no shadow background and a status bar that is not
     * light.
     */
    fun showDialog() {
        XPopup.Builder(hostActivity)
            .isLightStatusBar(false)
            .hasShadowBg(false)
            .asCustom(this)
            .show()
    }

    /**
     * The lifecycle overrides from here to isLoadingEnable pass straight to
     * RequestLoadingCallback's default bodies.
     */
    override fun requestData(pageIndex: Int) {
        super<RequestLoadingCallback>.requestData(pageIndex)
    }

    override fun start(pageIndex: Int) {
        super<RequestLoadingCallback>.start(pageIndex)
    }

    override fun end(pageIndex: Int) {
        super<RequestLoadingCallback>.end(pageIndex)
    }

    /**
     * After the default handling, page 1 expects a MySocietyBean. existSociety true opens that
     * society by its number; a null item, a different type or false opens the society square.
     * Other pages do nothing more.
     */
    override fun <T> updateData(item: ResponseItem<T>?, pageIndex: Int) {
        super<RequestLoadingCallback>.updateData(item, pageIndex)
        when (pageIndex) {
            1 -> {
                val mySocietyBean = item?.data as? MySocietyBean
                if (mySocietyBean?.existSociety == true) {
                    SocietyMainActivity.start(hostActivity, mySocietyBean.societyInfoResult?.society?.societyNo)
                } else {
                    SocietySquareActivity.start(hostActivity)
                }
            }
            else -> {}
        }
    }

    override fun error(throwable: Throwable?, pageIndex: Int) {
        super<RequestLoadingCallback>.error(throwable, pageIndex)
    }

    override fun isLoadingEnable(pageIndex: Int): Boolean {
        return super<RequestLoadingCallback>.isLoadingEnable(pageIndex)
    }

    /**
     * Refreshes the detail area for one medal. It is called from onCreate and from strip clicks,
     * and it sets the action_container state that onClick reads.
     */
    private fun updateMedalInfo(medal: MedalBean?, hasDone: Boolean) {
        Log.i(logTag, "updateMedalInfo $hasDone, ${medal?.id}")
        findViewById<ImageFilterView>(R.id.medal_logo)?.also {
            it.saturation = if (hasDone) 1f else 0f
            GlideImageLoader.instance.displayPlaceholder(hostActivity, medal?.image, it)
        }

        // Any running Lottie animation and its drawable are cleared first, so an earned medal
        // plays the light animation while an unearned one shows the static background.
        findViewById<LottieAnimationView>(R.id.medal_share_bg2)?.also {
            it.cancelAnimation()
            it.setImageDrawable(null)
            if (hasDone) {
                AnimUtil.playLottie(it, R.raw.lottie_person_medal_light)
            } else {
                it.setImageResource(R.drawable.bg_person_medal_light)
            }
        }

        findViewById<TextView>(R.id.medal_name)?.also {
            it.visibility = if (type == 0) View.VISIBLE else View.GONE
            it.text = medal?.name
        }
        findViewById<TextView>(R.id.medal_intro)?.also {
            it.text = medal?.condition
        }
        findViewById<TextView>(R.id.medal_des)?.also {
            // The date line is gone for type 0, visible when earned for other types, and INVISIBLE
            // otherwise so it still takes up its space.
            it.visibility = if (hasDone && type != 0) View.VISIBLE else if (type == 0) View.GONE else View.INVISIBLE
            it.text = "${AppUtil.formatDate(medal?.done_at)} 获得"
        }
        val progressContainer = findViewById<View>(R.id.progress_container)
        progressContainer?.also { container ->
            container.visibility = if (!hasDone) View.VISIBLE else View.GONE
            // The bar and tip show only while the medal is not yet earned.
            val levelProgress = container.findViewById<AppCompatSeekBar>(R.id.personal_level_progress)
            levelProgress?.also { progress ->
                progress.max = (medal?.quota?.toInt() ?: 1) * 100
                progress.progress = (medal?.progress?.toInt() ?: 0) * 100
            }
            val medalTypeTip = container.findViewById<TextView>(R.id.medal_type_tip)
            // For kinds 1 and 3, both numbers are divided by 60 and truncated: progress 150 and
            // quota 600 read 已完成2/10. SpanUtils applies the white colour to the most recent
            // append, which is the progress count.
            medalTypeTip?.also { tip ->
                SpanUtils.with(tip).append("已完成").append("${if (medal?.kind == 1 || medal?.kind == 3) ((medal?.progress ?: 0f) / 60).toInt() else medal?.progress?.toInt()}")
                    .setForegroundColor(Color.WHITE).append("/${if (medal?.kind == 1 || medal?.kind == 3) ((medal?.quota ?: 0f) / 60).toInt() else medal?.quota?.toInt()}").create()
            }
        }
        findViewById<View>(R.id.none1)?.also {
            it.visibility = if (hasDone) View.VISIBLE else View.GONE
        }
        // The button shows only for types 0, 1 and 3; its tag and activated flag decide between
        // sharing and unlocking in onClick.
        findViewById<View>(R.id.action_container)?.also {
            it.tag = medal
            it.isActivated = hasDone
            it.visibility = if (type == 0 || type == 1 || type == 3) View.VISIBLE else View.GONE
            it.setOnClickListener(this)
        }
        findViewById<ImageView>(R.id.action_icon)?.also {
            it.visibility = if (hasDone) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.action_des)?.also {
            // The text matches that choice: 炫耀一下 for sharing, 去解锁 for going to unlock.
            it.text = if (hasDone) "炫耀一下" else "去解锁"
        }
    }
}

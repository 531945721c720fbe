/*
 * Runs a full-screen guide overlay that steps through the guides list one entry at a time. For
 * each entry it dims the screen except for a rounded highlight around the entry's rect, and places
 * a tip bubble with its arrow beside that rect. onCreate wires the container click and calls
 * updateContent. updateContent reads the bean at subType, stores the outline and rect that onDraw
 * paints, and arranges the images, buttons and message. It then posts updateTip so the bubble is
 * placed after layout has measured it. Next and container clicks advance subType and dismiss past
 * the last entry; skip dismisses at once. beforeDismiss posts a finish event, and type 8 also
 * reports show and click tracking.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lxj.xpopup.XPopup

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.JsonObject
import com.lxj.xpopup.enums.PopupAnimation
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GuideBean
import com.valvavia.sly.android.event.GuidePopupFinishEvent
import com.valvavia.sly.android.event.GuidePopupSkipEvent
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.ViewUtils

import com.lxj.xpopup.interfaces.XPopupCallback

import org.greenrobot.eventbus.EventBus

import org.json.JSONObject

import kotlin.math.roundToInt

/**
 * guides is expected to be non-empty, because updateContent takes subType modulo guides.size and
 * an integer modulo by zero throws ArithmeticException. hostActivity builds the XPopup and is the
 * context for click tracking.
 */
class GuidePopup(val hostActivity: Activity, val type: Int, val guides: List<GuideBean>) :
    BaseFullScreenPopupView(hostActivity, false) {

    companion object {
        const val TAG = "GuidePopup"

        /**
         * 是否新人指引
         */
        fun isNewUserType(type: Int) = type == 8

        /**
         * 是否新人引导B测试用户
         */
        fun isABTestUser(): Boolean {
            // An even uid puts the user in group B, and having no current user counts as not B.
            // Example: uid 42 gives true and uid 43 gives false.
            val currentUser = AppUtil.getCurrentUser()
            return currentUser?.let {
                it.uid % 2 == 0L
            } ?: false
        }
    }

    /**
     * 是否正在显示
     */
    var mShowing = false

    /**
     * 内容的容器布局
     */
    private var container: FrameLayout? = null

    /**
     * 当前引导索引
     */
    private var subType = 0

    /**
     * 轮廓出形状
     */
    private var outline: Outline? = null

    /**
     * 轮廓出大小
     */
    private var mRect: Rect? = null

    /**
     * 遮挡层Paint
     */
    private val mPaint by lazy { Paint().apply { isAntiAlias = true } }

    /**
     * clipPath covers the whole view and roundPath the highlight. onDraw resets and rebuilds both
     * on every frame, so these two instances are reused instead of allocated per draw.
     */
    private val clipPath = Path()
    private val roundPath = Path()

    /**
     * 遮挡层 & 轮廓层颜色
     */
    private val mColors by lazy {
        // Index 0 is the dim fill and index 1 the highlight stroke. For the new-user type the
        // stroke is transparent, so only the cut-out hole marks the target.
        listOf(
            resources.getColor(R.color.black_80),
            resources.getColor(if (isNewUserType(type)) R.color.transparent else R.color.colorAccent)
        )
    }

    /**
     * 默认圆角半径
     */
    private val mDefaultRadius by lazy { SizeUtils.dp2px(8F).toFloat() }

    /**
     * 轮廓线框粗细
     */
    private val mDefaultW by lazy { SizeUtils.dp2px(2F).toFloat() }

    /**
     * 点击事件监听器
     */
    private val mClickListener by lazy {
        View.OnClickListener {
            // subType is advanced first and then checked. With 3 guides, clicks move it 0→1→2, and
            // the third click makes it 3 (≥ size), so the popup dismisses instead of rendering.
            // beforeDismiss then reports 3.
            subType++
            if (subType >= guides.size) {
                dismiss()
            } else {
                Log.i(TAG, "index = $subType")
                updateContent()
            }
        }
    }

    private fun onNextClick(it: View) {
        // The listener runs before tracking, so subType is already the next index here, and
        // subtracting 1 recovers the step that was on screen. Example: leaving index 1 makes
        // subType 2, 2-1 = 1, which is reported as step "3".
        mClickListener.onClick(it)
        if (type == 8) {
            EventReporter.trackClickEvent(
                hostActivity,
                it,
                "新手引导",
                "下一步",
                "下一步",
                JsonObject().apply {
                    addProperty(
                        "step", when (subType - 1) {
                            // Index 0 maps to "2", 1 to "3" and 2 to "4", and any other value
                            // falls back to "2". This is the same mapping as the show event at the
                            // end of updateContent.
                            1 -> "3"
                            2 -> "4"
                            else -> "2"
                        }
                    )
                }.toString()
            )
        }
    }

    private fun onSkipClick(it: View) {
        dismiss()
        EventBus.getDefault().post(GuidePopupSkipEvent(type))
        // Skipping does not change subType, so the step sent below is the index still on screen,
        // without the -1 used in onNextClick.
        if (type == 8) {
            EventReporter.trackClickEvent(
                hostActivity,
                it,
                "新手引导",
                "跳过",
                "跳过",
                JsonObject().apply {
                    addProperty(
                        "step", when (subType) {
                            1 -> "3"
                            2 -> "4"
                            else -> "2"
                        }
                    )
                }.toString()
            )
        }
    }

    /**
     * Positions the tip bubble and its arrow around mRect according to orientationInt. Value 1
     * puts the bubble left of the rect with the arrow after the message, and 2 puts it above with
     * the arrow below. Value 3 puts it right with the arrow before the message, and 4 puts it
     * below with the arrow above. Any other or null orientation changes no constraints or margins,
     * but the layout params are still reassigned.
     */
    private fun updateTip(bean: GuideBean?) {
        val tipArrow = findViewById<View>(R.id.tip_arrow)
        val tip = findViewById<ConstraintLayout>(R.id.tip)
        tip?.apply {
            // -1 and -2 are the values of ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, so
            // index 1 of the new-user guide spans the full width.
            ViewUtils.setWidth(this, if (type == 8 && subType == 1) -1 else -2)
            var tipRect = Rect()
            // The bubble's current on-screen bounds give the width and height used below to offset
            // its margins. This is why updateContent calls this method through a post after
            // requesting layout.
            getGlobalVisibleRect(tipRect)

            Log.i(TAG, "updateContent tipRect=$tipRect")

            var mLayoutParams = tipArrow?.layoutParams as? ConstraintLayout.LayoutParams
            // The 4dp gap between bubble and highlight, in pixels.
            val margin = SizeUtils.dp2px(4F)
            when (bean?.orientationInt) {
                // Example: rect left 500, top 800, height 100, a 12px margin (4dp at 3x), and a
                // 300×60 bubble. The start margin is 500-36-300 = 164 and the top is 800+50-30 =
                // 820, so the bubble is vertically centred on the rect.
                1 -> {
                    tipArrow?.rotation = -90F
                    tipArrow?.let { ViewUtils.setMargins(it, -SizeUtils.dp2px(3F), 0, 0, 0) }
                    mLayoutParams?.apply {
                        // -1 is ConstraintLayout's UNSET. Each branch clears the arrow constraints
                        // it does not use, so constraints left from a previous step cannot pin the
                        // reused arrow in two places.
                        endToStart = -1
                        startToEnd = R.id.tip_message

                        topToTop = R.id.tip_message
                        bottomToBottom = R.id.tip_message

                        bottomToTop = -1
                        topToBottom = -1

                        startToStart = -1
                        endToEnd = -1
                    }

                    //tip的右边跟设置角标的左边对齐
                    ViewUtils.setMargins(
                        this,
                        mRect?.left?.minus(margin * 3)?.minus(tipRect.width()),
                        mRect?.top
                            ?.plus((mRect?.height() ?: 0) / 2)
                            ?.minus(tipRect.height() / 2),
                        0, 0
                    )
                }

                // Example: rect left 100, width 200, right 300, with a 160×60 bubble at left 0.
                // The start is max(0, min(300-160, 100+100-80)) = 120, and the top is 800-12-60 =
                // 728. For new-user index 2 both margins are 0.
                2 -> {
                    tipArrow?.rotation = 0F
                    tipArrow?.let { ViewUtils.setMargins(it, 0, 0, 0, 0) }
                    mLayoutParams?.apply {
                        endToStart = -1
                        startToEnd = -1

                        topToTop = -1
                        bottomToBottom = -1

                        bottomToTop = -1
                        topToBottom = R.id.tip_message

                        startToStart = R.id.tip_message
                        endToEnd = R.id.tip_message
                    }

                    //tip的底部跟设置角标的顶部对齐
                    ViewUtils.setMargins(
                        this,
                        when (true) {
                            (type == 8 && subType == 2) -> 0
                            else -> Math.max(
                                0,
                                Math.min(
                                    (mRect?.right ?: 0) - tipRect.width(),
                                    (mRect?.left ?: 0) - tipRect.left + (mRect?.width() ?: 0) / 2 -
                                            tipRect.width() / 2
                                )
                            )
                        },
                        when (true) {
                            (type == 8 && subType == 2) -> 0
                            else -> (mRect?.top ?: 0) - margin - tipRect.height()
                        },
                        0, 0
                    )
                }

                3 -> {
                    tipArrow?.rotation = 90F
                    tipArrow?.let { ViewUtils.setMargins(it, 0, 0, 0, 0) }
                    mLayoutParams?.apply {
                        endToStart = R.id.tip_message
                        startToEnd = -1

                        topToTop = R.id.tip_message
                        bottomToBottom = R.id.tip_message

                        bottomToTop = -1
                        topToBottom = -1

                        startToStart = -1
                        endToEnd = -1
                    }

                    //tip的左边跟设置角标的右边对齐
                    ViewUtils.setMargins(
                        this,
                        mRect?.right?.plus(margin),
                        mRect?.top
                            ?.plus((mRect?.height() ?: 0) / 2)
                            ?.minus(tipRect.height() / 2),
                        0, 0
                    )
                }

                4 -> {
                    tipArrow?.rotation = 180F
                    tipArrow?.let {
                        // The end margin of bubble width minus rect width shifts the arrow toward
                        // the start edge, where the bubble is aligned with rect.left. Example: a
                        // 300px bubble over a 100px rect gives a 200px end margin.
                        ViewUtils.setMargins(it, 0, 0, tipRect.width() - (mRect?.width() ?: 0), 0)
                    }
                    mLayoutParams?.apply {
                        endToStart = -1
                        startToEnd = -1

                        topToTop = -1
                        bottomToBottom = -1

                        bottomToTop = R.id.tip_message
                        topToBottom = -1

                        startToStart = R.id.tip_message
                        endToEnd = R.id.tip_message
                    }

                    //tip的上部跟设置角标的底部对齐
                    ViewUtils.setMargins(
                        this,
                        mRect?.left,
                        mRect?.bottom?.plus(margin),
                        0, 0
                    )
                }
            }
            // Reassigning the layout params makes the view request a new layout, so the constraint
            // changes above take effect.
            tipArrow?.layoutParams = mLayoutParams
            // New-user bubbles are also centred horizontally after the margins are set.
            if (type == 8) {
                ViewUtils.setGravity(this, Gravity.CENTER_HORIZONTAL)
            }
        }
    }

    override fun beforeDismiss() {
        mShowing = false
        super.beforeDismiss()
        // The posted subType equals guides.size after the final next click, and the index on
        // screen when skipped.
        EventBus.getDefault().post(GuidePopupFinishEvent(type, subType))
    }

    override fun onCreate() {
        super.onCreate()

        Log.i(TAG, "onCreate type=$type, guides=${guides.map { it.tipMsg }.joinToString("\n")}")

        // A tap anywhere on the container advances like the next button, but without the tracking
        // event.
        container = findViewById<FrameLayout>(R.id.container)?.also {
            it.setOnClickListener(mClickListener)
        }
        // First render, with subType still 0.
        updateContent()
    }

    override fun onDetachedFromWindow() {
        mShowing = false
        super.onDetachedFromWindow()
    }

    /**
     * Fills the whole view XOR the rounded highlight, which leaves everything except the highlight
     * dimmed, then strokes the highlight's edge. When the current bean has no outline or rect, no
     * dim layer is drawn at all.
     */
    override fun onDraw(canvas: Canvas) {
        mPaint.apply {
            // The paint is shared with the stroke pass below, so it must be put back to fill mode
            // each frame.
            xfermode = null
            color = mColors[0]
            strokeWidth = 0F
            style = Paint.Style.FILL
        }
        clipPath.apply {
            reset()
            addRect(
                0F,
                0F,
                width.toFloat(),
                height.toFloat(),
                Path.Direction.CW
            )
        }
        outline?.also { outline ->
            val rect = mRect ?: return@also
            // Outline.getRadius exists only from API 24 (N); older devices use the 8dp default.
            val radius =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) outline.radius else mDefaultRadius
            roundPath.apply {
                reset()
                addRoundRect(
                    rect.left.toFloat(),
                    rect.top.toFloat(),
                    rect.right.toFloat(),
                    rect.bottom.toFloat(),
                    radius,
                    radius,
                    Path.Direction.CW
                )
            }

            // Copying keeps clipPath intact for the op. Because the highlight lies inside the
            // view, XOR acts as view minus highlight.
            val path = Path(clipPath)
            path.op(roundPath, Path.Op.XOR)
            canvas.drawPath(path, mPaint)

            mPaint.apply {
                xfermode = null
                color = mColors[1]
                strokeWidth = mDefaultW
                style = Paint.Style.STROKE
            }
            // The 2dp stroke is centred on the rect edge, so half of it falls inside the hole.
            canvas.drawRoundRect(
                rect.left.toFloat(),
                rect.top.toFloat(),
                rect.right.toFloat(),
                rect.bottom.toFloat(),
                radius,
                radius,
                mPaint
            )
        }
        super.onDraw(canvas)
    }

    fun showWithCallback(popupCallback: XPopupCallback? = null): GuidePopup {
        // No animation is used, and back press and outside touches are disabled, so only the
        // container, next and skip views close or advance the popup. The method returns this for
        // chaining.
        XPopup.Builder(hostActivity)
            .animationDuration(0)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .setPopupCallback(popupCallback)
            .navigationBarColor(resources.getColor(R.color.black_1))
            .asCustom(this)
            .show()
        return this
    }

    /**
     * 根据当前索引刷新引导内容
     */
    private fun updateContent() {
        // The listener dismisses before subType reaches guides.size, so the modulo only guards the
        // index; a missing bean leaves outline and rect null.
        val bean = guides.getOrNull(subType % guides.size)
        outline = bean?.outline
        // onDraw and updateTip read these. mRect may be replaced by gameLocation further down.
        mRect = bean?.rect

        Log.i(
            TAG, "updateContent " +
                    "type=$type, " +
                    "subType=$subType, " +
                    "mRect=$mRect, " +
                    "orientationInt=${bean?.orientationInt}"
        )

        // A single variable is reused for several views' params, and each block reassigns it
        // before use.
        var mLayoutParams: ConstraintLayout.LayoutParams? = null

        findViewById<ImageView>(R.id.tip_content)?.also { view ->
            mLayoutParams = view.layoutParams as? ConstraintLayout.LayoutParams
            mLayoutParams?.apply {
                topMargin = when (subType) {
                    // Index 2 pushes the image down 205dp plus any status bar height above 24dp.
                    // Example: a 24dp status bar gives exactly 205dp.
                    2 -> SizeUtils.dp2px(205F) + BarUtils.getStatusBarHeight() - SizeUtils.dp2px(24F)
                    else -> 0
                }
                bottomMargin = when (subType) {
                    1 -> SizeUtils.dp2px(54F)
                    else -> 0
                }
                // Index 1 anchors the image to the parent's bottom and every other index to its
                // top. The opposite constraint is cleared so the reused params never pin both
                // ends.
                if (subType == 1) {
                    topToTop = -1
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    view.layoutParams = this
                } else {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = -1
                    view.layoutParams = this
                }
            }
            // The image shows only when the first resource id exists and is positive; otherwise it
            // is GONE.
            view.setVisibility(
                (bean?.tipImageResId?.getOrNull(0) ?: 0)
                    .takeIf { it > 0 }
                    ?.let { View.VISIBLE } ?: View.GONE
            )
            view.takeIf { view.visibility == View.VISIBLE }?.apply {
                bean?.tipImageResId?.getOrNull(0)?.let { setImageResource(it) }
            }
        }

        // hImg is 45 per 360 of ViewUtils.minEdge. Example: minEdge 1080 gives 135px. It is also
        // the crop height for tip_content1 and tip_content2.
        var hImg = (ViewUtils.minEdge / 360F * 45).roundToInt()
        val tipContent1 = findViewById<ImageView>(R.id.tip_content1)?.also { view ->
            ViewUtils.setHeight(view, hImg)
            mLayoutParams = view.layoutParams as? ConstraintLayout.LayoutParams
            mLayoutParams?.apply {
                topMargin = SizeUtils.dp2px(4F)
                // Index 1 places tip_content1 just before tip_content2. Its start inset is a
                // quarter of minEdge minus 58dp: 1080 at 3x gives 270-174 = 96px, and tip_content2
                // gets the same end inset.
                if (subType == 1) {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToStart = R.id.tip_content2
                    endToEnd = -1
                    view.layoutParams = this
                    ViewUtils.setMargins(
                        view,
                        start = (ViewUtils.minEdge / 4F - SizeUtils.dp2px(58F)).toInt()
                    )
                } else {
                    val newerGuideByPID = AppUtil.getNewerGuideByPID()
                    Log.i(TAG, "updateContent newerGuideByPID = $newerGuideByPID")
                    // With no PID guide config, or with AB testing enabled for a B-group user, the
                    // image sits beside tip_content with a 4dp start margin.
                    when (true) {
                        (newerGuideByPID == null
                                || (newerGuideByPID.enableABTest && isABTestUser())) -> {
                            startToStart = R.id.tip_content
                            endToStart = -1
                            endToEnd = -1
                            view.layoutParams = this
                            ViewUtils.setMargins(
                                view,
                                start = SizeUtils.dp2px(4F)
                            )
                        }
                        else -> {
                            // At index 2 with a non-empty gameLocation, the highlight moves to
                            // gameLocation and hImg grows with its top. Example: minEdge 1080, 3x
                            // density and top 900 give 150+900-786 = 264. Because mRect is
                            // replaced, onDraw and updateTip use gameLocation instead of the
                            // bean's rect.
                            if (subType == 2
                                && !newerGuideByPID.gameLocation.isEmpty
                            ) {
                                mRect = newerGuideByPID.gameLocation
                                hImg = (ViewUtils.minEdge / 360F * 50).roundToInt() +
                                        newerGuideByPID.gameLocation.top - SizeUtils.dp2px(262F)
                            }
                            // A gameLocation in the left half (left ≤ minEdge/2) aligns the
                            // image's start with tip_content; otherwise its end is aligned.
                            startToStart = when (true) {
                                (newerGuideByPID.gameLocation.left <= ViewUtils.minEdge / 2) -> R.id.tip_content
                                else -> -1
                            }
                            endToEnd = when (true) {
                                (newerGuideByPID.gameLocation.left <= ViewUtils.minEdge / 2) -> -1
                                else -> R.id.tip_content
                            }
                            endToStart = -1

                            ViewUtils.setHeight(view, hImg)
                            ViewUtils.setMargins(view, start = 0)
                        }
                    }
                }
            }
            view.setVisibility(
                (bean?.tipImageResId?.getOrNull(1) ?: 0)
                    .takeIf { it > 0 }
                    ?.let { View.VISIBLE } ?: View.GONE
            )
            view.takeIf { view.visibility == View.VISIBLE }?.apply {
                // Example: a 400px-tall image with hImg 135 keeps rows 265–399. A bitmap shorter
                // than hImg, or an hImg of 0 or less, makes createBitmap throw.
                bean?.tipImageResId?.getOrNull(1)?.also { resId ->
                    //只保留图片底部 hImg 高度，裁剪失败时使用原图
                    var bmp = BitmapFactory.decodeResource(resources, resId)
                    try {
                        bmp = Bitmap.createBitmap(bmp, 0, Math.max(0, bmp.height - hImg), bmp.width, hImg)
                    } catch (e: Exception) {
                    }
                    setImageBitmap(bmp)
                }
            }
        }

        findViewById<ImageView>(R.id.tip_content2)?.also { view ->
            ViewUtils.setHeight(view, tipContent1?.height ?: -2)
            ViewUtils.setMargins(
                view,
                end = (ViewUtils.minEdge / 4F - SizeUtils.dp2px(58F)).toInt()
            )
            view.setVisibility(
                (bean?.tipImageResId?.getOrNull(2) ?: 0)
                    .takeIf { it > 0 }
                    ?.let { View.VISIBLE } ?: View.GONE
            )
            view.takeIf { view.visibility == View.VISIBLE }?.apply {
                bean?.tipImageResId?.getOrNull(2)?.also { resId ->
                    //只保留图片底部 hImg 高度，裁剪失败时使用原图
                    var bmp = BitmapFactory.decodeResource(resources, resId)
                    try {
                        bmp = Bitmap.createBitmap(bmp, 0, Math.max(0, bmp.height - hImg), bmp.width, hImg)
                    } catch (e: Exception) {
                    }
                    setImageBitmap(bmp)
                }
            }
        }

        findViewById<ImageView>(R.id.tip_next)?.also { view ->
            view.setImageResource(
                when (subType) {
                    // Index 2 shows the enter image in place of the next arrow.
                    2 -> R.drawable.guide_new_enter
                    else -> R.drawable.guide_new_next
                }
            )
            view.setOnClickListener {
                onNextClick(it)
            }
        }

        // Skip is hidden at index 2. The top margin is 4.5% of maxEdge on the first step and 7%
        // afterwards: maxEdge 2400 gives 108 or 168.
        findViewById<ImageView>(R.id.tip_skip)?.also { view ->
            view.setVisibility(
                when (subType) {
                    2 -> View.GONE
                    else -> View.VISIBLE
                }
            )
            ViewUtils.setMargins(
                view,
                top = when (subType) {
                    0 -> (ViewUtils.maxEdge * 0.045F).roundToInt()
                    else -> (ViewUtils.maxEdge * 0.070F).roundToInt()
                }
            )
            view.setOnClickListener {
                onSkipClick(it)
            }
        }

        findViewById<View>(R.id.tip_action)?.also { view ->
            if (subType == 1) {
                view.layoutParams?.run {
                    mLayoutParams = this as? ConstraintLayout.LayoutParams
                    mLayoutParams?.apply {
                        topToBottom = -1
                        bottomToTop = R.id.tip_content
                        topMargin = 0
                        bottomMargin = SizeUtils.dp2px(120F)
                        view.layoutParams = this
                    }
                }
            } else {
                view.layoutParams?.run {
                    mLayoutParams = this as? ConstraintLayout.LayoutParams
                    mLayoutParams?.apply {
                        topToBottom = R.id.tip_content
                        bottomToTop = -1
                        // Index 2 uses (status bar dp beyond 24 + 440) per 360 of minEdge.
                        // Example: minEdge 1080 with a 24dp status bar gives 1320px. Other indexes
                        // use 70dp.
                        topMargin =
                            if (subType == 2)
                                (ViewUtils.minEdge / 360F *
                                        (SizeUtils.px2dp((BarUtils.getStatusBarHeight() - SizeUtils.dp2px(24F)).toFloat()) + 440)).roundToInt()
                            else SizeUtils.dp2px(70F)
                        bottomMargin = 0
                        view.layoutParams = this
                    }
                }
            }
        }

        findViewById<TextView>(R.id.tip_message)?.also { view ->
            bean?.tipMsg?.also {
                view.text = it
            }
            view.invalidate()
        }
        findViewById<ConstraintLayout>(R.id.tip)?.let {
            // The width is set before requestLayout so the next measure uses it; updateTip then
            // sets it again.
            ViewUtils.setWidth(it, if (type == 8 && subType == 1) -1 else -2)
        }
        requestLayout()

        // Queued on the container so it runs after this method returns and the requested layout
        // has had a chance to measure the bubble.
        container?.post {
            updateTip(bean)
        }

        if (type == 8) {
            // The show event name is newuserguidestep2_show, 3 or 4 for indexes 0, 1 and 2. The
            // event carries the user's A/B group.
            val viewName =
                "newuserguidestep" + when (subType) {
                    2 -> "4"
                    1 -> "3"
                    else -> "2"
                } + "_show"
            EventReporter.logEvent(
                viewName,
                params = JSONObject().apply {
                    put(
                        "ABtest", when (isABTestUser()) {
                            true -> "B"
                            else -> "A"
                        }
                    )
                }
            )
        }
    }

    /**
     * The new-user type uses its own layout, so its view ids must match the ones looked up here.
     */
    override fun getImplLayoutId(): Int = when (isNewUserType(type)) {
        true -> R.layout.popup_guide_main
        else -> R.layout.popup_guide
    }

    override fun isShow(): Boolean {
        // Reports shown while either the base popup or mShowing says so.
        return super.isShow() || mShowing
    }
}

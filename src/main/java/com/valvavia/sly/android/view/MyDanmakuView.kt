/*
 * Overlays short scrolling comments on top of other content, using DanmakuFlameMaster's
 * DanmakuView, and only shows items pushed at runtime. The init block builds a DanmakuContext,
 * prepares the view with a parser that yields an empty collection, and starts playback once
 * preparation reports back. Each add method first sets a cache stuffer on the shared context to
 * pick the look (plain text, black pill, or caller-coloured gradient). It then creates an item,
 * fills in its text, timing and colours, and queues it 1200 ms after the current play position.
 * Icons are drawn by image spans laid over a six-character placeholder word.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Display
import android.view.WindowManager
import androidx.annotation.ColorInt
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.nim.bean.CustomData
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
import master.flame.danmaku.ui.widget.DanmakuView
import com.bumptech.glide.request.target.CustomTarget
import java.lang.ref.WeakReference

class MyDanmakuView : DanmakuView {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Null until initDanmaku runs; every add method returns early when this or its factory is
     * null.
     */
    private var danmakuContext: DanmakuContext? = null
    private var parserFactory: DanmakuParserFactory? = null


    /**
     * Initializers run in declaration order, so eventListener below is not yet assigned while
     * initDanmaku runs; initDanmaku must not use it.
     */
    init {
        initDanmaku()
    }

    /**
     * 释放弹幕资源时清空富文本内容
     */
    private val eventListener = object : BaseCacheStuffer.Proxy() {
        // Spanned text here carries image spans that hold drawables, so the item's text is
        // replaced with an empty string once its cache entry is released; plain String text is
        // left as it is.
        override fun releaseResource(danmaku: BaseDanmaku) {
            if (danmaku.text is Spanned) {
                danmaku.text = ""
            }
        }
        override fun prepareDrawing(danmaku: BaseDanmaku, fromWorkerThread: Boolean) {
        }
    }

    /** 黑色圆角背景样式  */
    class BlackBackgroundStyle : master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer() {
        /**
         * Reused on every background draw; it is separate from the text paint that the library
         * passes into measure.
         */
        private val paint: Paint = Paint()

        override fun measure(danmaku: BaseDanmaku?, paint: TextPaint?, fromWorkerThread: Boolean) {
            // The 6dp padding is set before the base class measures, so paintWidth and paintHeight
            // already include room around the text for the background.
            danmaku?.padding = SizeUtils.dp2px(6f)
            super.measure(danmaku, paint, fromWorkerThread)
        }

        override fun drawText(
            danmaku: BaseDanmaku?,
            lineText: String?,
            canvas: Canvas?,
            left: Float,
            top: Float,
            paint: Paint?
        ) {
        }

        /**
         * Insets the item bounds by 2px on each side and 5dp at top and bottom. The 100dp corner
         * radius is far larger than half the height; the rounded-rect drawing scales it down to
         * fit, so both ends become semicircles.
         */
        override fun drawBackground(danmaku: BaseDanmaku?, canvas: Canvas?, left: Float, top: Float) {
            paint.style = Paint.Style.FILL
            // ARGB value with alpha 0xB3 (179 of 255, about 70% opaque black).
            paint.color = Color.parseColor("#B3000000")
            paint.isAntiAlias = true
            val rect = RectF(
                left + 2,
                SizeUtils.dp2px(5f) + top,
                left + danmaku!!.paintWidth - 2,
                top + danmaku.paintHeight - SizeUtils.dp2px(5f)
            )
            canvas?.drawRoundRect(
                rect,
                SizeUtils.dp2px(100f).toFloat(),
                SizeUtils.dp2px(100f).toFloat(),
                paint
            )
            canvas?.save()
        }
    }

    /**
     * 渐变圆角背景样式，颜色由调用方传入
     */
    class GradientBackgroundStyle(
        @param:ColorInt @field:ColorInt val startColor: Int,
        @param:ColorInt @field:ColorInt val endColor: Int
    ) : master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer() {
        private val paint: Paint = Paint()

        override fun measure(danmaku: BaseDanmaku?, paint: TextPaint?, fromWorkerThread: Boolean) {
            danmaku?.padding = SizeUtils.dp2px(6f)
            super.measure(danmaku, paint, fromWorkerThread)
        }

        override fun drawText(
            danmaku: BaseDanmaku?,
            lineText: String?,
            canvas: Canvas?,
            left: Float,
            top: Float,
            paint: Paint?) {
        }

        override fun drawBackground(danmaku: BaseDanmaku?, canvas: Canvas?, left: Float, top: Float) {
            paint.style = Paint.Style.FILL
            val rect = RectF(
                left + 2,
                SizeUtils.dp2px(5f) + top,
                left + danmaku!!.paintWidth - 2,
                top + danmaku.paintHeight - SizeUtils.dp2px(5f)
            )
            // A new shader is built on every draw. The gradient runs horizontally from canvas x 0
            // to the rectangle's right edge, and CLAMP holds endColor past that edge.
            paint.shader = LinearGradient(
                0f, 0f, rect.right, 0f, startColor, endColor,
                Shader.TileMode.CLAMP
            )
            paint.isAntiAlias = true
            // Fixed 12.5dp corners, unlike the pill shape of the black style.
            canvas?.drawRoundRect(
                rect,
                SizeUtils.dp2px(12.5f).toFloat(),
                SizeUtils.dp2px(12.5f).toFloat(),
                paint
            )
            canvas?.save()
        }
    }

    /**
     * 使用传入的颜色作为背景渐变添加弹幕
     * @param startColor 背景渐变起始颜色
     * @param endColor 背景渐变结束颜色
     */
    fun addSpannedDanmaku(
        spanned: CharSequence?,
        @ColorInt startColor: Int,
        @ColorInt endColor: Int
    ) {

        // A null argument adds nothing and leaves the context's current style unchanged.
        if (spanned == null) return

        // The stuffer is set on the shared context rather than on the item, so the gradient
        // colours come from whichever add call ran last.
        danmakuContext?.setCacheStuffer(
            GradientBackgroundStyle(startColor, endColor), null
        )
        // Type 1 is the library's right-to-left scrolling item.
        val addItem: BaseDanmaku = danmakuContext?.mDanmakuFactory?.createDanmaku(1) ?: return

        val builder = SpannableStringBuilder(spanned)

        val fontSizeSp = 14f
        // Converted with the current font scale; the Int result is then assigned to the float
        // textSize.
        val textSizePx = ConvertUtils.sp2px(fontSizeSp)

        addItem.apply {
            text = builder
            priority = 1
            isLive = false
            // Scheduled 1200 ms past the view's current play time, so the item enters shortly
            // after it is added.
            setTime(currentTime + 1200)
            textSize = textSizePx
            textColor = Color.WHITE
            textShadowColor = Color.TRANSPARENT
        }
        addDanmaku(addItem)
    }

    fun addTextDanmaku(string: String) {
        // A plain stuffer with no background and no proxy, so releaseResource above is not called
        // for these items.
        danmakuContext?.setCacheStuffer(master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer(), null)
        val addItem: BaseDanmaku= danmakuContext?.mDanmakuFactory?.createDanmaku(1)?:return
        val fontSizeSp = 14f
        val textSizePx = ConvertUtils.sp2px(fontSizeSp)

        addItem.apply {
            text = string
            priority = 0
            isLive = true
            setTime(currentTime + 1200)
            textSize = textSizePx
            textColor = Color.WHITE
            // A black shadow keeps the white text readable, since no background is drawn behind
            // it.
            textShadowColor = Color.BLACK
        }

        addDanmaku(addItem)

    }
    /**
     * 加载图标并决定弹幕样式
     * @param text 弹幕文字
     * @param type 为 1 时表示“余额不足”，决定图标和文字颜色
     */
    fun addIconDanmaku(text: String,type:Int=0) {
        // 1. 设置样式
        danmakuContext?.setCacheStuffer(BlackBackgroundStyle(), eventListener)

        val addItem: BaseDanmaku = danmakuContext?.mDanmakuFactory?.createDanmaku(1) ?: return


        // 2. 加载与图标大小一致的缩放图（16dp x 16dp）
        val resId = if (type==1) R.drawable.icon_no_enough else R.drawable.icon_danmaku_message
        // Null when the resource can't be decoded by BitmapFactory; the drawable is still built
        // and its bounds are still forced to 16dp.
        val scaledBitmap: Bitmap? = loadScaledBitmap(resId)

        val iconDrawable: Drawable = BitmapDrawable(resources, scaledBitmap )
        // These bounds also set the span's width in getSize, so the text starts 16dp after the
        // item's left edge.
        iconDrawable.setBounds(0, 0, SizeUtils.dp2px(16f), SizeUtils.dp2px(16f))

        // 3. 构建带图标的 spannable
        val spannable = buildIconSpan(iconDrawable, text)

        addItem.apply {
            this.text = spannable
            priority = 1
            isLive = false
            setTime(currentTime + 1200)
            textSize = ConvertUtils.sp2px(14f)
            // 颜色: 普通弹幕为白色，余额不足为黄色
            textColor = if (type==1) Color.parseColor("#FFBC2A") else Color.WHITE
            textShadowColor = Color.TRANSPARENT
        }
        addDanmaku(addItem)
    }

    fun showGiftDanmaku(giftContent: JsonObject) {
        // A parse failure gives a null message. Its null receiverIds then mean no item is added,
        // even if a bitmap arrives.
        val message: CustomData? =
                    try {
                        GsonUtils.fromJson(giftContent.toString(), CustomData::class.java)
                    } catch (e: Exception) {
                        null
                    }

        // Glide calls this once the image is ready. One item is added per receiver, and all of
        // them scale the same source bitmap.
        val target: CustomTarget<Bitmap> = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(drawable: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                // 获取接收者列表
                    val receiverIds = message?.receiverIds

                    // 遍历所有接收者（使用 Safe Call 避免空指针）
                    receiverIds?.forEachIndexed { index, receiverId ->
                        // 1. 取接收者 id 的 long 值
                        val receiverIdLong = receiverId


                        danmakuContext?.setCacheStuffer(BlackBackgroundStyle(), eventListener)
                        // This return is non-local because forEachIndexed is inline. It leaves
                        // onResourceReady entirely, so the remaining receivers are skipped as
                        // well.
                        val addItem: BaseDanmaku = danmakuContext?.mDanmakuFactory?.createDanmaku(1) ?: return

                        val originalWidth = drawable.width
                        val originalHeight = drawable.height

                        // 创建缩放矩阵
                        val matrix = Matrix().apply {
                            // Each axis is scaled independently to 20dp, without keeping the
                            // aspect ratio. For example, a 120×60 source at 3x density (60px)
                            // scales by 0.5 horizontally and 1.0 vertically.
                            postScale(
                                SizeUtils.dp2px(20f)
                                    .toFloat() / originalWidth,
                                SizeUtils.dp2px(20f)
                                    .toFloat() / originalHeight
                            )
                        }

                        // 生成缩放后的 Bitmap
                        val scaledBitmap = Bitmap.createBitmap(
                            drawable, 0, 0,
                            originalWidth, originalHeight, matrix, true
                        )
                        val iconDrawable: Drawable = BitmapDrawable(resources, scaledBitmap)
                        iconDrawable.setBounds(0, 0, SizeUtils.dp2px(20f), SizeUtils.dp2px(20f))

                        val senderName = message?.giver?.displayName?:""
                        // Reads only the local user cache; an uncached receiver shows an empty
                        // name.
                        val receiverInfo = UserInfoLoader.getInstance().getCachedUser(receiverIdLong)
                        val receiverName = receiverInfo?.displayName?:""
                        // Span offsets follow the appended pieces, and " 送给 " is 4 characters.
                        // With sender "Al" and receiver "Bo", the sender spans 0–2, the receiver
                        // 6–8, the icon placeholder "bitmap" 8–14, and " x 3" 14–18.
                        val spannable = SpannableStringBuilder().apply {
                            append(senderName)
                            setSpan(ForegroundColorSpan(Color.parseColor("#FFF338")), 0, senderName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            append(" 送给 ")
                            append(receiverName)
                            setSpan(ForegroundColorSpan(Color.parseColor("#FFF338")), senderName.length + 4, senderName.length + 4 + receiverName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            append("bitmap")
                            setSpan(WeakDrawableSpan(iconDrawable), senderName.length + 4 + receiverName.length, senderName.length + 4 + receiverName.length + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            append(" x ${message?.giftNum}")
                            setSpan(ForegroundColorSpan(Color.parseColor("#FE6806")), senderName.length + 4 + receiverName.length + 6, senderName.length + 4 + receiverName.length + 6 + " x ${message?.giftNum}".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            setSpan(StyleSpan(Typeface.BOLD_ITALIC), senderName.length + 4 + receiverName.length + 6, senderName.length + 4 + receiverName.length + 6 + " x ${message?.giftNum}".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }

                        addItem.apply {
                            text = spannable
                            priority = 1
                            isLive = false
                            // Adding the receiver index gives each item a distinct time 1 ms
                            // apart, in receiver order.
                            setTime(currentTime + 1200+index.toLong())

                            textSize = ConvertUtils.sp2px(14f)
                            textColor = Color.WHITE
                            textShadowColor = Color.TRANSPARENT
                        }

                        addDanmaku(addItem)

                    }

            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }

        // Binding the request to this view ties it to the view's lifecycle. DATA caches the
        // original downloaded bytes on disk.
        com.bumptech.glide.Glide.with(this)
            .asBitmap()
            .load(message?.giftImage)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(target)


    }

    /**
     * 构建带图标的 SpannableStringBuilder
     */
    private fun buildIconSpan(iconDrawable: Drawable, text: String): SpannableStringBuilder {
        // The image span covers all six placeholder characters, so the word itself is never shown.
        // Empty text yields the icon alone, while whitespace-only text still adds a trailing
        // space.
        val spannable = SpannableStringBuilder("bitmap").apply {
            // 确保图标位置正确 - 从第0个字符到第6个字符
            setSpan(WeakDrawableSpan(iconDrawable), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // 添加文本，确保前面有空格
            if (!TextUtils.isEmpty(text)) {
                append(" ")
                append(text.trim())
            }
        }
        return spannable
    }

    /**
     * 加载并缩放图标（16dp x 16dp）
      */
    private fun loadScaledBitmap( drawableId: Int): Bitmap? {
        // BitmapFactory returns null for resources it can't decode, such as vector XML drawables.
        val bitmap= BitmapFactory.decodeResource(resources, drawableId)
        if (bitmap != null) {
            val originalWidth = bitmap.width
            val originalHeight = bitmap.height
            val matrix = Matrix().apply {
                // Scales each side to exactly 16dp, so non-square icons are stretched.
                postScale(SizeUtils.dp2px(16f).toFloat() / originalWidth, SizeUtils.dp2px(16f).toFloat() / originalHeight)
            }
            // 创建缩放后的位图
            return Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, true)
        }

        return null
    }

    /**
     * 初始化弹幕配置
     */
    private fun initDanmaku() {
        danmakuContext = DanmakuContext.create()

        // 获取屏幕刷新率
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display? = windowManager.defaultDisplay

        // 弹幕配置
        val maxLinesPair: MutableMap<Int, Int> = HashMap()
        // Caps items of type 1 (right-to-left scrolling) at 4 lines.
        maxLinesPair[1] = 4

        danmakuContext?.apply {
            setDanmakuStyle(2, 3.0f)
            // Identical texts are shown separately instead of being merged.
            setDuplicateMergingEnabled(false)
            setScrollSpeedFactor(1.6f)

            setScaleTextSize(1.2f)
            setMaximumLines(maxLinesPair)
            preventOverlapping(null)
            setDanmakuMargin(40)
            // Milliseconds per frame, taken from the display refresh rate. For example, 60 Hz
            // gives 16 and 120 Hz gives 8 (1000/120 = 8.33, truncated). Without a display, 60 Hz
            // is assumed.
            setFrameUpdateRate((1000 / (display?.refreshRate ?: 60f)).toInt())
        }
        parserFactory = DanmakuParserFactory()
        // 与弹幕视图关联
        setCallback(object : master.flame.danmaku.controller.DrawHandler.Callback {
            override fun danmakuShown(danmakuTimer: BaseDanmaku?) {
            }

            override fun drawingFinished() {
            }

            override fun updateTimer(timer: master.flame.danmaku.danmaku.model.DanmakuTimer?) {
            }

            override fun prepared() {
                // 弹幕准备完成，开始播放
                start()
            }
        })

        // Preparation runs asynchronously, and playback starts from the prepared callback above.
        prepare(parserFactory, danmakuContext)
        enableDanmakuDrawingCache(true)
        showFPS(false)
    }

    /**
     * 弹幕解析器，返回空的弹幕集合
     */
    private class DanmakuParserFactory : BaseDanmakuParser() {
        override fun parse(): IDanmakus {
            return master.flame.danmaku.danmaku.model.android.Danmakus()
        }
    }

    /**
     * 弱引用Drawable的ImageSpan
     */
    internal class WeakDrawableSpan(drawable: Drawable?) : ImageSpan(drawable!!) {
        private var cachedDrawable: WeakReference<Drawable>? = null

        /**
         * 获取缓存的Drawable，如果缓存失效则重新请求
         */
        private val weakCachedDrawable: Drawable
            get() {
                // When the weak entry has been collected, the drawable comes from ImageSpan's
                // getDrawable, which returns the drawable given to the constructor, and it is
                // cached again.
                val drawable: Drawable? = cachedDrawable?.get()
                if (drawable != null) {
                    return drawable
                }
                val d: Drawable = getDrawable()
                cachedDrawable = WeakReference<Drawable>(d)
                return d
            }

        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            val drawable: Drawable = weakCachedDrawable
            canvas.save()
            // Shifts the icon down from the line bottom by half the gap between its intrinsic
            // height and the font's height. For example, with bottom 60, bounds.bottom 48,
            // intrinsicHeight 48, descent 10 and ascent −40: 60 − 48 + (48 − 10 − 40)/2 = 12 +
            // (−1) = 11.
            val transY: Int = bottom -
                    drawable.bounds.bottom + (drawable.intrinsicHeight - paint.fontMetricsInt.descent + paint.fontMetricsInt.ascent) / 2
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }

        override fun getSize(
            paint: Paint, text: CharSequence?,
            start: Int, end: Int, fm: Paint.FontMetricsInt?
        ): Int {
            val drawable: Drawable = weakCachedDrawable
            val rect: Rect = drawable.bounds
            // Copies the paint's own font metrics, so the icon does not make the line taller than
            // plain text.
            if (fm != null) {
                val fmPaint: Paint.FontMetricsInt = paint.fontMetricsInt
                fm.ascent = fmPaint.ascent
                fm.descent = fmPaint.descent
                fm.top = fmPaint.top
                fm.bottom = fmPaint.bottom
            }
            // The advance width equals the bounds' right edge, 16dp or 20dp for the icons built
            // above.
            return rect.right
        }
    }
}

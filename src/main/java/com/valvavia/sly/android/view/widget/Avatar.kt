package com.valvavia.sly.android.view.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.common.GlideImageLoader
import de.hdodenhof.circleimageview.CircleImageView

/**
 * A user's avatar: the round head image (layer 256), the avatar frame over it (layer 512, an
 * AnimViewWrapper whose own views are 513..520) and a small corner icon (layer 4096). Callers
 * load the head image into layer 256 and set the frame with setAvatarFrame.
 */
class Avatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val head = CircleImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val frame = AnimViewWrapper(context)
    private val icon = ImageView(context).apply { visibility = View.GONE }

    init {
        // Callers find the layers by their flags (findViewById(256) for the head, 512 for the frame).
        head.id = HEAD
        frame.id = FRAME
        icon.id = ICON
        addView(head, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(frame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
    }

    /** The view of one layer: 256 head, 512 frame, 513..520 the frame's players, 4096 icon. */
    fun getChildView(flag: Int): View? = when (flag) {
        HEAD -> head
        FRAME -> frame
        ICON -> icon
        else -> frame.findAnimView(flag)
    }

    /** The round head with a 2dp border of this color. */
    fun setCircleTransform(color: Int) {
        setBorder(color, SizeUtils.dp2px(2f))
    }

    /** A null color draws no border. */
    fun setBorder(color: Int?, width: Int) {
        head.borderColor = color ?: Color.TRANSPARENT
        head.borderWidth = width
    }

    /**
     * Shows the frame at avatarFrame (any type the loader plays) and keeps the url as the frame's
     * tag. A deleted account (status 3) or an empty url shows no frame. headVisibility is the
     * visibility the frame's views get while the new resource loads; a negative one leaves them
     * as they are.
     */
    fun setAvatarFrame(avatarFrame: String?, userStatus: Int? = null, headVisibility: Int = View.GONE, autoPlay: Boolean = true) {
        val url = if (userStatus == 3) null else avatarFrame
        frame.tag = url
        val options = Bundle()
        if (!autoPlay) options.putInt("loopCount", 1)
        GlideImageLoader.instance.displayAnim(frame, context, url, 0, headVisibility, options = options)
    }

    fun getLayerConfig(flag: Int): LayerConfig {
        val params = getChildView(flag)?.layoutParams
        return LayerConfig(flag, params?.width ?: LayoutParams.MATCH_PARENT, params?.height ?: LayoutParams.MATCH_PARENT)
    }

    fun applyLayerConfig(config: LayerConfig) {
        val view = getChildView(config.flag) ?: return
        val params = view.layoutParams ?: LayoutParams(config.width, config.height)
        params.width = config.width
        params.height = config.height
        if (params is LayoutParams && config.flag != ICON) params.gravity = Gravity.CENTER
        view.layoutParams = params
    }

    /** Size of one layer, read with getLayerConfig and written back with applyLayerConfig. */
    class LayerConfig(val flag: Int, var width: Int, var height: Int)

    companion object {
        const val HEAD = 256
        const val FRAME = 512
        const val ICON = 4096
    }
}

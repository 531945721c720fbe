package gift

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.valvavia.sly.android.dialog.BaseGiftPopup

/**
 * The image of a sent gift flying from the gift panel (or the middle of the screen when the panel is closed) to each
 * receiver's mic avatar, then removed.
 */
class GiftImageView(
    private val activity: Activity,
    private val imageUrl: String,
    private val giftPopup: BaseGiftPopup? = null
) {

    fun apply(targets: List<View>) {
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val size = SizeUtils.dp2px(48f)
        val rootPos = IntArray(2).also { root.getLocationOnScreen(it) }
        val from = IntArray(2)
        val panel = giftPopup?.takeIf { it.isShow }
        if (panel != null) {
            panel.getLocationOnScreen(from)
            from[0] += panel.width / 2
            from[1] += panel.height / 2
        } else {
            from[0] = rootPos[0] + root.width / 2
            from[1] = rootPos[1] + root.height / 2
        }
        for (target in targets) {
            val to = IntArray(2).also { target.getLocationOnScreen(it) }
            val image = ImageView(activity)
            Glide.with(activity).load(imageUrl).into(image)
            root.addView(image, FrameLayout.LayoutParams(size, size))
            image.x = (from[0] - rootPos[0] - size / 2).toFloat()
            image.y = (from[1] - rootPos[1] - size / 2).toFloat()
            image.animate()
                .x((to[0] - rootPos[0] + (target.width - size) / 2).toFloat())
                .y((to[1] - rootPos[1] + (target.height - size) / 2).toFloat())
                .setInterpolator(AccelerateInterpolator())
                .setDuration(800)
                .withEndAction { root.removeView(image) }
                .start()
        }
    }
}

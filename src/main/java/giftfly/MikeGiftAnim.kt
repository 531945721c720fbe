package giftfly

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.dialog.BaseGiftPopup

/**
 * A gift delivered to a mic seat: the gift's picture appears over the open gift panel (else in the
 * middle of the window), flies to the seat's view and fades out there. Each play() sends one
 * picture to one seat.
 */
class MikeGiftAnim(
    private val activity: BaseActivity,
    private val giftImage: String?,
    aniEft: Int,
    private val popup: BaseGiftPopup?
) {

    fun play(target: View?) {
        target ?: return
        val decor = activity.window.decorView as? FrameLayout ?: return
        val size = SizeUtils.dp2px(48f)
        val image = ImageView(activity)
        decor.addView(image, FrameLayout.LayoutParams(size, size))
        Glide.with(activity).load(giftImage).into(image)
        val location = IntArray(2)
        target.getLocationInWindow(location)
        val panel = popup?.takeIf { it.isShow }
        if (panel != null) {
            val from = IntArray(2).also { panel.getLocationInWindow(it) }
            image.translationX = from[0] + (panel.width - size) / 2f
            image.translationY = from[1] + (panel.height - size) / 2f
        } else {
            image.translationX = (decor.width - size) / 2f
            image.translationY = (decor.height - size) / 2f
        }
        image.animate()
            .translationX(location[0] + (target.width - size) / 2f)
            .translationY(location[1] + (target.height - size) / 2f)
            .setDuration(FLY_MS)
            .withEndAction {
                image.animate().alpha(0f).setDuration(FADE_MS).withEndAction { decor.removeView(image) }.start()
            }
            .start()
    }

    companion object {
        private const val FLY_MS = 800L
        private const val FADE_MS = 300L
    }
}

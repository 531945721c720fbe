package gift

import android.view.View
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.dialog.BaseGiftPopup
import giftfly.MikeGiftAnim

/**
 * The image of a sent gift without an animation effect, flown to each receiver's mic avatar by [MikeGiftAnim].
 */
class GiftImageView(
    private val activity: BaseActivity,
    private val imageUrl: String,
    private val giftPopup: BaseGiftPopup? = null
) {

    fun apply(targets: List<View>) {
        targets.forEach { MikeGiftAnim(activity, imageUrl, 0, giftPopup).play(it) }
    }
}

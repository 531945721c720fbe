/*
 * A bottom popup that offers three TeamMode choices, with its background, title and three buttons
 * drawn from images cached for gameId. Each button passes its mode to onClickListener and then
 * closes the popup.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.net.toUri
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.bean.TeamMode
import com.valvavia.sly.android.thirdgame.utils.ResourceCache

class CreateGamePopup(context: Context, gameId: String) : BottomPopupView(context) {

    /**
     * Read only in onCreate, so changing it after the popup is created does not reload the images.
     */
    var gameId: String = gameId

    /**
     * Optional; when it is null a button click only dismisses the popup.
     */
    var onClickListener: ((TeamMode) -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.popup_create_game

    override fun onCreate() {
        super.onCreate()
        findViewById<ViewGroup>(R.id.popup_view).background = BitmapDrawable.createFromPath(
            ResourceCache.findCachedFile(gameId, "chuangjianfangjian_tanchuang")?.absolutePath
        )

        findViewById<ImageView>(R.id.iv_title).run {
            this.setSizeByRatio(94, 26)
            this.setImageURI(ResourceCache.findCachedFile(gameId, "chuangjianfangjian")?.toUri())
        }

        // Each button is sized by its own ratio, so the three buttons differ in shape.
        findViewById<ImageView>(R.id.iv_2_button).run {
            this.setSizeByRatio(185, 160)
            this.setImageURI(ResourceCache.findCachedFile(gameId, "btn_2renchang")?.toUri())
            this.setOnClickListener { onMode12Click() }
        }

        findViewById<ImageView>(R.id.iv_3_button).run {
            this.setSizeByRatio(156, 82)
            this.setImageURI(ResourceCache.findCachedFile(gameId, "btn_3renchang")?.toUri())
            this.setOnClickListener { onMode13Click() }
        }

        findViewById<ImageView>(R.id.iv_4_button).run {
            this.setSizeByRatio(161, 74)
            this.setImageURI(ResourceCache.findCachedFile(gameId, "btn_4renchang")?.toUri())
            this.setOnClickListener { onMode14Click() }
        }

    }

    /**
     * The listener runs before dismiss, so it gets the mode while the popup is still showing.
     */
    private fun onMode12Click() {
        onClickListener?.invoke(TeamMode.MODE_1_2)
        dismiss()
    }

    private fun onMode13Click() {
        onClickListener?.invoke(TeamMode.MODE_1_3)
        dismiss()
    }

    private fun onMode14Click() {
        onClickListener?.invoke(TeamMode.MODE_1_4)
        dismiss()
    }
}

/*
 * Shows a full-screen loading popup for one game. onCreate plays a cached circle animation file
 * and sets a cached logo, both looked up with the game id as a string. showPopup displays it over
 * a shadowed background; outside touches don't close it, but the back key does.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import androidx.core.net.toUri
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.AnimUtil

@SuppressLint("ViewConstructor")
class SharkLoadingPopup(context: Context, var gameId: Long) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_shark_loading
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<SimpleDraweeView>(R.id.iv_shark_circle).apply {
            AnimUtil.playFile(this, ResourceCache.findCachedFile(gameId.toString(), "bg_shark_circle"))
        }

        findViewById<ImageView>(R.id.iv_shark_logo)
            .setImageURI(ResourceCache.findCachedFile(gameId.toString(), "bg_shark_logo")?.toUri())

    }

    fun showPopup() {
        // Wraps this view in an XPopup and shows it. The popup does not move up for the keyboard
        // and closes only through the back key or dismiss.
        XPopup.Builder(context)
            .hasShadowBg(true)
            .isViewMode(true)
            .moveUpToKeyboard(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asCustom(this)
            .show()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }
}

/*
 * Shows a full-screen intro popup for one game. onCreate fills a Banner with up to four cached
 * intro images for gameId, and clicking a page closes the popup. showPopup opens it with a shadow
 * backdrop, and back press or an outside touch dismisses it.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.thirdgame.adapter.SharkIntroAdapter
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

@SuppressLint("ViewConstructor")
class SharkPlayIntroPopup(context: Context, var gameId: Long) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        val banner = findViewById<Banner<Uri?, SharkIntroAdapter>>(R.id.banner)
        // Looks up four fixed names cached under the game id as a string. A missing file yields a
        // null entry that is kept, so the list always has four items and the adapter must accept a
        // null Uri.
        val adapter = SharkIntroAdapter(
            gameId, listOf(
                ResourceCache.findCachedFile(gameId.toString(), "bg_game_intro_0")?.let { Uri.fromFile(it) },
                ResourceCache.findCachedFile(gameId.toString(), "bg_game_intro_1")?.let { Uri.fromFile(it) },
                ResourceCache.findCachedFile(gameId.toString(), "bg_game_intro_2")?.let { Uri.fromFile(it) },
                ResourceCache.findCachedFile(gameId.toString(), "bg_game_intro_3")?.let { Uri.fromFile(it) }
            )
        )
        // Any page click reported by the adapter dismisses the whole popup.
        adapter.clickListener = {
            dismiss()
        }
        banner.setAdapter(adapter)
        banner.setIndicator(CircleIndicator(banner.context))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_shark_play_intro
    }

    /**
     * Both maximums are the full screen, so the intro layout can use the whole display instead of
     * being limited by CenterPopupView's default caps.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    fun showPopup() {
        // isViewMode(true) attaches the popup as a view rather than a Dialog, and
        // moveUpToKeyboard(false) keeps it in place when a soft keyboard shows.
        XPopup.Builder(context).hasShadowBg(true).isViewMode(true).moveUpToKeyboard(false).dismissOnTouchOutside(true)
            .dismissOnBackPressed(true).asCustom(this).show()
    }
}

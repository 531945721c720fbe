/*
 * Shows a full-width centered versus screen for one game. It plays the versus effect from the
 * game's cached files and fills the red and blue team lists one member at a time, each side with
 * its own slide-in animation. It then slides both team panels off opposite edges of the screen.
 * onCreate builds all of this and keeps the effect view in vsImageView, so that beforeDismiss can
 * release its animation controller.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameVsBean
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.adapter.GoBangGameVsBlueAdapter
import com.valvavia.sly.android.thirdgame.adapter.GoBangGameVsRedAdapter
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.RequestLoadingCallback

class GoBangGameVsPopup(
    context: Context,
    private val gameId: String,
    private val redTeam: List<GameVsBean>?,
    private val blueTeam: List<GameVsBean>?
) : CenterPopupView(context), RequestLoadingCallback {

    /**
     * Both adapters are lazy and are created on first use in onCreate, each with the gameId passed
     * to it.
     */
    private val redTeamAdapter by lazy { GoBangGameVsRedAdapter(gameId) }

    private val blueTeamAdapter by lazy { GoBangGameVsBlueAdapter(gameId) }

    var vsImageView: SimpleDraweeView? = null


    /**
     * vsImageView is only set in onCreate, so the controller is released only if onCreate has run.
     */
    override fun beforeDismiss() {
        super.beforeDismiss()
        vsImageView?.let {
            AnimUtil.releaseController(it)
        }
    }

    override fun onCreate() {
        super.onCreate()
        redTeamAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft)
        blueTeamAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight)

        val ivVs = findViewById<SimpleDraweeView>(R.id.iv_vs)
        // Keeps the effect view at a 360 by 255 ratio before the animation file is passed to it.
        ivVs.setSizeByRatio(360, 255)
        ivVs.apply {
            AnimUtil.playFile(
                this,
                ResourceCache.findCachedFile(gameId, "vs_effect"),
                args = Bundle().apply {
                    // The loopCount of 1 is passed to AnimUtil.playFile through the args bundle.
                    putInt("loopCount", 1)
                }
            )
        }

        // Keeps the effect view for beforeDismiss.
        vsImageView = ivVs

        // Team members are added one after another, 100 ms apart
        findViewById<RecyclerView>(R.id.rlv_team_red).apply {
            adapter = redTeamAdapter
            // A null team list adds nothing. With three members, they are added at 0, 100 and 200
            // ms.
            redTeam?.let { itemList ->
                itemList.forEachIndexed { index, item ->
                    postDelayed({
                        redTeamAdapter.addData(item)
                    }, 100 * index.toLong())
                }
            }
        }

        // Starts 2,640 ms after onCreate and lasts 360 ms, so the red panel is off the left edge
        // at 3,000 ms.
        findViewById<View>(R.id.frame_team_red).animate()
            .translationX(-ScreenUtils.getScreenWidth().toFloat())
            .setDuration(360)
            .setStartDelay(2_640)
            .start()

        findViewById<RecyclerView>(R.id.rlv_team_blue).apply {
            adapter = blueTeamAdapter
            blueTeam?.let { itemList ->
                itemList.forEachIndexed { index, item ->
                    postDelayed({
                        blueTeamAdapter.addData(item)
                    }, 100 * index.toLong())
                }
            }
        }

        // Mirrors the red panel, moving by one full screen width to the right.
        findViewById<View>(R.id.frame_team_blue).animate()
            .translationX(ScreenUtils.getScreenWidth().toFloat())
            .setDuration(360)
            .setStartDelay(2_640)
            .start()
    }

    override fun getImplLayoutId(): Int = R.layout.popup_go_bang_game_vs

    /**
     * Lets the popup take the whole screen width, wide enough for both team panels.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

}

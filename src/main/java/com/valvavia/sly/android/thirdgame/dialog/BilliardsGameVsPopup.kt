/*
 * Shows a centered popup, as wide as the app screen allows, that plays a one-shot versus intro for
 * a billiards game. It shows three effect animations loaded from files cached under gameId, plus
 * red and blue team lists. Each list receives its rows shortly after onCreate and fades out about
 * three seconds later. The three animated image views are kept in fields so beforeDismiss can
 * release their animation controllers. The RequestLoadingCallback overrides add no behaviour, and
 * findCachedView is a small lookup helper backed by viewCache.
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
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.adapter.BilliardsGameVsBlueAdapter
import com.valvavia.sly.android.thirdgame.adapter.BilliardsGameVsRedAdapter
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.RequestLoadingCallback

/**
 * redTeam and blueTeam may be null or empty, and either case leaves that team's list without rows.
 */
class BilliardsGameVsPopup(context: Context, private var gameId: String, private var redTeam: List<GameVsBean>?, private var blueTeam: List<GameVsBean>?) : CenterPopupView(context), RequestLoadingCallback {
    /**
     * Holds views found through findCachedView, keyed by view id, until clearViewCache empties it.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Created lazily on first access in onCreate, using the gameId this popup was built with.
     */
    private val redTeamAdapter: BilliardsGameVsRedAdapter by lazy { BilliardsGameVsRedAdapter(this.gameId) }
    private val blueTeamAdapter: BilliardsGameVsBlueAdapter by lazy { BilliardsGameVsBlueAdapter(this.gameId) }

    /**
     * Kept only so beforeDismiss can release the animations started in onCreate; each stays null
     * until onCreate assigns it.
     */
    private var vsImage: SimpleDraweeView? = null
    private var redBgImage: SimpleDraweeView? = null
    private var blueBgImage: SimpleDraweeView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_billiards_game_vs
    }

    /**
     * Caps the popup width at the app screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getAppScreenWidth()
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        // Each release is skipped while its field is still null, for example when onCreate never
        // ran.
        vsImage?.let { AnimUtil.releaseController(it) }
        redBgImage?.let { AnimUtil.releaseController(it) }
        blueBgImage?.let { AnimUtil.releaseController(it) }
    }

    override fun onCreate() {
        super.onCreate()

        // Rows added later through addData appear with an alpha fade-in.
        redTeamAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        blueTeamAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)

        // Each effect animation is played only once
        val redBg = findViewById<SimpleDraweeView>(R.id.iv_red_bg)
        redBg.setSizeByRatio(305, 167)
        AnimUtil.playFile(redBg, ResourceCache.findCachedFile(gameId, "yellow_effect"), args = Bundle().apply { putInt("loopCount", 1) })
        this.redBgImage = redBg

        val blueBg = findViewById<SimpleDraweeView>(R.id.iv_blue_bg)
        blueBg.setSizeByRatio(305, 167)
        AnimUtil.playFile(blueBg, ResourceCache.findCachedFile(gameId, "blue_effect"), args = Bundle().apply { putInt("loopCount", 1) })
        this.blueBgImage = blueBg

        val iv_vs = findViewById<SimpleDraweeView>(R.id.iv_vs)
        iv_vs.setSizeByRatio(335, 254)
        AnimUtil.playFile(iv_vs, ResourceCache.findCachedFile(gameId, "vs_effect"), args = Bundle().apply { putInt("loopCount", 1) })
        this.vsImage = iv_vs

        val rlv_team_red = findViewById<RecyclerView>(R.id.rlv_team_red)
        rlv_team_red.adapter = this.redTeamAdapter
        redTeam?.also { list ->
            if (list.isNotEmpty()) {
                // Rows are added 264 ms after setup, with one addData call per bean in list order,
                // instead of being present when the adapter is attached.
                rlv_team_red.postDelayed({
                    redTeam!!.forEachIndexed { index, bean ->
                        redTeamAdapter.addData(bean)
                    }
                }, 264)
            }
        }
        // The red list starts fading 2640 ms after onCreate and the fade takes 360 ms, so the list
        // is fully transparent at 3000 ms. Rows added at 264 ms are visible for about 2376 ms
        // before the fade begins.
        rlv_team_red.animate()
            .alpha(0F)
            .setDuration(360)
            .setStartDelay(2640)
            .start()

        val rlv_team_blue = findViewById<RecyclerView>(R.id.rlv_team_blue)
        rlv_team_blue.adapter = this.blueTeamAdapter
        blueTeam?.also { list ->
            if (list.isNotEmpty()) {
                rlv_team_blue.postDelayed({
                    blueTeam!!.forEachIndexed { index, bean ->
                        blueTeamAdapter.addData(bean)
                    }
                }, 264)
            }
        }
        // Uses the same delay and duration as the red list, so both teams fade out together.
        rlv_team_blue.animate()
            .alpha(0F)
            .setDuration(360)
            .setStartDelay(2640)
            .start()
    }

    /**
     * This override and the other RequestLoadingCallback overrides below only call the interface's
     * default implementations.
     */
    override fun end(state: Int) {
        super.end(state)
    }

    override fun error(e: Throwable?, state: Int) {
        super.error(e, state)
    }

    override fun <T> updateData(dataItem: ResponseItem<T>?, state: Int) {
        super.updateData(dataItem, state)
    }

    override fun requestData(state: Int) {
        super.requestData(state)
    }

    override fun start(state: Int) {
        super.start(state)
    }

    override fun isLoadingEnable(state: Int): Boolean {
        return super.isLoadingEnable(state)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Checks the cache first. A view that is found is stored under its id; a missing id is not
     * stored, so it is looked up again on every call.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }
}

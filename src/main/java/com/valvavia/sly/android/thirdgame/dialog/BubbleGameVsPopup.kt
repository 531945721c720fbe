/*
 * Shows a centered popup with a versus animation and a list of the user's team entries for one
 * game. onCreate sizes the team frame by team mode, loads its background and the versus animation
 * from files cached for gameId, then adds team entries one by one. The animation view is kept in
 * vsAnimView so that beforeDismiss can release its controller. The loading-callback overrides only
 * hand off to the interface defaults.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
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
import com.valvavia.sly.android.thirdgame.adapter.BubbleGameTeamVsAdapter
import com.valvavia.sly.android.thirdgame.bean.TeamMode
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.RequestLoadingCallback

class BubbleGameVsPopup(context: Context, private var gameId: String,
                        private var teamMode:TeamMode,
                        private var userTeam:List<GameVsBean>?): CenterPopupView(context), RequestLoadingCallback {

    /**
     * Built on first use with gameId, which it needs to look up the game's cached resources.
     */
    private val mTeamAdapter by lazy { BubbleGameTeamVsAdapter(gameId) }
    /**
     * Null until onCreate runs; beforeDismiss then skips the release.
     */
    var vsAnimView: SimpleDraweeView? = null

    override fun beforeDismiss() {
        super.beforeDismiss()
        vsAnimView?.run {
            AnimUtil.releaseController(this)
        }
    }

    override fun onCreate() {
        super.onCreate()
        mTeamAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight)

        val frameTeam = findViewById<View>(R.id.frame_team)
        // Width is fixed at 360 and height follows team mode, e.g. MODE_1_3 gives 360:270, and any
        // other mode gives 360:347.
        frameTeam.setSizeByRatio(360, when (teamMode) {
            TeamMode.MODE_1_2 -> 187
            TeamMode.MODE_1_3 -> 270
            else -> 347
        })
        frameTeam.background = BitmapDrawable.createFromPath(
            ResourceCache.findCachedFile(gameId, "bg_lanseduorenbeijingban")?.absolutePath
        )

        val ivVs = findViewById<SimpleDraweeView>(R.id.iv_vs)
        ivVs.setSizeByRatio(360, 150)
        // loopCount 1 plays the versus animation a single time rather than looping it.
        AnimUtil.playFile(ivVs, ResourceCache.findCachedFile(gameId, "vs_dongxiao"), args = Bundle().apply {
            putInt("loopCount", 1)
        })
        vsAnimView = ivVs

        //用户队伍
        val rlvTeam = findViewById<RecyclerView>(R.id.rlv_team)
        rlvTeam.adapter = mTeamAdapter
        userTeam?.let { userVsBeanList->
            if (userVsBeanList.isNotEmpty()) {
                // Each entry is posted 100 ms after the previous one, e.g. index 2 at 200 ms, so
                // the SlideInRight animation runs per item; an empty or null team leaves the list
                // empty.
                userVsBeanList.forEachIndexed { index, bean ->
                    rlvTeam.postDelayed({
                        mTeamAdapter.addData(bean)
                    }, index.toLong() * 100)
                }
            }
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only non-null results are cached, so a missing id is looked up again on every call until
     * clearViewCache empties the map.
     */
    fun findCachedView(id: Int): View? =
        viewCache[id].let { cachedView ->
            cachedView ?: run {
                val view = findViewById<View>(id)
                if (view != null) {
                    viewCache[id] = view
                }
                view
            }
        }

    /**
     * These overrides forward to the RequestLoadingCallback defaults without adding behaviour.
     */
    override fun end(status: Int) {
        super.end(status)
    }

    override fun error(throwable: Throwable?, status: Int) {
        super.error(throwable, status)
    }

    override fun getImplLayoutId(): Int =
        R.layout.popup_bubble_game_vs

    /**
     * The popup may span the full screen width.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

    /**
     * The dimmed backdrop is black with about 60% opacity (alpha 0x99).
     */
    override fun getShadowBgColor(): Int {
        return Color.parseColor("#99000000")
    }

    override fun isLoadingEnable(status: Int): Boolean =
        super.isLoadingEnable(status)

    override fun requestData(status: Int) {
        super.requestData(status)
    }

    override fun start(status: Int) {
        super.start(status)
    }

    override fun <T> updateData(item: ResponseItem<T>?, status: Int) {
        super.updateData(item, status)
    }
}

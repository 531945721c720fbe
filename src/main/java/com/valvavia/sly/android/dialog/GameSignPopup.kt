/*
 * Shows a game's sign-in reward popup, built from a game id and a popup bean that carries the
 * background, title, sign count, required playtime, rules text and the list of sign items.
 * onCreate wires the close, reward-record and rules buttons, fills the header and tip text, and
 * loads the sign items into a horizontal list. Tapping an item's status view sends a claim request
 * through GameStartRequester, with this popup as the callback. markSigned then sets the matching
 * item's status to 2, updates the tip and reports the click. error shows a toast only for
 * ApiException.
 */
package com.valvavia.sly.android.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GameSignAdapter
import com.valvavia.sly.android.bean.GamePopupListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.GameRoomApi
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.SpacingDecoration
import com.valvavia.sly.android.bean.GameSignBean
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class GameSignPopup(
    context: Context,
    var gameId: Long,
    var gamePopupList: GamePopupListBean
) :
    CenterPopupView(context), RequestLoadingCallback {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_game_sign
    }

    private val viewCache = mutableMapOf<Int, View>()
    fun clearViewCache() {
        viewCache.clear()
    }
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        // A missing view makes the lambda return null from the whole function, so it is not cached
        // and later calls look it up again; a cached view of another type yields null through the
        // safe cast. Entries stay until clearViewCache is called.
        return viewCache.getOrPut(id) { findViewById<T>(id) ?: return null } as? T
    }
    /**
     * Built on first use, which is in onCreate when it is set as the RecyclerView's adapter.
     */
    private val mGameSignAdapter by lazy {
        GameSignAdapter().apply {
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.tv_sign_status -> {
                        val item = data[position]
                        // Only items whose status is 1 send a request; taps on any other status do
                        // nothing.
                        if (item.status != 1) {
                            return@setOnItemChildClickListener
                        }
                        requestSign(gamePopupList.id, item.id)
                    }
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        //关闭
        findViewById<View>(R.id.iv_dismiss)?.setOnClickListener {
            dismiss()
        }
        //奖励记录
        findViewById<View>(R.id.ll_my_reward)?.setOnClickListener {
            showRewardPopup()
        }
        //奖励规则
        findViewById<View>(R.id.tv_award_rule)?.setOnClickListener {
            showExplainPopup()
        }
        //背景
        val page = GlideImageLoader.instance
        // Loads the popup's background image into main_popup_bg through the shared loader
        // instance.
        page.displayPlaceholder(context, gamePopupList.background, findViewById<ImageView>(R.id.main_popup_bg))
        //标题
        findViewById<TextView>(R.id.popup_title)?.text = gamePopupList.title
        //活跃签到天数
        findViewById<TextView>(R.id.tv_sign_day)?.text = "累计活跃签到：%s 天".format(gamePopupList.sign_total)
        //已签到的列表
        val signedList = mutableListOf<GameSignBean>()
        // Collects the items with status 2; if signs is null, the list stays empty, so the scroll
        // at the end is skipped.
        gamePopupList.signs?.filterTo(signedList) { it.status == 2 }
        // With no signs counted yet, the reward-record entry is hidden and the tip shows the
        // minutes of play still needed.
        if (gamePopupList.sign_total==0) {
            findViewById<View>(R.id.ll_my_reward)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_reward_tip)?.text = "今日奖励还需游戏：%s 分钟".format(gamePopupList.sign_need_playtime)
        }else{
            findViewById<View>(R.id.ll_my_reward)?.visibility = View.VISIBLE
            // Looks at the item for the latest counted day: with sign_total 3 it checks signs[2],
            // and the "come back tomorrow" tip shows only if no playtime is needed and that item
            // has status 2.
            val isSignEveryDay = gamePopupList.sign_need_playtime == 0 && gamePopupList.signs?.get(gamePopupList.sign_total - 1)?.status == 2
            if (isSignEveryDay) {
                findViewById<TextView>(R.id.tv_reward_tip)?.text = "明日再来可领取新的奖励~"
            }else{
                findViewById<TextView>(R.id.tv_reward_tip)?.text = "今日奖励还需游戏：%s 分钟".format(gamePopupList.sign_need_playtime)
            }
        }
        findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)?.run {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpacingDecoration(SizeUtils.dp2px(8f), 0, false))
            // With no item animator, notifyItemChanged in markSigned redraws an item without the
            // default change animation.
            itemAnimator = null
            adapter = mGameSignAdapter
            mGameSignAdapter.setList(gamePopupList.signs)
            // With four or more signed items, the list waits 100 ms and then scrolls to its last
            // item.
            if (signedList.size>=4) {
                postDelayed({ smoothScrollToPosition(mGameSignAdapter.data.size-1) }, 100)
            }
        }
    }

    /**
     * 奖励说明
     */
    fun showExplainPopup() {
        // Each call builds a new popup from the rules text; it is destroyed on dismiss and closes
        // on an outside touch.
        val explainPopup = GameSignExplainPopup(
            context,
            gamePopupList.instruction
        )
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(true)
            .isViewMode(true)
            .asCustom(explainPopup).show()
    }

    /**
     * 奖励记录
     */
    fun showRewardPopup() {
        // The record popup gets this game id and popup id and loads its own list.
        val explainPopup = GameSignRewardPopup(
            context,
            this.gameId,
            this.gamePopupList.id
        )
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(true)
            .isViewMode(true)
            .asCustom(explainPopup).show()
    }

    /**
     * 请求签到
     */
    fun requestSign(popupId: Long, signId: Long) {
        // Passes this popup as the callback, so failed requests come back to error below.
        GameStartRequester.applyPopupSignAward(this, popupId, signId)
    }

    fun markSigned(signId: Long) {
        // Only the first item with the given id is changed and redrawn.
        for ((index, field) in mGameSignAdapter.data.withIndex()) {
            if (field.id == signId) {
                field.status = 2
                mGameSignAdapter.notifyItemChanged(index)
                break
            }
        }
        // Shown after any sign, since onCreate may have hidden it when the count was zero.
        findViewById<View>(R.id.ll_my_reward)?.visibility = View.VISIBLE
        val signedList = mutableListOf<GameSignBean>()
        mGameSignAdapter.data.filterTo(signedList) { it.status == 2 }
        // Compares signed items with the size of the popup's sign list; for example, 7 of 7 hides
        // the tip and clears the game's sign-available flag, while 5 of 7 shows the "come back
        // tomorrow" tip.
        val isFinish = signedList.size == (gamePopupList.signs?.size ?: 0)
        if (isFinish) {
            findViewById<TextView>(R.id.tv_reward_tip)?.visibility = View.GONE
            //标记签到已完成
            SharedPreferenceUtil.setGamePopupSignAvailable(this.gameId, false)
        } else {
            findViewById<TextView>(R.id.tv_reward_tip)?.text = "明日再来可领取新的奖励~"
        }
        // Reports the sign click, with the number of signed items as a string, such as "3".
        EventReporter.trackClick(
            null, null, "游戏内-签到",
            "签到", signedList.size.toString()
        )
    }

    /**
     * Other throwables, and a null e, are ignored without any message.
     */
    override fun error(e: Throwable?, requestType: Int) {
        if (e is ApiException) {
            GameToast.showUnusualToast(e.message)
        }
    }
}

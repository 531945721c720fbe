package com.valvavia.sly.android.activity.room

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.room.CardSelectedAdapter
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.UserSocietyAndGame
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.bean.room.ControlApplyListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

open class PartyRoomActivity : BaseRoomActivity() {
    internal var partyReady = false
    internal var backEnabled = true
    /**
     * A quarter shorter than the full system display width, computed once on first use; for
     * example, a 1080 px wide screen gives 810f.
     */
    private val mVideoContainerH: Float by lazy { Resources.getSystem().displayMetrics.widthPixels * 3f / 4f }

    /**
     * Bound to the main looper so delayed room messages run on the UI thread.
     */
    val roomHandler: Handler = Handler(Looper.getMainLooper())

    override fun onBackPressed() {
        // Back opens the room menu instead of calling super, so this key never closes the room
        // directly.
        openRoomMenu(1)
    }

    override fun onMikeQueueChanged(empty: Int) {
    }

    override fun updateHostSociety(userSocietyAndGame: ResponseItem<UserSocietyAndGame>?) {
    }

    override fun isChatEnabled(): Boolean {
        // Chat availability follows the same flag that gates back navigation.
        return backEnabled
    }

    /**
     * 延迟 100ms 向房间 Handler 发送消息 4
     */
    override fun scheduleRoomMessage() {
        sendRoomMessage(roomHandler, 4, 100L)
    }

    override fun onControlChanged(type: Int, enabled: Boolean) {
    }

    override fun onMikeListLoaded(item: ResponseItem<List<ControlApplyListBean>>?) {

    }

    override fun requestMikeListPage(cur: Int) {
        // No request is sent while the chat room id is null.
        getChatRoomId()?.apply(fun(groadId: String) {
            HttpUtil.getPartyInfo(this, groadId, cur)
        })
    }


    enum class UserIdentify {
        UNKNOWN,
        HOST,
        PLAYER,
        VISITOR
    }

    private fun isHost(userId: Long?): Boolean {
        // Enum constants are singletons, so the reference check matches equality.
        return getUserIdentify(userId) === UserIdentify.HOST
    }

    private fun isPlayer(userId: Long?): Boolean {
        return getUserIdentify(userId) === UserIdentify.PLAYER
    }

    private fun isVisitor(userId: Long?): Boolean {
        return getUserIdentify(userId) === UserIdentify.VISITOR
    }

    private val mStartGameClick by lazy {
        object : View.OnClickListener {
            override fun onClick(v: View?) {
            }
        }
    }

    private val onStandUpClick by lazy {
        object : View.OnClickListener {
            override fun onClick(v: View?) {
            }
        }
    }

    fun countMikes(gameRoomBean: GameRoomBean?): Int {
        return gameRoomBean?.mikeCount ?: 0
    }

    private val delayedTask: Runnable by lazy { Runnable { } }

    private fun createLevelAdapter(): CardSelectedAdapter<PartyGameLevelBean> {
        return object : CardSelectedAdapter<PartyGameLevelBean>(null) {
            override fun onBindView(holder: BaseViewHolder, data: PartyGameLevelBean, pos: Int, index: Int) {
                GlideImageLoader.instance.displaySvga(this@PartyRoomActivity, data.image, holder.getViewOrNull<ImageView>(R.id.image))
                holder.getViewOrNull<ImageView>(R.id.selected)?.run {
                    // 仅在选中且当前用户为房主时显示选中标记
                    val selected = data.localChecked && isRoomOwner(cachedUid)
                    visibility = if (selected) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        return false
    }
    companion object Launcher {
        /**
         * 游戏房间入口
         */
        fun start(activity: Activity, bundle: Bundle? = null) {
            activity.startActivity(Intent(activity, PartyRoomActivity::class.java).apply {
                putExtra("login_room_ddid", bundle?.getString("login_room_ddid"))
                putExtra("login_info", bundle?.getString("login_info"))
                // Falls back to 0 both when the bundle is null and when it lacks the key.
                putExtra("launch_mode", bundle?.getInt("launch_mode", 0) ?: 0)
                // The whole bundle is forwarded as "args" only when present; absent keys above
                // still put null extras.
                if (null != bundle)
                    putExtra("args", bundle)
            })
        }
    }


}

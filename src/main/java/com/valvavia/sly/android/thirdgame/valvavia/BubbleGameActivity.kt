/*
 * Hosts a bubble game room. initData parses the login info passed on by start and requests the
 * party info of that room. The public on...Response methods take the responses: they store the
 * room, online users and guild, fill the top bar and hand game enter parameters to the game view.
 * The inherited roomLoginInfo and gameRoom are what requestShareRoom reads when it shares the
 * room.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.RoomGameEnter
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.databinding.ActivityBubbleGameBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.BaseModuleActivity

/**
 * 泡泡游戏房间
 */
class BubbleGameActivity : BaseModuleActivity<ActivityBubbleGameBinding>() {

    companion object {
        /** 泡泡游戏房间入口: the room's login info as the router hands it on. */
        fun start(context: Context, bundle: Bundle? = null) {
            // Only the "login_info" string of the bundle is passed on; a null bundle or a missing
            // key leaves the extra null.
            context.startActivity(Intent(context, BubbleGameActivity::class.java).putExtra("login_info", bundle?.getString("login_info")))
        }
    }

    // The room named by the login info is asked for; its answer fills the room's top bar.
    override fun initData() {
        roomLoginInfo = GsonUtils.fromJson(intent.getStringExtra("login_info"), RoomLoginInfo::class.java)
        // The elvis return leaves initData without any request when the login info has no room id.
        HttpUtil.getPartyInfo(this, roomLoginInfo?.ddRid ?: return, 0)
    }

    // 房间在线用户
    var userIdList: List<Long>? = null

    // 我的公会
    var mySociety: MySocietyBean? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityBubbleGameBinding {
        return ActivityBubbleGameBinding.inflate(inflater, container, true)
    }

    override fun requestShareRoom(targetType: Int) {
        // Sharing needs the room id; without it nothing is requested.
        val roomId = roomLoginInfo?.ddRid?.toLong() ?: return
        val bundle = Bundle().apply {
            // The current gameRoom goes along in the bundle, and it is null until onRoomResponse
            // has stored one.
            this.putSerializable("gameRoomBean", gameRoom)
        }
        HttpUtil.getShareGameLinks(this, roomId, 4, targetType, bundle)
    }

    fun onRoomResponse(response: ResponseItem<GameRoomBean>?) {
        // The room is stored even when the response is null, and the top bar is refreshed only
        // when a room id is known.
        this.gameRoom = response?.data
        roomLoginInfo?.ddRid?.let { viewBinding.roomTopView.setRoomData(it, gameRoom) }
    }

    // 进入游戏：把进入参数交给游戏视图
    fun onGameEnterResponse(response: ResponseItem<RoomGameEnter>?) {
        response?.data?.enterParam?.let {
            viewBinding.roomGameView.startGame(it)
        }
    }

    fun onGameFloatResponse(response: ResponseItem<GameFloatBean>?) {
        // A null response clears the shared float ball data.
        GameFloatBallManager.getInstance().gameFloatBean = response?.data
    }

    fun onOnlineUsersResponse(response: ResponseItem<List<Long>>?) {
        // A failed response keeps the previous list, while mySociety is overwritten even by a
        // null.
        response?.takeIf { it.isSuccess }?.let {
            this.userIdList = it.data
        }
    }

    fun onMySocietyResponse(response: ResponseItem<MySocietyBean?>?) {
        this.mySociety = response?.data
    }

    fun exitActivity() {
        finish()
    }
}

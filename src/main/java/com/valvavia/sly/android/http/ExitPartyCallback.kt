/*
 * Handles the reply to a request that leaves a party room or game, decides what the app does next,
 * and then tells every room and game screen through EventBus that it has been quit. On success at
 * most one branch of a fixed chain runs. A PartyRoomActivity refreshes its exit state, or a game
 * activity closes itself, or, for request codes 278 and 277, a new game or room is started with
 * the game id taken from the extras. On failure only a PartyRoomActivity is told, with a null
 * response. The constructor must receive the extras bundle for those last two branches to get a
 * game id.
 */
package com.valvavia.sly.android.http

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.bean.LiveEndCountBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.event.QuitRoomByAppEvent
import com.valvavia.sly.android.thirdgame.valvavia.BubbleGameActivity
import com.valvavia.sly.android.thirdgame.valvavia.CocosGameActivity
import com.valvavia.sly.android.thirdgame.valvavia.SharkGameActivity
import com.valvavia.sly.android.thirdgame.sud.BilliardsGameActivity
import com.valvavia.sly.android.thirdgame.sud.GoBangGameActivity
import com.valvavia.sly.android.thirdgame.sud.SudRoomOwnerActivity
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call
import org.greenrobot.eventbus.EventBus

class ExitPartyCallback: ResponseHandlerBase<ResponseItem<LiveEndCountBean?>> {

    /**
     * Kept here because onFailure receives no view; onSuccess uses its own parameter instead.
     */
    private var baseView: BaseView? = null
    private var requestCode = 0
    /**
     * May be null; the game-id lookups below then fall back to 0.
     */
    private var extras: Bundle? = null

    public constructor(baseView: BaseView, requestCode: Int, bundle: Bundle?)
            : super(baseView, requestCode) {
        this.baseView = baseView
        this.requestCode = requestCode
        this.extras = bundle
    }

    /**
     * The `ActivityUtils.getTopActivity()` activity is checked before baseView. When it is a PartyRoomActivity, none of
     * the baseView branches run.
     */
    override fun onSuccess(response: ResponseItem<LiveEndCountBean?>, baseView: BaseView?) {
        val anyActivity = ActivityUtils.getTopActivity()
        if (anyActivity is PartyRoomActivity) {
            (anyActivity as BaseActivity).updateExitRoom(response, requestCode = requestCode)
        } else if (baseView is PartyRoomActivity) {
            (baseView as BaseActivity).updateExitRoom(response, requestCode = requestCode)
        } else if (baseView is GoBangGameActivity) {
            baseView.finishPage()
        } else if (baseView is BilliardsGameActivity) {
            baseView.closeRoom()
        } else if (baseView is BubbleGameActivity) {
            baseView.exitActivity()
        } else if (baseView is SudRoomOwnerActivity) {
            baseView.closeRoom()
        } else if (baseView is SharkGameActivity) {
            baseView.finishActivity()
        }else if (requestCode == 278 &&
            baseView is GameManager
        ) {
            // Reached only when none of the room or game activity types above matched, the request
            // code is 278 and the view is a GameManager; the float-ball bean is cleared before the
            // new game starts.
            GameFloatBallManager.getInstance().gameFloatBean = null
            // Bundle.getLong returns 0 when the key is absent, so a bundle without a gameId
            // behaves like a missing bundle.
            val gameId =
                if (extras != null) (extras as Bundle).getLong("gameId") else 0L
            (baseView as GameManager).startGame(gameId, false, false, false, false, false, false, false, null, null, 0)
        } else if (requestCode == 277 &&
            anyActivity is BaseActivity
        ) {
            val gameId =
                if (extras != null) (extras as Bundle).getLong("gameId") else 0L
            (anyActivity as BaseActivity).requestCreateRoom(gameId)
        }
        // Runs after whichever branch was taken, or when none was, so every successful reply
        // reaches these seven posts, one per screen class.
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
        EventBus.getDefault()
            .post(QuitRoomByAppEvent(PartyRoomActivity::class.java))
        EventBus.getDefault()
            .post(QuitRoomByAppEvent(BubbleGameActivity::class.java))
        EventBus.getDefault()
            .post(QuitRoomByAppEvent(GoBangGameActivity::class.java))
        EventBus.getDefault()
            .post(QuitRoomByAppEvent(BilliardsGameActivity::class.java))
        EventBus.getDefault()
            .post(QuitRoomByAppEvent(CocosGameActivity::class.java))
        EventBus.getDefault()
            .post(QuitRoomByAppEvent(SudRoomOwnerActivity::class.java))
        EventBus.getDefault()
            .post(QuitRoomByAppEvent(SharkGameActivity::class.java))
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        val anyActivity = ActivityUtils.getTopActivity()
        if (anyActivity is PartyRoomActivity) {
            (anyActivity as BaseActivity).updateExitRoom(null, requestCode = requestCode)
        } else if (baseView is PartyRoomActivity) {
            (baseView as BaseActivity).updateExitRoom(null, requestCode = requestCode)
        }
    }

}

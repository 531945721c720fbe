package com.valvavia.sly.android.dialog.room

import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.fragment.app.FragmentTransaction
import callback.CheckedChangeListener
import callback.DebouncedClickListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.activity.room.RaceRoomActivity
import com.valvavia.sly.android.activity.room.RoomDetailActivityV2
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.dialog.FloatSetPopup
import com.valvavia.sly.android.fragment.RoomChatFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.sdk.bean.GameConfigInfo

/**
 * Room variant of FloatSetPopup: keeps the room's chat tab, the race score and the mike list shown
 * last.
 */
open class BaseRoomFloatSetPopup(
    val roomActivity: BaseRoomActivity,
    gameConfigInfo: GameConfigInfo?,
    supportHandle: Boolean = false,
    archiveType: Int = 0,
    identity: Int = 1,
    type: Int = 1,
    supplier: Int = 0,
    using: String? = "",
    standbyTime: Int? = 0,
    gameDuration: JsonObject? = null,
    isPortraitGame: Boolean = false,
    gameId: Long
) : FloatSetPopup(
    roomActivity, gameConfigInfo, supportHandle, archiveType, identity, type, supplier, using, standbyTime, gameDuration, isPortraitGame,
    gameId
) {
    var mRoomChatFragment: RoomChatFragment? = null

    var mScore: Pair<Int?, Int?>? = null

    var mMikeList: MikeListBean? = null

    fun updateScore(score: Pair<Int?, Int?>) {
        mScore = score
    }

    fun updateMikeList(mikeList: MikeListBean?) {
        mMikeList = mikeList
    }

    fun dismissAll() {
        dismiss()
    }

    /**
     * In a room the 房间 tab holds the room's chat (RoomChatFragment) instead of the room settings.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.gp_room_fl) {
            hideAllLayouts()
            findViewById<FrameLayout>(R.id.gp_room_fl).isSelected = true
            findViewById<View>(R.id.fragment_container).visibility = View.VISIBLE
            switchTab(ROOM_CHAT_TAB)
            return
        }
        super.onClick(v)
    }

    /**
     * The room chat is built on its first show and kept in mRoomChatFragment; each of its controls
     * does what the room screen does for the same action. Later shows bring the room's messages
     * and microphone anew.
     */
    override fun applyTabFragment(tabType: Int, ft: FragmentTransaction) {
        super.applyTabFragment(tabType, ft)
        if (tabType != ROOM_CHAT_TAB) return
        val fg = mRoomChatFragment
        if (fg != null) {
            fg.setRelayMsgs(roomActivity.msgAdapter.data.toList())
            fg.updateMicrophoneStatus(roomActivity.isMicOn)
            ft.show(fg)
            return
        }
        val race = roomActivity as? RaceRoomActivity
        RoomChatFragment.create().apply {
            controlsVisible = roomActivity.isRoomOwner()
            gameStarted = race?.raceDetail?.status == 0
            mOnClickListener = object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    when (v?.id) {
                        R.id.close_room_text -> {
                            dismiss()
                            if (race != null) race.findViewById<View>(R.id.room_header_action)?.callOnClick() else roomActivity.exitRoom()
                        }
                        R.id.return_control_text -> (roomActivity as? RoomDetailActivityV2)?.showReturnControlPopup()
                        R.id.change_score_text -> race?.triggerScoreClick()
                        R.id.race_action_text -> race?.clickRoomRaceAction()
                        R.id.second_button -> roomActivity.showEditRoomPopup()
                        R.id.text_view4 -> roomActivity.findViewById<View>(R.id.room_input_tv)?.callOnClick()
                        R.id.more_button -> roomActivity.findViewById<View>(R.id.btn_more)?.callOnClick()
                    }
                }
            }
            mOnMyCheckedChangedListener = object : CheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                    when (button?.id) {
                        // The room's own switch, where it has one, turns the microphone and shows it.
                        R.id.toggle_button1 -> roomActivity.findViewById<CompoundButton>(R.id.mic_view)?.let { it.isChecked = isChecked }
                            ?: roomActivity.onLoadingChanged(isChecked)
                        R.id.toggle_button2 -> roomActivity.mute(isChecked)
                        R.id.toggle_button3 -> roomActivity.slyGameView?.getCloudGameView()?.setDmShowOrHide(isChecked)
                    }
                }
            }
            mRoomChatFragment = this
        }
        roomActivity.supportFragmentManager.findFragmentByTag("room_chat")?.let { ft.remove(it) }
        ft.add(R.id.fragment_container, mRoomChatFragment!!, "room_chat")
        ft.runOnCommit {
            // Its views are up now: the room's messages and switch states are handed in, the live time is asked for
            // and the owner's control requests come again (onMikeListLoaded hands them over).
            mRoomChatFragment?.apply {
                setRelayMsgs(roomActivity.msgAdapter.data.toList())
                setToggles(CacheMemoryStaticUtils.get("open_dm", true), roomActivity.isMicOn, CacheMemoryStaticUtils.get("open_audio", true))
                race?.raceDetail?.let { updateStartButton(it.status == 0) }
                requestRoomData(roomActivity.getChatRoomId())
            }
            if (roomActivity.isRoomOwner()) HttpUtil.requestApplyList(roomActivity, roomActivity.getRoomSerial(), 0)
        }
    }

    override fun hideAllFragments(ft: FragmentTransaction) {
        super.hideAllFragments(ft)
        mRoomChatFragment?.let { ft.hide(it) }
    }

    companion object {
        // Tab index passed to switchTab for the room chat
        const val ROOM_CHAT_TAB = 5
    }
}

/*
 * Decides what to do with the result of an online-status request before a game invite is accepted.
 * With no data, it accepts at once. If the user is playing a game or sitting in a room, it first
 * shows the leave-room dialog. Once the user confirms, it exits the room and closes the voice-room
 * activity. Only after that does it accept.
 */
package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.ActivityUtils
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.bean.RoomSelfOnlineBean
import com.valvavia.sly.android.flutter.FlutterVoiceRoomActivity
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem

internal class AgreeInviteResponseHandler(
        private val frag: P2PChatFragment,
        private val inviteId: String,
        private val dataBean: IMMessage,
    ) : (ResponseItem<RoomSelfOnlineBean>?) -> Unit {
        override fun invoke(item: ResponseItem<RoomSelfOnlineBean>?) {
            when {
                // 直接进入
                item?.data == null -> {
                    frag.acceptGameInvite(inviteId, dataBean)
                }
                // The game check comes before the room check, so when both flags are set the
                // dialog is shown with true. When neither flag is set, no branch runs and nothing
                // happens.
                item.data!!.isPlayingGame -> {
                    frag.showLeaveRoomDialog(true) {
                        GameStartRequester.exitRoom(frag) {
                            ActivityUtils.finishActivity(FlutterVoiceRoomActivity::class.java)
                            // Acceptance sits inside the exit callback, so it runs only after the
                            // room has been left.
                            frag.acceptGameInvite(inviteId, dataBean)
                        }
                    }
                }
                item.data!!.isRoom -> {
                    frag.showLeaveRoomDialog(false) {
                        GameStartRequester.exitRoom(frag) {
                            ActivityUtils.finishActivity(FlutterVoiceRoomActivity::class.java)
                            frag.acceptGameInvite(inviteId, dataBean)
                        }
                    }
                }
            }
        }
    }

/*
 * Declares the room actions a room screen reports. No method has a default body, so each
 * implementer must define every one of them, even those it ignores.
 */
package callback

import com.valvavia.sly.android.bean.RecommendShareVk
import com.valvavia.sly.android.bean.society.RowX
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.bean.VbBean

interface RoomActionListener {
    fun onRoomCreate()
    fun onSocietyRowClick(rows: RowX)
    fun onMicStateChange(isMute: Boolean)
    fun onRoomExit()
    fun onRoomRefresh()
    /**
     * This callback and onGameConfigChange both accept a null GameConfigInfo, so implementers must
     * handle its absence.
     */
    fun onGameConfigLoaded(gameConfigInfo: GameConfigInfo?)
    fun onRoomPasswordInput(password: String?)
    /**
     * keyList defaults to null, so callers may invoke onMyKeyList() with no argument.
     */
    fun onMyKeyList(keyList: List<VbBean>?=null)
    fun onRoomSettingsOpen()
    fun onRoomPosition(position: Int)
    fun onRoomTitleChange(roomName: String)
    fun onRoomLock()
    fun onRoomUnlock()
    fun onRoomMute(isMute: Boolean)
    /**
     * announcementMode defaults to 0 when callers omit it; the other four settings are required.
     */
    fun onSettingRoom(
        roomName: String,
        roomPrivilege: String,
        password: String,
        bulletinData: Boolean,
        announcementMode: Int = 0
    )
    fun onRoomJoin()
    fun onRoomKick(gameId: Long)
    fun onGameConfigChange(gameConfigInfo: GameConfigInfo?)
    fun onRoomShare()
    fun onRoomFavorite()
    fun onRoomRecommend(type:Int, recommendShareVk: RecommendShareVk)
    fun onRoomReport()
    /**
     * Only gameId, type, mode and password are required; extra defaults to null, matchCard to true
     * and participants to 0.
     */
    fun onOpenRoom(gameId: Long, type: Int, mode: Int, password: String, extra: String? = null, matchCard: Boolean = true, participants: Int = 0)
    fun onMyKeySelect(customKeyBean: CustomKeyBean)
    fun onRoomHelp()
    fun onRoomVoiceToggle(isAllOpen: Boolean)
    fun onRoomMemberChange(uid: Long, position: Int)
    fun onRoomSeatChange(position: Int)
    fun onRoomOwnerChange(uid: Long)
    fun onRoomModeChange(mode: Int)
    fun onRoomClose()
    fun onRoomNoticeChange(needPermission: Int)
    fun onRoomTypeChange(roomType: Int)
    /**
     * Receives the position along with three previous edge coordinates: left, top and right.
     */
    fun onRoomLayoutChange(position: Int, oldLeft: Int, oldTop: Int, oldRight: Int)
    fun onRoomLevelChange(level: Int)
    fun onKeyTransparencyChange(transparency: Int)
    fun onSmallWindow()
    fun onOpenActivity(gameId: Long)

}

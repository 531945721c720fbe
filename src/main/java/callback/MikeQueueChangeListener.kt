package callback

import com.valvavia.sly.android.bean.room.RoomMikeQueueBean

/**
 * 功能描述：监听排麦操作
 **/
interface MikeQueueChangeListener {

    /**
     * 进入排麦队列
     *
     * @param rowsX
     */
    fun onMikeQueueJoin(rowsX: RoomMikeQueueBean)

    /**
     * 离开排麦队列
     *
     */
    fun onMikeQueueLeave(rowsX: RoomMikeQueueBean)
}

package callback

import com.valvavia.sly.android.bean.room.RoomMikeQueueBean

/**
 * 功能描述：监听排麦列表情况
 **/

interface MikeQueueListener {

    /**
     * 排麦状态改变
     */
    fun onMikeQueueUpdate(queueData: RoomMikeQueueBean)

}

/*
 * Declares one callback that receives the RoomBlackListBean.Rows entry to remove.
 */
package callback

import com.valvavia.sly.android.bean.room.RoomBlackListBean

interface BlackListListener {
    fun onBlackListRemove(blackInfo: RoomBlackListBean.Rows)
}

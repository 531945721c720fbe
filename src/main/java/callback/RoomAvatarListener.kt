/*
 * Optional click, edit and delete callbacks for a RoomAvatarInfoBean, each defaulting to an empty
 * body.
 */
package callback

import com.valvavia.sly.android.bean.RoomAvatarInfoBean

interface RoomAvatarListener {
    fun onAvatarClick(dataBean:RoomAvatarInfoBean){

    }

    fun onAvatarEdit(dataBean:RoomAvatarInfoBean){

    }

    fun onAvatarDelete(dataBean:RoomAvatarInfoBean) {
    }
}

/*
 * Optional callbacks for tapping a reservation item or cancelling it; both default to empty
 * bodies.
 */
package callback

import com.valvavia.sly.android.bean.NewGameReserveBean

interface ReserveListener {
    /**
     * 点击
     */
    fun onReserveClick(dataBean: NewGameReserveBean.ReserveBean) {

    }


    /**
     * 点击"取消预约"
     */
    fun onReserveCancel(dataBean: NewGameReserveBean.ReserveBean) {

    }
}

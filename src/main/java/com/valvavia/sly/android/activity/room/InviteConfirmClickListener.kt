/*
 * Confirm handler for a close-friend invite popup. On ok_tv it sends the invite goods through
 * activity.doubleHit, then logs a click event. Invites with faceValue up to 4 use type -1; above 4
 * they use the relationship value chosen in the popup. Every path except the missing-selection
 * case ends by dismissing the popup.
 */
package com.valvavia.sly.android.activity.room

import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.dialog.CloseFriendInvitePopup
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.EventReporter
import callback.DebouncedClickListener

class InviteConfirmClickListener(
    private val goodsBean: SectionGoodBean.GoodsBean,
    private val activity: BaseRoomActivity,
    private val inviteSelf: Boolean,
    private val popup: CloseFriendInvitePopup
) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        when (v?.id) {
            R.id.ok_tv -> run {
                //4级及以下普通邀请函
                if (goodsBean.faceValue <= 4) {
                    activity.doubleHit(
                        inviteSelf,
                        goodsBean,
                        -1,
                        ddRid = activity.roomBean?.room?.ddRid
                    )
                } else {
                    //4级以上亲密关系邀请函
                    if (popup.getMShipReverse() == -2) {
                        GameToast.showUnusualToast("请选择亲密关系类型")
                        return
                    }
                    val mShipReverse = popup.getMShipReverse()

                    activity.doubleHit(
                        inviteSelf,
                        goodsBean,
                        mShipReverse,
                        ddRid = activity.roomBean?.room?.ddRid
                    )
                }
                EventReporter.trackClick(
                    activity, v,
                    "亲密关系",
                    "接力房",
                    "邀请弹窗-确定按钮"
                )
            }
        }

        // Clicks on other views, or a null view, reach here directly and only close the popup.
        popup.dismiss()
    }


}

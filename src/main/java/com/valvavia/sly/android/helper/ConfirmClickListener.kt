/*
 * Handles clicks on the confirm popup. A tap on the OK view requests payment for the goods through
 * the helper, passing a relationship type read from the popup, and then reports the tap. Any other
 * click, and any OK tap that passes the check, closes the popup.
 */
package com.valvavia.sly.android.helper

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.dialog.CloseFriendInvitePopup
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.EventReporter
import callback.DebouncedClickListener

class ConfirmClickListener(
    private val bean: SectionGoodBean.GoodsBean,
    private val helper: SendGiftHelper,
    private val z: Boolean,
    private val bean1: GameRoomBean?,
    private val popup: CloseFriendInvitePopup
) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        if (view?.id == R.id.ok_tv) {
            // Goods with a faceValue above 4 need a relationship type. A value of -2 from the
            // popup means none is chosen, so the code shows a toast and returns before dismiss,
            // which leaves the popup open.
            if (bean.faceValue > 4) {
                if (popup.getMShipReverse() == -2) {
                    GameToast.showUnusualToast("请选择亲密关系类型")
                    return
                }
                //确定
                helper.requestPaymentGoods(z, bean, popup.getMShipReverse(),
                    ddRid = bean1?.room?.ddRid)
            } else {
                // Goods with a lower face value send -1 in place of a relationship type.
                helper.requestPaymentGoods(z, bean, -1,
                    ddRid = bean1?.room?.ddRid)
            }
            EventReporter.trackClick(
                ActivityUtils.getTopActivity(),
                view, "亲密关系", "接力房", "邀请弹窗-确定按钮"
            )
        }
        popup.dismiss()
    }
}

/*
 * Configures the SUD room-owner game screen for the link game. It supplies a confirm popup whose
 * buttons map each ConfirmPopupType to a room action, sizes the game container from the screen
 * width and adjusts a few margins. It also provides the mic and ready module views. Launching goes
 * through the companion launch, which copies only the login_info and invite_play values from a
 * given bundle into the intent extras.
 */
package com.valvavia.sly.android.thirdgame.sud

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.enum_.ConfirmPopupType
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.dialog.BaseConfirmPopup
import com.valvavia.sly.android.thirdgame.dialog.LinkGameConfirmPopup
import com.valvavia.sly.android.thirdgame.view.roomowner.SudRoomOwnerMicModuleView
import com.valvavia.sly.android.thirdgame.view.roomowner.SudRoomOwnerMicView
import com.valvavia.sly.android.thirdgame.view.roomowner.SudRoomOwnerReadyModuleView
import com.valvavia.sly.android.thirdgame.view.roomowner.SudRoomOwnerReadyView

import tech.sud.mgp.SudMGPWrapper.model.GameViewInfoModel

class LinkGameActivity: SudRoomOwnerActivity() {

    override fun createConfirmPopup(gameId: String, type: ConfirmPopupType, message: String?): CenterPopupView {
        val popup: BaseConfirmPopup = LinkGameConfirmPopup(this, gameId, type, message)
        // QUIT and ESCAPE both end in leaveRoom, and any type not listed here makes confirm do
        // nothing.
        popup.onConfirmClick = {
            when (type) {
                ConfirmPopupType.QUIT, ConfirmPopupType.ESCAPE -> leaveRoom()
                ConfirmPopupType.STAND_UP -> standUp()
                ConfirmPopupType.INVITE_SIT_DOWN -> reportRoomEnter()
                else -> {}
            }
        }
        // Only the sit-down invite reacts to cancel, so that invite gets reportRoomEnter on
        // confirm and reportRoomLeave on cancel, while every other type ignores cancel.
        popup.onCancelClick = {
            if (type == ConfirmPopupType.INVITE_SIT_DOWN) {
                reportRoomLeave()
            }
        }
        return popup;
    }

    override fun attachGameView(gameContainer :ViewGroup, gameViewRectModel: GameViewInfoModel.GameViewRectModel)  {
        val layoutParams = gameContainer.layoutParams
        // Height keeps a 1380:1080 ratio to ScreenUtils.getScreenWidth(), truncated to Int. For example, 1080 gives
        // 1380 and 720 gives 920.
        layoutParams.height = (ScreenUtils.getScreenWidth() * 1380f / 1080).toInt()
        // Assigning layoutParams back makes the view request a new layout with the changed height.
        gameContainer.layoutParams = layoutParams
        // All four edges of the game view rect are zeroed, so no offset is reserved on any side of
        // the container.
        gameViewRectModel.left = 0
        gameViewRectModel.top = 0
        gameViewRectModel.right = 0
        gameViewRectModel.bottom = 0
    }


    override fun initView() {
        // The size and margin changes below run after super.initView(), so they take effect over
        // any values it set on the same views.
        super.initView()
        viewBinding.logoImage.setSizeByRatio(192, 118)

        viewBinding.msgView.run {
            val msgParams = layoutParams as ViewGroup.MarginLayoutParams
            msgParams.topMargin = SizeUtils.dp2px(37f)
            layoutParams = msgParams
        }

        viewBinding.micContainer.run {
            val msgParams = layoutParams as ViewGroup.MarginLayoutParams
            msgParams.bottomMargin = SizeUtils.dp2px(16f)
            layoutParams = msgParams
        }
    }

    override fun createMicModuleView(): SudRoomOwnerMicModuleView<*> {
        val view = SudRoomOwnerMicView(this)
        view.borderColor = android.graphics.Color.parseColor("#43C09D")
        return view
    }

    override fun createReadyModuleView(): SudRoomOwnerReadyModuleView {
        return SudRoomOwnerReadyView(this)
    }

    companion object {
        /**
         * With a null bundle both extras are still put, each holding null.
         */
        fun launch(context: Context, bundle: Bundle? = null) {
            context.startActivity(Intent(context, LinkGameActivity::class.java).apply {
                putExtra("login_info", bundle?.getString("login_info"))
                putExtra("invite_play", bundle?.getBoolean("invite_play"))
            })
        }
    }
}

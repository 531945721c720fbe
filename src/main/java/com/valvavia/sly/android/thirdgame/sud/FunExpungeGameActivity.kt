/*
 * Configures a SudRoomOwnerActivity subclass for this game by overriding its confirm popup, game
 * view layout, module views and view setup. Confirming or cancelling the popup calls the inherited
 * room actions, depending on the ConfirmPopupType the popup was created with. attachGameView makes
 * the container taller than the screen is wide and zeroes the game view rect. The mic module is
 * the shared SudRoomOwnerMicView with a custom border colour, and the ready module is the shared
 * SudRoomOwnerReadyView. Launcher starts the screen with two extras copied from an optional
 * bundle.
 */
package com.valvavia.sly.android.thirdgame.sud

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.enum_.ConfirmPopupType
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.dialog.BaseConfirmPopup
import com.valvavia.sly.android.thirdgame.dialog.FunExpungeGameConfirmPopup
import com.valvavia.sly.android.thirdgame.view.roomowner.SudRoomOwnerMicModuleView
import com.valvavia.sly.android.thirdgame.view.roomowner.SudRoomOwnerMicView
import com.valvavia.sly.android.thirdgame.view.roomowner.SudRoomOwnerReadyModuleView
import com.valvavia.sly.android.thirdgame.view.roomowner.SudRoomOwnerReadyView

import tech.sud.mgp.SudMGPWrapper.model.GameViewInfoModel

class FunExpungeGameActivity : SudRoomOwnerActivity() {

    override fun createConfirmPopup(
        gameId: String,
        type: ConfirmPopupType,
        message: String?
    ): CenterPopupView {
        val popup: BaseConfirmPopup = FunExpungeGameConfirmPopup(this, gameId, type,message)
        // The type is fixed when the popup is built. QUIT and ESCAPE share leaveRoom, and any
        // unlisted type does nothing on confirm.
        popup.onConfirmClick = {
            when(type){
                ConfirmPopupType.QUIT, ConfirmPopupType.ESCAPE -> {
                    leaveRoom()
                }
                ConfirmPopupType.STAND_UP -> {
                    standUp()
                }
                ConfirmPopupType.INVITE_SIT_DOWN ->{
                    reportRoomEnter()
                }
                else ->{}
            }
        }
        // Cancel only matters for INVITE_SIT_DOWN, where it reports leaving instead of the entry
        // reported on confirm.
        popup.onCancelClick = {
            if(type == ConfirmPopupType.INVITE_SIT_DOWN){
                reportRoomLeave()
            }
        }
        return popup
    }

    override fun attachGameView(gameContainer: ViewGroup, gameViewRectModel: GameViewInfoModel.GameViewRectModel) {
        gameContainer.layoutParams = gameContainer.layoutParams.apply {
            // Height keeps a 1080:1200 width-to-height proportion against the screen width. A 1080
            // px screen gives 1200 px and a 720 px screen gives 800 px, with any fraction dropped
            // by toInt.
            height = (ScreenUtils.getScreenWidth() * 1200f /1080 ).toInt()
        }
        // The rect model is changed in place, with every edge set to zero.
        gameViewRectModel.also {
            it.left = 0
            it.top = 0
            it.right = 0
            it.bottom = 0
        }
    }

    override fun initView() {
        // The margins below are applied after the inherited initView, so they take effect over
        // anything it set on these views.
        super.initView()
        viewBinding.logoImage.setSizeByRatio(208, 160)
        viewBinding.msgView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = SizeUtils.dp2px(28f)
        }
        viewBinding.micContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = SizeUtils.dp2px(16f)
        }
    }
    override fun createMicModuleView(): SudRoomOwnerMicModuleView<*> {
        // Uses the shared mic view rather than a game-specific one, and only changes its border
        // colour.
        return SudRoomOwnerMicView(this).apply {
            setBorderColor("#5859C0")
        }
    }

    override fun createReadyModuleView(): SudRoomOwnerReadyModuleView {
        return SudRoomOwnerReadyView(this)
    }

    companion object Launcher{
        fun start(context: Context, bundle: Bundle? = null){
            Intent(context, FunExpungeGameActivity::class.java).apply {
                // If bundle is null, the Intent still gets both keys, holding null values.
                putExtra("login_info",bundle?.getString("login_info"))
                putExtra("invite_play",bundle?.getBoolean("invite_play"))
                context.startActivity(this)
            }
        }
    }
}

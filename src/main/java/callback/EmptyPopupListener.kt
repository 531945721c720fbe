package callback

import com.lxj.xpopup.core.BasePopupView
import popup.PopupCallback

/**
 * Every PopupCallback method is a no-op, so subclasses override only the events they need.
 */
abstract class EmptyPopupListener : PopupCallback {

    override fun onPopupCreated(popupView: BasePopupView?) {

    }

    override fun onPopupStep(popupView: BasePopupView?, step: Int) {

    }

    override fun onPopupShow(popupView: BasePopupView?) {

    }

    override fun onPopupHide(popupView: BasePopupView?) {
    }

    override fun onPopupDismiss(popupView: BasePopupView?) {
    }

    /**
     * Returns false, reporting the back press as not handled.
     */
    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        return false
    }

    override fun onPopupDismissRequest(popupView: BasePopupView?) {
    }

    override fun onPopupScroll(popupView: BasePopupView?, dx: Int, dy: Float, isInternal: Boolean) {

    }

    override fun onPopupUpdate(popupView: BasePopupView?) {

    }
}

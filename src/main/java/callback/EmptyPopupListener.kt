/*
 * No-op XPopupCallback base so subclasses override only the popup lifecycle events they need.
 * Every hook has an empty body except onBackPressed, which returns false.
 */
package callback

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback

abstract class EmptyPopupListener : XPopupCallback {

    override fun onCreated(popupView: BasePopupView?) {

    }

    override fun onKeyBoardStateChanged(popupView: BasePopupView?, step: Int) {

    }

    override fun onShow(popupView: BasePopupView?) {

    }

    override fun onClickOutside(popupView: BasePopupView?) {
    }

    override fun onDismiss(popupView: BasePopupView?) {
    }

    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        return false
    }

    override fun beforeDismiss(popupView: BasePopupView?) {
    }

    override fun onDrag(popupView: BasePopupView?, dx: Int, dy: Float, isInternal: Boolean) {

    }

    override fun beforeShow(popupView: BasePopupView?) {

    }
}

/*
 * A bottom popup that hosts IMContainerFragment and switches its page by Type. onCreate adds the
 * fragment to a new FrameLayout that is three quarters of the screen high, and onDismiss removes
 * it. The companion keeps a weak reference to the popup last opened. While that popup is showing,
 * invoke only posts IMPopupSwitchEvent. Otherwise it stores the session id in
 * IMContainerFragment's static field for the type, sets curType and shows a new popup that is
 * destroyed on dismiss.
 */
package com.valvavia.splay.android.popup.im

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.splay.android.event.im.IMPopupSwitchEvent
import com.valvavia.splay.android.fragment.im.IMContainerFragment
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

/**
 * IM弹窗：底部弹出，内容为 IMContainerFragment，按 Type 切换页面
 */
class IMPopup(private val activity: FragmentActivity) : BottomPopupView(activity) {

    /**
     * Only P2P, GROUP_CHAT and ANONYMOUS_CHAT use the session id passed to invoke.
     */
    enum class Type {
        RECENT, P2P, GROUP_CHAT, ANONYMOUS_CHAT, CONTACTS, GROUP_CHAT_LIST
    }

    private var containerFragment: IMContainerFragment? = null

    override fun onCreate() {
        super.onCreate()
        // A generated id gives the fragment transaction a container that won't clash with other
        // view ids. On a 2400 px screen the container is 1800 px high.
        val container = FrameLayout(context).apply { id = View.generateViewId() }
        (popupImplView as ViewGroup).addView(
            container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() * 3 / 4)
        )
        containerFragment = IMContainerFragment.newInstance().also {
            // commitAllowingStateLoss lets the transaction commit even after the activity has
            // saved its state.
            activity.supportFragmentManager.beginTransaction().replace(container.id, it).commitAllowingStateLoss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        containerFragment?.let {
            // The fragment is removed only while the activity isn't finishing.
            if (!activity.isFinishing) activity.supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        containerFragment = null
        // The reference is cleared only if it still points to this popup, so a popup opened later
        // keeps its own reference.
        if (instanceRef?.get() === this) instanceRef = null
    }

    fun dismissPopup() {
        dismiss()
    }

    companion object {
        /**
         * 当前(或下次打开时)显示的页面
         */
        var curType: Type = Type.RECENT

        /**
         * A weak reference, so the companion doesn't keep a dismissed popup or its activity alive.
         */
        private var instanceRef: WeakReference<IMPopup>? = null

        fun getInstanceRef(): WeakReference<IMPopup>? = instanceRef

        /**
         * 打开IM弹窗并切到 type；弹窗已显示时只切换页面
         */
        operator fun invoke(activity: FragmentActivity, type: Type, sessionId: String? = null) {
            val showing = instanceRef?.get()
            // A popup that is gone or no longer showing leads to a new popup, not to a page
            // switch.
            if (showing != null && showing.isShow) {
                EventBus.getDefault().post(IMPopupSwitchEvent(type, sessionId))
                return
            }
            when (type) {
                // The session id is stored before the container fragment is created, so the
                // fragment can read it when it opens.
                Type.P2P -> IMContainerFragment.p2pSessionId = sessionId
                Type.GROUP_CHAT -> IMContainerFragment.groupChatSessionId = sessionId
                Type.ANONYMOUS_CHAT -> IMContainerFragment.anonymousChatSessionId = sessionId
                else -> {}
            }
            curType = type
            val popup = IMPopup(activity)
            // The reference is set before show, so an invoke call that comes in while the popup
            // opens finds it.
            instanceRef = WeakReference(popup)
            XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show()
        }

        /**
         * Does the same as calling the companion directly.
         */
        fun show(activity: FragmentActivity, type: Type, sessionId: String? = null) {
            invoke(activity, type, sessionId)
        }
    }
}

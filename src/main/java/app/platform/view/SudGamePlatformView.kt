/*
 * Hosts a game view delivered over EventBus inside a FrameLayout that Flutter shows as a platform
 * view; the subscriber stays registered from creation until dispose.
 */
package app.platform.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.flutter.SudGameViewEvent
import com.valvavia.sly.android.eventbus.EventBusUtil
import io.flutter.plugin.platform.PlatformView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SudGamePlatformView(context: Context) : PlatformView {

    private var frameLayout: FrameLayout?

    init {
        // 先创建容器，注册时可能立即收到粘性事件
        this.frameLayout = FrameLayout(context)
        EventBusUtil.register(this)
    }

    override fun dispose() {
        EventBusUtil.unregister(this)
        frameLayout?.removeAllViews()
        frameLayout = null
    }

    override fun getView(): View {
        return frameLayout!!
    }

    /**
     * Sticky delivery hands a newly created view the last posted game view, and MAIN mode runs
     * addView on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is SudGameViewEvent) {
            if (messageEvent.view != null) {
                (messageEvent.view!!.parent as? ViewGroup)?.removeView(messageEvent.view)
                frameLayout?.addView(messageEvent.view, LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT)
            } else {
                frameLayout?.removeAllViews()
            }
        }
    }
}

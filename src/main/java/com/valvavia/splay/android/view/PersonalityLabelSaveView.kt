/*
 * Shows a save button whose enabled state follows the PersonalityLabelSaveEvent messages posted on
 * the default EventBus while the view is attached to a window.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatTextView
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.splay.android.event.PersonalityLabelSaveEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

/** 个性化标签编辑保存按钮视图. */
class PersonalityLabelSaveView : AppCompatTextView {
    /**
     * Lookups use this view's own findViewById; a TextView has no children, so only its own id can
     * match, and misses are not cached.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf() // 用于保存已查找到的视图
    /** 清除视图缓存. */
    fun clearViewCache() = viewCache.clear()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    /** 按ID查找视图并缓存 */
    open fun findCachedViewById(@IdRes id: Int): View? = this.viewCache[id] ?: this.findViewById<View>(id).also { value -> value?.let { this.viewCache[id] = it } }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Made on every attach; onDetachedFromWindow makes the matching EventBus.getDefault() call with this
        // view.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detach no more events arrive, so the button keeps the state it last had.
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery runs the isEnabled change on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Other MessageEvent types are ignored; for a save event, any enable value other than true
        // disables the button.
        if (messageEvent is PersonalityLabelSaveEvent)
            isEnabled = messageEvent.enable == true
    }
}

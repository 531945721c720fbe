package com.valvavia.splay.android.util

import com.valvavia.splay.android.fragment.settings.SettingFloatBallFragment
import java.util.concurrent.CopyOnWriteArrayList

/**
 * State of the IM float (floating chat entry): whether it is hidden and the unread total it shows.
 * Listeners (the chat pages) are told on every change.
 */
class IMFloatController private constructor() {

    data class FloatState(val isHidden: Boolean, val totalUnread: Int)

    interface FloatListener {
        fun onFloatChanged(state: FloatState?)
    }

    private val listeners = CopyOnWriteArrayList<FloatListener>()

    private var hiddenByUser = false

    /**
     * Hidden when the float chat is switched off in settings, or after reset.
     */
    val isHidden: Boolean
        get() = hiddenByUser || !SettingFloatBallFragment.isFloatChatEnabled()

    var totalUnread: Int = 0
        set(value) {
            field = value
            notifyChanged()
        }

    fun addListener(listener: FloatListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: FloatListener) {
        listeners.remove(listener)
    }

    /**
     * Hides the float and clears its unread count.
     */
    fun reset() {
        hiddenByUser = true
        totalUnread = 0
    }

    private fun notifyChanged() {
        val state = FloatState(isHidden, totalUnread)
        for (listener in listeners) listener.onFloatChanged(state)
    }

    companion object {
        @get:JvmName("instanceValue")
        private val instance by lazy { IMFloatController() }

        @JvmStatic
        fun getInstance(): IMFloatController = instance
    }
}

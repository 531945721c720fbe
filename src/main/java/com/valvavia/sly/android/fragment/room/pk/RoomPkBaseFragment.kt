/*
 * Keeps two flags for PK room fragments: portrait orientation and whether the current user is on
 * the red side, both starting true. Subclasses read the flags through the getters and override
 * refreshUI, calling super to store the new pair.
 */
package com.valvavia.sly.android.fragment.room.pk

import android.util.Log
import androidx.viewbinding.ViewBinding
import com.valvavia.sly.android.fragment.VbBaseFragment

abstract class RoomPkBaseFragment<VB : ViewBinding> : VbBaseFragment<VB>() {

    private var portrait = true
    private var currentUserBelongToRed = true

    fun getCurrentUserBelongToRed(): Boolean {
        return currentUserBelongToRed
    }

    fun getPortrait(): Boolean {
        return portrait
    }

    fun setCurrentUserBelongToRed(currentUserBelongToRed: Boolean) {
        this.currentUserBelongToRed = currentUserBelongToRed
    }

    fun setPortrait(portrait: Boolean) {
        this.portrait = portrait
    }

    /**
     * Stores the new orientation and side, logging what changed.
     */
    open fun refreshUI(newPortrait: Boolean, newBelongToRed: Boolean) {
        // Logs before overwriting, so the old values are still available. For (true, true) ->
        // (false, true) it logs portraitChanged=true and currentUserBelongToRed=false.
        Log.i(logTag, "refreshUI portraitChanged=${portrait != newPortrait}, currentUserBelongToRed=${currentUserBelongToRed != newBelongToRed}:(${portrait}, ${currentUserBelongToRed}) -> ($newPortrait, $newBelongToRed)")
        portrait = newPortrait
        currentUserBelongToRed = newBelongToRed
    }
}

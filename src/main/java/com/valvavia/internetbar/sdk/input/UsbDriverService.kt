package com.valvavia.internetbar.sdk.input

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * The bound service that reads USB controllers the system does not drive itself and reports their
 * state to the listener a client sets through [UsbDriverBinder]. The app carries no USB controller
 * driver, so no state is reported; controllers the system drives arrive as input events instead.
 */
class UsbDriverService : Service() {

    private val binder = UsbDriverBinder()

    /** The listener set by the bound client; null when none is set. */
    @Volatile
    private var listener: UsbDriverListener? = null

    inner class UsbDriverBinder : Binder() {
        /** Sets (or, with null, clears) the receiver of controller states. */
        fun setListener(listener: UsbDriverListener?) {
            this@UsbDriverService.listener = listener
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onUnbind(intent: Intent?): Boolean {
        listener = null
        return super.onUnbind(intent)
    }
}

/*
 * Creates a new Handler on the main looper each time it is invoked, serving as a Function0
 * provider.
 */
package com.valvavia.sly.android.activity

import android.os.Handler
import android.os.Looper

internal object MainHandlerProvider: Function0<Handler> {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}

/*
 * Broadcast receiver that passes a dismiss broadcast on to a callback without keeping the callback
 * or the registering Context alive. Both are held through WeakReference, so once either is
 * collected the calls that need it are skipped. Call register before expecting onDismiss2 and
 * unregister when done; the registered flag makes repeated unregister calls harmless.
 */
package com.valvavia.sly.android.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.valvavia.sly.android.R
import java.lang.ref.WeakReference

/**
 * Action and permission default to string resources, read from the given context when the receiver
 * is built.
 */
class DismissReceiver<T : DismissReceiver.DismissCallback> constructor(t: T,
                                                                       context: Context, // 使用可以得到的context进行注册并持有引用
                                                                       action: String = context.getString(R.string.st_permission_action_dismiss),
                                                                       permission: String = context.getString(R.string.st_permission_msg)
) : BroadcastReceiver() {
    private val action: String
    private val permission: String
    private val listenerRef: WeakReference<T>
    private val contextRef: WeakReference<Context>
    private var registered = false
    fun register() {
        // On API 33 and above, receivers registered at runtime need an export flag. The permission
        // argument limits senders to apps holding that permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            contextRef.get()?.registerReceiver(this, IntentFilter(action), permission, null, Context.RECEIVER_EXPORTED);
        } else {
            contextRef.get()?.registerReceiver(this, IntentFilter(action), permission, null)
        }
        registered = true
    }

    fun unregister() {
        // unregisterReceiver throws for a receiver that is not registered, so the flag guards the
        // call.
        if (registered) {
            contextRef.get()?.unregisterReceiver(this)
            registered = false
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        listenerRef.get()?.onDismiss2()
    }

    interface DismissCallback {
        fun onDismiss2()
    }

    init {
        listenerRef = WeakReference(t)
        contextRef = WeakReference(context)
        this.action = action
        this.permission = permission
    }
}

/*
 * Abstract click listener base that holds its SlyActivity host through a weak reference.
 */
package com.valvavia.splay.android.view.floatview

import android.view.View
import com.valvavia.sly.android.activity.SlyActivity
import java.lang.ref.WeakReference

abstract class HostActivityClickListener(val mHostActivity: WeakReference<SlyActivity>) : View.OnClickListener

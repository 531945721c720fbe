/*
 * Supplies a new, empty map from string keys to maps of weakly referenced views on each call.
 */
package com.valvavia.sly.android.fragment

import android.view.View
import java.lang.ref.WeakReference
import java.util.HashMap

object ComponentUiMap : Function0<HashMap<String, Map<String, WeakReference<View>>>> {
    override fun invoke() = HashMap<String, Map<String, WeakReference<View>>>()
}

/*
 * Hands out lazily built dependencies cached by class: get2 returns a cached instance when one
 * exists, otherwise builds a ConfigChangeDispatcher for ActivityListenerHost and returns null for
 * every other type.
 */
package com.valvavia.sly.android.controller

import androidx.collection.ArrayMap
import com.blankj.utilcode.util.Utils
import com.valvavia.sly.android.controller.ActivityListenerHost

object DependencyRegistry {
    val KEY = "Dependency"

    @JvmStatic
    val cache = ArrayMap<Class<*>, Any?>()

    inline fun <reified T: Any> get2(): T? {
        val last = cache[T::class.java]
        if (last != null) {
            return last as T
        }
        val dependency = when(T::class.java) {
            ActivityListenerHost::class.java ->
                ConfigChangeDispatcher(Utils.getApp())
            else -> null
        }
        // Null results are never cached, so unsupported types are looked up again on every call.
        if (dependency != null) {
            cache[T::class.java] = dependency
        }
        return dependency as T?
    }
}

/*
 * Runs execute on each element for which f returns true.
 */
package com.valvavia.sly.android.controller

inline fun <T> Collection<T>.forEachMatching(crossinline f: T.() -> Boolean, execute: T.() -> Unit) {
    forEach {
        if (f(it))
            execute(it)
    }
}

/*
 * Makes a new mutable one-element string list on each invocation.
 */
package com.valvavia.sly.android.fragment.home

internal val requestHotProvider: () -> List<String> = {
    mutableListOf("")
}

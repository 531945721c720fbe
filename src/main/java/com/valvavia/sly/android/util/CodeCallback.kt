/*
 * Single-method callback interface that hands an integer code to its implementer.
 */
package com.valvavia.sly.android.util

interface CodeCallback {
    fun onCode(code : Int)
}

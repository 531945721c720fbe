/*
 * Holds an optional image string and text, both null by default.
 */
package com.valvavia.splay.android.bean

data class Dialog(
    var img: String? = null,
    var text: String? = null
)

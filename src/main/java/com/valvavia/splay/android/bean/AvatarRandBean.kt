/*
 * Pairs an avatar string with a gender code; both stay null until set.
 */
package com.valvavia.splay.android.bean

data class AvatarRandBean(
    var avatar: String? = null,
    var gender: Int? = null
)

/*
 * Three lock flags for a user's home sections, all starting unlocked.
 */
package com.valvavia.splay.android.bean

data class UserHomeLockBean(
    var friendshipLocked: Boolean = false,
    var giftLocked: Boolean = false,
    var standingsLocked: Boolean = false
)

package com.valvavia.sly.android.fragment

import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.util.AppUtil

/**
 * 当前用户 ID
 */
fun UserIdSelfLambda(): String {
    val currentUser: User? = AppUtil.getCurrentUser()
    // With no current user this returns the string "null", not null.
    return currentUser?.uid.toString()
}

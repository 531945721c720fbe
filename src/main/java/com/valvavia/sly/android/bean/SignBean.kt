/*
 * Serializable sign-in data in which the awards and signInTimes are Floats. isSignIn is nullable,
 * so an unknown state stays distinct from false.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class SignBean(
    var singleAward: Float = 0f,
    var continuityAward: Float = 0f,
    var signInTimes: Float = 0f,
    var isSignIn: Boolean? = null
) : Serializable

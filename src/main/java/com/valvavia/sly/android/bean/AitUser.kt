/*
 * Serializable user id and nickname pair, compared by value as a data class.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class AitUser(var userID: String, var nickname: String) : Serializable

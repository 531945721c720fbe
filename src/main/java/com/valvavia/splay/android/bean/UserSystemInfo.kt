/*
 * Holds a Long id that defaults to 0 and a nullable userSystem.
 */
package com.valvavia.splay.android.bean

class UserSystemInfo {
    var id: Long = 0
    var userSystem: Int? = null
}

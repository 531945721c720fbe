/*
 * Wraps one mutable integer, ustar, which starts at zero.
 */
package com.valvavia.splay.android.bean.personal

class PersonalStarBean {
    var ustar: Int = 0
}

/*
 * Plain tag record pairing an integer id with an optional name.
 */
package com.valvavia.splay.android.bean.home

class PartyGameTagBean {
    var id: Int = 0
    var name: String? = null
}

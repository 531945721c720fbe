/*
 * Mutable pair of a group type string and an untyped attribute.
 */
package com.valvavia.splay.android.bean.im

data class TeamExtServerBean(var groupType: String?, var groupAttr: Any?)

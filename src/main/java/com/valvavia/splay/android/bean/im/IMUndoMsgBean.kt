/*
 * Data class pairing an optional Data payload with an optional integer id.
 */
package com.valvavia.splay.android.bean.im

data class IMUndoMsgBean(var data: Data? = null, var id: Int? = null)

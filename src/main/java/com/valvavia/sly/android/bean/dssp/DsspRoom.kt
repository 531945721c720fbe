/*
 * Serializable wrapper for one optional room_id string.
 */
package com.valvavia.sly.android.bean.dssp

import java.io.Serializable

data class DsspRoom(
    var room_id: String? = null
) : Serializable

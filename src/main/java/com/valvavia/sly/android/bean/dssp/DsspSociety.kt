/*
 * Serializable wrapper for one optional society_no string.
 */
package com.valvavia.sly.android.bean.dssp

import java.io.Serializable

data class DsspSociety(
    var society_no: String? = null
) : Serializable

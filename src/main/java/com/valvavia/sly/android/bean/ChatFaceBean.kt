/*
 * One chat face: name, static image and dycImg, which, unlike the others, is a non-null String.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class ChatFaceBean(
    var name: String? = null,
    var staticImg: String? = null,
    var dycImg: String = ""
) : Serializable

/*
 * Holds kfUrl, a nullable URL string.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class HelpKFBean(
    var kfUrl: String? = null
) : Serializable

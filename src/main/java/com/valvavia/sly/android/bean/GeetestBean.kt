/*
 * Holds the four Geetest verification strings (challenge, seccode, validate, status), all
 * nullable.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GeetestBean(
    var geetestChallenge: String? = null,
    var geetestSeccode: String? = null,
    var geetestValidate: String? = null,
    var geetestStatus: String? = null
) : Serializable
